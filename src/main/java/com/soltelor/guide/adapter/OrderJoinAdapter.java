/*
 * Renders one order list. Each row shows the cover, the user's round avatar and nickname, the
 * description, the quantity, and either a price block or a free marker. The order status then
 * selects a label and a set of action buttons. Every button, the avatar, the nickname and the
 * cover forward clicks to the one listener set through setListener, passing the entry, the row's
 * layout position and a view whose id identifies the action. Because rows are recycled, each bind
 * first hides the price parts and every button, and then shows only what the current entry needs.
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

public class OrderJoinAdapter extends BaseQuickAdapter<GuideListBean.Data, BaseViewHolder> {
    /**
     * Receives every click from the rows. It is only read when a click happens, so it must be set
     * before the user taps anything in a row.
     */
    private OnOperateClickListener mOperateClickListener;

    public void setListener(OnOperateClickListener operateClickListener) {
        mOperateClickListener = operateClickListener;
    }

    public OrderJoinAdapter() {
        super(R.layout.item_face_order_join);
    }

    @Override
    protected void convert(BaseViewHolder helper, GuideListBean.Data item) {
        // The quantity view is forced visible on each bind; its text is set below as "x " followed
        // by the quantity, for example "x 2".
        helper.setVisible(R.id.tv_buy_num, true);
        ImageView image = helper.getView(R.id.iv_bg);
        Glide.with(mContext).load(item.getCoverUrl()).apply(new RequestOptions().transform(new GlideRoundTransform(mContext, 8))).error(R.mipmap.default_image).into(image);
        ImageView shopAvatar = helper.getView(R.id.iv_shop_avatar);
        Glide.with(mContext).load(item.getUserAvatar())
                .apply(new RequestOptions().circleCrop()).error(R.mipmap.default_avatar).into(shopAvatar);
        // A null or empty nickname becomes an empty string instead of being passed on.
        helper.setText(R.id.tv_shop_name, TextUtils.isEmpty(item.getUserNickName()) ? "" : item.getUserNickName());
        helper.setText(R.id.tv_title, item.getDescription());
        // The price block is only made INVISIBLE, so it keeps its space, while the free marker and
        // category label are GONE; the price branch below shows them again.
        helper.getView(R.id.rl_price).setVisibility(View.INVISIBLE);
        helper.getView(R.id.tv_free).setVisibility(View.GONE);
        helper.getView(R.id.tv_category).setVisibility(View.GONE);
        helper.setText(R.id.tv_buy_num, "x " + item.getNum());
        if (item.getPrice() > 0) {
            helper.getView(R.id.rl_price).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_category).setVisibility(View.VISIBLE);
            // The price view shows the total amount, while the category label shows the per-day
            // price; for example, a price of 200 puts 200 before the /天 suffix in the label.
            helper.setText(R.id.tv_price, String.valueOf(item.getSumAmount()));
            helper.setText(R.id.tv_category, "金额：" + item.getPrice() + "/天");
        } else {
            helper.getView(R.id.tv_free).setVisibility(View.VISIBLE);
        }
        // All eight action buttons are hidden before the switch, so a recycled row never keeps
        // buttons from an earlier order. The cancel button's id comes from the other library's R
        // class.
        helper.getView(com.tellerex.yyblib.R.id.btn_cancel).setVisibility(View.GONE);
        helper.getView(R.id.btn_refund_cancel).setVisibility(View.GONE);
        helper.getView(R.id.btn_apply_refund).setVisibility(View.GONE);
        helper.getView(R.id.btn_buy).setVisibility(View.GONE);
        helper.getView(R.id.btn_order_delete).setVisibility(View.GONE);
        helper.getView(R.id.btn_message).setVisibility(View.GONE);
        helper.getView(R.id.btn_order_cancel).setVisibility(View.GONE);
        helper.getView(R.id.btn_comment).setVisibility(View.GONE);
        TextView stateView = helper.getView(R.id.tv_state);
        // Each status from 1 to 9 sets the label and shows its own buttons again; for example,
        // status 2 shows the pay and message buttons.
        switch (item.getOrderStatus()) {
            case 1:
                stateView.setText("未接单");
                break;
            case 2:
                stateView.setText("待付款");
                helper.getView(R.id.btn_buy).setVisibility(View.VISIBLE);
                helper.getView(R.id.btn_message).setVisibility(View.VISIBLE);
                break;
            case 3:
                stateView.setText("待服务");
                // An order with a price above 0 offers a refund request, while a free order offers
                // the cancel button instead.
                if (item.getPrice() > 0) {
                    helper.getView(R.id.btn_apply_refund).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(com.tellerex.yyblib.R.id.btn_cancel).setVisibility(View.VISIBLE);
                }
                helper.getView(R.id.btn_message).setVisibility(View.VISIBLE);
                break;

            case 4:
                stateView.setText("已完成");
                helper.getView(R.id.btn_message).setVisibility(View.VISIBLE);
                break;

            case 5:
                stateView.setText("退款中");
                helper.getView(R.id.btn_refund_cancel).setVisibility(View.VISIBLE);
                helper.getView(R.id.btn_message).setVisibility(View.VISIBLE);
                break;
            case 6:
                stateView.setText("退款成功");
                helper.getView(R.id.btn_message).setVisibility(View.VISIBLE);
                break;
            case 7:
                stateView.setText("退款失败");
                // A failed refund offers the same choice as status 3, so the refund button or, for
                // a free order, the cancel button appears again.
                if (item.getPrice() > 0) {
                    helper.getView(R.id.btn_apply_refund).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(com.tellerex.yyblib.R.id.btn_cancel).setVisibility(View.VISIBLE);
                }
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
        // Listeners are attached to all buttons, whether visible or not. Each one reads the layout
        // position at click time, so the position reflects where the row is now rather than where
        // it was when it was bound.
        helper.getView(com.tellerex.yyblib.R.id.btn_cancel).setOnClickListener(v -> mOperateClickListener.onOperateClick(item, helper.getLayoutPosition(), helper.getView(com.tellerex.yyblib.R.id.btn_cancel)));
        helper.getView(R.id.btn_refund_cancel).setOnClickListener(v -> mOperateClickListener.onOperateClick(item, helper.getLayoutPosition(), helper.getView(R.id.btn_refund_cancel)));
        helper.getView(R.id.btn_apply_refund).setOnClickListener(v -> mOperateClickListener.onOperateClick(item, helper.getLayoutPosition(), helper.getView(R.id.btn_apply_refund)));
        helper.getView(R.id.btn_buy).setOnClickListener(v -> mOperateClickListener.onOperateClick(item, helper.getLayoutPosition(), helper.getView(R.id.btn_buy)));
        helper.getView(R.id.btn_order_delete).setOnClickListener(v -> mOperateClickListener.onOperateClick(item, helper.getLayoutPosition(), helper.getView(R.id.btn_order_delete)));
        helper.getView(R.id.btn_message).setOnClickListener(v -> mOperateClickListener.onOperateClick(item, helper.getLayoutPosition(), helper.getView(R.id.btn_message)));
        helper.getView(R.id.btn_order_cancel).setOnClickListener(v -> mOperateClickListener.onOperateClick(item, helper.getLayoutPosition(), helper.getView(R.id.btn_order_cancel)));
        helper.getView(R.id.btn_comment).setOnClickListener(v -> mOperateClickListener.onOperateClick(item, helper.getLayoutPosition(), helper.getView(R.id.btn_comment)));
        // The avatar and the nickname both pass the rl_shop_info view rather than themselves, so
        // the listener can treat a tap on either as the same action.
        helper.getView(R.id.iv_shop_avatar).setOnClickListener(v -> mOperateClickListener.onOperateClick(item, helper.getLayoutPosition(), helper.getView(R.id.rl_shop_info)));
        helper.getView(R.id.tv_shop_name).setOnClickListener(v -> mOperateClickListener.onOperateClick(item, helper.getLayoutPosition(), helper.getView(R.id.rl_shop_info)));
        helper.getView(R.id.iv_bg).setOnClickListener(v -> mOperateClickListener.onOperateClick(item, helper.getLayoutPosition(), helper.getView(R.id.iv_bg)));
    }

    /**
     * A caller tells actions apart by comparing the id of the view passed in with the ids used in
     * convert.
     */
    public interface OnOperateClickListener {
        void onOperateClick(GuideListBean.Data itemData, int position, View view);
    }
}
