/*
 * Binds order list rows with the shop logo, goods image, shop name, status text, goods name, piece
 * count, freight and amount. The order's status code then decides which of two action buttons show
 * and what they do. Most actions open another activity with the order id, or with the goods id
 * when buying again. The receipt action instead confirms in a dialog, calls the server and
 * broadcasts a refresh event on success.
 */
package com.soltelor.shop.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.shop.activity.AddCommentActivity;
import com.soltelor.shop.activity.ShopOrderDetailsActivity;
import com.soltelor.shop.activity.StopCancelActivity;
import com.soltelor.shop.activity.StopDetailsActivity;
import com.soltelor.shop.model.OrderListModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.CommonUtil;
import com.tellerex.yyblib.widget.dialog.CommonDialog;

import org.greenrobot.eventbus.EventBus;

public class StopOrderAdapter extends BaseQuickAdapter<OrderListModel.OrderList, BaseViewHolder> {
    public StopOrderAdapter() {
        super(R.layout.item_stop_order);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListModel.OrderList item) {
        // The logo is cropped to a circle and falls back to the app logo drawable if loading
        // fails; the goods image falls back to a default drawable.
        Glide.with(mContext).load(item.getShopLogo()).apply(new RequestOptions().circleCrop().error(R.drawable.ic_login_logo)).into((ImageView) helper.getView(R.id.shop_logo_tv));
        Glide.with(mContext).load(item.getGoodsSpecificationUrl()).apply(new RequestOptions().error(R.drawable.ic_default)).into((ImageView) helper.getView(R.id.goods_iv));
        // A null or empty shop name shows the self-operated label instead of a blank.
        if (TextUtils.isEmpty(item.getShopName())) {
            helper.setText(R.id.shopName_tv, "自营");
        } else {
            helper.setText(R.id.shopName_tv, item.getShopName());
        }
        helper.setText(R.id.statusName_tv, item.getStatusName());
        helper.setText(R.id.goodsName_tv, item.getGoodsName());
        helper.setText(R.id.pieceCount_tv, "X " + item.getPieceCount());
        helper.setText(R.id.freightCharge_tv, CommonUtil.doubleTrans(item.getFreightCharge()));
        helper.setText(R.id.amount_tv, CommonUtil.doubleTrans(item.getAmount()));
        int status = item.getStatus();
        TextView cancel_tv = helper.getView(R.id.cancel_tv);
        TextView pay_tv = helper.getView(R.id.pay_tv);
        // Rows are recycled, so each case sets visibility, text and click listener for the buttons
        // it shows. A status outside 1 to 8 matches no case and leaves both buttons as the reused
        // view last had them.
        switch (status) {
            // Status 1 offers cancel and pay; pay opens the order details screen by order id
            // rather than paying directly.
            case 1:
                cancel_tv.setVisibility(View.VISIBLE);
                pay_tv.setVisibility(View.VISIBLE);
                cancel_tv.setText("取消订单");
                pay_tv.setText("去支付");
                cancel_tv.setOnClickListener(v -> {
                    StopCancelActivity.toActivity(mContext, item.getId());
                });
                pay_tv.setOnClickListener(v -> {
                    ShopOrderDetailsActivity.toActivity(mContext, item.getId());
                });
                break;
            // Status 2 keeps only cancel, and its text is reset because a recycled row may carry
            // another status's label.
            case 2:
                cancel_tv.setText("取消订单");
                cancel_tv.setVisibility(View.VISIBLE);
                pay_tv.setVisibility(View.GONE);
                cancel_tv.setOnClickListener(v -> {
                    StopCancelActivity.toActivity(mContext, item.getId());
                });
                break;
            // Status 3 shows only the receipt button; the hidden cancel button keeps whatever
            // listener it had, but it cannot be tapped.
            case 3:
                pay_tv.setVisibility(View.VISIBLE);
                cancel_tv.setVisibility(View.GONE);
                pay_tv.setText("确认收货");
                pay_tv.setOnClickListener(v -> {
                    CommonDialog dialog = new CommonDialog(mContext);
                    dialog.setTitle("确定您已收到包裹？");
                    dialog.setContent("为了保障您的售后权益，请收\n到商品检查无误后再确认收货");
                    // Confirming sends the receipt request. On success, the plain string event
                    // shopOrderRefresh is posted on the default EventBus for any subscriber that
                    // reloads orders.
                    dialog.setOnConfirmListener("确认收货", dialog1 -> {
                        HttpManager.getInstance(mContext).receivingOrder(item.getId(), new ReqCallBack<String>() {
                            @Override
                            public void onReqSuccess(String result) {
                                EventBus.getDefault().post("shopOrderRefresh");
                            }

                            @Override
                            public void onReqFailed(int errCode, String errorMsg) {

                            }
                        });
                    });
                    dialog.setOnCancelListener("取消", dialog1 -> {

                    });
                    dialog.show();
                });
                break;
            // Status 4 offers buy again, which opens the goods page by goods id, and a review
            // button that opens the comment screen by order id.
            case 4:
                cancel_tv.setVisibility(View.VISIBLE);
                pay_tv.setVisibility(View.VISIBLE);
                cancel_tv.setText("再次购买");
                pay_tv.setText("评价");
                cancel_tv.setOnClickListener(v -> {
                    StopDetailsActivity.toActivity(mContext, item.getGoodsId());
                });
                pay_tv.setOnClickListener(v -> {
                    AddCommentActivity.toActivity(mContext, item.getId());
                });
                break;
            case 5:
                pay_tv.setVisibility(View.VISIBLE);
                cancel_tv.setVisibility(View.GONE);
                pay_tv.setText("再次购买");
                pay_tv.setOnClickListener(v -> {
                    StopDetailsActivity.toActivity(mContext, item.getGoodsId());
                });
                break;
            case 6:
                cancel_tv.setVisibility(View.VISIBLE);
                cancel_tv.setText("查看详情");
                pay_tv.setVisibility(View.GONE);
                cancel_tv.setOnClickListener(v -> {
                    ShopOrderDetailsActivity.toActivity(mContext, item.getId());
                });
                break;
            // Status 7 labels the button delete but routes to the same cancel screen as statuses 1
            // and 2, passing the order id.
            case 7:
                cancel_tv.setText("删除订单");
                cancel_tv.setVisibility(View.VISIBLE);
                pay_tv.setVisibility(View.GONE);
                cancel_tv.setOnClickListener(v -> {
                    StopCancelActivity.toActivity(mContext, item.getId());
                });
                break;
            // Status 8 hides cancel but still sets its delete label and an empty listener, so only
            // buy again can be reached.
            case 8:
                cancel_tv.setVisibility(View.GONE);
                pay_tv.setVisibility(View.VISIBLE);
                cancel_tv.setText("删除订单");
                pay_tv.setText("再次购买");
                cancel_tv.setOnClickListener(v -> {

                });
                pay_tv.setOnClickListener(v -> {
                    StopDetailsActivity.toActivity(mContext, item.getGoodsId());
                });
                break;
        }
    }
}
