/*
 * Shows the details of one ability order the current user published, loaded from the server by
 * order id, and lets the publisher act on it according to its status. Each load disables the
 * operations bar, fetches the detail, parses it into mOrderDetail, then sets which rows and
 * buttons show for the status, fills the texts, and wires the click handlers, in that order. Every
 * action that changes the order on the server posts an EventBus event and either reloads the
 * detail or closes the screen. A refund refused on another screen comes back through the EventBus
 * subscriber, which reloads the detail.
 */
package com.soltelor.face.activity;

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
import com.bumptech.glide.request.RequestOptions;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 颜值订单 状态详情
 */
public class FacePublishOrderStateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each view field below is annotated for ButterKnife binding to the layout id named in its
     * annotation; the ids must exist in the layout returned by getContentViewID.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.btn_order_edit)
    Button btnOrderEdit;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.btn_order_delete)
    Button btnOrderDelete;
    @BindView(R.id.btn_deal_refund)
    Button btnDealRefund;
    @BindView(R.id.btn_order_cancel)
    Button btnOrderCancel;
    @BindView(R.id.btn_message)
    Button btnMessage;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.tv_tag01)
    TextView tvTag01;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_session_date)
    TextView tvSessionDate;
    @BindView(R.id.loadingFv)
    LoadingFrameView loadingFv;
    @BindView(R.id.ll_operate)
    LinearLayout llOperate;
    @BindView(R.id.iv_shop_avatar)
    ImageView ivShopAvatar;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    @BindView(R.id.rl_price)
    RelativeLayout rlPrice;
    @BindView(R.id.ll_order_num)
    LinearLayout llOrderNum;
    @BindView(R.id.ll_create_time)
    LinearLayout llCreateTime;
    @BindView(R.id.ll_pay_type)
    LinearLayout llPayType;
    @BindView(R.id.ll_pay_date)
    LinearLayout llPayDate;
    @BindView(R.id.rl_refund)
    RelativeLayout rlRefund;
    @BindView(R.id.rl_tip)
    RelativeLayout rlTip;
    @BindView(R.id.ll_refund_reason)
    LinearLayout llRefundReason;
    @BindView(R.id.ll_refund_date)
    LinearLayout llRefundDate;
    @BindView(R.id.rl_first)
    RelativeLayout rlFirst;
    @BindView(R.id.tv_free)
    TextView tvFree;
    @BindView(R.id.tv_buy_num)
    TextView tvBuyNum;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_price_detail)
    TextView tvPriceDetail;
    @BindView(R.id.iv_title)
    ImageView ivTitle;
    @BindView(R.id.tv_order_date)
    TextView tvOrderDate;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_copy)
    ImageView tvCopy;
    @BindView(R.id.tv_pay_style)
    TextView tvPayStyle;
    @BindView(R.id.tv_pay_date)
    TextView tvPayDate;
    @BindView(R.id.tv_refund_price)
    TextView tvRefundPrice;
    @BindView(R.id.tv_refund_reason)
    TextView tvRefundReason;
    @BindView(R.id.tv_refund_date)
    TextView tvRefundDate;
    @BindView(R.id.rl_shop_info)
    RelativeLayout rlShopInfo;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    /**
     * The underscore-named views hold the settlement type and date rows and the refund-refused and
     * cancel-reason rows, which setStatusView shows only for some statuses.
     */
    @BindView(R.id.tv_dz_date)
    TextView tv_dz_date;
    @BindView(R.id.ll_dz_date)
    LinearLayout ll_dz_date;
    @BindView(R.id.tv_dz_type)
    TextView tv_dz_type;
    @BindView(R.id.ll_dz_type)
    LinearLayout ll_dz_type;
    @BindView(R.id.ll_refuse_refund)
    LinearLayout ll_refuse_refund;
    @BindView(R.id.tv_refuse_refund)
    TextView tv_refuse_refund;
    @BindView(R.id.ll_cancel_order)
    LinearLayout ll_cancel_order;
    @BindView(R.id.tv_cancel_order)
    TextView tv_cancel_order;
    @BindView(R.id.rl_refund_fail)
    RelativeLayout rlRefundFail;
    @BindView(R.id.tv_fail_reason)
    TextView tvFailReason;
    /**
     * Order id read from the "orderId" extra that toActivity puts on the Intent; it is the only
     * input to the detail request.
     */
    private String orderId;
    /**
     * Replaced with a new dialog on each action click, so the lambdas and callbacks below dismiss
     * whichever dialog was opened most recently.
     */
    UserDialog mUserDialog;
    /**
     * Parsed detail from the latest successful load; stays null until then, and every handler that
     * reads it relies on initListener having run only after a successful load.
     */
    private FaceOrderDetailBean.Data mOrderDetail;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_face_order_state_publish;
    }

    @Override
    protected void initViewsAndEvents() {
        // Makes the status bar translucent with dark icons before the content is filled.
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarDarkMode(this);
        // Registers for EventBus events before the first load, so a refund result posted while
        // this screen is open triggers Event; it is undone in onDestroy.
        EventBus.getDefault().register(this);
        // May be null if the activity was started without toActivity; the value is passed to the
        // request unchanged.
        orderId = getIntent().getStringExtra("orderId");
        // The first load also registers the click handlers, because initListener runs only from
        // the success callback.
        getOrderDetail();
    }

    /**
     * 获取订单详情
     */
    final void getOrderDetail() {
        // Shows the progress state and hides the operations bar, so the buttons cannot be used
        // against stale data while a reload runs.
        loadingFv.setProgressShown(true);
        llOperate.setVisibility(View.GONE);
        // Requests the order detail; the callbacks below run the screen's refresh steps, and this
        // method is re-entered after every state-changing action.
        HttpManager.getInstance(this).getOrderDetail(orderId, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // Returns early when isDestroy is set, so a late response does not touch the views
                // of a finished screen.
                if (isDestroy) {
                    return;
                }
                // A null body leaves the screen in the progress state; nothing else is changed.
                if (null == result) {
                    return;
                }
                // Switches from progress to content and shows the operations bar again before the
                // views are filled.
                loadingFv.setContainerShown(true, 0);
                llOperate.setVisibility(View.VISIBLE);
                // Parses the whole response; bean.getData() becomes the new mOrderDetail,
                // replacing the one from any earlier load.
                FaceOrderDetailBean bean = GsonUtils.fromJson(result, FaceOrderDetailBean.class);
                mOrderDetail = bean.getData();
                // Visibility is decided first, then texts are filled, then listeners are attached,
                // and each step returns early on a null detail.
                setStatusView();
                initOrderInfo();
                initListener();
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDestroy) {
                    return;
                }
                // On failure the loading view shows the error for this code with a retry action
                // that calls getOrderDetail again, so the whole refresh sequence repeats.
                loadingFv.setRepeatInfoByCode(errCode, -1, -1);
                loadingFv.setErrorShown(true, view -> getOrderDetail());
            }
        });
    }

    /**
     * Runs after every successful load; setting a listener again replaces the previous one, so
     * repeated loads do not stack handlers.
     */
    private void initListener() {
        // The back button is wired before the null check, so it works even when the parsed data is
        // null; the other controls stay without handlers in that case.
        ivBack.setOnClickListener(this);
        if (null == mOrderDetail) {
            return;
        }
        btnOrderEdit.setOnClickListener(this);
        btnOrderDelete.setOnClickListener(this);
        btnDealRefund.setOnClickListener(this);
        btnOrderCancel.setOnClickListener(this);
        btnMessage.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        rlShopInfo.setOnClickListener(this);
        ivBg.setOnClickListener(this);
        // Copies the displayed order number (trimmed) as plain text to the clipboard and confirms
        // with a toast.
        tvCopy.setOnClickListener(view -> {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", tvOrderNum.getText().toString().trim());
            cm.setPrimaryClip(mClipData);
            ToastUtil.showToast("订单编号已复制到粘贴板");
        });
    }

    /**
     * Fills texts and the price section from mOrderDetail; the visibility of most rows is set
     * separately in setStatusView.
     */
    private void initOrderInfo() {
        if (null == mOrderDetail) {
            return;
        }
        // 头像
        Glide.with(mContext)
                .load(mOrderDetail.getAbility().getUserAvatar())
                .apply(new RequestOptions().circleCrop())
                .error(R.mipmap.default_avatar)
                .into(ivShopAvatar);
        // An empty nickname becomes an empty string, so the view is cleared rather than keeping an
        // earlier value.
        tvShopName.setText(TextUtils.isEmpty(mOrderDetail.getAbility().getUserNickName()) ? "" : mOrderDetail.getAbility().getUserNickName());
        // 图片
        if (null != mOrderDetail.getAbility().getAbilityImgList() && mOrderDetail.getAbility().getAbilityImgList().size() > 0) {
            // Only the first image of the ability's image list is shown, with 8 as the rounding
            // passed to GlideRoundTransform; when the list is null or empty, ivBg keeps whatever
            // image it had.
            Glide.with(mContext)
                    .load(mOrderDetail.getAbility().getAbilityImgList().get(0).getImgUrl())
                    .apply(new RequestOptions().transform(new GlideRoundTransform(mContext, 8)))
                    .error(R.mipmap.default_image)
                    .into(ivBg);
        }
        tvDate.setText(mOrderDetail.getAbility().getCreateTime());
        tvTitleName.setText(mOrderDetail.getAbility().getDescription());
        // A price above zero selects the paid layout; zero or below shows the free label and hides
        // the amount, quantity and price rows.
        if (mOrderDetail.getAbility().getPrice() > 0) {
            // 收费
            tvBuyNum.setVisibility(View.VISIBLE);
            tvSessionDate.setVisibility(View.VISIBLE);
            rlPrice.setVisibility(View.VISIBLE);
            tvFree.setVisibility(View.GONE);
            // The amount line uses the sum amount; for example a sum amount of 100 reads
            // "金额：100元".
            tvSessionDate.setText("金额：" + mOrderDetail.getAbility().getSumAmount() + "元");
            // The quantity is always shown as one.
            tvBuyNum.setText("× " + 1);
            // The large price shows the earnings amount, and the detail line shows the service
            // charge, for example "服务费-¥5" for a charge of 5. The detail line's visibility comes
            // from setStatusView.
            tvPrice.setText(String.valueOf(mOrderDetail.getAbility().getEarningsAmount()));
            tvPriceDetail.setText("服务费-¥" + mOrderDetail.getAbility().getServiceCharge());
        } else {
            // 免费
            tvBuyNum.setVisibility(View.GONE);
            tvSessionDate.setVisibility(View.GONE);
            rlPrice.setVisibility(View.GONE);
            tvFree.setVisibility(View.VISIBLE);
        }
        // The order date shows the ability's create time, the same value shown in tvDate.
        tvOrderDate.setText(mOrderDetail.getAbility().getCreateTime());
        tvOrderNum.setText(mOrderDetail.getOid());
        tvPayStyle.setText(TextUtils.isEmpty(mOrderDetail.getPayType()) ? "" : mOrderDetail.getPayType());
        tvPayDate.setText(mOrderDetail.getPayTime());
        // The refund amount row shows the pay amount.
        tvRefundPrice.setText(String.valueOf(mOrderDetail.getAbility().getPayAmount()));
        tvRefundReason.setText(mOrderDetail.getRefundReason());
        tvRefundDate.setText(mOrderDetail.getRefundTime());
        // Builds the settlement text from the account type and the day count; for example type T
        // and 7 days give "T(用户支付7日内到账)".
        tv_dz_type.setText(mOrderDetail.getToTheAccountType() + "(用户支付" + mOrderDetail.getAccountingDay() + "日内到账)");
        // The settlement-date row is hidden whenever that time is empty, regardless of status.
        if (TextUtils.isEmpty(mOrderDetail.getToTheAccountTime())) {
            ll_dz_date.setVisibility(View.GONE);
        } else {
            ll_dz_date.setVisibility(View.VISIBLE);
            tv_dz_date.setText(mOrderDetail.getToTheAccountTime());
        }
        // Appending an empty string turns the refused-refund and cancel values into text whatever
        // their type, so setText receives a CharSequence.
        tv_refuse_refund.setText(mOrderDetail.getRefundFall() + "");
        tv_cancel_order.setText(mOrderDetail.getCancel() + "");
    }

    /**
     * 订单状态，1=未接单；2=待付款；3=待服务；4=已完成；5=退款中；6=退款成功；7=退款失败；8=已取消；9=服务完成
     */
    private void setStatusView() {
        // Without parsed data, the views keep their current state.
        if (null == mOrderDetail) {
            return;
        }
        // Every optional row and button is hidden first, so after a reload the previous status's
        // views do not stay visible; each case then shows only its own set. A status outside 1–9
        // leaves everything hidden and the title unchanged.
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
        // Statuses 2 to 7 and 9 show the service-charge detail only when the price is above zero;
        // statuses 1 and 8 never show it.
        switch (mOrderDetail.getAbility().getOrderStatus()) {
            // Not yet accepted: only the create-time row and the edit and delete actions are
            // shown, so the publisher can still change or remove the ability.
            case 1:
                // 未接单
                tvTitle.setText("未接单");
                ivTitle.setImageResource(R.mipmap.group_daifukuan);
                rlTitle.setBackgroundResource(R.mipmap.bg_apply);
                llInfo.setVisibility(View.VISIBLE);
                llCreateTime.setVisibility(View.VISIBLE);

                btnOrderEdit.setVisibility(View.VISIBLE);
                btnOrderDelete.setVisibility(View.VISIBLE);
                break;
            // Awaiting payment: no info rows are shown, only the message button.
            case 2:
                // 待付款
                tvTitle.setText("待付款");
                ivTitle.setImageResource(R.mipmap.group_daifukuan);
                rlTitle.setBackgroundResource(R.mipmap.bg_apply);
                btnMessage.setVisibility(View.VISIBLE);
                if (mOrderDetail.getAbility().getPrice() > 0) {
                    tvPriceDetail.setVisibility(View.VISIBLE);
                }
                break;
            // Awaiting service: this is the only status showing the confirm button (redeem-code
            // check) and the settlement-type row, alongside cancel and message.
            case 3:
                // 待服务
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
                if (mOrderDetail.getAbility().getPrice() > 0) {
                    tvPriceDetail.setVisibility(View.VISIBLE);
                }
                break;
            // Completed: order, payment and create-time rows are shown, with message as the only
            // action.
            case 4:
                // 已完成
                tvTitle.setText("已完成");
                ivTitle.setImageResource(R.mipmap.group_complete);
                rlTitle.setBackgroundResource(R.mipmap.bg_apply);
                btnMessage.setVisibility(View.VISIBLE);

                llInfo.setVisibility(View.VISIBLE);
                llOrderNum.setVisibility(View.VISIBLE);
                llCreateTime.setVisibility(View.VISIBLE);
                llPayType.setVisibility(View.VISIBLE);
                llPayDate.setVisibility(View.VISIBLE);
                if (mOrderDetail.getAbility().getPrice() > 0) {
                    tvPriceDetail.setVisibility(View.VISIBLE);
                }
                break;
            // Refund in progress: this is the only status showing the handle-refund button,
            // together with the refund section, tip and reason.
            case 5:
                // 退款中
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
                if (mOrderDetail.getAbility().getPrice() > 0) {
                    tvPriceDetail.setVisibility(View.VISIBLE);
                }
                break;
            // Refund succeeded: adds the refund date to the refund rows and allows messaging only.
            case 6:
                // 退款成功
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
                if (mOrderDetail.getAbility().getPrice() > 0) {
                    tvPriceDetail.setVisibility(View.VISIBLE);
                }
                break;
            // Refund failed: shows the refused-refund reason row and allows cancelling again and
            // messaging.
            case 7:
                // 退款失败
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
                if (mOrderDetail.getAbility().getPrice() > 0) {
                    tvPriceDetail.setVisibility(View.VISIBLE);
                }
                break;
            // Cancelled: hides the info block, showing only the cancel reason and the message
            // button.
            case 8:
                // 已取消
                tvTitle.setText("已取消");
                ivTitle.setImageResource(R.mipmap.group_refund_complete);
                rlTitle.setBackgroundResource(R.mipmap.group_order_refund);
                btnMessage.setVisibility(View.VISIBLE);
                ll_cancel_order.setVisibility(View.VISIBLE);
                break;
            // Service finished: same rows and actions as completed (4), with a different title.
            case 9:
                // 服务完成
                tvTitle.setText("服务完成");
                ivTitle.setImageResource(R.mipmap.group_complete);
                rlTitle.setBackgroundResource(R.mipmap.bg_apply);
                btnMessage.setVisibility(View.VISIBLE);

                llInfo.setVisibility(View.VISIBLE);
                llOrderNum.setVisibility(View.VISIBLE);
                llCreateTime.setVisibility(View.VISIBLE);
                llPayType.setVisibility(View.VISIBLE);
                llPayDate.setVisibility(View.VISIBLE);
                if (mOrderDetail.getAbility().getPrice() > 0) {
                    tvPriceDetail.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Starts this screen for an order id; the id is read back in initViewsAndEvents under the same
     * "orderId" key.
     */
    public static void toActivity(Context context, String orderId) {
        Intent intent = new Intent(context, FacePublishOrderStateActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    /**
     * Each branch reads mOrderDetail directly; these handlers are attached only after a load
     * produced non-null data, and only buttons made visible by setStatusView can be reached.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bg:
                // Opens the ability's detail page, passing its numeric id as a string.
                FaceDetailActivity.toActivity(mContext, mOrderDetail.getAbility().getId() + "");
                break;
            case R.id.rl_shop_info:
                // Opens the profile of the ability's owner.
                UserDetailsActivity.toActivity(mContext, mOrderDetail.getAbility().getUserId() + "");
                break;
            case R.id.btn_confirm:
                // Shows a code-entry dialog; the entered code is checked against the ability id on
                // the server.
                mUserDialog = new UserDialog(this);
                mUserDialog.verifyCodeDialog(new UserDialog.OnDialogClickListener() {
                    @Override
                    public void singleTagListener(int position) {
                    }

                    @Override
                    public void verifyCodeListener(String verifyCode, boolean isClickAble) {
                        // isClickAble is true when a code was entered. When it is false, only a
                        // prompt is shown and no request is made.
                        if (isClickAble) {
                            // Sends the ability id and the entered code to the redeem-code check;
                            // the dialog stays open until a check succeeds.
                            HttpManager.getInstance(mContext).abilityVerifyRedeemCode(mOrderDetail.getAbility().getId() + "", verifyCode, new ReqCallBack<String>() {

                                @Override
                                public void onReqSuccess(String result) {
                                    if (null == result) {
                                        return;
                                    }
                                    ResponseBean bean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                                    // Only a response code of 0 counts as verified; any other code
                                    // shows the server message, or "验证失败" when it is empty, and
                                    // leaves the dialog open to try again.
                                    if (0 == bean.getCode()) {
                                        showMessage("验证成功");
                                        // Announces the confirmed service to other subscribers,
                                        // then reloads so this screen moves to its next status.
                                        EventBean bean1 = new EventBean();
                                        bean1.setTag("face_order_confirm_service");
                                        EventBus.getDefault().post(bean1);
                                        getOrderDetail();
                                        mUserDialog.dismiss();
                                    } else {
                                        showMessage(TextUtils.isEmpty(bean.getMessage()) ? "验证失败" : bean.getMessage());
                                    }

                                }

                                @Override
                                public void onReqFailed(int errCode, String errorMsg) {
                                    // A transport failure shows a fixed message and keeps the
                                    // dialog open.
                                    showMessage("验证失败");
                                }
                            });
                        } else {
                            showMessage("请输入验证码");
                        }
                    }
                });
                break;
            // Opens a one-to-one chat with the buyer; nothing happens when the buyer id is empty.
            case R.id.btn_message: {
                if (!TextUtils.isEmpty(mOrderDetail.getAbility().getBuyUserId())) {
                    SessionHelper.startP2PSession(this, mOrderDetail.getAbility().getBuyUserId());
                }
            }
            break;
            // Asks for confirmation and then requests cancellation of the ability order; the first
            // button only closes the dialog.
            case R.id.btn_order_cancel:
                mUserDialog = new UserDialog(mContext);
                mUserDialog.showBottomCommon("申请取消", "您确定要提出申请取消吗？", "取消", "确定", v -> {
                    mUserDialog.dismiss();
                }, v -> {
                    HttpManager.getInstance(mContext).cancelOrder(mOrderDetail.getAbility().getId() + "", new ReqCallBack<String>() {
                        @Override
                        public void onReqSuccess(String result) {
                            if (null == result) {
                                return;
                            }
                            // The response code is not checked here: the body's message, or "取消成功"
                            // when it is empty, is shown, then the status-change event is posted
                            // and the page reloads.
                            ResponseBean bean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                            showMessage(TextUtils.isEmpty(bean.getMessage()) ? "取消成功" : bean.getMessage());
                            EventBean bean1 = new EventBean();
                            bean1.setTag("face_publish_visa_order_status_change");
                            EventBus.getDefault().post(bean1);
                            getOrderDetail();
                            mUserDialog.dismiss();
                        }

                        // On failure the error text is shown and the dialog closed; the screen is
                        // not reloaded.
                        @Override
                        public void onReqFailed(int errCode, String errorMsg) {
                            showMessage(errorMsg);
                            mUserDialog.dismiss();
                        }
                    });
                });
                break;
            // After confirmation opens the edit screen for this ability; this screen is not
            // reloaded here.
            case R.id.btn_order_edit:
                mUserDialog = new UserDialog(mContext);
                mUserDialog.showBottomCommon("修改信息", "您确定要修改能力信息吗？", "取消", "确定", v -> {
                    mUserDialog.dismiss();
                }, v -> {
                    PublishFaceActivity.toActivity(this, mOrderDetail.getAbility().getId() + "");
                    mUserDialog.dismiss();
                });
                break;
            // After confirmation deletes the ability on the server.
            case R.id.btn_order_delete:
                mUserDialog = new UserDialog(mContext);
                mUserDialog.showBottomCommon("删除能力信息", "您确定要删除当前能力信息吗？", "取消", "确定", v -> {
                    mUserDialog.dismiss();
                }, v -> {
                    HttpManager.getInstance(mContext).abilityDelete(mOrderDetail.getAbility().getId() + "", new ReqCallBack<String>() {
                        @Override
                        public void onReqSuccess(String result) {
                            if (null == result) {
                                return;
                            }
                            // On any parsed response, the message or "删除成功" is shown and the
                            // status-change event is posted, then the screen closes instead of
                            // reloading, since the record is gone.
                            ResponseBean bean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                            showMessage(TextUtils.isEmpty(bean.getMessage()) ? "删除成功" : bean.getMessage());
                            EventBean bean1 = new EventBean();
                            bean1.setTag("face_publish_visa_order_status_change");
                            EventBus.getDefault().post(bean1);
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
            // The left button ("不同意") opens the refuse-reason screen with the tag
            // "face_publish_apply_refund_success"; Event reloads this screen when that tag is
            // posted back.
            case R.id.btn_deal_refund:
                mUserDialog = new UserDialog(mContext);
                mUserDialog.showBottomCommon("处理退款", "是否同意用户向您提出的退款申请？", "不同意", "同意并退款", v -> {
                    RefuseReasonActivity.toActivity(mContext, mOrderDetail.getAbility().getId() + "", "face_publish_apply_refund_success");
                    mUserDialog.dismiss();
                }, v -> {
                    // The right button approves the refund, passing true with an empty reason,
                    // then posts the status-change event and reloads.
                    HttpManager.getInstance(mContext).abilityDisposeRefund(mOrderDetail.getAbility().getId() + "", true, "", new ReqCallBack<String>() {
                        @Override
                        public void onReqSuccess(String result) {
                            if (null == result) {
                                return;
                            }
                            ResponseBean bean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                            showMessage(TextUtils.isEmpty(bean.getMessage()) ? "操作成功" : bean.getMessage());
                            EventBean bean1 = new EventBean();
                            bean1.setTag("face_publish_visa_order_status_change");
                            EventBus.getDefault().post(bean1);
                            getOrderDetail();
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
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Delivered on the main thread because the handler starts a request and touches views; only
     * the refund-result tag causes a reload, and every other tag is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean data) {
        switch (data.getTag()) {
            case "face_publish_apply_refund_success":
                getOrderDetail();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus so the subscriber is no longer called after the screen is
        // destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
