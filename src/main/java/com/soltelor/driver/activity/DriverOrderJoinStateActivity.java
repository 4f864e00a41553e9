/*
 * Shows the detail screen for one driver order: it reads the order id from the launching intent,
 * fetches the order detail over HTTP, and rebuilds the header, info rows and action buttons from
 * the order status. Each successful load runs setStatusView, initOrderInfo and initListener in
 * that order on mOrderDetail, which stays null until a load succeeds. Clicks open payment, refund,
 * comment, chat or profile screens, or confirm a cancel request whose success reloads the detail
 * and posts a status-change event. While alive, the activity is registered with EventBus and
 * reloads when payment, refund or comment events arrive.
 */
package com.soltelor.driver.activity;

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
import com.soltelor.dating.bean.TranBean;
import com.soltelor.dating.utils.LoadingFrameView;
import com.soltelor.face.activity.AddCommentActivity;
import com.soltelor.face.activity.FaceRefundActivity;
import com.soltelor.face.bean.FaceOrderDetailBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.lvliao.netease.session.SessionHelper;
import com.soltelor.lvliao.util.UserDialog;
import com.soltelor.lvliao.widget.GlideRoundTransform;
import com.soltelor.visa.activities.VisaPayActivity;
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

public class DriverOrderJoinStateActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.btn_buy)
    Button btnBuy;
    @BindView(R.id.btn_order_cancel)
    Button btnOrderCancel;
    @BindView(R.id.btn_message)
    Button btnMessage;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_title)
    ImageView ivTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    @BindView(R.id.ll_operate)
    LinearLayout llOperate;
    @BindView(R.id.iv_shop_avatar)
    ImageView ivShopAvatar;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.tv_buy_num)
    TextView tvBuyNum;
    @BindView(R.id.tv_session_date)
    TextView tvSessionDate;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_order_date)
    TextView tvOrderDate;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_pay_style)
    TextView tvPayStyle;
    @BindView(R.id.tv_pay_date)
    TextView tvPayDate;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_refund_price)
    TextView tvRefundPrice;
    /**
     * Bound with an id from the yyblib library's R class rather than the app's own. onClick
     * matches that same library id and routes it to the cancel confirmation shared with
     * btn_order_cancel.
     */
    @BindView(com.tellerex.yyblib.R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.rl_refund)
    RelativeLayout rlRefund;
    @BindView(R.id.btn_refund_cancel)
    Button btnRefundCancel;
    @BindView(R.id.btn_apply_refund)
    Button btnApplyRefund;
    @BindView(R.id.tv_refund_reason)
    TextView tvRefundReason;
    @BindView(R.id.tv_refuse_refund)
    TextView tvRefuseRefund;
    @BindView(R.id.ll_refund_date)
    LinearLayout llRefundDate;
    @BindView(R.id.tv_refund_date)
    TextView tvRefundDate;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.rl_wait_service)
    RelativeLayout rlWaitService;
    @BindView(R.id.loadingFv)
    LoadingFrameView loadingFv;
    @BindView(R.id.rl_shop_info)
    RelativeLayout rlShopInfo;
    @BindView(R.id.ll_order_num)
    LinearLayout llOrderNum;
    @BindView(R.id.ll_pay_date)
    LinearLayout llPayDate;
    @BindView(R.id.ll_pay_type)
    LinearLayout llPayType;
    @BindView(R.id.ll_refund_reason)
    LinearLayout llRefundReason;
    @BindView(R.id.ll_refuse_refund)
    LinearLayout llRefuseRefund;
    @BindView(R.id.ll_create_time)
    LinearLayout llCreateTime;
    @BindView(R.id.btn_comment)
    Button btnComment;

    /**
     * Replaced by a new UserDialog each time a confirmation or comment dialog opens. The dismiss
     * lambdas read this field when they run, so they close whichever dialog was opened last.
     */
    UserDialog mUserDialog;
    @BindView(R.id.tv_free)
    TextView tvFree;
    @BindView(R.id.rl_first)
    RelativeLayout rlFirst;
    @BindView(R.id.tv_copy_code)
    TextView tvCopyCode;
    @BindView(R.id.tv_copy)
    ImageView tvCopy;
    @BindView(R.id.rl_price)
    RelativeLayout rlPrice;
    @BindView(R.id.btn_order_delete)
    Button btnOrderDelete;
    @BindView(R.id.rl_tip)
    RelativeLayout rlTip;

    /**
     * Read once from the "orderId" intent extra and reused by every reload. It is null if the
     * activity was started without that extra.
     */
    private String orderId;
    /**
     * Null until the first successful load, then replaced on every reload. Most click handlers
     * dereference it without checking, which is why initListener only attaches them once this is
     * non-null.
     */
    private FaceOrderDetailBean.Data mOrderDetail;

    /**
     * The extra key "orderId" must match the key read in initViewsAndEvents, or orderId arrives as
     * null.
     */
    public static void toActivity(Context mContext, String orderId) {
        Intent intent = new Intent(mContext, DriverOrderJoinStateActivity.class);
        intent.putExtra("orderId", orderId);
        mContext.startActivity(intent);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_driver_order_state_join;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarDarkMode(this);
        // Registration happens once per activity instance here and is undone in onDestroy, so
        // Event only receives events while the screen exists.
        EventBus.getDefault().register(this);
        orderId = getIntent().getStringExtra("orderId");
        // The first load starts right after orderId is read, so the request always uses the id
        // from the intent.
        getOrderDetail();
    }

    /**
     * Hides the action bar and shows the loader, then requests the detail. Success fills the
     * screen and failure shows an error view whose retry calls this method again. The method is
     * also called after a cancel succeeds and from Event, so each call rebuilds the views from
     * scratch.
     */
    final void getOrderDetail() {
        loadingFv.setProgressShown(true);
        // The action bar stays hidden until data arrives, so buttons cannot be pressed against a
        // stale or missing mOrderDetail during a reload.
        llOperate.setVisibility(View.GONE);
        HttpManager.getInstance(this).getOrderDetail(orderId, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // The callback can arrive after the activity is destroyed. Returning early keeps
                // it from touching views that no longer exist.
                if (isDestroy) {
                    return;
                }
                // A null result returns without hiding the loader, so the screen stays in its
                // loading state and shows no retry.
                if (result == null) {
                    return;
                }
                loadingFv.setContainerShown(true, 0);
                llOperate.setVisibility(View.VISIBLE);
                // bean.getData() may yield null. Each of the three methods called next checks
                // mOrderDetail for null before using it.
                FaceOrderDetailBean bean = GsonUtils.fromJson(result, FaceOrderDetailBean.class);
                mOrderDetail = bean.getData();
                // setStatusView decides which rows and buttons are visible, initOrderInfo fills
                // their text and images, and initListener wires clicks. Listeners are attached
                // again on every reload, replacing the earlier ones with the same handlers.
                setStatusView();
                initOrderInfo();
                initListener();
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDestroy) {
                    return;
                }
                // The error view is configured from errCode, and its retry click re-enters
                // getOrderDetail, which shows the loader again.
                loadingFv.setRepeatInfoByCode(errCode, -1, -1);
                loadingFv.setErrorShown(true, v -> getOrderDetail());
            }
        });
    }

    /**
     * The back button is wired before the null check, so the user can leave the screen even when
     * the loaded detail has no data.
     */
    private void initListener() {
        ivBack.setOnClickListener(this);
        if (mOrderDetail == null) {
            return;
        }
        btnCancel.setOnClickListener(this);
        btnOrderDelete.setOnClickListener(this);
        btnRefundCancel.setOnClickListener(this);
        btnBuy.setOnClickListener(this);
        btnOrderCancel.setOnClickListener(this);
        btnMessage.setOnClickListener(this);
        btnApplyRefund.setOnClickListener(this);
        btnComment.setOnClickListener(this);
        rlShopInfo.setOnClickListener(this);
        ivBg.setOnClickListener(this);
        // Copies the text currently shown in tvCode, which initOrderInfo set from the redeem code,
        // trimmed of surrounding whitespace, then shows a confirmation toast.
        tvCopyCode.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", tvCode.getText().toString().trim());
            clipboard.setPrimaryClip(clip);
            ToastUtil.showToast("交易码已复制到粘贴板");
        });
        // Copies the trimmed text of tvOrderNum, the order's oid, in the same way as the code-copy
        // handler above.
        tvCopy.setOnClickListener(view -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", tvOrderNum.getText().toString().trim());
            clipboard.setPrimaryClip(clip);
            ToastUtil.showToast("订单编号已复制到粘贴板");
        });
    }

    /**
     * Fills the seller header, cover image, price block, order rows and refund rows from
     * mOrderDetail. Rows are filled whether or not setStatusView made them visible, so the text is
     * ready if a later status shows them.
     */
    private void initOrderInfo() {
        if (mOrderDetail == null) {
            return;
        }
        // Loads the avatar as a circle, and falls back to default_avatar when the load fails.
        Glide.with(mContext).load(mOrderDetail.getAbility().getUserAvatar())
                .apply(new RequestOptions().circleCrop())
                .error(R.mipmap.default_avatar)
                .into(ivShopAvatar);
        // An empty or null nickname becomes "" so the shop name field is cleared instead of
        // keeping earlier text.
        tvShopName.setText(TextUtils.isEmpty(mOrderDetail.getAbility().getUserNickName()) ? "" : mOrderDetail.getAbility().getUserNickName());
        GlideRoundTransform glideRoundTransform = new GlideRoundTransform(mContext, 8);
        // The cover uses GlideRoundTransform with a value of 8 for rounded corners, and falls back
        // to default_image when the load fails.
        Glide.with(mContext).load(mOrderDetail.getAbility().getCoverUrl())
                .apply(new RequestOptions().transform(glideRoundTransform))
                .error(R.mipmap.default_image)
                .into(ivBg);
        tvDate.setText(mOrderDetail.getAbility().getCreateTime());
        // The title joins the car type name and the car name with a middle dot; a null part
        // appears as the text "null".
        tvTitleName.setText(mOrderDetail.getAbility().getCarTypeName() + "·" + mOrderDetail.getAbility().getCarName());
        // A positive price shows the per-day price, the quantity and the pay amount, and hides
        // tvFree. For example, price 200, num 3 and payAmount 600 display "金额：200/天", "× 3" and
        // "600". A price of zero or less hides all three and shows tvFree instead.
        if (mOrderDetail.getAbility().getPrice() > 0) {
            tvBuyNum.setVisibility(View.VISIBLE);
            tvSessionDate.setVisibility(View.VISIBLE);
            rlPrice.setVisibility(View.VISIBLE);
            tvFree.setVisibility(View.GONE);
            tvSessionDate.setText("金额：" + mOrderDetail.getAbility().getPrice() + "/天");
            tvBuyNum.setText("× " + mOrderDetail.getAbility().getNum());
            // The total shown comes straight from payAmount and is not computed from price and num
            // here.
            tvPrice.setText(String.valueOf(mOrderDetail.getAbility().getPayAmount()));
        } else {
            tvBuyNum.setVisibility(View.GONE);
            tvSessionDate.setVisibility(View.GONE);
            rlPrice.setVisibility(View.GONE);
            tvFree.setVisibility(View.VISIBLE);
        }
        tvOrderDate.setText(mOrderDetail.getAbility().getCreateTime());
        tvOrderNum.setText(mOrderDetail.getOid());
        tvPayStyle.setText(TextUtils.isEmpty(mOrderDetail.getPayType()) ? "" : mOrderDetail.getPayType());
        tvPayDate.setText(mOrderDetail.getPayTime());
        // The refund amount displayed is the same payAmount as the order total.
        tvRefundPrice.setText(String.valueOf(mOrderDetail.getAbility().getPayAmount()));
        tvRefundReason.setText(mOrderDetail.getRefundReason());
        tvRefuseRefund.setText(mOrderDetail.getRefundFall());
        tvRefundDate.setText(mOrderDetail.getRefundTime());
        tvCode.setText(mOrderDetail.getAbility().getRedeemCode());
    }

    /**
     * Hides every optional row and button first, then re-shows only those that match the current
     * order status. Without this reset, a reload after a status change, such as 5 to 3 after
     * cancelling a refund, would leave the old status's buttons visible.
     */
    private void setStatusView() {
        if (mOrderDetail == null) {
            return;
        }
        rlRefund.setVisibility(View.GONE);
        rlTip.setVisibility(View.GONE);
        rlWaitService.setVisibility(View.GONE);
        llRefundReason.setVisibility(View.GONE);
        llPayType.setVisibility(View.GONE);
        llPayDate.setVisibility(View.GONE);
        llOrderNum.setVisibility(View.GONE);
        llCreateTime.setVisibility(View.GONE);
        llRefundDate.setVisibility(View.GONE);
        llRefuseRefund.setVisibility(View.GONE);
        llInfo.setVisibility(View.GONE);
        btnRefundCancel.setVisibility(View.GONE);
        btnBuy.setVisibility(View.GONE);
        btnOrderCancel.setVisibility(View.GONE);
        btnOrderDelete.setVisibility(View.GONE);
        btnApplyRefund.setVisibility(View.GONE);
        btnCancel.setVisibility(View.GONE);
        btnMessage.setVisibility(View.GONE);
        btnComment.setVisibility(View.GONE);
        // Each status from 1 to 9 sets its own title text, icon and header background, plus a set
        // of rows and buttons.
        switch (mOrderDetail.getAbility().getOrderStatus()) {
            case 1:
                tvTitle.setText("未接单");
                ivTitle.setImageResource(R.mipmap.group_daifukuan);
                rlTitle.setBackgroundResource(R.mipmap.bg_apply);
                llInfo.setVisibility(View.VISIBLE);
                llCreateTime.setVisibility(View.VISIBLE);
                break;
            // Status 2 is the only case that shows btnBuy. It shows no info rows, only the buy and
            // message buttons.
            case 2:
                tvTitle.setText("待付款");
                ivTitle.setImageResource(R.mipmap.group_daifukuan);
                rlTitle.setBackgroundResource(R.mipmap.bg_apply);
                btnBuy.setVisibility(View.VISIBLE);
                btnMessage.setVisibility(View.VISIBLE);
                break;
            case 3:
                tvTitle.setText("待服务");
                ivTitle.setImageResource(R.mipmap.group_complete);
                rlTitle.setBackgroundResource(R.mipmap.bg_apply);
                // In status 3 and status 7, a paid order (price > 0) gets the refund button, and a
                // free order gets the cancel button instead.
                if (mOrderDetail.getAbility().getPrice() > 0) {
                    btnApplyRefund.setVisibility(View.VISIBLE);
                } else {
                    btnCancel.setVisibility(View.VISIBLE);
                }
                btnMessage.setVisibility(View.VISIBLE);
                rlWaitService.setVisibility(View.VISIBLE);
                llInfo.setVisibility(View.VISIBLE);
                llOrderNum.setVisibility(View.VISIBLE);
                llCreateTime.setVisibility(View.VISIBLE);
                llPayType.setVisibility(View.VISIBLE);
                llPayDate.setVisibility(View.VISIBLE);
                // Refund reason and refusal rows appear in status 3 only when the server sent
                // non-empty text for them.
                if (!TextUtils.isEmpty(mOrderDetail.getRefundReason())) {
                    llRefundReason.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(mOrderDetail.getRefundFall())) {
                    llRefuseRefund.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                tvTitle.setText("已完成");
                ivTitle.setImageResource(R.mipmap.group_complete);
                rlTitle.setBackgroundResource(R.mipmap.bg_apply);
                btnMessage.setVisibility(View.VISIBLE);
                btnComment.setVisibility(View.VISIBLE);
                llInfo.setVisibility(View.VISIBLE);
                llOrderNum.setVisibility(View.VISIBLE);
                llCreateTime.setVisibility(View.VISIBLE);
                llPayType.setVisibility(View.VISIBLE);
                llPayDate.setVisibility(View.VISIBLE);
                break;
            // Status 5 is the only case that shows btnRefundCancel, alongside the refund block,
            // the tip and all the order rows.
            case 5:
                tvTitle.setText("退款中");
                ivTitle.setImageResource(R.mipmap.group_complete);
                rlTitle.setBackgroundResource(R.mipmap.bg_apply);
                btnRefundCancel.setVisibility(View.VISIBLE);
                btnMessage.setVisibility(View.VISIBLE);
                rlRefund.setVisibility(View.VISIBLE);
                rlTip.setVisibility(View.VISIBLE);
                llInfo.setVisibility(View.VISIBLE);
                llOrderNum.setVisibility(View.VISIBLE);
                llCreateTime.setVisibility(View.VISIBLE);
                llPayType.setVisibility(View.VISIBLE);
                llPayDate.setVisibility(View.VISIBLE);
                llRefundReason.setVisibility(View.VISIBLE);
                break;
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
                break;
            case 7:
                tvTitle.setText("退款失败");
                ivTitle.setImageResource(R.mipmap.group_refund_complete);
                rlTitle.setBackgroundResource(R.mipmap.group_order_refund);
                if (mOrderDetail.getAbility().getPrice() > 0) {
                    btnApplyRefund.setVisibility(View.VISIBLE);
                } else {
                    btnCancel.setVisibility(View.VISIBLE);
                }
                btnMessage.setVisibility(View.VISIBLE);
                rlRefund.setVisibility(View.VISIBLE);
                rlTip.setVisibility(View.VISIBLE);
                llInfo.setVisibility(View.VISIBLE);
                llOrderNum.setVisibility(View.VISIBLE);
                llCreateTime.setVisibility(View.VISIBLE);
                llPayType.setVisibility(View.VISIBLE);
                llPayDate.setVisibility(View.VISIBLE);
                llRefundReason.setVisibility(View.VISIBLE);
                // In status 7 the refund reason row always appears, but the refusal row only
                // appears when refundFall is non-empty.
                if (!TextUtils.isEmpty(mOrderDetail.getRefundFall())) {
                    llRefuseRefund.setVisibility(View.VISIBLE);
                }
                break;
            case 8:
                tvTitle.setText("已取消");
                ivTitle.setImageResource(R.mipmap.group_refund_complete);
                rlTitle.setBackgroundResource(R.mipmap.group_order_refund);
                btnMessage.setVisibility(View.VISIBLE);
                break;
            case 9:
                tvTitle.setText("服务完成");
                ivTitle.setImageResource(R.mipmap.group_complete);
                rlTitle.setBackgroundResource(R.mipmap.bg_apply);
                btnMessage.setVisibility(View.VISIBLE);
                btnComment.setVisibility(View.VISIBLE);
                llInfo.setVisibility(View.VISIBLE);
                llOrderNum.setVisibility(View.VISIBLE);
                llCreateTime.setVisibility(View.VISIBLE);
                llPayType.setVisibility(View.VISIBLE);
                llPayDate.setVisibility(View.VISIBLE);
                break;
            // An unknown status leaves every optional view hidden, and the title, icon and
            // background keep their previous values.
            default:
                break;
        }
    }

    /**
     * Every branch except iv_back reads mOrderDetail. That is safe here only because initListener
     * attaches those listeners after checking it is non-null.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_apply_refund:
                // After confirmation, packs the ability's id, cover, car name, quantity (as a
                // string) and pay amount into a TranBean and opens FaceRefundActivity with the
                // type "17". The screen reloads later only if the "face_join_apply_refund_success"
                // event arrives.
                mUserDialog = new UserDialog(mContext);
                mUserDialog.showBottomCommon("申请退款", "您确定要提出退款申请吗？", "取消", "确定退款",
                        v -> mUserDialog.dismiss(),
                        v -> {
                            TranBean bean = new TranBean();
                            bean.setId(mOrderDetail.getAbility().getId());
                            bean.setCoverUrl(mOrderDetail.getAbility().getCoverUrl());
                            bean.setOrderName(mOrderDetail.getAbility().getCarName());
                            bean.setOrderNum("" + mOrderDetail.getAbility().getNum());
                            bean.setAmount(mOrderDetail.getAbility().getPayAmount());
                            FaceRefundActivity.toActivity(mContext, bean, "17");
                            mUserDialog.dismiss();
                        });
                break;
            case R.id.btn_buy:
                // Opens payment with the ability id as a string, the type "9" and payAmount. The
                // screen reloads when the "pay_success_project" event arrives.
                VisaPayActivity.toActivity(mContext, "" + mOrderDetail.getAbility().getId(), "9", mOrderDetail.getAbility().getPayAmount());
                break;
            // Both cancel button ids share one confirmation. The positive button sends cancelOrder
            // for the ability id, not for orderId.
            case com.tellerex.yyblib.R.id.btn_cancel:
            case R.id.btn_order_cancel:
                mUserDialog = new UserDialog(mContext);
                mUserDialog.showBottomCommon("申请取消", "您确定要提出申请取消吗？", "取消", "确定",
                        v -> mUserDialog.dismiss(),
                        v -> HttpManager.getInstance(mContext).cancelOrder("" + mOrderDetail.getAbility().getId(), new ReqCallBack<String>() {
                            @Override
                            public void onReqSuccess(String result) {
                                // A null result returns before dismissing, so the confirmation
                                // dialog stays open.
                                if (result == null) {
                                    return;
                                }
                                // Shows the server's message, or a default success text when it is
                                // empty, then reloads this screen and posts
                                // "driver_join_order_status_change" so other subscribers can
                                // refresh.
                                ResponseBean bean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                                showMessage(TextUtils.isEmpty(bean.getMessage()) ? "取消成功" : bean.getMessage());
                                getOrderDetail();
                                EventBean bean1 = new EventBean();
                                bean1.setTag("driver_join_order_status_change");
                                EventBus.getDefault().post(bean1);
                                mUserDialog.dismiss();
                            }

                            @Override
                            public void onReqFailed(int errCode, String errorMsg) {
                                showMessage(errorMsg);
                                mUserDialog.dismiss();
                            }
                        }));
                break;
            case R.id.btn_comment:
                // An empty comment means none has been written, so the add-comment screen opens.
                // Otherwise the existing comment is shown in a dialog with the buyer's avatar,
                // nickname, time and tags.
                if (TextUtils.isEmpty(mOrderDetail.getAbility().getComment())) {
                    AddCommentActivity.toActivity(mContext, "" + mOrderDetail.getAbility().getId());
                } else {
                    mUserDialog = new UserDialog(mContext);
                    mUserDialog.showFaceComment(mOrderDetail.getAbility().getBuyUserAvatar()
                            , mOrderDetail.getAbility().getBuyUserNickName(),
                            mOrderDetail.getAbility().getCommentTime(),
                            mOrderDetail.getAbility().getTags(),
                            mOrderDetail.getAbility().getComment());
                }
                break;
            case R.id.btn_message:
                // Opens a one-to-one chat with the ability's userId, converted to a string.
                SessionHelper.startP2PSession(this, "" + mOrderDetail.getAbility().getUserId());
                break;
            case R.id.btn_refund_cancel:
                mUserDialog = new UserDialog(mContext);
                mUserDialog.showBottomCommon("取消退款", "您确定要取消当前退款申请吗？", "取消", "确定",
                        v -> mUserDialog.dismiss(),
                        v -> HttpManager.getInstance(mContext).cancelRefundOrder("" + mOrderDetail.getAbility().getId(), new ReqCallBack<String>() {
                            @Override
                            public void onReqSuccess(String result) {
                                if (result == null) {
                                    return;
                                }
                                ResponseBean bean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                                showMessage(TextUtils.isEmpty(bean.getMessage()) ? "取消退款成功" : bean.getMessage());
                                getOrderDetail();
                                EventBean bean1 = new EventBean();
                                bean1.setTag("driver_join_order_status_change");
                                EventBus.getDefault().post(bean1);
                                mUserDialog.dismiss();
                            }

                            @Override
                            public void onReqFailed(int errCode, String errorMsg) {
                                showMessage(errorMsg);
                                mUserDialog.dismiss();
                            }
                        }));
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_bg:
                // The cover image opens the detail screen for the ability id, and the seller
                // header opens the user center for the ability's userId.
                DriverDetailActivity.toActivity(mContext, "" + mOrderDetail.getAbility().getId());
                break;
            case R.id.rl_shop_info:
                DriverUserCenterActivity.toActivity(mContext, "" + mOrderDetail.getAbility().getUserId());
                break;
        }
    }

    /**
     * Runs on the main thread, so it can call getOrderDetail, which touches views, directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean data) {
        // Only these three tags trigger a reload. Every other EventBean, including the
        // "driver_join_order_status_change" posted by this class, is ignored here.
        if (data.getTag().equals("pay_success_project")
                || data.getTag().equals("face_join_apply_refund_success")
                || data.getTag().equals("face_add_comment_success")) {
            getOrderDetail();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initViewsAndEvents, so the bus stops delivering events
        // to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
