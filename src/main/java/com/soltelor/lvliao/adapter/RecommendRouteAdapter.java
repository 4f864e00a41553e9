/*
 * Shows recommended trips in item_route rows with the traveller's avatar, nickname, route, start
 * date and an apply button. The button's label and colours follow getInviteStatus across five
 * cases. Only status -1 forwards a tap to OnAddGettingListener, passing the trip id. The phone
 * icon passes the traveller's id and nickname to OnCallListener. Either listener may be null, in
 * which case taps do nothing.
 */
package com.soltelor.lvliao.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.model.GettingAroundModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellerex.yyblib.util.TimeFormatUtil;

public class RecommendRouteAdapter extends BaseQuickAdapter<GettingAroundModel.LlGettingAround, BaseViewHolder>
{

    /**
     * Phone-tap receiver, replaced by each setOnCallListener call.
     */
    private OnCallListener mOnCallListener;
    /**
     * Apply-tap receiver, reached only for rows whose invite status is -1.
     */
    private OnAddGettingListener mOnAddGettingListener;

    public RecommendRouteAdapter()
    {
        super(R.layout.item_route);
    }

    @Override
    protected void convert(BaseViewHolder helper, GettingAroundModel.LlGettingAround item)
    {
        Glide.with(mContext).load(item.getUserAvatar()).apply(new RequestOptions().error(R.drawable.ic_head).circleCrop()).into((ImageView) helper.getView(R.id.head_iv));
        helper.setText(R.id.name_tv,item.getUserNickName());

        helper.setText(R.id.start_state_tv,item.getSendNation());
        helper.setText(R.id.start_city_tv,item.getSendArea());
        helper.setText(R.id.end_state_tv,item.getDestinationNation());
        helper.setText(R.id.end_city_tv,item.getDestinationArea());

        // item_route is also used by RouteAdapter, and here the button is made visible on every
        // bind.
        helper.setVisible(R.id.invite_tv,true);

        // Statuses 0, -1, 1 and 3 each get their own label; any other value, such as 2, shows the
        // last label. Only -1 uses main_btn_bg with white text; all the others are grey.
        if(item.getInviteStatus()==0) //已申请
        {
            helper.setText(R.id.invite_tv,"已申请");
            helper.setBackgroundRes(R.id.invite_tv,R.drawable.grey_btn_bg);
            helper.setTextColor(R.id.invite_tv,mContext.getResources().getColor(R.color.minor_text_66));
        }else if(item.getInviteStatus()==-1) //未申请
        {
            helper.setText(R.id.invite_tv,"申请帮带");
            helper.setBackgroundRes(R.id.invite_tv,R.drawable.main_btn_bg);
            helper.setTextColor(R.id.invite_tv,mContext.getResources().getColor(R.color.white));
        }else if(item.getInviteStatus()==1) //同意
        {
            helper.setText(R.id.invite_tv,"同意");
            helper.setBackgroundRes(R.id.invite_tv,R.drawable.grey_btn_bg);
            helper.setTextColor(R.id.invite_tv,mContext.getResources().getColor(R.color.minor_text_66));
        }else if(item.getInviteStatus()==3) //失效
        {
            helper.setText(R.id.invite_tv,"失效");
            helper.setBackgroundRes(R.id.invite_tv,R.drawable.grey_btn_bg);
            helper.setTextColor(R.id.invite_tv,mContext.getResources().getColor(R.color.minor_text_66));
        }else{
            helper.setText(R.id.invite_tv,"被拒绝");
            helper.setBackgroundRes(R.id.invite_tv,R.drawable.grey_btn_bg);
            helper.setTextColor(R.id.invite_tv,mContext.getResources().getColor(R.color.minor_text_66));
        }

        // The date is written when a start time exists and cleared otherwise.
        if(!TextUtils.isEmpty(item.getStartTime())) {
            // Unlike RouteAdapter, the date pattern ends with " E" after the month and day.
            helper.setText(R.id.date_tv, TimeFormatUtil.formatDate(item.getStartTime(), "MM月dd日 E"));
        } else {
            helper.setText(R.id.date_tv, "");
        }

        helper.getView(R.id.phone_iv).setOnClickListener(v ->
        {
            if(mOnCallListener !=null)
            {
                 mOnCallListener.onCallListener(item.getUserId(),item.getUserNickName());
            }
        });

        // The status is checked at tap time, so a row whose status is anything but -1 ignores taps
        // even though a listener is attached.
        helper.getView(R.id.invite_tv).setOnClickListener(v ->
        {
            //只有未申请时才能发起申请
            if(mOnAddGettingListener!=null && item.getInviteStatus() ==-1)
            {
                mOnAddGettingListener.onClickListener(item.getId());
            }

        });
    }

    public void setOnCallListener(OnCallListener onCallListener)
    {
        mOnCallListener= onCallListener;
    }

    public interface OnCallListener
    {
        /**
         * Receives the traveller's user id and nickname for the tapped row.
         */
        void onCallListener(String userId,String userName);
    }

    public void setOnAddGettingListener(OnAddGettingListener onClickListener)
    {
        mOnAddGettingListener=onClickListener;
    }

    public interface OnAddGettingListener
    {
        /**
         * Receives the trip id of the row whose apply button was tapped.
         */
        void onClickListener(String id);
    }


}
