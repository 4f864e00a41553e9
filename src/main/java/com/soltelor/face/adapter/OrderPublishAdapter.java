/*
 * Fills each row of item_face_order_publish with an order seen from the side that published it,
 * using the same cover, avatar, name and description binding as the joining side but a different
 * price display and button set. For paid orders the label shows the listed price, and the price
 * block shows the earnings amount except while the order is not yet accepted. Each status gets a
 * label and its buttons. Refund-failed orders look the same as orders waiting for service. All
 * taps go to the OnOperateClickListener given to setListener, which must be set before rows can be
 * tapped.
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
 * 功能描述：订单发起方列表
 */
public class OrderPublishAdapter extends BaseQuickAdapter<FaceListBean.Data, BaseViewHolder> {

    public void setListener(OnOperateClickListener onOperateClickListener) {
        this.mOperateClickListener = onOperateClickListener;
    }

    /**
     * Gets every tap from every row; the handlers call it without a null check.
     */
    private OnOperateClickListener mOperateClickListener;

    public OrderPublishAdapter() {
        super(R.layout.item_face_order_publish);
    }

    @Override
    protected void convert(BaseViewHolder helper, FaceListBean.Data item) {

        // Same image loading as the joining-side list: rounded cover with default_image fallback
        // and circular avatar with default_avatar fallback.
        Glide.with(mContext).load(item.getCoverUrl()).apply(new RequestOptions().transform(new GlideRoundTransform(mContext, 8))).error(R.mipmap.default_image).into((ImageView) helper.getView(R.id.iv_bg));
        Glide.with(mContext).load(item.getUserAvatar()).apply(new RequestOptions().circleCrop()).error(R.mipmap.default_avatar).into((ImageView) helper.getView(R.id.iv_shop_avatar));
        helper.setText(R.id.tv_shop_name, TextUtils.isEmpty(item.getUserNickName()) ? "" : item.getUserNickName());
        helper.setText(R.id.tv_title, item.getDescription());
        // Reset first because rows are reused; the branch below shows only what this order needs.
        helper.getView(R.id.rl_price).setVisibility(View.INVISIBLE);
        helper.getView(R.id.tv_free).setVisibility(View.GONE);
        helper.getView(R.id.tv_category).setVisibility(View.GONE);
        if (item.getPrice() > 0) {
            // Status 1 (not yet accepted) removes the price block entirely; any other status shows
            // earningsAmount there, e.g. price 100 and earnings 95 show "95" beside "金额：100元".
            if (item.getOrderStatus() != 1) {
                helper.getView(R.id.rl_price).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_price, String.valueOf(item.getEarningsAmount()));//收款金额
            } else {
                helper.getView(R.id.rl_price).setVisibility(View.GONE);
            }

            helper.getView(R.id.tv_category).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_category, "金额：" + item.getPrice() + "元");
        } else {
            // Orders priced 0 or below show only the free tag.
            helper.getView(R.id.tv_free).setVisibility(View.VISIBLE);

        }

        //显示的图标按钮
        helper.getView(R.id.btn_deal_refund).setVisibility(View.GONE);
        // All six action buttons, including btn_deal_refund just above, start hidden so that each
        // status case only turns on its own set and a reused row does not keep old buttons.
        helper.getView(R.id.btn_order_delete).setVisibility(View.GONE);
        helper.getView(R.id.btn_message).setVisibility(View.GONE);
        helper.getView(R.id.btn_order_cancel).setVisibility(View.GONE);
        helper.getView(R.id.btn_order_edit).setVisibility(View.GONE);
        helper.getView(R.id.btn_confirm).setVisibility(View.GONE);

        TextView tvState = helper.getView(R.id.tv_state);

        switch (item.getOrderStatus()) {
            // The only status offering edit and delete; the price block is already removed for it
            // above.
            case 1://未接单
                tvState.setText("未接单");
                helper.getView(R.id.btn_order_edit).setVisibility(View.VISIBLE);
                helper.getView(R.id.btn_order_delete).setVisibility(View.VISIBLE);
                break;
            case 2://待付款
                tvState.setText("待付款");
                helper.getView(R.id.btn_message).setVisibility(View.VISIBLE);
                break;
            case 3://待服务
                tvState.setText("待服务");
                helper.getView(R.id.btn_order_cancel).setVisibility(View.VISIBLE);
                helper.getView(R.id.btn_message).setVisibility(View.VISIBLE);
                // Waiting for service: the publisher may cancel, message or confirm.
                helper.getView(R.id.btn_confirm).setVisibility(View.VISIBLE);
                break;
            case 4://已完成
                tvState.setText("已完成");
                helper.getView(R.id.btn_message).setVisibility(View.VISIBLE);
                break;
            case 5://退款中
                // For the publisher, status 5 reads "申请退款" (refund requested) and offers
                // btn_deal_refund to handle the request.
                tvState.setText("申请退款");
                helper.getView(R.id.btn_deal_refund).setVisibility(View.VISIBLE);
                helper.getView(R.id.btn_message).setVisibility(View.VISIBLE);
                break;
            case 6://退款成功
                tvState.setText("退款成功");
                helper.getView(R.id.btn_message).setVisibility(View.VISIBLE);
                break;
            case 7://退款失败
                // Shown exactly like status 3, with the same label and the same cancel, message
                // and confirm buttons, so after a failed refund the order looks as if it were
                // still waiting for service.
                tvState.setText("待服务");
                helper.getView(R.id.btn_order_cancel).setVisibility(View.VISIBLE);
                helper.getView(R.id.btn_message).setVisibility(View.VISIBLE);
                helper.getView(R.id.btn_confirm).setVisibility(View.VISIBLE);
                break;
            case 8://已取消
                tvState.setText("已取消");
                helper.getView(R.id.btn_message).setVisibility(View.VISIBLE);
                break;
            case 9://服务完成
                tvState.setText("服务完成");
                helper.getView(R.id.btn_message).setVisibility(View.VISIBLE);
                break;
        }

        // Rebound on every bind so that item always refers to the record now in this row;
        // getLayoutPosition is read when tapped.
        helper.getView(R.id.btn_deal_refund).setOnClickListener(view -> {
            mOperateClickListener.onOperateClick(item, helper.getLayoutPosition(), helper.getView(R.id.btn_deal_refund));
        });
        helper.getView(R.id.btn_order_edit).setOnClickListener(view -> {
            mOperateClickListener.onOperateClick(item, helper.getLayoutPosition(), helper.getView(R.id.btn_order_edit));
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
        helper.getView(R.id.btn_confirm).setOnClickListener(view -> {
            mOperateClickListener.onOperateClick(item, helper.getLayoutPosition(), helper.getView(R.id.btn_confirm));
        });

        helper.getView(R.id.iv_shop_avatar).setOnClickListener(view -> {
            // Avatar and nickname taps pass rl_shop_info, not the view tapped, so the listener
            // handles both as one shop-info action.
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
