/*
 * Fills each row of item_face_order_join with an order seen from the side that joined it: cover,
 * owner avatar and nickname, description, a price block or a free tag, the status label and the
 * action buttons allowed for that status. Whether the price is above zero decides the price block
 * and, in the waiting-for-service and refund-failed states, whether a refund or a cancel button is
 * offered. Every button, the avatar, the nickname and the cover pass taps to one
 * OnOperateClickListener with the item, its row position and a view whose id tells which action
 * was chosen. setListener must be called before any tap, as the handlers call the listener
 * unchecked.
 */
package com.soltelor.face.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltelor.face.bean.FaceListBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.widget.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 功能描述：参与方订单列表
 */
public class OrderJoinAdapter extends BaseQuickAdapter<FaceListBean.Data, BaseViewHolder> {

    public void setListener(OnOperateClickListener onOperateClickListener) {
        this.mOperateClickListener = onOperateClickListener;
    }

    /**
     * Gets every tap from every row; set through setListener.
     */
    private OnOperateClickListener mOperateClickListener;

    public OrderJoinAdapter() {
        super(R.layout.item_face_order_join);
    }

    @Override
    protected void convert(BaseViewHolder helper, FaceListBean.Data item) {


        // Cover uses GlideRoundTransform with argument 8 and shows default_image if the load
        // fails; the avatar is cropped to a circle with default_avatar as its fallback.
        Glide.with(mContext).load(item.getCoverUrl()).apply(new RequestOptions().transform(new GlideRoundTransform(mContext, 8))).error(R.mipmap.default_image).into((ImageView) helper.getView(R.id.iv_bg));
        Glide.with(mContext).load(item.getUserAvatar()).apply(new RequestOptions().circleCrop()).error(R.mipmap.default_avatar).into((ImageView) helper.getView(R.id.iv_shop_avatar));
        helper.setText(R.id.tv_shop_name, TextUtils.isEmpty(item.getUserNickName()) ? "" : item.getUserNickName());
        helper.setText(R.id.tv_title, item.getDescription());
        // Price views are hidden first so that a reused row from a paid order does not keep them
        // for a free one; INVISIBLE keeps the price block's space while GONE removes the other
        // two.
        helper.getView(R.id.rl_price).setVisibility(View.INVISIBLE);
        helper.getView(R.id.tv_free).setVisibility(View.GONE);
        helper.getView(R.id.tv_category).setVisibility(View.GONE);
        if (item.getPrice() > 0) {
            helper.getView(R.id.rl_price).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_category).setVisibility(View.VISIBLE);
            // The price block shows the paid amount and the label shows the total; e.g. payAmount
            // 50 and sumAmount 80 show "50" and "金额：80元".
            helper.setText(R.id.tv_price, String.valueOf(item.getPayAmount()));
            helper.setText(R.id.tv_category, "金额：" + item.getSumAmount() + "元");
        } else {
            helper.getView(R.id.tv_free).setVisibility(View.VISIBLE);
        }

        //显示的图标按钮
        helper.getView(com.tellerex.yyblib.R.id.btn_cancel).setVisibility(View.GONE);
        // All eight action buttons, including btn_cancel just above, start hidden so that each
        // status case below only turns on its own set; without this a reused row would keep
        // buttons from its previous order.
        helper.getView(R.id.btn_refund_cancel).setVisibility(View.GONE);
        helper.getView(R.id.btn_apply_refund).setVisibility(View.GONE);
        helper.getView(R.id.btn_buy).setVisibility(View.GONE);
        helper.getView(R.id.btn_order_delete).setVisibility(View.GONE);
        helper.getView(R.id.btn_message).setVisibility(View.GONE);
        helper.getView(R.id.btn_order_cancel).setVisibility(View.GONE);
        helper.getView(R.id.btn_comment).setVisibility(View.GONE);

        TextView tvState = helper.getView(R.id.tv_state);

