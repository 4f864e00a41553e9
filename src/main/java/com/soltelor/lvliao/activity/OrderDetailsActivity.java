/*
 * Shows one order built from two server records, llGettingAround and llPleaseTake, and offers each
 * side the actions that fit the order's status. initViewsAndEvents reads the launch extras and
 * asks OrderDetailsPresenter for the details. gettingDetailSuccess passes them to setData, which
 * fills the views, sets isGetting by comparing the record's user id with Constants.userId, builds
 * the bottom buttons, and then calls setTopStatus to paint the progress tabs and status text.
 * Coupon and address choices made on other screens come back through onActivityResult. A retry tap
 * or result code 2 reloads the whole order through the same presenter call.
 */
package com.soltelor.lvliao.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.common.Constants;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.contract.OrderDetailsContract;
import com.soltelor.lvliao.model.AddressListModel;
import com.soltelor.lvliao.model.GettingAroundModel;
import com.soltelor.lvliao.model.PayCouponModel;
import com.soltelor.lvliao.model.PleaseGettingModel;
import com.soltelor.lvliao.model.PleaseTakeModel;
import com.soltelor.lvliao.model.UserCouponModel;
import com.soltelor.lvliao.netease.session.SessionHelper;
import com.soltelor.lvliao.presenter.OrderDetailsPresenter;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.CommonUtil;
import com.tellerex.yyblib.util.TimeFormatUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;
import com.tellerex.yyblib.widget.dialog.CommonDialog;

import java.text.NumberFormat;

