/*
 * Shows recommended entrust orders with the sender's avatar, the first picture, the sender's name,
 * a creation time relative to now, the route, the remuneration, an optional description and an
 * invite button. Two listeners, set through setters, receive taps. The phone icon passes the
 * sender's id and name; the invite button passes the order id. The invite button's label and
 * colours come from getInviteStatus, and taps on it are forwarded only when the status is -1.
 */
package com.soltelor.lvliao.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.model.PleaseTakeModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellerex.yyblib.util.CommonUtil;
import com.tellerex.yyblib.util.TimeUtil;

public class RecommendEntrustAdapter extends BaseQuickAdapter<PleaseTakeModel.LlPleaseTake, BaseViewHolder>
{

    /**
     * Listener for phone taps; while it is null, taps are ignored.
     */
    private OnCallListener mOnCallListener;
    /**
     * Listener for invite taps; it is reached only while the bound item's invite status is -1.
     */
    private OnAddGettingListener mOnAddGettingListener;

    public RecommendEntrustAdapter()
    {
        super(R.layout.item_recommend_entrust);
    }

    @Override
    protected void convert(BaseViewHolder helper, PleaseTakeModel.LlPleaseTake item)
    {
        // The avatar is circle-cropped, and ic_head is shown if loading fails.
        Glide.with(mContext).load(item.getSendUserAvatar()).apply(new RequestOptions().error(R.drawable.ic_head).circleCrop()).into((ImageView) helper.getView(R.id.head_iv));
        // With no picture URL the view is cleared, so a reused row does not keep the previous
        // order's picture.
        if(item.getUrlList()!=null && item.getUrlList().size() !=0)
        {
            Glide.with(mContext).load(item.getUrlList().get(0)).apply(new RequestOptions().error(R.drawable.ic_default)).into((ImageView) helper.getView(R.id.pic_iv));
        }else{
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.pic_iv));
        }

        helper.setText(R.id.name_tv,item.getSendUserName());
        helper.setText(R.id.time_tv, TimeUtil.getFriendlyTimeSpanByNow(item.getCreateTime()));

        helper.setText(R.id.start_state_tv,item.getSendNation());
        helper.setText(R.id.start_city_tv,item.getSendArea());
        helper.setText(R.id.end_state_tv,item.getHarvestNation());
        helper.setText(R.id.end_city_tv,item.getHarvestArea());

        helper.setText(R.id.price_tv, CommonUtil.doubleTrans(item.getRemuneration()));

        // setGone(false) hides an empty description entirely and removes its space from the
        // layout.
        if(TextUtils.isEmpty(item.getDescription()))
        {
            helper.setGone(R.id.describe_tv,false);
        }else{
            helper.setGone(R.id.describe_tv,true);
            helper.setText(R.id.describe_tv,item.getDescription());
        }

        // Statuses 0 and -1 each get their own label and colours. Every other value falls to the
        // last branch, which uses grey styling.
        if(item.getInviteStatus()==0) //已邀请
        {
            helper.setText(R.id.invite_tv,"已邀请");
            helper.setBackgroundRes(R.id.invite_tv,R.drawable.grey_btn_bg);
            helper.setTextColor(R.id.invite_tv,mContext.getResources().getColor(R.color.minor_text_66));
        }else if(item.getInviteStatus()==-1) //未邀请
        {
            helper.setText(R.id.invite_tv,"邀请");
            helper.setBackgroundRes(R.id.invite_tv,R.drawable.main_btn_bg);
            helper.setTextColor(R.id.invite_tv,mContext.getResources().getColor(R.color.white));
        }else{
            helper.setText(R.id.invite_tv,"被拒绝");
            helper.setBackgroundRes(R.id.invite_tv,R.drawable.grey_btn_bg);
            helper.setTextColor(R.id.invite_tv,mContext.getResources().getColor(R.color.minor_text_66));
        }


        helper.getView(R.id.phone_iv).setOnClickListener(v ->
        {
            if(mOnCallListener !=null)
            {
                 mOnCallListener.onCallListener(item.getSendUserId(),item.getSendUserName());
            }
        });

        // The status is read from the bound item at tap time, so the check uses whatever value the
        // item holds then.
        helper.getView(R.id.invite_tv).setOnClickListener(v ->
        {
            //只有未邀请时才能发起邀请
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
         * Receives the sender's user id and name for the tapped row.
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
         * Receives the order id of the row whose invite button was tapped.
         */
        void onClickListener(String id);
    }


}