        // Each case from 1 to 9 sets the label and shows that status's buttons; any other value
        // shows no buttons.
        switch (item.getOrderStatus()) {
            case 1://未接单
                tvState.setText("未接单");
                break;
            case 2://待付款
                tvState.setText("待付款");
                helper.getView(R.id.btn_buy).setVisibility(View.VISIBLE);
                helper.getView(R.id.btn_message).setVisibility(View.VISIBLE);
                break;
            case 3://待服务
                tvState.setText("待服务");
                // Paid orders waiting for service offer a refund request; orders with price 0 or
                // below offer btn_cancel instead.
                if (item.getPrice() > 0) {
                    helper.getView(R.id.btn_apply_refund).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(com.tellerex.yyblib.R.id.btn_cancel).setVisibility(View.VISIBLE);
                }
                helper.getView(R.id.btn_message).setVisibility(View.VISIBLE);
                break;
            case 4://已完成
                tvState.setText("已完成");
                helper.getView(R.id.btn_message).setVisibility(View.VISIBLE);
                helper.getView(R.id.btn_comment).setVisibility(View.VISIBLE);
                // An empty or null comment gives "立即评价" (comment now); otherwise the button reads
                // "查看评价" (view comment), so the same button serves both actions.
                if (TextUtils.isEmpty(item.getComment())) {//未评价
                    helper.setText(R.id.btn_comment, "立即评价");
                } else {//已评价
                    helper.setText(R.id.btn_comment, "查看评价");
                }

                break;
            case 5://退款中
                tvState.setText("退款中");
                helper.getView(R.id.btn_refund_cancel).setVisibility(View.VISIBLE);
                helper.getView(R.id.btn_message).setVisibility(View.VISIBLE);
                break;
            case 6://退款成功
                tvState.setText("退款成功");
                helper.getView(R.id.btn_message).setVisibility(View.VISIBLE);
                break;
            case 7://退款失败

                tvState.setText("退款失败");
                // Same paid or free split as status 3, so a paid order whose refund failed can
                // request a refund again.
                if (item.getPrice() > 0) {
                    helper.getView(R.id.btn_apply_refund).setVisibility(View.VISIBLE);//重新申请退款
                } else {
                    helper.getView(com.tellerex.yyblib.R.id.btn_cancel).setVisibility(View.VISIBLE);//取消
                }
                helper.getView(R.id.btn_message).setVisibility(View.VISIBLE);
                break;
            case 8://已取消
                tvState.setText("已取消");
                helper.getView(R.id.btn_message).setVisibility(View.VISIBLE);
                break;
            case 9://服务完成
                tvState.setText("服务完成");
                helper.getView(R.id.btn_message).setVisibility(View.VISIBLE);
                helper.getView(R.id.btn_comment).setVisibility(View.VISIBLE);
                // Handled like status 4: the message button plus the comment button, whose text
                // follows the comment field.
                if (TextUtils.isEmpty(item.getComment())) {//未评价
                    helper.setText(R.id.btn_comment, "立即评价");
                } else {//已评价
                    helper.setText(R.id.btn_comment, "查看评价");
                }
                break;
        }

        // Listeners are set on every bind, replacing those from the row's previous item so that
        // item refers to the current record; hidden buttons also get one but cannot be tapped
        // while GONE.
        helper.getView(com.tellerex.yyblib.R.id.btn_cancel).setOnClickListener(view -> {
            // getLayoutPosition is read at tap time, so it gives the row's position when tapped
            // rather than when bound.
            mOperateClickListener.onOperateClick(item, helper.getLayoutPosition(), helper.getView(com.tellerex.yyblib.R.id.btn_cancel));
        });
        helper.getView(R.id.btn_refund_cancel).setOnClickListener(view -> {
            mOperateClickListener.onOperateClick(item, helper.getLayoutPosition(), helper.getView(R.id.btn_refund_cancel));
        });
        helper.getView(R.id.btn_apply_refund).setOnClickListener(view -> {
            mOperateClickListener.onOperateClick(item, helper.getLayoutPosition(), helper.getView(R.id.btn_apply_refund));
        });
        helper.getView(R.id.btn_buy).setOnClickListener(view -> {
            mOperateClickListener.onOperateClick(item, helper.getLayoutPosition(), helper.getView(R.id.btn_buy));
        });
        helper.getView(R.id.btn_order_delete).setOnClickListener(view -> {
            mOperateClickListener.onOperateClick(item, helper.getLayoutPosition(), helper.getView(R.id.btn_order_delete));
        });
        helper.getView(R.id.btn_message).setOnClickListener(view -> {
            mOperateClickListener.onOperateClick(item, helper.getLayoutPosition(), helper.getView(R.id.btn_message));
        });
        helper.getView(R.id.btn_order_cancel).setOnClickListener(view -> {
            mOperateClickListener.onOperateClick(item, helper.getLayoutPosition(), helper.getView(R.id.btn_order_cancel));
        });
        helper.getView(R.id.btn_comment).setOnClickListener(view -> {
            mOperateClickListener.onOperateClick(item, helper.getLayoutPosition(), helper.getView(R.id.btn_comment));
        });
        helper.getView(R.id.iv_shop_avatar).setOnClickListener(view -> {
            // Avatar and nickname taps both pass the rl_shop_info view instead of the view tapped,
            // so the listener treats them as one action by that id.
            mOperateClickListener.onOperateClick(item, helper.getLayoutPosition(), helper.getView(R.id.rl_shop_info));
        });

        helper.getView(R.id.tv_shop_name).setOnClickListener(view -> {
            mOperateClickListener.onOperateClick(item, helper.getLayoutPosition(), helper.getView(R.id.rl_shop_info));
        });

        helper.getView(R.id.iv_bg).setOnClickListener(view -> {
            // A cover tap passes iv_bg itself.
            mOperateClickListener.onOperateClick(item, helper.getLayoutPosition(), helper.getView(R.id.iv_bg));
        });
    }


    public interface OnOperateClickListener {
        void onOperateClick(FaceListBean.Data item, final int position, View view);
    }
}
