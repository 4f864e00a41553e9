/*
 * Shows the seller-side detail page for one order on a published offering. It reads an order id
 * from the launching intent, fetches the order detail over HTTP, and fills the page in three
 * passes: setStatusView picks which rows and buttons appear for the order status, initOrderInfo
 * writes the text and images, and initListener attaches the click handlers. Each action button
 * opens a confirmation dialog that calls a server action, and on success it posts an EventBus tag
 * and usually fetches the detail again. The activity also listens on EventBus for the
 * refund-refusal tag so it reloads after the refusal screen reports back. Registration in
 * initViewsAndEvents is paired with unregistration in onDestroy.
 */
package com.soltelor.guide.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.soltelor.dating.bean.ResponseBean;
import com.soltelor.dating.utils.LoadingFrameView;
import com.soltelor.face.activity.PublishFaceActivity;
import com.soltelor.face.activity.RefuseReasonActivity;
import com.soltelor.face.bean.FaceOrderDetailBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.activity.UserDetailsActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.lvliao.netease.session.SessionHelper;
import com.soltelor.lvliao.util.UserDialog;
import com.soltelor.lvliao.widget.GlideRoundTransform;
import com.soltelor.visa.utils.ToastUtil;
import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One onClick method serves every button, switching on the view id, so a new button needs both a
 * case there and a registration in initListener.
 */
