/*
 * Shows one shop order: it reads an order id from the launching Intent, asks the server for that
 * order through HttpManager, parses the JSON reply with Gson and fills the page. setStatus first
 * fills the goods, shop and address views, which do not depend on state. It then hides the
 * order-info rows and shows again only the rows the numeric order status needs, while also
 * swapping the top banner, the status card and the labels and click actions of the bottom buttons.
 * Confirming receipt posts to the server and then calls orderDetail again, so the same views are
 * refilled in place using the orderId field kept from the first load.
 */
package com.soltelor.shop.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.shop.model.OrderDetailModel;
import com.soltelor.visa.activities.VisaPayActivity;
import com.soltelor.visa.utils.ToastUtil;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.CommonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;
import com.tellerex.yyblib.widget.dialog.CommonDialog;

/**
 * 订单详情页面
 */
public class ShopOrderDetailsActivity extends BaseActivity {

    /**
     * Closes the page; its listener is set in initViewsAndEvents.
     */
    @BindView(R.id.back_iv)
    ImageView backIv;
    /**
     * Bottom action bar; statuses 6, 7 and 8 hide it completely, so those states offer no buttons.
     */
    @BindView(R.id.bottom_rl)
    LinearLayout bottomRl;
    @BindView(R.id.state_iv)
    ImageView stateIv;
    /**
     * Leftmost action button; it becomes the refund button in statuses 2, 3 and 4 and is hidden in
     * statuses 1 and 5.
     */
    @BindView(R.id.after_sale_tv)
    TextView afterSaleTv;
    /**
     * Middle button whose label and action depend on status: cancel the order in status 1, buy
     * again in statuses 2 to 5.
     */
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    /**
     * Right button: pay in status 1, confirm receipt in status 3, write a review in status 5,
     * hidden in statuses 2 and 4.
     */
    @BindView(R.id.pay_tv)
    TextView payTv;
    /**
     * Top banner; statuses 1 to 5 use bg_shop_order_top and statuses 6 to 8 use
     * bg_shop_order_top1.
     */
    @BindView(R.id.order_top_rl)
    RelativeLayout orderTopRl;
    /**
     * Banner title with an icon drawn to its left; typeTv1 below it holds either a time from the
     * reply or a fixed message.
     */
    @BindView(R.id.type_tv)
    TextView typeTv;
    @BindView(R.id.type_tv1)
    TextView typeTv1;
    /**
     * Status card holding stateIv, stateTv and stateDescribeTv; only status 1 hides it.
     */
    @BindView(R.id.status_rl)
    RelativeLayout statusRl;
    /**
     * The three Tv1 address views are filled from shopAddressee and live in statusRl2, which is
     * shown only for shopType 1.
     */
    @BindView(R.id.shippingName_tv1)
    TextView shippingNameTv1;
    @BindView(R.id.shippingPhone_tv1)
    TextView shippingPhoneTv1;
    @BindView(R.id.shippingAddress_tv1)
    TextView shippingAddressTv1;
    @BindView(R.id.status_rl2)
    RelativeLayout statusRl2;
    @BindView(R.id.state_tv)
    TextView stateTv;
    @BindView(R.id.state_describe_tv)
    TextView stateDescribeTv;
    /**
     * Block whose left and right margins are set to 9 dp in status 1.
     */
    @BindView(R.id.status_rl1)
    RelativeLayout statusRl1;
    /**
     * The three address views without a suffix are filled from the goods order info for every
     * status.
     */
    @BindView(R.id.shippingName_tv)
    TextView shippingNameTv;
    @BindView(R.id.shippingPhone_tv)
    TextView shippingPhoneTv;
    @BindView(R.id.shippingAddress_tv)
    TextView shippingAddressTv;
    @BindView(R.id.shop_logo_iv)
    ImageView shopLogoIv;
    @BindView(R.id.shopName_tv)
    TextView shopNameTv;
    @BindView(R.id.goods_iv)
    ImageView goodsIv;
    @BindView(R.id.goodsName_tv)
    TextView goodsNameTv;
    @BindView(R.id.specification_tv)
    TextView specificationTv;
    @BindView(R.id.pieceCount_tv)
    TextView pieceCountTv;
    @BindView(R.id.freightCharge_tv)
    TextView freightChargeTv;
    @BindView(R.id.amount_tv)
    TextView amountTv;
    @BindView(R.id.tv_customer_service)
    TextView tvCustomerService;
    /**
     * Label that setStatus shows and hides together with tvOrderNum; tv3 to tv6 pair the same way
     * with pay type, pay time, tracking company and tracking number.
     */
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    /**
     * Copies the text currently in tvOrderNum to the clipboard; it is visible only when the order
     * number row is.
     */
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.tv5)
    TextView tv5;
    @BindView(R.id.tv_trade_company)
    TextView tvTradeCompany;
    @BindView(R.id.tv6)
    TextView tv6;
    @BindView(R.id.tv_trade_num)
    TextView tvTradeNum;
    /**
     * Set once in initViewsAndEvents and read by every orderDetail call, including the reload
     * after confirming receipt.
     */
    private String orderId;

    /**
     * Starts the page only when ClickUtils.isFastClick() returns true; otherwise the call does
     * nothing. The id travels under the "orderId" extra, and that key must match the one
     * initViewsAndEvents reads.
     */
    public static void toActivity(Context mContext, String orderId) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(mContext, ShopOrderDetailsActivity.class);
            intent.putExtra("orderId", orderId);
            mContext.startActivity(intent);
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_shop_order_details;
    }

    /**
     * The order id must be read before orderDetail runs, because the request sends the orderId
     * field; if the extra is absent, orderId is null and is sent as it is.
     */
    @Override
    protected void initViewsAndEvents() {

        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarDarkMode(this);

        backIv.setOnClickListener(v -> finish());
        orderId = getIntent().getStringExtra("orderId");
        //订单详情
        orderDetail();
    }

    /**
     * Sends an asynchronous detail request for orderId. On success, the whole reply is parsed into
     * OrderDetailModel and its data object goes to setStatus. Called on first load and again after
     * a successful confirm-receipt request.
     */
    public void orderDetail() {
        HttpManager.getInstance(mContext).orderDetail(orderId, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // When the inherited isDestroy flag is set, the reply is dropped and no view is
                // touched.
                if (!isDestroy) {
                    OrderDetailModel orderDetailModel = GsonUtils.fromJson(result, OrderDetailModel.class);
                    setStatus(orderDetailModel.getData());
                }
            }

            // A failed request is ignored: no message, no retry. The page keeps the content it
            // had, which on first load is the layout defaults.
            @Override
            public void onReqFailed(int errorCode, String errorMsg) {
            }
        });
    }

    /**
     * Fills the page from one order. Fields common to every state come first, then the order-info
     * rows are reset, and then one switch branch per status from 1 to 8 decides the banner, status
     * card, buttons and extra rows.
     */
    private void setStatus(OrderDetailModel.OrderDetail detail) {

        // Only goodsInfo gets an early-return check. shopAddressee is checked only when shopType
        // is 1, and statuses 2 to 8 read userTrade fields, so those branches expect userTrade to
        // be present in the reply.
        OrderDetailModel.OrderDetail.GoodsOrderInfo goodsInfo = detail.getOrderMap();
        OrderDetailModel.OrderDetail.ShopAddressee shopAddressee = detail.getShopAddressee();
        OrderDetailModel.OrderDetail.UserTrade userTrade = detail.getUserTrade();

        if (goodsInfo != null) {
            // A null or empty specification hides the row; otherwise the text is set.
            if (TextUtils.isEmpty(goodsInfo.getGoodsSpecificationDesc())) {
                specificationTv.setVisibility(View.GONE);
            } else {
                specificationTv.setText(goodsInfo.getGoodsSpecificationDesc());
            }
            shippingNameTv.setText(goodsInfo.getShippingName());
            shippingPhoneTv.setText(goodsInfo.getShippingPhone());
            shippingAddressTv.setText(goodsInfo.getShippingAddress());
        }
        // With no goods info, the method stops here: logo, prices, status branch and the copy
        // listener are all skipped, and the rest of the page keeps what it had.
        if (goodsInfo == null) {
            return;
        }
        // The shop logo has no error image, unlike the goods picture below.
        Glide.with(mContext).load(goodsInfo.getShopLogo()).into(shopLogoIv);

        // An empty or null shop name falls back to the fixed label "自营".
        if (TextUtils.isEmpty(goodsInfo.getShopName())) {
            shopNameTv.setText("自营");
        } else {
            shopNameTv.setText(goodsInfo.getShopName());
        }
        // ic_default is shown if the goods picture cannot be loaded.
        Glide.with(mContext)
                .load(goodsInfo.getGoodsSpecificationUrl())
                .apply(new RequestOptions().error(R.drawable.ic_default))
                .into(goodsIv);
        goodsNameTv.setText(goodsInfo.getGoodsName());
        // A piece count of 3, for example, is shown as "X 3".
        pieceCountTv.setText("X " + goodsInfo.getPieceCount());
        // Freight and amount both go through the same CommonUtil.doubleTrans call before display.
        freightChargeTv.setText(CommonUtil.doubleTrans(goodsInfo.getFreightCharge()));
        amountTv.setText(CommonUtil.doubleTrans(goodsInfo.getAmount()));
        // The customer-service listener passes the shop id and "1". Right after starting that
        // screen it overrides the transition with the bottom-in and bottom-out animations, which
        // only works when called straight after the start.
        tvCustomerService.setOnClickListener(v -> {
            CallCenterActivity.toActivity(mContext, detail.getOrderMap().getShopId(), "1");
            overridePendingTransition(R.anim.activity_in_anim_from_bottom_f, R.anim.activity_out_anim_to_bottom);
        });


        int shopType = goodsInfo.getShopType();
        int status = goodsInfo.getStatus();
        // shopType 1 shows the second address block filled from shopAddressee; any other value
        // hides it. If shopAddressee is null, the block is still shown with whatever text it
        // already held.
        if (shopType == 1) {
            statusRl2.setVisibility(View.VISIBLE);
            if (shopAddressee != null) {
                shippingNameTv1.setText(shopAddressee.getShippingName());
                shippingPhoneTv1.setText(shopAddressee.getShippingPhone());
                shippingAddressTv1.setText(shopAddressee.getShippingAddress());
            }
        } else {
            statusRl2.setVisibility(View.GONE);
        }
        // Reset step: the creation-time row is shown for every status, and every other order-info
        // row and the copy button are hidden, so each case only turns on what it uses. Because
        // orderDetail can run again on the same views, this keeps rows from an earlier status from
        // staying visible.
        tv2.setVisibility(View.VISIBLE);
        tvCreateTime.setVisibility(View.VISIBLE);
        tvCreateTime.setText(detail.getOrderMap().getCreateTime());
        tv1.setVisibility(View.GONE);
        tv3.setVisibility(View.GONE);
        tv4.setVisibility(View.GONE);
        tv5.setVisibility(View.GONE);
        tv6.setVisibility(View.GONE);
        tvOrderNum.setVisibility(View.GONE);
        tvCopy.setVisibility(View.GONE);
        tvPayType.setVisibility(View.GONE);
        tvPayTime.setVisibility(View.GONE);
        tvTradeCompany.setVisibility(View.GONE);
        tvTradeNum.setVisibility(View.GONE);
        // A status outside 1 to 8 matches no case. Only the common fields and the reset rows are
        // then updated, and the banner, card and buttons keep earlier or default content.
        switch (status) {

            // Status 1: the subtitle is the order creation time from goodsInfo, not from
            // userTrade. The status card is hidden, and only cancel and pay are offered.
            case 1://等待买家付款
                orderTopRl.setBackgroundResource(R.drawable.bg_shop_order_top);
                typeTv.setText("等待买家付款");
                typeTv1.setText(goodsInfo.getCreateTime());
                typeTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_order_title1), null, null, null);
                statusRl.setVisibility(View.GONE);
                // The margins are written into the view's existing LayoutParams object, with 9 dp
                // converted to pixels by SizeUtils.dp2px.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusRl1.getLayoutParams();
                layoutParams.leftMargin = SizeUtils.dp2px(9);
                layoutParams.rightMargin = SizeUtils.dp2px(9);
                afterSaleTv.setVisibility(View.GONE);
                cancelTv.setVisibility(View.VISIBLE);
                payTv.setVisibility(View.VISIBLE);

                cancelTv.setText("取消订单");
                payTv.setText("去支付");

                cancelTv.setOnClickListener(v -> {//取消订单
                    // Cancelling passes the goods order id to StopCancelActivity.
                    StopCancelActivity.toActivity(mContext, goodsInfo.getId());
                });
                payTv.setOnClickListener(v -> {//去支付
                    // Payment passes the order id, "5" and the order amount to VisaPayActivity.
                    VisaPayActivity.toActivity(mContext, goodsInfo.getId(), "5", goodsInfo.getAmount());
                });
                break;


            // Status 2: the subtitle is the userTrade time; refund and buy-again are offered; the
            // order number, pay type, pay time and copy button are shown, but the tracking rows
            // are not.
            case 2://等待卖家发货
                orderTopRl.setBackgroundResource(R.drawable.bg_shop_order_top);
                typeTv.setText("等待卖家发货");
                typeTv1.setText(userTrade.getCreateTime());
                typeTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_order_title2), null, null, null);
                statusRl.setVisibility(View.VISIBLE);
                stateIv.setImageResource(R.drawable.ic_order_state1);
                stateTv.setText("备货中");
                stateDescribeTv.setText("平台商家现在正在为您精心打包货品，请您耐心等待一下喔~");
                afterSaleTv.setVisibility(View.VISIBLE);
                cancelTv.setVisibility(View.VISIBLE);
                payTv.setVisibility(View.GONE);

                afterSaleTv.setText("申请退款");
                cancelTv.setText("再次购买");

                afterSaleTv.setOnClickListener(v -> {//申请退款
                    // Refund hands over the whole goodsInfo object, while buy-again passes only
                    // the goods id.
                    StopRefundActivity.toActivity(mContext, goodsInfo);
                });
                cancelTv.setOnClickListener(v -> {//再次购买
                    StopDetailsActivity.toActivity(mContext, goodsInfo.getGoodsId());
                });
                tv1.setVisibility(View.VISIBLE);
                tvOrderNum.setVisibility(View.VISIBLE);
                tvOrderNum.setText(detail.getUserTrade().getOid());
                tv3.setVisibility(View.VISIBLE);
                tvPayType.setVisibility(View.VISIBLE);
                tvPayType.setText(detail.getUserTrade().getPayType());
                tv4.setVisibility(View.VISIBLE);
                tvPayTime.setVisibility(View.VISIBLE);
                tvPayTime.setText(detail.getUserTrade().getCreateTime());
                tvCopy.setVisibility(View.VISIBLE);
                break;

            // Status 3 adds a confirm-receipt button and the tracking rows to the status 2 layout.
            case 3://卖家已发货
                orderTopRl.setBackgroundResource(R.drawable.bg_shop_order_top);
                typeTv.setText("卖家已发货");
                typeTv1.setText(userTrade.getCreateTime());
                typeTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_order_title3), null, null, null);
                statusRl.setVisibility(View.VISIBLE);
                stateIv.setImageResource(R.drawable.ic_order_state2);
                stateTv.setText("待收货");
                // With tracking company "ABC" and number "123", the card reads "快递公司: 【ABC】" on
                // one line and "快递单号: 123" on the next.
                String stateDescribe = "快递公司: 【" + goodsInfo.getTrackingCompany() + "】\n快递单号: " + goodsInfo.getTrackingNumber();
                stateDescribeTv.setText(stateDescribe);
                afterSaleTv.setVisibility(View.VISIBLE);
                cancelTv.setVisibility(View.VISIBLE);
                payTv.setVisibility(View.VISIBLE);

                afterSaleTv.setText("申请退款");
                cancelTv.setText("再次购买");
                payTv.setText("确认收货");

                afterSaleTv.setOnClickListener(v -> {//申请退款
                    StopRefundActivity.toActivity(mContext, goodsInfo);
                });
                cancelTv.setOnClickListener(v -> {//再次购买
                    StopDetailsActivity.toActivity(mContext, goodsInfo.getGoodsId());
                });
                // Each tap builds a new dialog. Confirming shows the loading dialog and posts
                // receivingOrder with the goods order id. On success, the loading dialog closes
                // and orderDetail reloads the order, so setStatus runs again with the new status.
                payTv.setOnClickListener(v -> {//确认收货
                    CommonDialog commonDialog = new CommonDialog(mContext);
                    commonDialog.setTitle("确定您已收到包裹？");
                    commonDialog.setContent("为了保障您的售后权益，请收\n到商品检查无误后再确认收货");
                    commonDialog.setOnConfirmListener("确认收货", dialog -> {
                        showLoadingDialog();
                        HttpManager.getInstance(mContext).receivingOrder(goodsInfo.getId(), new ReqCallBack<String>() {
                            @Override
                            public void onReqSuccess(String result) {
                                closeLoadingDialog();
                                orderDetail();
                            }

                            // On failure, the loading dialog closes and nothing else happens; the
                            // page stays on status 3.
                            @Override
                            public void onReqFailed(int errorCode, String errorMsg) {
                                closeLoadingDialog();
                            }
                        });
                    });
                    // The cancel button of the dialog is given an empty action.
                    commonDialog.setOnCancelListener("取消", dialog -> {

                    });
                    commonDialog.show();
                });
                tv1.setVisibility(View.VISIBLE);
                tvOrderNum.setVisibility(View.VISIBLE);
                tvOrderNum.setText(detail.getUserTrade().getOid());
                tv3.setVisibility(View.VISIBLE);
                tvPayType.setVisibility(View.VISIBLE);
                tvPayType.setText(detail.getUserTrade().getPayType());
                tv4.setVisibility(View.VISIBLE);
                tvPayTime.setVisibility(View.VISIBLE);
                tvPayTime.setText(detail.getUserTrade().getCreateTime());
                tvCopy.setVisibility(View.VISIBLE);
                tv5.setVisibility(View.VISIBLE);
                tvTradeCompany.setVisibility(View.VISIBLE);
                tvTradeCompany.setText(detail.getOrderMap().getTrackingCompany());
                tv6.setVisibility(View.VISIBLE);
                tvTradeNum.setVisibility(View.VISIBLE);
                tvTradeNum.setText(detail.getOrderMap().getTrackingNumber());
                break;
            // Status 4 reuses the status 3 title and icon but changes the state text and
            // description. It offers refund and buy-again without a confirm button, and it keeps
            // the tracking rows.
            case 4://已签收
                orderTopRl.setBackgroundResource(R.drawable.bg_shop_order_top);
                typeTv.setText("卖家已发货");
                typeTv1.setText(userTrade.getCreateTime());
                typeTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_order_title3), null, null, null);
                statusRl.setVisibility(View.VISIBLE);
                stateIv.setImageResource(R.drawable.ic_order_state2);
                stateTv.setText("已签收");
                stateDescribeTv.setText("您的快件已签收\n如有问题请及时联系商家或平台~");
                afterSaleTv.setVisibility(View.VISIBLE);
                cancelTv.setVisibility(View.VISIBLE);
                payTv.setVisibility(View.GONE);

                afterSaleTv.setText("申请退款");
                cancelTv.setText("再次购买");

                afterSaleTv.setOnClickListener(v -> {//申请退款
                    StopRefundActivity.toActivity(mContext, goodsInfo);
                });
                cancelTv.setOnClickListener(v -> {//再次购买
                    StopDetailsActivity.toActivity(mContext, goodsInfo.getGoodsId());
                });
                tv1.setVisibility(View.VISIBLE);
                tvOrderNum.setVisibility(View.VISIBLE);
                tvOrderNum.setText(detail.getUserTrade().getOid());
                tv3.setVisibility(View.VISIBLE);
                tvPayType.setVisibility(View.VISIBLE);
                tvPayType.setText(detail.getUserTrade().getPayType());
                tv4.setVisibility(View.VISIBLE);
                tvPayTime.setVisibility(View.VISIBLE);
                tvPayTime.setText(detail.getUserTrade().getCreateTime());
                tvCopy.setVisibility(View.VISIBLE);
                tv5.setVisibility(View.VISIBLE);
                tvTradeCompany.setVisibility(View.VISIBLE);
                tvTradeCompany.setText(detail.getOrderMap().getTrackingCompany());
                tv6.setVisibility(View.VISIBLE);
                tvTradeNum.setVisibility(View.VISIBLE);
                tvTradeNum.setText(detail.getOrderMap().getTrackingNumber());
                break;
            // Status 5 drops refund and offers buy-again and review; review opens
            // AddCommentActivity with the order id. Tracking rows are shown.
            case 5://交易成功
                orderTopRl.setBackgroundResource(R.drawable.bg_shop_order_top);
                typeTv.setText("交易成功");
                typeTv1.setText(userTrade.getCreateTime());
                typeTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_order_title4), null, null, null);
                statusRl.setVisibility(View.VISIBLE);
                stateIv.setImageResource(R.drawable.ic_order_state3);
                stateTv.setText("交易成功啦！");
                stateDescribeTv.setText("平台商家现在正在为您精心打包货品，请您耐心等待一下喔~");
                afterSaleTv.setVisibility(View.GONE);
                cancelTv.setVisibility(View.VISIBLE);
                payTv.setVisibility(View.VISIBLE);

                cancelTv.setText("再次购买");
                payTv.setText("立即评价");

                cancelTv.setOnClickListener(v -> {//再次购买
                    StopDetailsActivity.toActivity(mContext, goodsInfo.getGoodsId());
                });
                payTv.setOnClickListener(v -> {//立即评价
                    AddCommentActivity.toActivity(mContext, goodsInfo.getId());
                });
                tv1.setVisibility(View.VISIBLE);
                tvOrderNum.setVisibility(View.VISIBLE);
                tvOrderNum.setText(detail.getUserTrade().getOid());
                tv3.setVisibility(View.VISIBLE);
                tvPayType.setVisibility(View.VISIBLE);
                tvPayType.setText(detail.getUserTrade().getPayType());
                tv4.setVisibility(View.VISIBLE);
                tvPayTime.setVisibility(View.VISIBLE);
                tvPayTime.setText(detail.getUserTrade().getCreateTime());
                tvCopy.setVisibility(View.VISIBLE);
                tv5.setVisibility(View.VISIBLE);
                tvTradeCompany.setVisibility(View.VISIBLE);
                tvTradeCompany.setText(detail.getOrderMap().getTrackingCompany());
                tv6.setVisibility(View.VISIBLE);
                tvTradeNum.setVisibility(View.VISIBLE);
                tvTradeNum.setText(detail.getOrderMap().getTrackingNumber());
                break;
            // Status 6 switches to the second banner background and uses a fixed subtitle instead
            // of a time. It hides the whole bottom bar and shows the order rows without tracking.
            case 6://退款中
                orderTopRl.setBackgroundResource(R.drawable.bg_shop_order_top1);
                typeTv.setText("退款中");
                typeTv1.setText("7天内商家未处理，自动退款");
                typeTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_order_title5), null, null, null);
                statusRl.setVisibility(View.VISIBLE);
                stateIv.setImageResource(R.drawable.ic_order_state4);
                stateTv.setText("退款中");
                stateDescribeTv.setText("您的退款申请已提交\n请您耐心等待商家进行审核处理~");
                bottomRl.setVisibility(View.GONE);
                tv1.setVisibility(View.VISIBLE);
                tvOrderNum.setVisibility(View.VISIBLE);
                tvOrderNum.setText(detail.getUserTrade().getOid());
                tv3.setVisibility(View.VISIBLE);
                tvPayType.setVisibility(View.VISIBLE);
                tvPayType.setText(detail.getUserTrade().getPayType());
                tv4.setVisibility(View.VISIBLE);
                tvPayTime.setVisibility(View.VISIBLE);
                tvPayTime.setText(detail.getUserTrade().getCreateTime());
                tvCopy.setVisibility(View.VISIBLE);
                break;
            // Status 7 follows the status 6 layout with refunded texts and its own title icon.
            case 7://已退款
                orderTopRl.setBackgroundResource(R.drawable.bg_shop_order_top1);
                typeTv.setText("已退款");
                typeTv1.setText("商品已成功退款，快去钱包查看吧~");
                typeTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_order_title6), null, null, null);
                statusRl.setVisibility(View.VISIBLE);
                stateIv.setImageResource(R.drawable.ic_order_state5);
                stateTv.setText("已退款");
                stateDescribeTv.setText("您的商品已成功退款~");
                bottomRl.setVisibility(View.GONE);
                tv1.setVisibility(View.VISIBLE);
                tvOrderNum.setVisibility(View.VISIBLE);
                tvOrderNum.setText(detail.getUserTrade().getOid());
                tv3.setVisibility(View.VISIBLE);
                tvPayType.setVisibility(View.VISIBLE);
                tvPayType.setText(detail.getUserTrade().getPayType());
                tv4.setVisibility(View.VISIBLE);
                tvPayTime.setVisibility(View.VISIBLE);
                tvPayTime.setText(detail.getUserTrade().getCreateTime());
                tvCopy.setVisibility(View.VISIBLE);
                break;
            // Status 8 also hides the bottom bar and, unlike the other cases, hides
            // stateDescribeTv itself rather than setting its text.
            case 8://已取消
                orderTopRl.setBackgroundResource(R.drawable.bg_shop_order_top1);
                typeTv.setText("已取消");
                typeTv1.setText("商品退款已取消，快去看看其它商品吧~");
                typeTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_order_title7), null, null, null);
                statusRl.setVisibility(View.VISIBLE);
                stateIv.setImageResource(R.drawable.ic_order_state5);
                stateTv.setText("已取消");
                stateDescribeTv.setVisibility(View.GONE);
                bottomRl.setVisibility(View.GONE);
                tv1.setVisibility(View.VISIBLE);
                tvOrderNum.setVisibility(View.VISIBLE);
                tvOrderNum.setText(detail.getUserTrade().getOid());
                tv3.setVisibility(View.VISIBLE);
                tvPayType.setVisibility(View.VISIBLE);
                tvPayType.setText(detail.getUserTrade().getPayType());
                tv4.setVisibility(View.VISIBLE);
                tvPayTime.setVisibility(View.VISIBLE);
                tvPayTime.setText(detail.getUserTrade().getCreateTime());
                tvCopy.setVisibility(View.VISIBLE);
                break;
        }
        // Registered after the switch for every status, even where tvCopy is hidden. It copies the
        // trimmed order number text as it reads at click time, under the clip label "Label", and
        // then shows a toast.
        tvCopy.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", tvOrderNum.getText().toString().trim());
            clipboard.setPrimaryClip(clip);
            ToastUtil.showToast("订单编号已复制到粘贴板");
        });
    }
}
