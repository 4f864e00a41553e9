/*
 * Binds group-activity orders to cards showing the activity cover, shop logo and name, title,
 * quantity, amount and session dates. The order status code is mapped to a status label and a set
 * of visible action buttons. Every button, plus the shop and cover areas, reports taps through one
 * OnGroupOrderClickListener, passing the order, its current layout position and a view the
 * listener can switch on. The listener must be set with setOnViewClickListener before any tap.
 */
package com.soltelor.dating.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltelor.dating.bean.GroupOrderBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.util.DateUtil;
import com.soltelor.lvliao.widget.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 约会订单列表
 */
public class GroupOrderAdapter extends BaseQuickAdapter<GroupOrderBean.Data, BaseViewHolder> {

    /**
     * Holds the single callback for every clickable part of a row; each click lambda dereferences
     * it.
     */
    private OnGroupOrderClickListener mOnGroupOrderClickListener;

    public void setOnViewClickListener(OnGroupOrderClickListener onGroupOrderClickListener) {
        mOnGroupOrderClickListener = onGroupOrderClickListener;
    }

    public GroupOrderAdapter() {
        super(R.layout.item_group_order);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupOrderBean.Data item) {
        // Cover, logo, shop name and title all come from this nested play object, while quantity,
        // amount, status and session come from the order itself.
        GroupOrderBean.Data.LlSpellgroupPlay llSpellgroupPlay = item.getLlSpellgroupPlay();
        // Cover corners are rounded by GlideRoundTransform with an argument of 8, and a failed
        // load shows default_image. The shop logo below is circle-cropped and falls back to
        // default_avatar.
        Glide.with(mContext).load(llSpellgroupPlay.getCoverUrl())
                .apply(new RequestOptions().transform(new GlideRoundTransform(mContext, 8)))
                .error(R.mipmap.default_image).into(((ImageView) helper.getView(R.id.iv_bg)));
        Glide.with(mContext).load(llSpellgroupPlay.getLogoUrl())
                .apply(new RequestOptions().circleCrop())
                .error(R.mipmap.default_avatar).into(((ImageView) helper.getView(R.id.iv_shop_avatar)));

        // A null or empty shop name is shown as an empty string.
        helper.setText(R.id.tv_shop_name, TextUtils.isEmpty(llSpellgroupPlay.getShopName()) ? "" : llSpellgroupPlay.getShopName());
        helper.setText(R.id.tv_title, llSpellgroupPlay.getTitle());
        // Quantity reads as a multiplication sign, a space and the count, for example × 2 for an
        // order of two.
        helper.setText(R.id.tv_buy_num, "×" + " " + item.getOrderNum());
        helper.setText(R.id.tv_price, String.valueOf(item.getOrderAmount()));
        // Start and end of the booked session are reformatted from yyyy-MM-dd HH:mm to MM.dd and
        // joined by a hyphen after the 场次 label.
        helper.setText(R.id.tv_session_date, "场次：" + DateUtil.getNewDateFromDate(item.getLlSpellgroupPlaySession().getStartTime(), "yyyy-MM-dd HH:mm", "MM.dd") + "-" +
                DateUtil.getNewDateFromDate(item.getLlSpellgroupPlaySession().getEndTime(), "yyyy-MM-dd HH:mm", "MM.dd"));
        // 1待付款 2付款成功 3付款失败 4退款中 5退款成功 6退款失败 7交易已取消 8进行中 9已结束  10活动已取消
        helper.getView(R.id.btn_kefu).setVisibility(View.GONE);
        // All eight buttons are hidden before the switch because row views are recycled. Each case
        // then shows only the buttons its status allows, so nothing from a previously bound order
        // stays visible.
        helper.getView(R.id.btn_share).setVisibility(View.GONE);
        helper.getView(R.id.btn_refund).setVisibility(View.GONE);
        helper.getView(R.id.btn_apply_refund).setVisibility(View.GONE);
        helper.getView(R.id.btn_buy).setVisibility(View.GONE);
        helper.getView(R.id.btn_order_delete).setVisibility(View.GONE);
        helper.getView(R.id.btn_praise).setVisibility(View.GONE);
        helper.getView(R.id.btn_order_cancel).setVisibility(View.GONE);


        TextView textView = helper.getView(R.id.tv_state);
        // For example, status 1 shows customer service, cancel and buy; 2 and 6 show customer
        // service and apply-refund; 7 shows only delete. btn_share and btn_praise are shown by no
        // case. A code outside 1 to 10 leaves all buttons hidden and does not set the status text
        // here.
        switch (item.getOrderStatus()) {
            case 1:
                textView.setText("待付款");
                helper.getView(R.id.btn_kefu).setVisibility(View.VISIBLE);
                helper.getView(R.id.btn_order_cancel).setVisibility(View.VISIBLE);
                helper.getView(R.id.btn_buy).setVisibility(View.VISIBLE);
                break;
            case 2:
                textView.setText("付款成功");
                helper.getView(R.id.btn_kefu).setVisibility(View.VISIBLE);
                helper.getView(R.id.btn_apply_refund).setVisibility(View.VISIBLE);
                break;
            case 3:
                textView.setText("付款失败");
                helper.getView(R.id.btn_kefu).setVisibility(View.VISIBLE);
                helper.getView(R.id.btn_order_cancel).setVisibility(View.VISIBLE);
                break;
            case 4:
                textView.setText("退款中");
                helper.getView(R.id.btn_kefu).setVisibility(View.VISIBLE);
                helper.getView(R.id.btn_refund).setVisibility(View.VISIBLE);
                break;
            case 5:
                textView.setText("退款成功");
                helper.getView(R.id.btn_kefu).setVisibility(View.VISIBLE);
                helper.getView(R.id.btn_order_delete).setVisibility(View.VISIBLE);
                break;
            case 6:
                textView.setText("退款失败");
                helper.getView(R.id.btn_kefu).setVisibility(View.VISIBLE);
                helper.getView(R.id.btn_apply_refund).setVisibility(View.VISIBLE);
                break;
            case 7:
                textView.setText("交易已取消");
                helper.getView(R.id.btn_order_delete).setVisibility(View.VISIBLE);
                break;
            case 8:
                textView.setText("进行中");
                helper.getView(R.id.btn_kefu).setVisibility(View.VISIBLE);
                break;
            case 9:
                textView.setText("活动已结束");
                helper.getView(R.id.btn_kefu).setVisibility(View.VISIBLE);
                break;
            case 10:
                textView.setText("活动已取消");
                helper.getView(R.id.btn_kefu).setVisibility(View.VISIBLE);
                break;
        }

        // Each button passes itself as the view, so the listener can tell actions apart by view
        // id. Listeners are attached even to hidden buttons, but a GONE view receives no taps.
        helper.getView(R.id.btn_kefu).setOnClickListener(view -> mOnGroupOrderClickListener.orderClick(item, helper.getLayoutPosition(), helper.getView(R.id.btn_kefu)));
        helper.getView(R.id.btn_share).setOnClickListener(view -> mOnGroupOrderClickListener.orderClick(item, helper.getLayoutPosition(), helper.getView(R.id.btn_share)));
        helper.getView(R.id.btn_refund).setOnClickListener(view -> mOnGroupOrderClickListener.orderClick(item, helper.getLayoutPosition(), helper.getView(R.id.btn_refund)));
        helper.getView(R.id.btn_apply_refund).setOnClickListener(view -> mOnGroupOrderClickListener.orderClick(item, helper.getLayoutPosition(), helper.getView(R.id.btn_apply_refund)));
        helper.getView(R.id.btn_buy).setOnClickListener(view -> mOnGroupOrderClickListener.orderClick(item, helper.getLayoutPosition(), helper.getView(R.id.btn_buy)));
        helper.getView(R.id.btn_order_delete).setOnClickListener(view -> mOnGroupOrderClickListener.orderClick(item, helper.getLayoutPosition(), helper.getView(R.id.btn_order_delete)));
        helper.getView(R.id.btn_praise).setOnClickListener(view -> mOnGroupOrderClickListener.orderClick(item, helper.getLayoutPosition(), helper.getView(R.id.btn_praise)));
        helper.getView(R.id.btn_order_cancel).setOnClickListener(view -> mOnGroupOrderClickListener.orderClick(item, helper.getLayoutPosition(), helper.getView(R.id.btn_order_cancel)));

        // Taps on the shop logo and on the shop name both pass rl_shop_info rather than the tapped
        // view, so the listener sees one view for either.
        helper.getView(R.id.iv_shop_avatar).setOnClickListener(view -> mOnGroupOrderClickListener.orderClick(item, helper.getLayoutPosition(), helper.getView(R.id.rl_shop_info)));
        helper.getView(R.id.tv_shop_name).setOnClickListener(view -> mOnGroupOrderClickListener.orderClick(item, helper.getLayoutPosition(), helper.getView(R.id.rl_shop_info)));
        helper.getView(R.id.iv_bg).setOnClickListener(view -> mOnGroupOrderClickListener.orderClick(item, helper.getLayoutPosition(), helper.getView(R.id.iv_bg)));
    }

    public interface OnGroupOrderClickListener {
        void orderClick(GroupOrderBean.Data item, int position, View view);
    }
}
