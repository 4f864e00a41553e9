/*
 * Renders a second order list from the same entry type. Each row shows the cover, the user's round
 * avatar and nickname, the description, the quantity, and either a price block or a free marker.
 * The order status then selects a label and the buttons allowed for it. Unlike the join list, it
 * shows the earnings amount instead of the total and hides it while the status is 1. Its buttons
 * are edit, delete, cancel, confirm, handle refund and message. Clicks on every button, the
 * avatar, the nickname and the cover go to the listener set through setListener.
 */
package com.soltelor.guide.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltelor.guide.bean.GuideListBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.widget.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class OrderPublishAdapter extends BaseQuickAdapter<GuideListBean.Data, BaseViewHolder> {
    /**
     * Receives every click from the rows. It is read only when a click happens, so it must be set
     * before anything in a row is tapped.
     */
    private OnOperateClickListener mOperateClickListener;

    public void setListener(OnOperateClickListener operateClickListener) {
        mOperateClickListener = operateClickListener;
    }

    public OrderPublishAdapter() {
        super(R.layout.item_face_order_publish);
    }

    @Override
    protected void convert(BaseViewHolder helper, GuideListBean.Data item) {
        // The quantity view is forced visible on each bind and is shown below as "x " followed by
        // the quantity.
        helper.setVisible(R.id.tv_buy_num, true);
        ImageView image = helper.getView(R.id.iv_bg);
        Glide.with(mContext).load(item.getCoverUrl()).apply(new RequestOptions().transform(new GlideRoundTransform(mContext, 8))).error(R.mipmap.default_image).into(image);
        ImageView shopAvatar = helper.getView(R.id.iv_shop_avatar);
        Glide.with(mContext).load(item.getUserAvatar())
                .apply(new RequestOptions().circleCrop()).error(R.mipmap.default_avatar).into(shopAvatar);
        // A null or empty nickname is shown as an empty string.
        helper.setText(R.id.tv_shop_name, TextUtils.isEmpty(item.getUserNickName()) ? "" : item.getUserNickName());
        helper.setText(R.id.tv_title, item.getDescription());
        // The price block is reset to INVISIBLE and the free marker and category label to GONE, so
        // a recycled row starts with none of them shown.
        helper.getView(R.id.rl_price).setVisibility(View.INVISIBLE);
        helper.getView(R.id.tv_free).setVisibility(View.GONE);
        helper.getView(R.id.tv_category).setVisibility(View.GONE);
        helper.setText(R.id.tv_buy_num, "x " + item.getNum());
        if (item.getPrice() > 0) {
            // earnings are hidden while the order has not been taken yet
            if(item.getOrderStatus() != 1) {
                helper.getView(R.id.rl_price).setVisibility(View.VISIBLE);
                // The earnings amount is shown here, not the total; for example, with status 3 and
                // price 100, the price view shows the earnings and the label shows 100 per day.
                helper.setText(R.id.tv_price, String.valueOf(item.getEarningsAmount()));
            } else {
                // Here the block is GONE rather than INVISIBLE, so its space collapses, while the
                // per-day label below is still shown.
                helper.getView(R.id.rl_price).setVisibility(View.GONE);
            }
            helper.getView(R.id.tv_category).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_category, "金额：" + item.getPrice() + "/天");
        } else {
            helper.getView(R.id.tv_free).setVisibility(View.VISIBLE);
        }
        // The six action buttons used by this adapter are hidden before the switch, so no button
        // stays visible from an earlier binding of the row.
        helper.getView(R.id.btn_deal_refund).setVisibility(View.GONE);
        helper.getView(R.id.btn_order_delete).setVisibility(View.GONE);
        helper.getView(R.id.btn_message).setVisibility(View.GONE);
        helper.getView(R.id.btn_order_cancel).setVisibility(View.GONE);
        helper.getView(R.id.btn_order_edit).setVisibility(View.GONE);
        helper.getView(R.id.btn_confirm).setVisibility(View.GONE);
        TextView stateView = helper.getView(R.id.tv_state);
        switch (item.getOrderStatus()) {
            // Status 1 is the only status that shows the edit and delete buttons.
            case 1:
                stateView.setText("未接单");
                helper.getView(R.id.btn_order_edit).setVisibility(View.VISIBLE);
                helper.getView(R.id.btn_order_delete).setVisibility(View.VISIBLE);
                break;
            case 2:
                stateView.setText("待付款");
                helper.getView(R.id.btn_message).setVisibility(View.VISIBLE);
                break;
            case 3:
            // Status 7 falls through to the same branch as 3, so it gets the same label and the
            // cancel, message and confirm buttons.
            case 7:
                stateView.setText("待服务");
                helper.getView(R.id.btn_order_cancel).setVisibility(View.VISIBLE);
                helper.getView(R.id.btn_message).setVisibility(View.VISIBLE);
                helper.getView(R.id.btn_confirm).setVisibility(View.VISIBLE);
                break;

            case 4:
                stateView.setText("已完成");
                helper.getView(R.id.btn_message).setVisibility(View.VISIBLE);
                break;

            case 5:
                stateView.setText("申请退款");
                // Status 5 is the only status that shows the handle-refund button.
                helper.getView(R.id.btn_deal_refund).setVisibility(View.VISIBLE);
                helper.getView(R.id.btn_message).setVisibility(View.VISIBLE);
                break;
            case 6:
                stateView.setText("退款成功");
                helper.getView(R.id.btn_message).setVisibility(View.VISIBLE);
                break;
            case 8:
                stateView.setText("已取消");
                helper.getView(R.id.btn_message).setVisibility(View.VISIBLE);
                break;
            case 9:
                stateView.setText("服务完成");
                helper.getView(R.id.btn_message).setVisibility(View.VISIBLE);
                break;
            // Any other status leaves all action buttons hidden.
            default:
                break;
        }
        // Listeners are attached whether or not a button is visible, and each reads the layout
        // position when the click happens.
        helper.getView(R.id.btn_deal_refund).setOnClickListener(v -> mOperateClickListener.onOperateClick(item, helper.getLayoutPosition(), helper.getView(R.id.btn_deal_refund)));
        helper.getView(R.id.btn_order_edit).setOnClickListener(v -> mOperateClickListener.onOperateClick(item, helper.getLayoutPosition(), helper.getView(R.id.btn_order_edit)));
        helper.getView(R.id.btn_order_delete).setOnClickListener(v -> mOperateClickListener.onOperateClick(item, helper.getLayoutPosition(), helper.getView(R.id.btn_order_delete)));
        helper.getView(R.id.btn_message).setOnClickListener(v -> mOperateClickListener.onOperateClick(item, helper.getLayoutPosition(), helper.getView(R.id.btn_message)));
        helper.getView(R.id.btn_order_cancel).setOnClickListener(v -> mOperateClickListener.onOperateClick(item, helper.getLayoutPosition(), helper.getView(R.id.btn_order_cancel)));
        helper.getView(R.id.btn_confirm).setOnClickListener(v -> mOperateClickListener.onOperateClick(item, helper.getLayoutPosition(), helper.getView(R.id.btn_confirm)));
        // The avatar and the nickname both pass the rl_shop_info view, so the listener sees a tap
        // on either as the same action.
        helper.getView(R.id.iv_shop_avatar).setOnClickListener(v -> mOperateClickListener.onOperateClick(item, helper.getLayoutPosition(), helper.getView(R.id.rl_shop_info)));
        helper.getView(R.id.tv_shop_name).setOnClickListener(v -> mOperateClickListener.onOperateClick(item, helper.getLayoutPosition(), helper.getView(R.id.rl_shop_info)));
        helper.getView(R.id.iv_bg).setOnClickListener(v -> mOperateClickListener.onOperateClick(item, helper.getLayoutPosition(), helper.getView(R.id.iv_bg)));
    }

    /**
     * This is a separate nested type from the join adapter's listener, with the same method; the
     * caller tells actions apart by the id of the view passed in.
     */
    public interface OnOperateClickListener {
        void onOperateClick(GuideListBean.Data itemData, int position, View view);
    }
}
