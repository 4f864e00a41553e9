/*
 * Renders shop orders of type OrderListModel.OrderList in item_visa_order_list rows through
 * BaseQuickAdapter. Each convert call loads the goods and shop images with Glide and fills the
 * text fields. It then hides every action button and shows only the ones that fit the order's
 * status. Taps on the buttons, the shop avatar or name, and the goods image all go to a single
 * OnOperateClickListener. The listener receives the item, its current position and a view that
 * identifies the action, so the caller decides what each tap does.
 */
package com.soltelor.visa.adapters;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.widget.GlideRoundTransform;
import com.soltelor.shop.model.OrderListModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class OrderListAdapter extends BaseQuickAdapter<OrderListModel.OrderList, BaseViewHolder> {
    /**
     * Set through setListener. The click lambdas call it without a null check, so it must be set
     * before any row can be tapped.
     */
    private OnOperateClickListener mOperateClickListener;

    public void setListener(OnOperateClickListener listener) {
        mOperateClickListener = listener;
    }

    public OrderListAdapter() {
        super(R.layout.item_visa_order_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListModel.OrderList item) {
        // Goods image with corners rounded by GlideRoundTransform using radius argument 8;
        // default_image is shown if loading fails.
        Glide.with(mContext)
                .load(item.getGoodsSpecificationUrl())
                .apply(new RequestOptions().transform(new GlideRoundTransform(mContext,8)))
                .error(R.mipmap.default_image)
                .into((ImageView) helper.getView(R.id.iv_bg));

        // Shop logo cropped to a circle, with default_avatar shown if loading fails.
        Glide.with(mContext)
                .load(item.getShopLogo())
                .apply(new RequestOptions().circleCrop())
                .error(R.mipmap.default_avatar)
                .into((ImageView) helper.getView(R.id.iv_shop_avatar));
        // A null shop name is replaced by an empty string before setText.
        helper.setText(R.id.tv_shop_name, TextUtils.isEmpty(item.getShopName()) ? "" : item.getShopName());
        helper.setText(R.id.tv_title, item.getGoodsName());
        // Shows the quantity after a multiplication sign; for example, a count of 2 reads "× 2".
        helper.setText(R.id.tv_buy_num, "× " + item.getPieceCount());
        helper.setText(R.id.tv_price, String.valueOf(item.getAmount()));
        TextView tvCategory = helper.getView(R.id.tv_category);
        // Hidden first so that a recycled row does not keep the spec line of a previous order when
        // this order has no spec description.
        tvCategory.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.getGoodsSpecificationDesc())) {
            tvCategory.setVisibility(View.VISIBLE);
            tvCategory.setText("规格：" + item.getGoodsSpecificationDesc());
        }
        // Every action button is hidden on each bind, so only the status switch below decides
        // which buttons show, whatever the recycled row showed before.
        helper.getView(R.id.btn_buy_again).setVisibility(View.GONE);
        helper.getView(R.id.btn_share).setVisibility(View.GONE);
        helper.getView(R.id.btn_refund).setVisibility(View.GONE);
        helper.getView(R.id.btn_apply_refund).setVisibility(View.GONE);
        helper.getView(R.id.btn_buy).setVisibility(View.GONE);
        helper.getView(R.id.btn_order_delete).setVisibility(View.GONE);
        helper.getView(R.id.btn_praise).setVisibility(View.GONE);
        helper.getView(R.id.btn_order_cancel).setVisibility(View.GONE);
        TextView tvState = helper.getView(R.id.tv_state);
        // Statuses 1 to 8 each set a label and show their buttons; for example, status 4 shows
        // both the praise and apply-refund buttons. Any other status sets no label here and leaves
        // all buttons hidden.
        switch (item.getStatus()) {
            case 1:
                tvState.setText("待付款");
                helper.getView(R.id.btn_buy).setVisibility(View.VISIBLE);
                break;
            case 2:
                tvState.setText("办理中");
                helper.getView(R.id.btn_apply_refund).setVisibility(View.VISIBLE);
                break;
            case 3:
                tvState.setText("待收货");
                helper.getView(R.id.btn_apply_refund).setVisibility(View.VISIBLE);
                break;
            case 4:
                tvState.setText("待评价");
                helper.getView(R.id.btn_praise).setVisibility(View.VISIBLE);
                helper.getView(R.id.btn_apply_refund).setVisibility(View.VISIBLE);
                break;
            case 5:
                tvState.setText("办理成功");
                helper.getView(R.id.btn_apply_refund).setVisibility(View.VISIBLE);
                break;
            case 6:
                tvState.setText("退款中");
                helper.getView(R.id.btn_refund).setVisibility(View.VISIBLE);
                break;
            case 7:
                tvState.setText("退款成功");
                helper.getView(R.id.btn_buy_again).setVisibility(View.VISIBLE);
                helper.getView(R.id.btn_share).setVisibility(View.VISIBLE);
                break;
            case 8:
                tvState.setText("已取消");
                helper.getView(R.id.btn_buy_again).setVisibility(View.VISIBLE);
                break;
        }
        // getLayoutPosition is read when the tap happens, so the position passed is where the row
        // is at that moment, not where it was bound.
        helper.getView(R.id.btn_buy_again).setOnClickListener(v -> {
            mOperateClickListener.onOperateClick(item, helper.getLayoutPosition(), helper.getView(R.id.btn_buy_again));
        });
        helper.getView(R.id.btn_share).setOnClickListener(v -> {
            mOperateClickListener.onOperateClick(item, helper.getLayoutPosition(), helper.getView(R.id.btn_share));
        });
        helper.getView(R.id.btn_refund).setOnClickListener(v -> {
            mOperateClickListener.onOperateClick(item, helper.getLayoutPosition(), helper.getView(R.id.btn_refund));
        });
        helper.getView(R.id.btn_apply_refund).setOnClickListener(v -> {
            mOperateClickListener.onOperateClick(item, helper.getLayoutPosition(), helper.getView(R.id.btn_apply_refund));
        });
        helper.getView(R.id.btn_buy).setOnClickListener(v -> {
            mOperateClickListener.onOperateClick(item, helper.getLayoutPosition(), helper.getView(R.id.btn_buy));
        });
        helper.getView(R.id.btn_order_delete).setOnClickListener(v -> {
            mOperateClickListener.onOperateClick(item, helper.getLayoutPosition(), helper.getView(R.id.btn_order_delete));
        });
        helper.getView(R.id.btn_praise).setOnClickListener(v -> {
            mOperateClickListener.onOperateClick(item, helper.getLayoutPosition(), helper.getView(R.id.btn_praise));
        });
        helper.getView(R.id.btn_order_cancel).setOnClickListener(v -> {
            mOperateClickListener.onOperateClick(item, helper.getLayoutPosition(), helper.getView(R.id.btn_order_cancel));
        });
        // The avatar and the shop name both pass the rl_shop_info view, so the listener sees the
        // same shop action for either tap.
        helper.getView(R.id.iv_shop_avatar).setOnClickListener(v -> {
            mOperateClickListener.onOperateClick(item, helper.getLayoutPosition(), helper.getView(R.id.rl_shop_info));
        });
        helper.getView(R.id.tv_shop_name).setOnClickListener(v -> {
            mOperateClickListener.onOperateClick(item, helper.getLayoutPosition(), helper.getView(R.id.rl_shop_info));
        });
        helper.getView(R.id.iv_bg).setOnClickListener(v -> {
            mOperateClickListener.onOperateClick(item, helper.getLayoutPosition(), helper.getView(R.id.iv_bg));
        });
    }

    /**
     * Receives every action from a row: the order, its layout position and the view that
     * identifies which action was tapped.
     */
    public interface OnOperateClickListener {
        void onOperateClick(OrderListModel.OrderList item, int position, View view);
    }

}
