/*
 * Binds trips to item_route rows showing the avatar, nickname, start and end places, start date
 * and a phone button. Each place has a state line (province, or nation if there is no province)
 * and a city line (area), with a separator view shown only when the area exists. The phone button
 * is hidden for trips whose user id equals Constants.userId. Tapping the avatar opens
 * UserDetailsActivity for the trip's user.
 */
package com.soltelor.lvliao.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.UserDetailsActivity;
import com.soltelor.lvliao.common.Constants;
import com.soltelor.lvliao.model.GettingAroundModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellerex.yyblib.util.TimeFormatUtil;

public class RouteAdapter extends BaseQuickAdapter<GettingAroundModel.LlGettingAround, BaseViewHolder> {

    /**
     * Receiver for phone taps; while it is null, taps do nothing.
     */
    private OnCallListener mOnCallListener;
    public RouteAdapter() {
        super(R.layout.item_route);
    }

    @Override
    protected void convert(BaseViewHolder helper, GettingAroundModel.LlGettingAround item) {
        Glide.with(mContext).load(item.getUserAvatar()).apply(new RequestOptions().error(R.drawable.ic_head).circleCrop()).into((ImageView) helper.getView(R.id.head_iv));
        helper.setText(R.id.name_tv, item.getUserNickName());

        // The province takes precedence over the nation for the state line; for example, an empty
        // province with nation "X" shows "X".
        if(TextUtils.isEmpty(item.getSendProvince()))
        {
            helper.setText(R.id.start_state_tv, item.getSendNation());
        }else{
            helper.setText(R.id.start_state_tv, item.getSendProvince());
        }
        // setVisible(false) makes view1 INVISIBLE, so it keeps its space, unlike setGone.
        if(TextUtils.isEmpty(item.getSendArea()))
        {
            helper.setVisible(R.id.view1,false);
            helper.setText(R.id.start_city_tv, "");
        }else{
            helper.setVisible(R.id.view1,true);
            helper.setText(R.id.start_city_tv, item.getSendArea());
        }
        if(TextUtils.isEmpty(item.getDestinationProvince()))
        {
            helper.setText(R.id.end_state_tv, item.getDestinationNation());
        }else{
            helper.setText(R.id.end_state_tv, item.getDestinationProvince());
        }
        // Same rule for the destination side, using view2.
        if(TextUtils.isEmpty(item.getDestinationArea()))
        {
            helper.setVisible(R.id.view2,false);
            helper.setText(R.id.end_city_tv, "");
        }else{
            helper.setVisible(R.id.view2,true);
            helper.setText(R.id.end_city_tv, item.getDestinationArea());
        }

        if(!TextUtils.isEmpty(item.getStartTime())) {
            helper.setText(R.id.date_tv, TimeFormatUtil.formatDate(item.getStartTime(), "MM月dd日"));
        } else {
            helper.setText(R.id.date_tv, "");
        }

        //不能自己打自己
        if(item.getUserId().equals(Constants.userId))
        {
            helper.setGone(R.id.phone_iv,false);
        }else{
            helper.setGone(R.id.phone_iv,true);

            // The listener is set only in this branch. On the user's own trips the button is GONE,
            // so a listener left over from an earlier bind cannot be tapped.
            helper.getView(R.id.phone_iv).setOnClickListener(v ->
            {
                if (mOnCallListener != null) {
                    mOnCallListener.onCallListener(item.getUserId(), item.getUserNickName());
                }
            });
        }

        // Opens the details screen for the trip's user through mContext, whether or not a call
        // listener is set.
        helper.getView(R.id.head_iv).setOnClickListener(v -> {
            //打开个人详情界面
            UserDetailsActivity.toActivity(mContext,item.getUserId());
        });
    }

    public void setOnCallListener(OnCallListener onCallListener)
    {
        mOnCallListener= onCallListener;
    }

    public interface OnCallListener
    {
        /**
         * Receives the user id and nickname of the tapped row's user.
         */
        void onCallListener(String userId,String userName);
    }


}
