/*
 * Renders each order the user has joined from a GuideListBean.Data: cover, circular avatar,
 * nickname, title, quantity, a price or free block, and a status label with the buttons that
 * status allows. convert first resets every conditional view, then reveals only what the price and
 * order status call for, so recycled rows never keep another order's views. Every tap goes to one
 * OnOperateClickListener with the item, its current position and a view whose id names the action.
 */
package com.soltelor.driver.adapter;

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

public class DriverOrderJoinAdapter extends BaseQuickAdapter<GuideListBean.Data, BaseViewHolder> {

    /**
     * Single receiver for all row actions. The click lambdas read it when tapped, so it must be
     * set before rows are clicked.
     */
    private OnOperateClickListener mOperateClickListener;

    public DriverOrderJoinAdapter() {
        super(R.layout.item_face_order_join);

    }


    @Override
    protected void convert(BaseViewHolder helper, GuideListBean.Data item) {

        helper.setVisible(R.id.tv_buy_num, true);
        RequestOptions options = new RequestOptions().transform(new GlideRoundTransform(mContext, 8));
        Glide.with(mContext).load(item.getCoverUrl()).apply(options).error(R.mipmap.default_image).into((ImageView) helper.getView(R.id.iv_bg));
        Glide.with(mContext).load(item.getUserAvatar()).apply(new RequestOptions()
                .circleCrop())
                .error(R.mipmap.default_avatar)
                .into((ImageView) helper.getView(R.id.iv_shop_avatar));
        helper.setText(R.id.tv_shop_name, TextUtils.isEmpty(item.getUserNickName())?"":item.getUserNickName());
        helper.setText(R.id.tv_title,item.getCarTypeName() + "·" + item.getCarName());
        // Defaults for a reused row: the price block is INVISIBLE so it keeps its space, and the
        // free label and category are GONE.
        helper.getView(R.id.rl_price).setVisibility(View.INVISIBLE);
        helper.getView(R.id.tv_free).setVisibility(View.GONE);
        helper.getView(R.id.tv_category).setVisibility(View.GONE);
        // Quantity gets an "x " prefix, so a quantity of 3 reads x 3.
        helper.setText(R.id.tv_buy_num, "x "+ item.getNum());

        // A price above zero shows the total from getSumAmount in the price block, and 金额：
        // followed by the price and /天 in the category line. A price of zero or less shows only
        // the free label.
        if (item.getPrice() > 0) {
            helper.getView(R.id.rl_price).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_category).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_price, String.valueOf(item.getSumAmount()));
            helper.setText(R.id.tv_category, "金额："+ item.getPrice()+"/天");
        }else {
            helper.getView(R.id.tv_free).setVisibility(View.VISIBLE);
        }

        // All eight action buttons are hidden before the switch, so each status shows only the
        // ones it enables. The cancel button's id comes from the yyblib R class.
        helper.getView(com.tellerex.yyblib.R.id.btn_cancel).setVisibility(View.GONE);
        helper.getView(R.id.btn_refund_cancel).setVisibility(View.GONE);
        helper.getView(R.id.btn_apply_refund).setVisibility(View.GONE);
        helper.getView(R.id.btn_buy).setVisibility(View.GONE);
        helper.getView(R.id.btn_order_delete).setVisibility(View.GONE);
        helper.getView(R.id.btn_message).setVisibility(View.GONE);
        helper.getView(R.id.btn_order_cancel).setVisibility(View.GONE);
        helper.getView(R.id.btn_comment).setVisibility(View.GONE);
        TextView stateText = (TextView)helper.getView(R.id.tv_state);
        // Status 1 shows only its label. Status 2 offers pay and message. Statuses 3 and 7 offer
        // refund for a paid order or cancel for a free one, plus message. Status 5 offers refund
        // cancel and message. Statuses 4, 6, 8 and 9 offer message only. Any other value matches
        // no case, so all buttons stay hidden and the label is not set here.
        switch (item.getOrderStatus()) {
            case 1://未接单
                stateText.setText("未接单");
                break;
            case 2:
                stateText.setText("待付款");
                helper.getView(R.id.btn_buy).setVisibility(View.VISIBLE);
                helper.getView(R.id.btn_message).setVisibility(View.VISIBLE);
                break;
            case 3:
                stateText.setText("待服务");
                //付费订单显示申请退款，免费订单显示取消
                if (item.getPrice() > 0) {
                    helper.getView(R.id.btn_apply_refund).setVisibility(View.VISIBLE);
                }else {
                    helper.getView(com.tellerex.yyblib.R.id.btn_cancel).setVisibility(View.VISIBLE);
                }
                helper.getView(R.id.btn_message).setVisibility(View.VISIBLE);
                break;
            case 4:
                stateText.setText("已完成");
                helper.getView(R.id.btn_message).setVisibility(View.VISIBLE);

                break;
            case 5:
                stateText.setText("退款中");
                helper.getView(R.id.btn_refund_cancel).setVisibility(View.VISIBLE);
                helper.getView(R.id.btn_message).setVisibility(View.VISIBLE);
                break;
            case 6:
                stateText.setText("退款成功");
                helper.getView(R.id.btn_message).setVisibility(View.VISIBLE);

                break;
            case 7:
                stateText.setText("退款失败");
                // Same split as status 3: after a failed refund, a paid order can apply again and
                // a free order can be cancelled.
                if (item.getPrice() > 0) {
                    helper.getView(R.id.btn_apply_refund).setVisibility(View.VISIBLE);
                }else {
                    helper.getView(com.tellerex.yyblib.R.id.btn_cancel).setVisibility(View.VISIBLE);
                }
                helper.getView(R.id.btn_message).setVisibility(View.VISIBLE);
                break;
            case 8:
                stateText.setText("已取消");
                helper.getView(R.id.btn_message).setVisibility(View.VISIBLE);

                break;
            case 9:
                stateText.setText("服务完成");
                helper.getView(R.id.btn_message).setVisibility(View.VISIBLE);
                break;

        }
        // getLayoutPosition is read at tap time, so the position passed matches the row's place at
        // that moment, even if items moved after binding.
        helper.getView(com.tellerex.yyblib.R.id.btn_cancel).setOnClickListener(v -> mOperateClickListener.onOperateClick(item,helper.getLayoutPosition(),helper.getView(com.tellerex.yyblib.R.id.btn_cancel)));
        helper.getView(R.id.btn_refund_cancel).setOnClickListener(v -> mOperateClickListener.onOperateClick(item,helper.getLayoutPosition(),helper.getView(R.id.btn_refund_cancel)));
        helper.getView(R.id.btn_apply_refund).setOnClickListener(v -> mOperateClickListener.onOperateClick(item,helper.getLayoutPosition(),helper.getView(R.id.btn_apply_refund)));
        helper.getView(R.id.btn_buy).setOnClickListener(v -> mOperateClickListener.onOperateClick(item,helper.getLayoutPosition(),helper.getView(R.id.btn_buy)));
        helper.getView(R.id.btn_order_delete).setOnClickListener(v -> mOperateClickListener.onOperateClick(item,helper.getLayoutPosition(),helper.getView(R.id.btn_order_delete)));
        helper.getView(R.id.btn_message).setOnClickListener(v -> mOperateClickListener.onOperateClick(item,helper.getLayoutPosition(),helper.getView(R.id.btn_message)));
        helper.getView(R.id.btn_order_cancel).setOnClickListener(v -> mOperateClickListener.onOperateClick(item,helper.getLayoutPosition(),helper.getView(R.id.btn_order_cancel)));
        helper.getView(R.id.btn_comment).setOnClickListener(v -> mOperateClickListener.onOperateClick(item,helper.getLayoutPosition(),helper.getView(R.id.btn_comment)));
        // Avatar and nickname taps both pass rl_shop_info instead of the tapped view, so the
        // listener sees one shop-info action for either.
        helper.getView(R.id.iv_shop_avatar).setOnClickListener(v -> mOperateClickListener.onOperateClick(item,helper.getLayoutPosition(),helper.getView(R.id.rl_shop_info)));
        helper.getView(R.id.tv_shop_name).setOnClickListener(v -> mOperateClickListener.onOperateClick(item,helper.getLayoutPosition(),helper.getView(R.id.rl_shop_info)));
        helper.getView(R.id.iv_bg).setOnClickListener(v -> mOperateClickListener.onOperateClick(item,helper.getLayoutPosition(),helper.getView(R.id.iv_bg)));

    }

    /**
     * Replaces any previous listener. One listener serves every row and every button.
     */
    public void setListener(OnOperateClickListener listener) {
        mOperateClickListener = listener;
    }

    /**
     * The view argument is how actions are told apart. Its id is the button's id, or rl_shop_info
     * for avatar and name taps.
     */
    public interface OnOperateClickListener{
        void onOperateClick(GuideListBean.Data resultBean, int pos, View view);
    }

}