public class GuidePublishOrderStateActivity extends BaseActivity implements View.OnClickListener{
    /**
     * ButterKnife fills each BindView field from the inflated layout by view id, so every id
     * listed here must exist in the layout returned by getContentViewID.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_title)
    ImageView ivTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_refund_price)
    TextView tvRefundPrice;
    @BindView(R.id.tv_free)
    TextView tvFree;
    @BindView(R.id.tv_tag01)
    TextView tvTag01;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_session_date)
    TextView tvSessionDate;
    @BindView(R.id.tv_buy_num)
    TextView tvBuyNum;
    @BindView(R.id.rl_price)
    RelativeLayout rlPrice;
    @BindView(R.id.rl_refund)
    RelativeLayout rlRefund;
    @BindView(R.id.rl_tip)
    RelativeLayout rlTip;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_price_detail)
    TextView tvPriceDetail;
    @BindView(R.id.tv_pay_style)
    TextView tvPayStyle;
    @BindView(R.id.tv_pay_date)
    TextView tvPayDate;
    @BindView(R.id.tv_order_date)
    TextView tvOrderDate;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_copy)
    ImageView tvCopy;
    @BindView(R.id.ll_pay_type)
    LinearLayout llPayType;
    @BindView(R.id.ll_pay_date)
    LinearLayout llPayDate;
    @BindView(R.id.ll_order_num)
    LinearLayout llOrderNum;
    @BindView(R.id.rl_first)
    RelativeLayout rlFirst;
    @BindView(R.id.ll_create_time)
    LinearLayout llCreateTime;
    @BindView(R.id.tv_refund_reason)
    TextView tvRefundReason;
    @BindView(R.id.ll_operate)
    LinearLayout llOperate;
    @BindView(R.id.btn_order_edit)
    Button btnOrderEdit;
    @BindView(R.id.btn_order_delete)
    Button btnOrderDelete;
    @BindView(R.id.ll_refund_reason)
    LinearLayout llRefundReason;
    @BindView(R.id.ll_refund_date)
    LinearLayout llRefundDate;
    @BindView(R.id.tv_refund_date)
    TextView tvRefundDate;
    @BindView(R.id.btn_deal_refund)
    Button btnDealRefund;
    @BindView(R.id.btn_order_cancel)
    Button btnOrderCancel;
    @BindView(R.id.btn_message)
    Button btnMessage;
    @BindView(R.id.loadingFv)
    LoadingFrameView loadingFv;
    @BindView(R.id.tv_fail_reason)
    TextView tvFailReason;
    @BindView(R.id.rl_refund_fail)
    RelativeLayout rlRefundFail;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.rl_shop_info)
    RelativeLayout rlShopInfo;
    @BindView(R.id.iv_shop_avatar)
    ImageView ivShopAvatar;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    @BindView(R.id.tv_dz_type)
    TextView tv_dz_type;
    @BindView(R.id.tv_dz_date)
    TextView tv_dz_date;
    @BindView(R.id.tv_refuse_refund)
    TextView tv_refuse_refund;
    @BindView(R.id.tv_cancel_order)
    TextView tv_cancel_order;
    @BindView(R.id.ll_dz_date)
    LinearLayout ll_dz_date;
    @BindView(R.id.ll_dz_type)
    LinearLayout ll_dz_type;
    @BindView(R.id.ll_refuse_refund)
    LinearLayout ll_refuse_refund;
    @BindView(R.id.ll_cancel_order)
    LinearLayout ll_cancel_order;
    /**
     * Null until the first successful fetch, and replaced on every reload. The click handlers
     * dereference it without a check, which holds only because initListener registers them after
     * confirming it is non-null.
     */
    private FaceOrderDetailBean.Data mOrderDetail;
    /**
     * Comes from the "orderId" intent extra and is reused by every reload. It is used only for
     * fetching the detail, while the server actions below are keyed by the ability id instead.
     */
    private String  orderId;
    /**
     * Holds the most recently opened dialog. Each button press replaces it, and the network
     * callbacks dismiss through this field, so a callback closes whichever dialog is current when
     * it arrives.
     */
    UserDialog mUserDialog;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_guide_order_state_publish;
    }

    /**
     * Runs once at creation: it styles the status bar, registers for events and starts the first
     * fetch.
     */
    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarDarkMode(this);
        // Registration must be undone in onDestroy, or the bus keeps a reference to this activity
        // after it closes.
        EventBus.getDefault().register(this);
        // getStringExtra yields null when the extra is absent, and that null is then passed on to
        // the fetch as is.
        orderId = getIntent().getStringExtra("orderId");
        getOrderDetail();
    }

    /**
     * Shows the progress view and hides the action bar, then requests the detail. On success it
     * stores the data and runs setStatusView, initOrderInfo and initListener. On failure it shows
     * an error view whose retry calls this method again. Every action that changes the order comes
     * back through here.
     */
    private void getOrderDetail(){
        loadingFv.setProgressShown(true);
        // Hiding the action bar on each load keeps buttons from being pressed while the detail is
        // missing or being replaced.
        llOperate.setVisibility(View.GONE);
        HttpManager.getInstance(this).getOrderDetail(orderId, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // When isDestroy is true the response is dropped and no view is touched.
                if(isDestroy)return;
                // On a null result the method returns with the progress view still showing and the
                // action bar still hidden.
                if (result == null) return;
                loadingFv.setContainerShown(true,0);
                llOperate.setVisibility(View.VISIBLE);
                FaceOrderDetailBean bean = GsonUtils.fromJson(result,FaceOrderDetailBean.class);
                // getData() may return null, so the three setup methods each check mOrderDetail
                // before using it.
                mOrderDetail = bean.getData();
                setStatusView();
                initOrderInfo();
                // Called on every successful load. setOnClickListener replaces any earlier
                // listener, so repeated reloads do not stack handlers.
                initListener();
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if(isDestroy)return;
                // The error view is configured from the error code before it is shown. Its retry
                // lambda repeats the whole fetch, including the progress state.
                loadingFv.setRepeatInfoByCode(errCode,-1,-1);
                loadingFv.setErrorShown(true, view -> getOrderDetail());
            }
        });
    }
    /**
     * The back button is registered before the null check, so the user can still leave when the
     * response carried no data. All other handlers need mOrderDetail and are skipped in that case.
     */
    private void initListener() {
        ivBack.setOnClickListener(this);
        if (null == mOrderDetail) return;
        btnOrderEdit.setOnClickListener(this);
        btnOrderDelete.setOnClickListener(this);
        btnDealRefund.setOnClickListener(this);
        btnOrderCancel.setOnClickListener(this);
        btnMessage.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        rlShopInfo.setOnClickListener(this);
        ivBg.setOnClickListener(this);
        // Copies the trimmed text of the order-number view, which initOrderInfo set from getOid(),
        // rather than reading the bean again.
        tvCopy.setOnClickListener(v -> {
            //获取剪贴板管理器：
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("Label",tvOrderNum.getText().toString().trim());
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
            ToastUtil.showToast("订单编号已复制到粘贴板");
        });

    }
    /**
     * Writes the order fields into the views. It requires getAbility() to be non-null, because
     * that object is dereferenced throughout without a check.
     */
    private void initOrderInfo() {
        if (null == mOrderDetail) return;
        //商家信息
        Glide.with(mContext).load(mOrderDetail.getAbility().getUserAvatar()).apply(new RequestOptions().circleCrop()).error(R.mipmap.default_avatar).into(ivShopAvatar);
        tvShopName.setText(TextUtils.isEmpty(mOrderDetail.getAbility().getUserNickName()) ? "" : mOrderDetail.getAbility().getUserNickName());
        // Only the first image is shown. With a null or empty list, ivBg is left as it was.
        if(mOrderDetail.getAbility().getAbilityImgList() != null && mOrderDetail.getAbility().getAbilityImgList().size() > 0){
            Glide.with(mContext).load(mOrderDetail.getAbility().getAbilityImgList().get(0).getImgUrl()).apply(new RequestOptions().transform(new GlideRoundTransform(mContext,8)))
                    .error(R.mipmap.default_image).into(ivBg);
        }
        tvDate.setText(mOrderDetail.getAbility().getCreateTime());
        tvTitleName.setText(mOrderDetail.getAbility().getDescription());
        // A positive price shows the price block, with the unit price per day, the quantity, the
        // earnings amount and the service-charge deduction. A price of zero or below hides all of
        // these and shows the free label instead. All amounts are displayed as the server sent
        // them and are not computed here.
        if(mOrderDetail.getAbility().getPrice() > 0){
            tvBuyNum.setVisibility(View.VISIBLE);
            tvSessionDate.setVisibility(View.VISIBLE);
            rlPrice.setVisibility(View.VISIBLE);
            tvFree.setVisibility(View.GONE);

            // The price is concatenated as Java renders its numeric type, followed by the per-day
            // suffix.
            tvSessionDate.setText("金额："+mOrderDetail.getAbility().getPrice()+"/天");
            tvBuyNum.setText("× " + mOrderDetail.getAbility().getNum());
            tvPrice.setText(String.valueOf(mOrderDetail.getAbility().getEarningsAmount()));
            tvPriceDetail.setText("服务费-¥" +mOrderDetail.getAbility().getServiceCharge());
        }else {
            tvBuyNum.setVisibility(View.GONE);
            tvSessionDate.setVisibility(View.GONE);
            rlPrice.setVisibility(View.GONE);
            tvFree.setVisibility(View.VISIBLE);
        }

        // The order-date row reuses the ability's creation time, the same value shown in the
        // header date.
        tvOrderDate.setText(mOrderDetail.getAbility().getCreateTime());
        tvOrderNum.setText(mOrderDetail.getOid());
        tvPayStyle.setText(TextUtils.isEmpty(mOrderDetail.getPayType()) ? "" : mOrderDetail.getPayType());
        tvPayDate.setText(mOrderDetail.getPayTime());

        tvRefundPrice.setText(String.valueOf(mOrderDetail.getAbility().getPayAmount()));
        tvRefundReason.setText(mOrderDetail.getRefundReason());
        tvRefundDate.setText(mOrderDetail.getRefundTime());
        // Concatenating with an empty string turns a null field into the text "null" instead of
        // throwing.
        tv_dz_type.setText(""+ mOrderDetail.getToTheAccountType()+"(用户支付"+mOrderDetail.getAccountingDay()+"日内到账)");
        // This row's visibility is decided only here and not in setStatusView, so it depends only
        // on whether the arrival time is empty.
        if(TextUtils.isEmpty(mOrderDetail.getToTheAccountTime())){
            ll_dz_date.setVisibility(View.GONE);
        }else {
            ll_dz_date.setVisibility(View.VISIBLE);
            tv_dz_date.setText(mOrderDetail.getToTheAccountTime());
        }
        tv_refuse_refund.setText(""+mOrderDetail.getRefundFall());
        tv_cancel_order.setText(""+mOrderDetail.getCancel());
    }

    /**
     * First sets every optional row and button to GONE, so that a reload after a status change
     * leaves nothing from the previous status visible. It then reveals the set for the current
     * status. A status outside 1 to 9 leaves everything hidden, and the title keeps whatever text
     * and image it had before.
     */
    @SuppressLint("SetTextI18n")
    private void setStatusView() {
        if (null == mOrderDetail) return;
        rlRefundFail.setVisibility(View.GONE);
        rlRefund.setVisibility(View.GONE);
        rlTip.setVisibility(View.GONE);
        llRefundReason.setVisibility(View.GONE);
        llPayType.setVisibility(View.GONE);
        llPayDate.setVisibility(View.GONE);
        llOrderNum.setVisibility(View.GONE);
        llCreateTime.setVisibility(View.GONE);
        llRefundDate.setVisibility(View.GONE);
        llInfo.setVisibility(View.GONE);
        ll_dz_type.setVisibility(View.GONE);
        ll_refuse_refund.setVisibility(View.GONE);
        ll_cancel_order.setVisibility(View.GONE);
        tvPriceDetail.setVisibility(View.GONE);
        btnDealRefund.setVisibility(View.GONE);
        btnOrderEdit.setVisibility(View.GONE);
        btnOrderCancel.setVisibility(View.GONE);
        btnOrderDelete.setVisibility(View.GONE);
        btnMessage.setVisibility(View.GONE);
        btnConfirm.setVisibility(View.GONE);
        switch (mOrderDetail.getAbility().getOrderStatus()) {
            // Status 1 is the only state that offers the edit and delete buttons. It shows no
            // payment or order-number rows.
            case 1:
                tvTitle.setText("未接单");
                ivTitle.setImageResource(R.mipmap.group_daifukuan);
                rlTitle.setBackgroundResource(R.mipmap.bg_apply);
                llInfo.setVisibility(View.VISIBLE);
                llCreateTime.setVisibility(View.VISIBLE);
                btnOrderEdit.setVisibility(View.VISIBLE);
                btnOrderDelete.setVisibility(View.VISIBLE);
                break;
            // Status 2 offers only the message button, with llInfo kept hidden. The service-charge
            // line appears only for paid offerings, as it does in every case that checks the
            // price.
            case 2:
                tvTitle.setText("待付款");
                ivTitle.setImageResource(R.mipmap.group_daifukuan);
                rlTitle.setBackgroundResource(R.mipmap.bg_apply);
                btnMessage.setVisibility(View.VISIBLE);
                if(mOrderDetail.getAbility().getPrice() > 0){
                    tvPriceDetail.setVisibility(View.VISIBLE);
                }
                break;
            // Status 3 is the only state showing the confirm button, which runs the redeem-code
            // check. Together with status 7, it is also one of the two states offering the cancel
            // button. It is also the only state that shows the arrival-type row.
            case 3:
                tvTitle.setText("待服务");
                ivTitle.setImageResource(R.mipmap.group_complete);
                rlTitle.setBackgroundResource(R.mipmap.bg_apply);
                btnOrderCancel.setVisibility(View.VISIBLE);
                btnMessage.setVisibility(View.VISIBLE);
                btnConfirm.setVisibility(View.VISIBLE);
                llInfo.setVisibility(View.VISIBLE);
                llOrderNum.setVisibility(View.VISIBLE);
                llCreateTime.setVisibility(View.VISIBLE);
                llPayType.setVisibility(View.VISIBLE);
                llPayDate.setVisibility(View.VISIBLE);
                ll_dz_type.setVisibility(View.VISIBLE);
                if(mOrderDetail.getAbility().getPrice() > 0){
                    tvPriceDetail.setVisibility(View.VISIBLE);
                }
                break;
            // Status 4 reveals the same rows as status 9, with no action other than messaging.
            case 4:
                tvTitle.setText("已完成");
                ivTitle.setImageResource(R.mipmap.group_complete);
                rlTitle.setBackgroundResource(R.mipmap.bg_apply);
                btnMessage.setVisibility(View.VISIBLE);
                llInfo.setVisibility(View.VISIBLE);
                llOrderNum.setVisibility(View.VISIBLE);
                llCreateTime.setVisibility(View.VISIBLE);
                llPayType.setVisibility(View.VISIBLE);
                llPayDate.setVisibility(View.VISIBLE);
                if(mOrderDetail.getAbility().getPrice() > 0){
                    tvPriceDetail.setVisibility(View.VISIBLE);
                }
                break;
            // Status 5 is the only state with the refund-handling button. It also shows the refund
            // amount, the tip and the refund reason.
            case 5:
                tvTitle.setText("退款中");
                ivTitle.setImageResource(R.mipmap.group_complete);
                rlTitle.setBackgroundResource(R.mipmap.bg_apply);
                btnDealRefund.setVisibility(View.VISIBLE);
                btnMessage.setVisibility(View.VISIBLE);
                rlRefund.setVisibility(View.VISIBLE);
                rlTip.setVisibility(View.VISIBLE);
                llInfo.setVisibility(View.VISIBLE);
                llOrderNum.setVisibility(View.VISIBLE);
                llCreateTime.setVisibility(View.VISIBLE);
                llPayType.setVisibility(View.VISIBLE);
                llPayDate.setVisibility(View.VISIBLE);
                llRefundReason.setVisibility(View.VISIBLE);
                if(mOrderDetail.getAbility().getPrice() > 0){
                    tvPriceDetail.setVisibility(View.VISIBLE);
                }
                break;
            // Status 6 adds the refund date to the status 5 rows but offers no refund action.
            case 6:
                tvTitle.setText("退款成功");
                ivTitle.setImageResource(R.mipmap.group_tuikuaning);
                rlTitle.setBackgroundResource(R.mipmap.group_order_refund);
                btnMessage.setVisibility(View.VISIBLE);
                rlRefund.setVisibility(View.VISIBLE);
                rlTip.setVisibility(View.VISIBLE);
                llInfo.setVisibility(View.VISIBLE);
                llOrderNum.setVisibility(View.VISIBLE);
                llCreateTime.setVisibility(View.VISIBLE);
                llPayType.setVisibility(View.VISIBLE);
                llPayDate.setVisibility(View.VISIBLE);
                llRefundReason.setVisibility(View.VISIBLE);
                llRefundDate.setVisibility(View.VISIBLE);
                if(mOrderDetail.getAbility().getPrice() > 0){
                    tvPriceDetail.setVisibility(View.VISIBLE);
                }
                break;
            // Status 7 shows the refund-refusal row and the cancel button alongside the refund
            // rows.
            case 7:
                tvTitle.setText("退款失败");
                ivTitle.setImageResource(R.mipmap.group_refund_complete);
                rlTitle.setBackgroundResource(R.mipmap.group_order_refund);
                btnOrderCancel.setVisibility(View.VISIBLE);
                btnMessage.setVisibility(View.VISIBLE);
                rlRefund.setVisibility(View.VISIBLE);
                rlTip.setVisibility(View.VISIBLE);
                llInfo.setVisibility(View.VISIBLE);
                llOrderNum.setVisibility(View.VISIBLE);
                llCreateTime.setVisibility(View.VISIBLE);
                llPayType.setVisibility(View.VISIBLE);
                llPayDate.setVisibility(View.VISIBLE);
                llRefundReason.setVisibility(View.VISIBLE);
                ll_refuse_refund.setVisibility(View.VISIBLE);
                if(mOrderDetail.getAbility().getPrice() > 0){
                    tvPriceDetail.setVisibility(View.VISIBLE);
                }
                break;
            // Status 8 keeps llInfo hidden and shows only the cancellation row and the message
            // button.
            case 8:
                tvTitle.setText("已取消");
                ivTitle.setImageResource(R.mipmap.group_refund_complete);
                rlTitle.setBackgroundResource(R.mipmap.group_order_refund);
                btnMessage.setVisibility(View.VISIBLE);
                ll_cancel_order.setVisibility(View.VISIBLE);
                break;
            case 9:
                tvTitle.setText("服务完成");
                ivTitle.setImageResource(R.mipmap.group_complete);
                rlTitle.setBackgroundResource(R.mipmap.bg_apply);
                btnMessage.setVisibility(View.VISIBLE);
                llInfo.setVisibility(View.VISIBLE);
                llOrderNum.setVisibility(View.VISIBLE);
                llCreateTime.setVisibility(View.VISIBLE);
                llPayType.setVisibility(View.VISIBLE);
                llPayDate.setVisibility(View.VISIBLE);
                if(mOrderDetail.getAbility().getPrice() > 0){
                    tvPriceDetail.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Launches this screen. The "orderId" key must match the one read in initViewsAndEvents.
     */
    public static void toActivity(Context context, String orderId) {
        Intent intent = new Intent(context, GuidePublishOrderStateActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens a code-entry dialog. If isClickAble is false, the user is asked to enter a
            // code. Otherwise the code is sent with the ability id. A response code of 0 posts
            // "guide_order_confirm_service", reloads and closes the dialog. Any other result shows
            // a message and leaves the dialog open for another try.
            case R.id.btn_confirm:
                mUserDialog = new UserDialog(this);
                mUserDialog.verifyCodeDialog(new UserDialog.OnDialogClickListener(){
                    @Override
                    public void singleTagListener(int position) {
                    }

                    @Override
                    public void verifyCodeListener(String code, boolean isClickAble) {
                        if (isClickAble) {
                            HttpManager.getInstance(mContext).abilityVerifyRedeemCode(mOrderDetail.getAbility().getId()+"",code, new ReqCallBack<String>() {
                                @Override
                                public void onReqSuccess(String result) {
                                    if (result == null) return;
                                    ResponseBean bean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                                    // Only a code of 0 counts as success. Otherwise the server
                                    // message is shown, or a fixed fallback when the message is
                                    // empty.
                                    if (bean.getCode() == 0) {
                                        showMessage("验证成功");
                                        EventBean eventBean = new EventBean();
                                        eventBean.setTag("guide_order_confirm_service");
                                        EventBus.getDefault().post(eventBean);
                                        getOrderDetail();
                                        mUserDialog.dismiss();
                                    } else {
                                        showMessage(TextUtils.isEmpty(bean.getMessage()) ? "验证失败" : bean.getMessage());
                                    }
                                }

                                @Override
                                public void onReqFailed(int errCode, String errorMsg) {
                                    showMessage("验证失败");
                                }
                            });
                        } else {
                            showMessage("请输入验证码");
                        }
                    }
                });
                break;
            // The left button declines the refund. It opens RefuseReasonActivity with the tag
            // "guide_publish_apply_refund_success", the same tag the Event subscriber reloads on.
            // The right button accepts the refund at once, passing true and an empty reason.
            case R.id.btn_deal_refund:
                mUserDialog = new UserDialog(mContext);
                mUserDialog.showBottomCommon("处理退款",
                        "是否同意用户向您提出的退款申请？",
                        "不同意", "同意并退款",
                        v -> {
                            RefuseReasonActivity.toActivity(mContext,mOrderDetail.getAbility().getId()+"","guide_publish_apply_refund_success");
                            mUserDialog.dismiss();
                        }, v -> HttpManager.getInstance(mContext).abilityDisposeRefund(mOrderDetail.getAbility().getId()+"",true,"", new ReqCallBack<String>() {
                            @Override
                            public void onReqSuccess(String result) {
                                if (result == null) return;
                                ResponseBean bean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                                // Unlike the redeem-code path, this success callback does not read
                                // the response code. Any non-null response shows the message or
                                // the fallback, posts the status-change tag and reloads.
                                showMessage(TextUtils.isEmpty(bean.getMessage())? "操作成功" : bean.getMessage());
                                EventBean eventBean = new EventBean();
                                eventBean.setTag("guide_publish_order_status_change");
                                EventBus.getDefault().post(eventBean);
                                getOrderDetail();
                                mUserDialog.dismiss();
                            }
                            @Override
                            public void onReqFailed(int errCode, String errorMsg) {
                                showMessage(errorMsg);
                                mUserDialog.dismiss();
                            }
                        }));
                break;
            case R.id.btn_message:
                // The chat opens only when the buyer id is non-empty. Otherwise the press does
                // nothing.
                if(!TextUtils.isEmpty( mOrderDetail.getAbility().getBuyUserId())){
                    SessionHelper.startP2PSession(this,mOrderDetail.getAbility().getBuyUserId());
                }
                break;
            // Follows the same pattern as accepting a refund: confirm first, then call
            // cancelOrder, post "guide_publish_order_status_change" and reload.
            case R.id.btn_order_cancel:
                mUserDialog = new UserDialog(mContext);
                mUserDialog.showBottomCommon("申请取消",
                        "您确定要提出申请取消吗？",
                        "取消", "确定",
                        v -> mUserDialog.dismiss(), v -> HttpManager.getInstance(mContext).cancelOrder(mOrderDetail.getAbility().getId()+"", new ReqCallBack<String>() {
                            @Override
                            public void onReqSuccess(String result) {
                                if (result == null) return;
                                ResponseBean bean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                                showMessage(TextUtils.isEmpty(bean.getMessage())? "取消成功" : bean.getMessage());
                                EventBean eventBean = new EventBean();
                                eventBean.setTag("guide_publish_order_status_change");
                                EventBus.getDefault().post(eventBean);
                                getOrderDetail();
                                mUserDialog.dismiss();
                            }
                            @Override
                            public void onReqFailed(int errCode, String errorMsg) {
                                showMessage(errorMsg);
                                mUserDialog.dismiss();
                            }
                        }));
                break;
            // After a successful delete the activity finishes instead of reloading. Other screens
            // learn of the change through the posted tag.
            case R.id.btn_order_delete:
                mUserDialog = new UserDialog(mContext);
                mUserDialog.showBottomCommon("删除能力信息",
                        "您确定要删除当前能力信息吗？",
                        "取消", "确定",
                        v -> mUserDialog.dismiss(), v -> {
                            HttpManager.getInstance(mContext).abilityDelete(mOrderDetail.getAbility().getId()+"", new ReqCallBack<String>() {
                                @Override
                                public void onReqSuccess(String result) {
                                    if (result == null) return;
                                    ResponseBean bean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                                    showMessage(TextUtils.isEmpty(bean.getMessage())? "删除成功" : bean.getMessage());
                                    EventBean eventBean = new EventBean();
                                    eventBean.setTag("guide_publish_order_status_change");
                                    EventBus.getDefault().post(eventBean);
                                    finish();
                                    mUserDialog.dismiss();
                                }
                                @Override
                                public void onReqFailed(int errCode, String errorMsg) {
                                    showMessage(errorMsg);
                                    mUserDialog.dismiss();
                                }
                            });
                        });
                break;
            // After confirmation, opens the edit screen for this ability. Nothing here triggers a
            // reload when the user returns.
            case R.id.btn_order_edit:
                mUserDialog = new UserDialog(mContext);
                mUserDialog.showBottomCommon("修改信息",
                        "您确定要修改能力信息吗？",
                        "取消", "确定",
                        v -> mUserDialog.dismiss(), v -> {
                            PublishFaceActivity.toActivity(this,mOrderDetail.getAbility().getId()+ "");
                            mUserDialog.dismiss();
                        });

                break;
            case R.id.iv_back:
                finish();
                break;
            // The offering's image and the seller block both open other screens by ids taken from
            // the ability.
            case R.id.iv_bg:
                GuideDetailActivity.toActivity(mContext,mOrderDetail.getAbility().getId()+"");
                break;
            case R.id.rl_shop_info:
                UserDetailsActivity.toActivity(mContext,mOrderDetail.getAbility().getUserId()+"");
                break;
        }
    }
    /**
     * Reacts only to "guide_publish_apply_refund_success" and ignores every other tag, including
     * the ones this activity posts itself, so its own posts do not cause a second reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean data) {
        if (data.getTag().equals("guide_publish_apply_refund_success")) {
            getOrderDetail();
        }
    }
    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the registration in initViewsAndEvents.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
