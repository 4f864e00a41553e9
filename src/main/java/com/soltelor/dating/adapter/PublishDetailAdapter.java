/*
 * Fills one row per sign-up order on a published activity. The rows show the applicant's
 * circle-cropped avatar, name, join time, contact name, head count with a suffix and phone. The
 * order status chooses between a cancel button and a coloured status text, and at most one of them
 * is visible. The chat icon and the cancel button both call PublishDetailInterface with the item,
 * the layout position and the tapped view, so that listener must be set before rows are tapped.
 */
package com.soltelor.dating.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltelor.dating.bean.JoinedListBean;
import com.soltelor.lvliao.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PublishDetailAdapter extends BaseQuickAdapter<JoinedListBean.Data.LlAameetOrderList, BaseViewHolder> {
    private PublishDetailInterface mPublishDetailInterface;

    public void setPublishDetailListener(PublishDetailInterface publishDetailInterface) {
        this.mPublishDetailInterface = publishDetailInterface;
    }

    public PublishDetailAdapter() {
        super(R.layout.item_publish_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, JoinedListBean.Data.LlAameetOrderList item) {
        JoinedListBean.Data.LlAameetOrderList.Info info = item.getInfo();

        //用户信息
        Glide.with(mContext)
                .load(info.getAvatar())
                .apply(new RequestOptions().circleCrop())
                .error(R.mipmap.default_avatar)
                .into((ImageView) helper.getView(R.id.iv_avatar));
        helper.setText(R.id.tv_name, info.getNickName());
        helper.setText(R.id.tv_join_date, item.getCreateTime());
        helper.getView(R.id.iv_chat).setOnClickListener(v -> {
            mPublishDetailInterface.publishDetailClick(item, helper.getLayoutPosition(), helper.getView(R.id.iv_chat));
        });
        //报名信息
        helper.setText(R.id.tv_user_name, item.getOrderContact());
        // The order count is turned into text with the person suffix appended, e.g. 3 becomes
        // "3人".
        helper.setText(R.id.tv_join_number,item.getOrderNum()+"人");
        helper.setText(R.id.tv_phone, item.getOrderPhone());

        TextView tvState=helper.getView(R.id.tv_state);
        // The status text and the cancel button are both hidden first because rows are recycled;
        // each case then shows only its own view. A status outside 1–6 leaves both hidden.
        helper.getView(R.id.tv_state).setVisibility(View.GONE);
        // btn_cancel comes from com.tellerex.yyblib.R, so that id must exist in item_publish_detail.
        helper.getView(com.tellerex.yyblib.R.id.btn_cancel).setVisibility(View.GONE);
        //订单状态(1:显示取消按钮,2:已被发起人取消报名,3:已取消报名,4:活动已取消,5:进行中,6:活动已结束)
        switch (item.getOrderStatus()){
            // Status 1 shows only the cancel button, with no status text.
            case 1:
                helper.getView(com.tellerex.yyblib.R.id.btn_cancel).setVisibility(View.VISIBLE);
                break;
            case 2:
                // Statuses 2, 3 and 4 share one red colour; 5 uses a purple one, and 6 uses black
                // from another module's resources.
                tvState.setText("已被发起人取消报名");
                helper.getView(R.id.tv_state).setVisibility(View.VISIBLE);
                tvState.setTextColor(mContext.getResources().getColor(R.color.text_FF7676));
                break;
            case 3:
                tvState.setText("已取消报名");
                helper.getView(R.id.tv_state).setVisibility(View.VISIBLE);
                tvState.setTextColor(mContext.getResources().getColor(R.color.text_FF7676));
                break;
            case 4:
                tvState.setText("活动已取消");
                helper.getView(R.id.tv_state).setVisibility(View.VISIBLE);
                tvState.setTextColor(mContext.getResources().getColor(R.color.text_FF7676));
                break;
            case 5:
                tvState.setText("进行中");
                helper.getView(R.id.tv_state).setVisibility(View.VISIBLE);
                tvState.setTextColor(mContext.getResources().getColor(R.color.text_683CF5));
                break;
            case 6:
                tvState.setText("活动已结束");
                helper.getView(R.id.tv_state).setVisibility(View.VISIBLE);
                tvState.setTextColor(mContext.getResources().getColor(com.faceunity.R.color.black));
                break;
        }

        // The listener is attached for every status, but a GONE button takes no taps, so it fires
        // only for status 1.
        helper.getView(com.tellerex.yyblib.R.id.btn_cancel).setOnClickListener(v -> {
            mPublishDetailInterface.publishDetailClick(item, helper.getLayoutPosition(),helper.getView(com.tellerex.yyblib.R.id.btn_cancel));
        });
    }

    /**
     * The view argument tells the listener whether the chat icon or the cancel button was tapped.
     */
    public interface PublishDetailInterface {
        void publishDetailClick(JoinedListBean.Data.LlAameetOrderList item,
                                int position, View view);
    }
}