public class OrderDetailsActivity extends BaseActivity implements OrderDetailsContract.View {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Retry overlay, shown by onReqFailed and hidden again by gettingDetailSuccess.
     */
    @BindView(R.id.empty_rl)
    View emptyRl;
    @BindView(R.id.top_tv)
    TextView topTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    /**
     * Hint that setTopStatus shows only for status 11 on the side that is not the trip record's
     * user; each setTopStatus call hides it first.
     */
    @BindView(R.id.refund_hint_tv)
    TextView refundHintTv;
    /**
     * Row holding payText and amountTv; setTopStatus shows it for status 1 and hides it for most
     * other statuses.
     */
    @BindView(R.id.amount_ll)
    LinearLayout amountLl;
    @BindView(R.id.pay_text)
    TextView payText;
    @BindView(R.id.amount_tv)
    TextView amountTv;
    @BindView(R.id.empty_ll)
    View emptyLl;
    @BindView(R.id.status_describe_tv)
    TextView statusDescribeTv;
    @BindView(R.id.tab_iv1)
    ImageView tabIv1;
    @BindView(R.id.tab_tv1)
    TextView tabTv1;
    @BindView(R.id.tab_iv2)
    ImageView tabIv2;
    @BindView(R.id.tab_tv2)
    TextView tabTv2;
    @BindView(R.id.tab_iv3)
    ImageView tabIv3;
    @BindView(R.id.tab_tv3)
    TextView tabTv3;
    @BindView(R.id.tab_iv4)
    ImageView tabIv4;
    @BindView(R.id.tab_tv4)
    TextView tabTv4;
    @BindView(R.id.tab_iv5)
    ImageView tabIv5;
    @BindView(R.id.tab_tv5)
    TextView tabTv5;
    @BindView(R.id.tab_iv6)
    ImageView tabIv6;
    @BindView(R.id.tab_tv6)
    TextView tabTv6;
    @BindView(R.id.head_iv)
    ImageView headIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.sendArea_tv)
    TextView sendAreaTv;
    @BindView(R.id.endArea_tv)
    TextView endAreaTv;
    @BindView(R.id.synopsis_tv)
    TextView synopsisTv;
    @BindView(R.id.pic_iv)
    ImageView picIv;
    @BindView(R.id.sendArea_tv1)
    TextView sendAreaTv1;
    @BindView(R.id.endArea_tv1)
    TextView endAreaTv1;
    @BindView(R.id.oid_ll)
    LinearLayout oidLl;
    @BindView(R.id.oid_tv)
    TextView oidTv;
    @BindView(R.id.service_tv)
    TextView serviceTv;
    @BindView(R.id.serviceRate_tv)
    TextView serviceRateTv;
    @BindView(R.id.commodity_amount_tv)
    TextView commodityAmountTv;
    @BindView(R.id.local_rl)
    RelativeLayout localRl;
    @BindView(R.id.local_back_iv)
    ImageView localBackIv;
    @BindView(R.id.local_iv)
    ImageView localIv;
    @BindView(R.id.local_phone_tv)
    TextView localPhoneTv;
    @BindView(R.id.site_tv)
    TextView siteTv;
    @BindView(R.id.local_describe_tv)
    TextView localDescribeTv;
    @BindView(R.id.local_name_tv)
    TextView localNameTv;
    @BindView(R.id.local_add_tv)
    TextView localAddTv;
    /**
     * Bottom action bar; setData and setTopStatus show or hide it per status, and the dialog
     * callbacks hide it after a request succeeds.
     */
    @BindView(R.id.bottom_rl)
    RelativeLayout bottomRl;
    /**
     * Left action button. Its text and click handler change with status, and the final block of
     * setTopStatus can relabel it.
     */
    @BindView(R.id.cancel_pay_tv)
    TextView cancelPayTv;
    /**
     * Right action button. A lambda set on it replaces the ButterKnife click binding, so from then
     * on onViewClicked no longer gets its taps.
     */
    @BindView(R.id.pay_tv)
    TextView payTv;
    /**
     * Full service charge; struck through when a coupon lowers it in setData.
     */
    @BindView(R.id.service_tv2)
    TextView serviceTv2;


    @BindView(R.id.coupon_ll)
    LinearLayout couponLl;
    @BindView(R.id.coupon_money_tv)
    TextView couponMoneyTv;

    /**
     * Coupon badge. It shows the usable count, "未使用" or "0张可用", and setCoupon hides it once a
     * coupon is applied.
     */
    @BindView(R.id.coupon_size_tv)
    TextView couponSizeTv;
    @BindView(R.id.actualIncome_tv)
    TextView actualIncomeTv;
    @BindView(R.id.service_ll)
    RelativeLayout serviceLl;
    @BindView(R.id.actualIncome_rl)
    RelativeLayout actualIncomeRl;

    /**
     * Created in initViewsAndEvents and detached in onDestroy; every server call on this screen
     * except the HttpManager ones goes through it.
     */
    private OrderDetailsPresenter presenter;
    /**
     * Starts as the launch extra and is replaced in setData by llPleaseTake.getId(), so reloads,
     * coupon queries and takeEdit use the server's id.
     */
    private String pleaseId;
    /**
     * toActivity puts only "pleaseId", so a launch through it leaves this null; it is passed
     * unchanged to every gettingDetail call.
     */
    private String id;
    /**
     * Set by setData on each successful load and null before the first one; setCoupon also stores
     * the chosen coupon on it, so it reaches PayActivity and AddPayActivity.
     */
    private PleaseTakeModel.LlPleaseTake llPleaseTake;
    private GettingAroundModel.LlGettingAround llGettingAround;
    /**
     * Filled only by queryCouponPleaseSuccess; the coupon row opens the coupon list only while it
     * is non-null.
     */
    private PayCouponModel.UserCouponVo couponVo;
    /**
     * True when the trip record's user id equals Constants.userId; most button and text choices
     * branch on it.
     */
    private boolean isGetting;
    /**
     * True while the request has no harvest address. It lets the address views open the picker,
     * and it makes pay_tv save the address through takeEdit before paying; takeEditSuccess clears
     * it.
     */
    private boolean isTakeEdit;
    @BindView(R.id.tab_ll2)
    LinearLayout tabLl2;
    @BindView(R.id.tab_ll3)
    LinearLayout tabLl3;
    @BindView(R.id.arrow_iv2)
    ImageView arrowIv2;
    @BindView(R.id.arrow_iv3)
    ImageView arrowIv3;
    @BindView(R.id.commodity_rl)
    RelativeLayout commodityRl;
    @BindView(R.id.arrow_iv1)
    ImageView arrowIv1;
    @BindView(R.id.goodsPrice_tv)
    TextView goodsPriceTv;
    @BindView(R.id.remuneration_tv)
    TextView remunerationTv;
    @BindView(R.id.weight_tv)
    TextView weightTv;
    @BindView(R.id.isBuy_tv)
    TextView isBuyTv;
    @BindView(R.id.express_rl)
    RelativeLayout expressRl;
    @BindView(R.id.trackingNumber_tv)
    TextView trackingNumberTv;
    @BindView(R.id.trackingType_tv)
    TextView trackingTypeTv;
    @BindView(R.id.arrow_iv4)
    ImageView arrowIv4;
    @BindView(R.id.arrow_iv5)
    ImageView arrowIv5;
    /**
     * The harvest fields hold the delivery address. setData copies them from the request, and the
     * address picker result in onActivityResult overwrites them; takeEdit sends them.
     */
    private String userName;
    private String harvestPhone;
    private String harvestName;
    private String harvestNation;
    private String harvestArea;
    private String harvestAddress;
    private String userPhone;
    /**
     * User id of the trip record, used to open the chat session from phone_iv.
     */
    private String userId;


    public static void toActivity(Context mContext, String pleaseId) {
        // The screen starts only when ClickUtils.isFastClick() returns true; otherwise the call
        // does nothing.
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(mContext, OrderDetailsActivity.class);
            intent.putExtra("pleaseId", pleaseId);
            mContext.startActivity(intent);
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_order_details;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        tvTitle.setText("订单详情");
        presenter = new OrderDetailsPresenter(this);
        pleaseId = getIntent().getStringExtra("pleaseId");
        id = getIntent().getStringExtra("id");
        // The loading dialog is closed in gettingDetailSuccess or onReqFailed, whichever the
        // presenter calls.
        showLoadingDialog();
        presenter.gettingDetail(pleaseId, id);


    }

    private void setData(PleaseGettingModel.LlPleaseGetting data) {
        if (data != null) {
            llGettingAround = data.getLlGettingAround();
            llPleaseTake = data.getLlPleaseTake();
            // From here on pleaseId follows the server record, even if the launch extra held
            // another value.
            pleaseId = llPleaseTake.getId();
            // TextUtils.equals treats two nulls as equal, so a null record user id with a null
            // Constants.userId also sets isGetting.
            if (TextUtils.equals(llGettingAround.getUserId(), Constants.userId)) {
                isGetting = true;
            } else {
                isGetting = false;
            }
            // If the avatar fails to load, Glide shows ic_head instead; circleCrop makes the image
            // round.
            Glide.with(mContext).load(llGettingAround.getUserAvatar()).apply(new RequestOptions().error(R.drawable.ic_head).circleCrop()).into(headIv);
            userPhone = llGettingAround.getUserPhone();
            userId = llGettingAround.getUserId();
            userName = llGettingAround.getUserNickName();
            nameTv.setText(userName);
            timeTv.setText(TimeFormatUtil.formatDate(llGettingAround.getStartTime(), "yyyy-MM-dd"));

            // Area text: with no area, the nation alone; with an area but no province, nation plus
            // area; otherwise province plus area. For example, province P and area A give "P,A",
            // and nation N with area A and no province gives "N,A".
            if (TextUtils.isEmpty(llGettingAround.getSendArea())) {
                sendAreaTv.setText(llGettingAround.getSendNation());
            } else {
                if (TextUtils.isEmpty(llGettingAround.getSendProvince())) {
                    sendAreaTv.setText(llGettingAround.getSendNation() + "," + llGettingAround.getSendArea());
                } else {

                    sendAreaTv.setText(llGettingAround.getSendProvince() + "," + llGettingAround.getSendArea());
                }
            }

            if (TextUtils.isEmpty(llGettingAround.getDestinationArea())) {
                endAreaTv.setText(llGettingAround.getDestinationNation());
            } else {
                if (TextUtils.isEmpty(llGettingAround.getDestinationProvince())) {
                    endAreaTv.setText(llGettingAround.getDestinationNation() + "," + llGettingAround.getDestinationArea());
                } else {

                    endAreaTv.setText(llGettingAround.getDestinationProvince() + "," + llGettingAround.getDestinationArea());
                }
            }
            // Only the first picture is shown; with a null or empty list picIv keeps whatever it
            // showed before, including after a reload.
            if (llPleaseTake.getUrlList() != null && llPleaseTake.getUrlList().size() > 0) {
                Glide.with(mContext).load(llPleaseTake.getUrlList().get(0)).apply(new RequestOptions().error(R.drawable.ic_default).centerCrop()).into(picIv);
            }
            if (TextUtils.isEmpty(llPleaseTake.getSendArea())) {
                sendAreaTv1.setText(llPleaseTake.getSendNation());
            } else {


                if (TextUtils.isEmpty(llPleaseTake.getSendProvince())) {
                    sendAreaTv1.setText(llPleaseTake.getSendNation() + "," + llPleaseTake.getSendArea());

                } else {
                    sendAreaTv1.setText(llPleaseTake.getSendProvince() + "," + llPleaseTake.getSendArea());

                }
            }

            if (TextUtils.isEmpty(llPleaseTake.getHarvestArea())) {
                endAreaTv1.setText(llPleaseTake.getHarvestNation());
            } else {

                if (TextUtils.isEmpty(llPleaseTake.getHarvestProvince())) {
                    endAreaTv1.setText(llPleaseTake.getHarvestNation() + "," + llPleaseTake.getHarvestArea());

                } else {

                    endAreaTv1.setText(llPleaseTake.getHarvestProvince() + "," + llPleaseTake.getHarvestArea());
                }
            }


            // With no oid, both the order number row and the service charge block stay hidden,
            // whatever the status.
            if (TextUtils.isEmpty(llPleaseTake.getOid())) {
                oidLl.setVisibility(View.GONE);
                serviceLl.setVisibility(View.GONE);
            } else {
                oidLl.setVisibility(View.VISIBLE);
                oidTv.setText(llPleaseTake.getOid());
                // The service charge breakdown shows only to the trip record's user, and only at
                // status 4.
                if (isGetting) {
                    if (llPleaseTake.getStatus() == 4) {
                        serviceLl.setVisibility(View.VISIBLE);
                        actualIncomeRl.setVisibility(View.VISIBLE);
                        actualIncomeTv.setText("¥" + CommonUtil.doubleTrans(llPleaseTake.getActualIncome()));

                        // The coupon checked here is the one on llGettingAround, not the request's
                        // coupon that setCoupon uses.
                        if (llGettingAround.getUserCoupon() == null) {
                            serviceTv.setVisibility(View.INVISIBLE);
                            synopsisTv.setVisibility(View.GONE);
                            serviceTv2.setText("¥" + CommonUtil.doubleTrans(llPleaseTake.getServiceCharge()));
                        } else {
                            serviceTv.setVisibility(View.VISIBLE);
                            synopsisTv.setVisibility(View.VISIBLE);

                            // Example: a service charge of 30 and a deduction of 5 put the value
                            // 25 in serviceTv, while serviceTv2 shows 30 struck through.
                            double actualAmount =
                                    llPleaseTake.getServiceCharge() - llGettingAround.getUserCoupon().getDeductionPrice();
                            serviceTv.setText("¥" + CommonUtil.doubleTrans(actualAmount));
                            serviceTv2.setText("¥" + CommonUtil.doubleTrans(llPleaseTake.getServiceCharge()));
                            // setFlags replaces every paint flag on serviceTv2 with these two.
                            serviceTv2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                            synopsisTv.setText(llGettingAround.getUserCoupon().getSynopsis());
                        }
                    } else {
                        serviceLl.setVisibility(View.GONE);

                    }
                } else {
                    serviceLl.setVisibility(View.GONE);
                }
            }


            // The percent format multiplies by 100 and by default keeps no decimals, so a rate of
            // 0.08 shows as 8% and 0.125 as 12%.
            serviceRateTv.setText("（酬金金额" + NumberFormat.getPercentInstance().format(llPleaseTake.getServiceChargeRate()) + ")");
            // A goods actual price of exactly 0 counts as not yet entered and shows "未录入" in grey.
            if (llPleaseTake.getGoodsActualPrice() == 0) {
                commodityAmountTv.setText("未录入");
                commodityAmountTv.setTextColor(Color.parseColor("#7A8A95"));
            } else {

                commodityAmountTv.setText("¥" + CommonUtil.doubleTrans(llPleaseTake.getGoodsActualPrice()));
                commodityAmountTv.setTextColor(Color.parseColor("#FF5317"));
            }

            // With no harvest address, the trip record's user sees no address block, and the other
            // side sees the empty "add address" form.
            if (TextUtils.isEmpty(llPleaseTake.getHarvestAddress())) {
                isTakeEdit = true;

                if (isGetting) {
                    localRl.setVisibility(View.GONE);
                } else {
                    setAddress(false);
                }
            } else {
                isTakeEdit = false;

                // With an address already on the request, isTakeEdit is false, so pay_tv skips
                // takeEdit and the address views do not open the picker.
                setAddress(true);

                harvestPhone = llPleaseTake.getHarvestPhone();
                harvestName = llPleaseTake.getHarvestName();
                harvestNation = llPleaseTake.getHarvestNation();
                harvestArea = llPleaseTake.getHarvestArea();
                harvestAddress = llPleaseTake.getHarvestAddress();
                localPhoneTv.setText(harvestPhone);
                siteTv.setText(harvestNation + harvestArea + harvestAddress);
                localNameTv.setText(harvestName);
            }


            // chargeStatus 2 takes the coupon from the request itself and builds the status 2 and
            // 3 buttons. Any other value asks the server for usable coupons instead. setTopStatus
            // runs afterwards and can override the buttons set here.
            if (llPleaseTake.getChargeStatus() == 2) {

                setCoupon(llPleaseTake.getUserCoupon());

                if (llPleaseTake.getStatus() == 2 && isGetting) {
                    bottomRl.setVisibility(View.VISIBLE);
                    cancelPayTv.setVisibility(View.VISIBLE);
                    payTv.setText("快递交付");
                    cancelPayTv.setText("当面交付");
                    // This lambda and the others below replace the ButterKnife handler for the
                    // view, and they stay in place after a reload unless another lambda is set.
                    payTv.setOnClickListener(v -> {
                        ExpressWriteActivity.toActivity(mContext, llPleaseTake.getId(), 2);
                    });
                    cancelPayTv.setOnClickListener(v -> {
                        showDialog(llPleaseTake.getId());
                    });
                } else if (llPleaseTake.getStatus() == 2 && !isGetting) {
                    bottomRl.setVisibility(View.VISIBLE);
                    cancelPayTv.setVisibility(View.GONE);
                    payTv.setText("提醒发货");
                    payTv.setOnClickListener(v -> {
                        showDialog1(llPleaseTake.getId());
                    });
                } else if (llPleaseTake.getStatus() == 3 && !isGetting) {
                    bottomRl.setVisibility(View.VISIBLE);
                    cancelPayTv.setVisibility(View.GONE);
                    payTv.setText("收货");
                    payTv.setOnClickListener(v -> {
                        showDialog2(llPleaseTake.getId());
                    });
                } else {
                    // bottomRl may still become visible again in setTopStatus for statuses 9, 10
                    // and 11.
                    topTv.setVisibility(View.GONE);
                    bottomRl.setVisibility(View.GONE);
                }

            } else {
                // Uses the id just taken from llPleaseTake; the answer arrives in
                // queryCouponPleaseSuccess or queryCouponPleaseFailed.
                presenter.queryCouponPlease(this.pleaseId);
            }

            // setTopStatus runs after the button setup above, so where both touch the same view
            // its settings win.
            setTopStatus(llPleaseTake);

            goodsPriceTv.setText("¥" + CommonUtil.doubleTrans(llPleaseTake.getGoodsPrice()));
            // Only a request marked isBuy shows the goods price row and progress tabs 2 and 3 with
            // their arrows.
            if (llPleaseTake.isBuy()) {
                isBuyTv.setText("代买");
                commodityRl.setVisibility(View.VISIBLE);
                tabLl2.setVisibility(View.VISIBLE);
                tabLl3.setVisibility(View.VISIBLE);
                arrowIv2.setVisibility(View.VISIBLE);
                arrowIv3.setVisibility(View.VISIBLE);
            } else {
                isBuyTv.setText("不需要代买");
                commodityRl.setVisibility(View.GONE);
                tabLl2.setVisibility(View.GONE);
                tabLl3.setVisibility(View.GONE);
                arrowIv2.setVisibility(View.GONE);
                arrowIv3.setVisibility(View.GONE);

            }

            remunerationTv.setText("¥" + CommonUtil.doubleTrans(llPleaseTake.getRemuneration()));
            // The weight is printed as it comes, with "kg" appended.
            weightTv.setText(llPleaseTake.getWeight() + "kg");
            // The express row shows only when the request carries a tracking number.
            if (TextUtils.isEmpty(llPleaseTake.getTrackingNumber())) {
                expressRl.setVisibility(View.GONE);
            } else {
                expressRl.setVisibility(View.VISIBLE);
                trackingNumberTv.setText(llPleaseTake.getTrackingNumber());
                trackingTypeTv.setText(llPleaseTake.getTrackingType());


            }
        }
    }

    /**
     * Paints the status text, the progress tabs and arrows, and the status-specific buttons for
     * one request status; a status not listed here changes only refundHintTv before the final
     * cancel check. The tabs are only ever switched to their highlighted images here, so earlier
     * ones are lit for each later status.
     */
    private void setTopStatus(PleaseTakeModel.LlPleaseTake llPleaseTake) {
        refundHintTv.setVisibility(View.GONE);
        // Status 1 shows the reward amount to pay; setCoupon may later overwrite amountTv with the
        // discounted figure.
        if (llPleaseTake.getStatus() == 1) {
            amountLl.setVisibility(View.VISIBLE);
            statusDescribeTv.setText("已确认，等待您填写地址和付款");
            payText.setText("需支付酬金：");
            amountTv.setText(CommonUtil.doubleTrans(llPleaseTake.getAmount()));
        } else if (llPleaseTake.getStatus() == 9) { // 9-陪人代买必须填写商品价格
            statusDescribeTv.setText("等待出行人录入商品价格～");
            tabIv2.setImageResource(R.drawable.ic_order_tab_pre2);
            tabTv2.setTextColor(Color.parseColor("#00C6FD"));
            if (isGetting) {
                amountLl.setVisibility(View.GONE);
                bottomRl.setVisibility(View.VISIBLE);
                cancelPayTv.setVisibility(View.GONE);
                payTv.setText("录入商品价格");
                // Entering a price happens on EnteringPriceActivity, which gets the whole request
                // record.
                payTv.setOnClickListener(v -> {
                    EnteringPriceActivity.toActivity(mContext, llPleaseTake, 2);
                });
            } else {

                amountLl.setVisibility(View.GONE);
                bottomRl.setVisibility(View.VISIBLE);
                cancelPayTv.setVisibility(View.VISIBLE);
                cancelPayTv.setText("申请退款");
                payTv.setText("提醒录入");
                payTv.setOnClickListener(v -> {
                    // The message appears at once; the reminder request is sent without a
                    // callback.
                    showMessage("已提醒对方录入");
                    HttpManager.getInstance(mContext).remindEditGoodsPrice(llPleaseTake.getId());
                });
                cancelPayTv.setOnClickListener(v -> {
                    RefundActivity.toActivity(mContext, llPleaseTake, 2);
                });
            }
        } else if (llPleaseTake.getStatus() == 10) { // 10-等待代买人代付
            tabIv2.setImageResource(R.drawable.ic_order_tab_pre2);
            tabTv2.setTextColor(Color.parseColor("#00C6FD"));
            tabIv3.setImageResource(R.drawable.ic_order_tab_pre3);
            tabTv3.setTextColor(Color.parseColor("#00C6FD"));
            arrowIv2.setImageResource(R.drawable.ic_order_arrows_pre);
            payText.setText("支付商品金额：");
            amountTv.setText(CommonUtil.doubleTrans(llPleaseTake.getGoodsActualPrice()));
            // At status 10 only the side that is not the trip record's user gets a pay button,
            // which opens AddPayActivity with the goods actual price shown above.
            if (isGetting) {
                bottomRl.setVisibility(View.GONE);
                statusDescribeTv.setText("已录入商品价格，等待对方付款~");

            } else {

                statusDescribeTv.setText("出行人已录入商品价格，请您尽快付款~");
                bottomRl.setVisibility(View.VISIBLE);
                cancelPayTv.setVisibility(View.GONE);
                couponSizeTv.setVisibility(View.VISIBLE);

                couponSizeTv.setText(0 + "张可用");
                couponSizeTv.setBackgroundResource(R.drawable.coupon_btn_bg1);
                payTv.setText("立即支付");
                payTv.setOnClickListener(v -> {
                    AddPayActivity.toActivity(mContext, llPleaseTake, 2);
                });
            }

        } else if (llPleaseTake.getStatus() == 2) { // 2--已付款
            // At status 2 the trip record's user keeps the delivery buttons built in setData; only
            // the other side is changed here.
            if (!isGetting) { // 客户端
                bottomRl.setVisibility(View.VISIBLE);
                cancelPayTv.setVisibility(View.VISIBLE);
                amountLl.setVisibility(View.GONE);
                cancelPayTv.setText("申请退款");
                payTv.setVisibility(View.INVISIBLE);
                cancelPayTv.setOnClickListener(v -> {
                    RefundActivity.toActivity(mContext, llPleaseTake, 2);
                });
            }
            statusDescribeTv.setText("付款成功，等待对方递送您的物品~");
            statusDescribeTv.setTextColor(Color.parseColor("#199BFF"));
            tabIv2.setImageResource(R.drawable.ic_order_tab_pre2);
            tabTv2.setTextColor(Color.parseColor("#00C6FD"));
            tabIv3.setImageResource(R.drawable.ic_order_tab_pre3);
            tabTv3.setTextColor(Color.parseColor("#00C6FD"));
            tabIv4.setImageResource(R.drawable.ic_order_tab_pre4);
            tabTv4.setTextColor(Color.parseColor("#00C6FD"));

            arrowIv2.setImageResource(R.drawable.ic_order_arrows_pre);
            arrowIv3.setImageResource(R.drawable.ic_order_arrows_pre);
            amountLl.setVisibility(View.GONE);

        } else if (llPleaseTake.getStatus() == 3) { // 3- 待确认收货

            // isTracking only chooses which of two texts to show; both cases light tabs 2 to 5 the
            // same way.
            if (llPleaseTake.isTracking()) {
                if (isGetting) {
                    statusDescribeTv.setText("已选择快递交付，等待对方确认收货~");

                } else {

                    statusDescribeTv.setText("对方已选择快递交付，请验收并确认收货~");
                }
            } else {
                if (isGetting) {
                    statusDescribeTv.setText("已选择当面交付，等待对方确认收货~");
                } else {

                    statusDescribeTv.setText("对方已选择当面交付，请验收并确认收货~");
                }
            }
            statusDescribeTv.setTextColor(Color.parseColor("#199BFF"));
            tabIv2.setImageResource(R.drawable.ic_order_tab_pre2);
            tabTv2.setTextColor(Color.parseColor("#00C6FD"));
            tabIv3.setImageResource(R.drawable.ic_order_tab_pre3);
            tabTv3.setTextColor(Color.parseColor("#00C6FD"));
            tabIv4.setImageResource(R.drawable.ic_order_tab_pre4);
            tabTv4.setTextColor(Color.parseColor("#00C6FD"));
            tabIv5.setImageResource(R.drawable.ic_order_tab_pre4);
            tabTv5.setTextColor(Color.parseColor("#00C6FD"));
            arrowIv2.setImageResource(R.drawable.ic_order_arrows_pre);
            arrowIv3.setImageResource(R.drawable.ic_order_arrows_pre);
            arrowIv4.setImageResource(R.drawable.ic_order_arrows_pre);
            amountLl.setVisibility(View.GONE);
        } else if (llPleaseTake.getStatus() == 4) { // 4-完成
            statusDescribeTv.setText("已确认收货，交易已完成~");
            statusDescribeTv.setTextColor(Color.parseColor("#323232"));
            tabIv2.setImageResource(R.drawable.ic_order_tab_pre2);
            tabTv2.setTextColor(Color.parseColor("#00C6FD"));
            tabIv3.setImageResource(R.drawable.ic_order_tab_pre3);
            tabTv3.setTextColor(Color.parseColor("#00C6FD"));
            tabIv4.setImageResource(R.drawable.ic_order_tab_pre4);
            tabTv4.setTextColor(Color.parseColor("#00C6FD"));
            tabIv5.setImageResource(R.drawable.ic_order_tab_pre4);
            tabTv5.setTextColor(Color.parseColor("#00C6FD"));
            tabIv6.setImageResource(R.drawable.ic_order_tab_pre4);
            tabTv6.setTextColor(Color.parseColor("#00C6FD"));
            arrowIv2.setImageResource(R.drawable.ic_order_arrows_pre);
            arrowIv3.setImageResource(R.drawable.ic_order_arrows_pre);
            arrowIv4.setImageResource(R.drawable.ic_order_arrows_pre);
            arrowIv5.setImageResource(R.drawable.ic_order_arrows_pre);
            amountLl.setVisibility(View.GONE);

        } else if (llPleaseTake.getStatus() == 11) { // 11 退款中
            // During a refund, the trip record's user gets an approve button that opens
            // OrderRefundActivity, and the other side only sees the waiting hint.
            if (isGetting) {
                statusDescribeTv.setText("订单退款中～");
                bottomRl.setVisibility(View.VISIBLE);
                cancelPayTv.setVisibility(View.VISIBLE);
                payTv.setVisibility(View.INVISIBLE);
                amountLl.setVisibility(View.GONE);
                cancelPayTv.setText("同意退款");
                cancelPayTv.setOnClickListener(v -> {
                    OrderRefundActivity.toActivity(mContext, llPleaseTake.getId());
                });
            } else {
                statusDescribeTv.setText("等待出行人同意退款～");
                bottomRl.setVisibility(View.GONE);
                refundHintTv.setVisibility(View.VISIBLE);
            }

            tabIv2.setImageResource(R.drawable.ic_order_tab_pre2);
            tabTv2.setTextColor(Color.parseColor("#00C6FD"));

            // At status 11 tab 2 gets new text; other statuses never set tab 2's text in this
            // method.
            tabTv2.setText("申请退款中");
        }
        // 出行人在未完成的订单上显示取消订单
        if (llPleaseTake.getStatus() != 4 && llPleaseTake.getStatus() != 2 && llPleaseTake.getStatus() != 11 && isGetting) {
            // This runs last, so for every status except 2, 4 and 11 the traveller sees "取消订单"
            // on cancelPayTv. With 2 and 11 the text and listener set above stay ("当面交付",
            // "同意退款").
            cancelPayTv.setVisibility(View.VISIBLE);
            cancelPayTv.setText("取消订单");
        }
    }

    /**
     * Confirm sends takeSend for the request id; on success only the bottom bar is hidden and the
     * order is not reloaded.
     */
    private void showDialog(String id) {
        CommonDialog dialog = new CommonDialog(mContext);
        dialog.setTitle("提示");
        dialog.setContent("是否当面交付对方");

        dialog.setOnCancelListener("取消", dialog1 -> {
            dialog1.dismiss();
        });
        dialog.setOnConfirmListener("确认", dialog1 -> {
            showLoadingDialog();
            // Each callback does its UI work, including closing the loading dialog, only while
            // bottomRl is non-null.
            HttpManager.getInstance(mContext).takeSend(id, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    if (bottomRl != null) {
                        closeLoadingDialog();
                        bottomRl.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onReqFailed(int errCode, String errorMsg) {
                    if (bottomRl != null) {
                        closeLoadingDialog();
                        ToastUtils.showShort(errorMsg);
                    }
                }
            });
        });
        dialog.show();
    }

    /**
     * Sends the same takeSend request with the same callbacks as showDialog; only the dialog text
     * differs.
     */
    private void showDialog1(String id) {
        CommonDialog dialog = new CommonDialog(mContext);
        dialog.setTitle("提示");
        dialog.setContent("是否提醒发货");

        dialog.setOnCancelListener("取消", dialog1 -> {
            dialog1.dismiss();
        });
        dialog.setOnConfirmListener("确认", dialog1 -> {
            showLoadingDialog();
            HttpManager.getInstance(mContext).takeSend(id, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    if (bottomRl != null) {
                        closeLoadingDialog();
                        bottomRl.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onReqFailed(int errCode, String errorMsg) {
                    if (bottomRl != null) {
                        closeLoadingDialog();
                        ToastUtils.showShort(errorMsg);
                    }
                }
            });
        });
        dialog.show();
    }

    /**
     * Confirming receipt sends gettingDelivery; on success the bottom bar is hidden, and on
     * failure the server's message is shown.
     */
    private void showDialog2(String id) {
        CommonDialog dialog = new CommonDialog(mContext);
        dialog.setTitle("确认收货");
        dialog.setContent("您确认收货后,出行人可以将帮带费提现,交易状态变更为\"交易完成\"是否确认？");

        dialog.setOnCancelListener("取消", dialog1 -> {
            dialog1.dismiss();
        });
        dialog.setOnConfirmListener("确认", dialog1 -> {
            showLoadingDialog();
            HttpManager.getInstance(mContext).gettingDelivery(id, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    if (bottomRl != null) {
                        closeLoadingDialog();
                        bottomRl.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onReqFailed(int errCode, String errorMsg) {
                    if (bottomRl != null) {
                        closeLoadingDialog();
                        ToastUtils.showShort(errorMsg);
                    }
                }
            });
        });
        dialog.show();
    }


    /**
     * Switches the address block between the filled form, with phone, site, description and name,
     * and the empty form, which shows only the add prompt. It changes visibility and the icon only
     * and sets no text.
     */
    public void setAddress(boolean isAddress) {

        if (isAddress) {
            localIv.setImageResource(R.drawable.ic_local_iv1);
            localPhoneTv.setVisibility(View.VISIBLE);
            siteTv.setVisibility(View.VISIBLE);
            localDescribeTv.setVisibility(View.VISIBLE);
            localNameTv.setVisibility(View.VISIBLE);
            localAddTv.setVisibility(View.GONE);
        } else {

            localIv.setImageResource(R.drawable.ic_local_iv);
            localPhoneTv.setVisibility(View.GONE);
            siteTv.setVisibility(View.GONE);
            localDescribeTv.setVisibility(View.GONE);
            localNameTv.setVisibility(View.GONE);
            localAddTv.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void gettingDetailSuccess(PleaseGettingModel.LlPleaseGetting data) {
        // Hiding the retry overlay here undoes what onReqFailed showed after an earlier failed
        // load.
        emptyRl.setVisibility(View.GONE);
        closeLoadingDialog();
        setData(data);
    }

    @Override
    public void cancelOrderSuccess() {

    }


    @Override
    public void takeEditSuccess() {

        // Clearing isTakeEdit means the next pay tap goes straight to PayActivity without saving
        // the address again.
        closeLoadingDialog();
        isTakeEdit = false;
        PayActivity.toActivity(mContext, llPleaseTake, 2);
    }

    @Override
    public void takeEditFailed(int errCode, String errorMsg) {
        closeLoadingDialog();
        showMessage(errorMsg);
    }

    /**
     * Load failure path: the retry overlay stays up until a tap on empty_ll reloads successfully.
     */
    @Override
    public void onReqFailed(int errCode, String errorMsg) {
        emptyRl.setVisibility(View.VISIBLE);
        emptyLl.setVisibility(View.VISIBLE);
        closeLoadingDialog();
        showMessage(errorMsg);

    }

    @Override
    public void queryCouponPleaseSuccess(PayCouponModel.UserCouponVo data) {
        this.couponVo = data;
        couponLl.setVisibility(View.GONE);
        couponSizeTv.setVisibility(View.VISIBLE);
        // Example: a count of 3 shows "3张可用" on the bg2 background, and a count of 0 shows "0张可用"
        // on bg1.
        int usableCouponCount = data.getUsableCouponCount();
        couponSizeTv.setText(usableCouponCount + "张可用");
        if (usableCouponCount > 0) {
            couponSizeTv.setBackgroundResource(R.drawable.coupon_btn_bg2);
        } else {
            couponSizeTv.setBackgroundResource(R.drawable.coupon_btn_bg1);
        }
    }

    @Override
    public void queryCouponPleaseFailed(int errCode, String errorMsg) {
        showMessage(errorMsg);
        couponLl.setVisibility(View.GONE);
        couponSizeTv.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.back_iv, R.id.cancel_pay_tv, R.id.pay_tv, R.id.local_back_iv, R.id.phone_iv, R.id.empty_ll, R.id.coupon_rl, R.id.local_add_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.cancel_pay_tv: // 取消订单
                OrderCancelActivity.toActivity(mContext, this.llPleaseTake.getId(), "4");
                break;
            case R.id.coupon_rl:
                if (couponVo != null) {
                    // The coupon list opens only at status 1, and only after a successful coupon
                    // query.
                    if (llPleaseTake != null && llPleaseTake.getStatus() == 1) {
                        PayCouponActivity.toActivity(mContext, couponVo, 3);
                    }
                }
                break;
            case R.id.local_add_tv: // 编辑订单获取地址
            case R.id.local_back_iv: // 编辑订单获取地址
                // The picker opens only while the request has no saved address; onActivityResult
                // handles request code 1, the same number passed here.
                if (isTakeEdit) {
                    LocationActivity.toActivity(mContext, 1);
                }
                break;
            case R.id.pay_tv:
                if (isTakeEdit) { // 编辑订单 当有地址时无法编辑地址
                    // 编辑订单
                    if (!TextUtils.isEmpty(harvestPhone)) {
                        showLoadingDialog();
                        // The address argument is the street address alone; nation and area are
                        // passed separately. PayActivity opens only from takeEditSuccess.
                        presenter.takeEdit(pleaseId, harvestNation, harvestArea, harvestAddress, harvestName, harvestPhone);
                    } else {
                        showMessage("请您添加取货地址");
                    }
                } else {

                    PayActivity.toActivity(mContext, llPleaseTake, 2);

                }
                break;
            case R.id.phone_iv:
                // userId comes from the trip record in setData and is null until the first
                // successful load.
                SessionHelper.startP2PSession(mContext, userId);
                break;
            case R.id.empty_ll:
                showLoadingDialog();
                // Retries with the same two ids that initViewsAndEvents used, pleaseId now
                // possibly updated by setData.
                presenter.gettingDetail(pleaseId, id);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 carries a chosen address, code 2 reloads the order, and code 3 carries a
        // chosen coupon.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    if (data == null) {
                        return;
                    }
                    // The address only updates the fields and views here; it reaches the server
                    // only through takeEdit when pay_tv is tapped.
                    AddressListModel.LlUserAddress llUserAddress = (AddressListModel.LlUserAddress) data.getSerializableExtra("UserAddress");
                    setAddress(true);
                    harvestPhone = llUserAddress.getPhone();
                    harvestName = llUserAddress.getName();
                    harvestNation = llUserAddress.getNation();
                    harvestArea = llUserAddress.getArea();
                    harvestAddress = llUserAddress.getAddress();
                    localPhoneTv.setText(harvestPhone);
                    siteTv.setText(harvestNation + harvestArea + harvestAddress);
                    localNameTv.setText(harvestName);
                }
                break;
            case 2:
                // Reloads whatever the result code is, including when the user simply backed out.
                showLoadingDialog();
                presenter.gettingDetail(pleaseId, id);

                break;

            case 3: // 优惠券
                if (resultCode == RESULT_OK) {
                    if (data == null) {
                        return;
                    }
                    // The chosen coupon is applied only on screen and stored on llPleaseTake;
                    // nothing is sent to the server here.
                    UserCouponModel.UserCoupon coupon = (UserCouponModel.UserCoupon) data.getSerializableExtra("coupon");
                    setCoupon(coupon);
                }
                break;
            default:
                break;
        }

    }

    /**
     * With no coupon, the badge reads "未使用". With a coupon, it is stored on llPleaseTake, its
     * discount is shown, and amountTv gets the amount minus the discount, floored at zero.
     */
    private void setCoupon(UserCouponModel.UserCoupon coupon) {
        if (coupon == null) {
            couponLl.setVisibility(View.GONE);
            couponSizeTv.setVisibility(View.VISIBLE);

            couponSizeTv.setText("未使用");
            couponSizeTv.setBackgroundResource(R.drawable.coupon_btn_bg1);
        } else {
            llPleaseTake.setUserCoupon(coupon);
            couponLl.setVisibility(View.VISIBLE);
            couponSizeTv.setVisibility(View.GONE);
            couponMoneyTv.setText(CommonUtil.doubleTrans(coupon.getDiscounts()));
            // Example: an amount of 50 with a discount of 20 shows 30, and with a discount of 60
            // the result is negative, so "0" is shown.
            double sumAmount = llPleaseTake.getAmount() - coupon.getDiscounts();

            if (sumAmount > 0) {
                amountTv.setText(CommonUtil.doubleTrans(sumAmount));
            } else {
                amountTv.setText("0");
            }
            payText.setText("需支付酬金：");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching after super.onDestroy lets presenter callbacks stop reaching this screen once
        // it is gone.
        presenter.detachView();
    }
}
