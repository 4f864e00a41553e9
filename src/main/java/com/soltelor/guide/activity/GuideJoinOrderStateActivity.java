/*
 * Shows the detail of one order: reads an order id from the launching intent, fetches that order's
 * detail over HTTP and renders it. A successful load parses the response into mOrderDetail, then
 * setStatusView hides every optional section and button and reveals only those the order status
 * calls for, initOrderInfo fills in texts and images, and initListener attaches the click
 * handlers. A click either opens another screen keyed by the order's ability id, or asks for
 * confirmation in a bottom dialog and calls a cancel endpoint, then reloads and posts an EventBus
 * event. The screen registers with EventBus at start, unregisters in onDestroy, and reloads when
 * pay, refund or comment events arrive.
 */
package com.soltelor.guide.activity;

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

/**
 * Implements View.OnClickListener so that one onClick method can dispatch on the view id for every
 * button that initListener wires to this instance.
 */
public class GuideJoinOrderStateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Butter Knife fills each field below from the view id in its annotation.
     */
    @BindView(R.id.loadingFv)
    LoadingFrameView loadingFv;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.ll_create_time)
    LinearLayout llCreateTime;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.rl_tip)
    RelativeLayout rlTip;
    @BindView(R.id.rl_first)
    RelativeLayout rlFirst;
    @BindView(R.id.rl_wait_service)
    RelativeLayout rlWaitService;
    @BindView(R.id.rl_refund)
    RelativeLayout rlRefund;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_session_date)
    TextView tvSessionDate;
    @BindView(R.id.tv_buy_num)
    TextView tvBuyNum;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_free)
    TextView tvFree;
    @BindView(R.id.tv_order_date)
    TextView tvOrderDate;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_pay_style)
    TextView tvPayStyle;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_pay_date)
    TextView tvPayDate;
    @BindView(R.id.tv_refund_reason)
    TextView tvRefundReason;
    @BindView(R.id.tv_refuse_refund)
    TextView tvRefuseRefund;
    @BindView(R.id.tv_refund_date)
    TextView tvRefundDate;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    @BindView(R.id.btn_apply_refund)
    Button btnApplyRefund;
    /**
     * Bound with an id from the library module's R class rather than the app's, and onClick
     * matches that same library id.
     */
    @BindView(com.tellerex.yyblib.R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_comment)
    Button btnComment;
    @BindView(R.id.ll_pay_type)
    LinearLayout llPayType;
    @BindView(R.id.ll_pay_date)
    LinearLayout llPayDate;
    @BindView(R.id.ll_order_num)
    LinearLayout llOrderNum;
    @BindView(R.id.btn_message)
    Button btnMessage;
    @BindView(R.id.btn_refund_cancel)
    Button btnRefundCancel;
    @BindView(R.id.btn_buy)
    Button btnBuy;
    @BindView(R.id.btn_order_cancel)
    Button btnOrderCancel;
    @BindView(R.id.btn_order_delete)
    Button btnOrderDelete;
    @BindView(R.id.ll_operate)
    LinearLayout llOperate;
    @BindView(R.id.ll_refund_date)
    LinearLayout llRefundDate;
    @BindView(R.id.ll_refuse_refund)
    LinearLayout llRefuseRefund;
    @BindView(R.id.ll_refund_reason)
    LinearLayout llRefundReason;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.tv_refund_price)
    TextView tvRefundPrice;
    @BindView(R.id.rl_price)
    RelativeLayout rlPrice;
    @BindView(R.id.tv_copy_code)
    TextView tvCopyCode;
    /**
     * Although named like a text view, this is an ImageView, and clicking it copies the order
     * number.
     */
    @BindView(R.id.tv_copy)
    ImageView tvCopy;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.iv_title)
    ImageView ivTitle;
    @BindView(R.id.iv_shop_avatar)
    ImageView ivShopAvatar;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.rl_shop_info)
    RelativeLayout rlShopInfo;
    /**
     * Read from the "orderId" extra that toActivity puts in the intent, and null if the screen was
     * started without that extra.
     */
    private String orderId;
    /**
     * Stays null until a load succeeds and is replaced on every reload; the three render steps
     * return early while it is null.
     */
    private FaceOrderDetailBean.Data mOrderDetail;
    /**
     * Holds the most recently created confirmation dialog, and each callback reads this field at
     * the moment it runs to dismiss it.
     */
    UserDialog mUserDialog;

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarDarkMode(this);
        // Registers before the first load so that events posted while the request is in flight are
        // handled; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        orderId = getIntent().getStringExtra("orderId");
        // The first load; later loads come from the retry view, from successful cancel calls and
        // from the EventBus subscriber.
        getOrderDetail();
    }

    /**
     * Shows the progress view, requests the order by orderId and renders the reply; being final,
     * the retry lambda and every reload reuse this same path.
     */
    final void getOrderDetail() {
        loadingFv.setProgressShown(true);
        // Hides the action bar while loading so that buttons left over from the previous detail
        // cannot be tapped; it reappears only on success.
        llOperate.setVisibility(View.GONE);
        HttpManager.getInstance(this).getOrderDetail(orderId, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // Skips all view updates once the activity is destroyed, because the reply can
                // arrive after the screen has closed.
                if (isDestroy) {
                    return;
                }
                // A null result returns with the progress view still shown and the action bar
                // still hidden.
                if (result == null) {
                    return;
                }
                loadingFv.setContainerShown(true, 0);
                llOperate.setVisibility(View.VISIBLE);
                // If the parsed data is null, the three steps below return early, and only the
                // back button gets a listener.
                FaceOrderDetailBean bean = GsonUtils.fromJson(result, FaceOrderDetailBean.class);
                mOrderDetail = bean.getData();
                // Visibility is set before the texts are filled, and listeners are attached last
                // so that handlers which read mOrderDetail only exist when it is non-null; each
                // reload replaces the earlier listeners.
                setStatusView();
                initOrderInfo();
                initListener();
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDestroy) {
                    return;
                }
                loadingFv.setRepeatInfoByCode(errCode, -1, -1);
                // Shows an error view whose retry click runs the whole load again.
                loadingFv.setErrorShown(true, view -> getOrderDetail());
            }
        });
    }

    private void initListener() {
        // Set before the null check, so the back button works even when no detail was loaded.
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
        // Copies the trimmed text shown in tvCode, which is the redeem code that initOrderInfo
        // set.
        tvCopyCode.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", tvCode.getText().toString().trim());
            clipboard.setPrimaryClip(clip);
            ToastUtil.showToast("交易码已复制到粘贴板");
        });
        tvCopy.setOnClickListener(view -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", tvOrderNum.getText().toString().trim());
            clipboard.setPrimaryClip(clip);
            ToastUtil.showToast("订单编号已复制到粘贴板");
        });
    }

    private void initOrderInfo() {
        if (mOrderDetail == null) {
            return;
        }

        // Loads the provider's avatar cropped to a circle, and falls back to the default avatar if
        // the load fails.
        Glide.with(mContext)
                .load(mOrderDetail.getAbility().getUserAvatar())
                .apply(new RequestOptions().circleCrop())
                .error(R.mipmap.default_avatar)
                .into(ivShopAvatar);
        // An empty or null nickname is shown as an empty string.
        tvShopName.setText(TextUtils.isEmpty(mOrderDetail.getAbility().getUserNickName()) ? "" : mOrderDetail.getAbility().getUserNickName());
        // Only the first image of the list is used; with a null or empty list, ivBg is left
        // untouched.
        if (mOrderDetail.getAbility().getAbilityImgList() != null && mOrderDetail.getAbility().getAbilityImgList().size() > 0) {
            Glide.with(mContext)
                    .load(mOrderDetail.getAbility().getAbilityImgList().get(0).getImgUrl())
                    .apply(new RequestOptions().transform(new GlideRoundTransform(mContext, 8)))
                    .error(R.mipmap.default_image)
                    .into(ivBg);
        }

        tvDate.setText(mOrderDetail.getAbility().getCreateTime());
        tvTitleName.setText(mOrderDetail.getAbility().getDescription());

        // A positive price shows the per-day price, the count and the paid amount, and hides the
        // free label. For example, price 100 and num 2 show "金额：100/天" and "× 2", while tvPrice
        // shows payAmount exactly as received, with nothing computed here. A price of zero or less
        // hides all of these and shows the free label.
        if (mOrderDetail.getAbility().getPrice() > 0) {
            tvBuyNum.setVisibility(View.VISIBLE);
            tvSessionDate.setVisibility(View.VISIBLE);
            rlPrice.setVisibility(View.VISIBLE);
            tvFree.setVisibility(View.GONE);
            tvSessionDate.setText("金额：" + mOrderDetail.getAbility().getPrice() + "/天");
            tvBuyNum.setText("× " + mOrderDetail.getAbility().getNum());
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

        // The refund amount shown is the full payAmount.
        tvRefundPrice.setText(String.valueOf(mOrderDetail.getAbility().getPayAmount()));
        tvRefundReason.setText(mOrderDetail.getRefundReason());
        tvRefuseRefund.setText(mOrderDetail.getRefundFall());
        tvRefundDate.setText(mOrderDetail.getRefundTime());
        tvCode.setText(mOrderDetail.getAbility().getRedeemCode());
    }

    /**
     * Resets every optional section and button to GONE, then reveals per status, because reloads
     * reuse the same views. A status without a case leaves them all hidden, and the title, icon
     * and background keep their earlier values.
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

        // Each case sets the title, the icon and the header background, and then reveals its own
        // sections and buttons.
        switch (mOrderDetail.getAbility().getOrderStatus()) {
            // Shows only the info block and the create time, with no action buttons.
            case 1://未接单
                tvTitle.setText("未接单");
                ivTitle.setImageResource(R.mipmap.group_daifukuan);
                rlTitle.setBackgroundResource(R.mipmap.bg_apply);//背景
                llInfo.setVisibility(View.VISIBLE);
                llCreateTime.setVisibility(View.VISIBLE);
                break;
            // Offers only the buy and message buttons, and no info rows.
            case 2://待付款
                tvTitle.setText("待付款");
                ivTitle.setImageResource(R.mipmap.group_daifukuan);
                rlTitle.setBackgroundResource(R.mipmap.bg_apply);//背景
                btnBuy.setVisibility(View.VISIBLE);
                btnMessage.setVisibility(View.VISIBLE);
                break;
            case 3://待服务
                tvTitle.setText("待服务");
                ivTitle.setImageResource(R.mipmap.group_complete);
                rlTitle.setBackgroundResource(R.mipmap.bg_apply);//背景
                // A paid order offers a refund request, and a free order offers a cancel request
                // instead.
                if (mOrderDetail.getAbility().getPrice() > 0) {
                    btnApplyRefund.setVisibility(View.VISIBLE);//退款申请
                } else {
                    btnCancel.setVisibility(View.VISIBLE);//取消申请
                }
                btnMessage.setVisibility(View.VISIBLE);
                rlWaitService.setVisibility(View.VISIBLE);
                llInfo.setVisibility(View.VISIBLE);
                llOrderNum.setVisibility(View.VISIBLE);
                llCreateTime.setVisibility(View.VISIBLE);
                llPayType.setVisibility(View.VISIBLE);
                llPayDate.setVisibility(View.VISIBLE);
                // The refund reason and refusal rows appear only when the server sent non-empty
                // text for them.
                if (!TextUtils.isEmpty(mOrderDetail.getRefundReason())) {
                    llRefundReason.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(mOrderDetail.getRefundFall())) {
                    llRefuseRefund.setVisibility(View.VISIBLE);
                }
                break;
            case 4://已完成
                tvTitle.setText("已完成");
                btnComment.setVisibility(View.VISIBLE);
                ivTitle.setImageResource(R.mipmap.group_complete);
                rlTitle.setBackgroundResource(R.mipmap.bg_apply);//背景
                btnMessage.setVisibility(View.VISIBLE);
                llInfo.setVisibility(View.VISIBLE);
                llOrderNum.setVisibility(View.VISIBLE);
                llCreateTime.setVisibility(View.VISIBLE);
                llPayType.setVisibility(View.VISIBLE);
                llPayDate.setVisibility(View.VISIBLE);
                break;
            case 5://退款中
                tvTitle.setText("退款中");
                ivTitle.setImageResource(R.mipmap.group_complete);
                rlTitle.setBackgroundResource(R.mipmap.bg_apply);//背景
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
            // The only status that shows the refund date row.
            case 6://退款成功
                tvTitle.setText("退款成功");
                ivTitle.setImageResource(R.mipmap.group_tuikuaning);
                rlTitle.setBackgroundResource(R.mipmap.group_order_refund);//背景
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
            case 7://退款失败
                tvTitle.setText("退款失败");
                ivTitle.setImageResource(R.mipmap.group_refund_complete);
                rlTitle.setBackgroundResource(R.mipmap.group_order_refund);//背景
                // Same choice as in the pending-service case: a refund button for a paid order, a
                // cancel button for a free one.
                if (mOrderDetail.getAbility().getPrice() > 0) {
                    btnApplyRefund.setVisibility(View.VISIBLE);//退款申请
                } else {
                    btnCancel.setVisibility(View.VISIBLE);//取消申请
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
                break;
            // Shows only the message button, and no info rows.
            case 8://已取消
                tvTitle.setText("已取消");
                ivTitle.setImageResource(R.mipmap.group_refund_complete);
                rlTitle.setBackgroundResource(R.mipmap.group_order_refund);//背景
                btnMessage.setVisibility(View.VISIBLE);
                break;
            case 9://服务完成
                tvTitle.setText("服务完成");
                ivTitle.setImageResource(R.mipmap.group_complete);
                rlTitle.setBackgroundResource(R.mipmap.bg_apply);//背景
                btnMessage.setVisibility(View.VISIBLE);
                btnComment.setVisibility(View.VISIBLE);
                llInfo.setVisibility(View.VISIBLE);
                llOrderNum.setVisibility(View.VISIBLE);
                llCreateTime.setVisibility(View.VISIBLE);
                llPayType.setVisibility(View.VISIBLE);
                llPayDate.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Starts this screen with the "orderId" extra that initViewsAndEvents reads back.
     */
    public static void toActivity(Context mContext, String orderId) {
        Intent intent = new Intent(mContext, GuideJoinOrderStateActivity.class);
        intent.putExtra("orderId", orderId);
        mContext.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Handlers below other than back dereference mOrderDetail, and they are only attached
        // after a load that produced non-null data.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The free-order cancel button and the order-cancel button share one flow.
            case com.tellerex.yyblib.R.id.btn_cancel:
            case R.id.btn_order_cancel:
                mUserDialog = new UserDialog(mContext);
                // The left dialog button only dismisses. The right one sends cancelOrder with the
                // ability id converted to a string, on success shows a message, reloads this
                // screen and notifies others, and on failure shows the error text; the dialog is
                // dismissed in both cases.
                mUserDialog.showBottomCommon("申请取消", "您确定要提出申请取消吗？", "取消", "确定", v -> mUserDialog.dismiss(), v -> HttpManager.getInstance(mContext).cancelOrder("" + mOrderDetail.getAbility().getId(), new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        if (result == null) {
                            return;
                        }
                        ResponseBean bean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                        // Falls back to a fixed success text when the server message is empty.
                        showMessage(TextUtils.isEmpty(bean.getMessage()) ? "取消成功" : bean.getMessage());
                        getOrderDetail();
                        EventBean bean1 = new EventBean();
                        bean1.setTag("guide_join_order_status_change");
                        // Other screens learn of the change through this tag, and this screen's
                        // own subscriber ignores it, so it does not reload twice.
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
            case R.id.btn_apply_refund:
                mUserDialog = new UserDialog(mContext);
                // Confirming builds a TranBean and opens the refund screen; nothing is sent from
                // here, and this screen reloads only if a "face_join_apply_refund_success" event
                // is posted later.
                mUserDialog.showBottomCommon("申请退款", "您确定要提出退款申请吗？", "取消", "确定退款", v -> mUserDialog.dismiss(), v -> {
                    TranBean bean = new TranBean();
                    bean.setId(mOrderDetail.getAbility().getId());
                    // The cover is set only when an image exists, and otherwise it is left unset.
                    if (mOrderDetail.getAbility().getAbilityImgList() != null && mOrderDetail.getAbility().getAbilityImgList().size() > 0) {
                        bean.setCoverUrl(mOrderDetail.getAbility().getAbilityImgList().get(0).getImgUrl());
                    }
                    bean.setOrderName(mOrderDetail.getAbility().getDescription());
                    bean.setOrderNum("1");
                    bean.setAmount(mOrderDetail.getAbility().getPayAmount());
                    FaceRefundActivity.toActivity(mContext, bean, "18");
                    mUserDialog.dismiss();
                });
                break;
            // With no comment yet, opens the add-comment screen; otherwise shows the existing
            // comment in a dialog with the buyer's avatar, name, time and tags.
            case R.id.btn_comment:
                //评论
                if (TextUtils.isEmpty(mOrderDetail.getAbility().getComment())) {
                    AddCommentActivity.toActivity(mContext, "" + mOrderDetail.getAbility().getId());
                } else {
                    mUserDialog = new UserDialog(mContext);
                    mUserDialog.showFaceComment(mOrderDetail.getAbility().getBuyUserAvatar(), mOrderDetail.getAbility().getBuyUserNickName(), mOrderDetail.getAbility().getCommentTime(), mOrderDetail.getAbility().getTags(), mOrderDetail.getAbility().getComment());
                }
                break;
            case R.id.btn_message:
                // Opens a one-to-one chat with the provider, whose user id is passed as a string.
                SessionHelper.startP2PSession(this, mOrderDetail.getAbility().getUserId() + "");
                break;
            case R.id.btn_refund_cancel:
                //取消申请退款
                mUserDialog = new UserDialog(mContext);
                // Same confirm, call, reload and notify sequence as the cancel flow, but it calls
                // cancelRefundOrder and uses a different fallback message.
                mUserDialog.showBottomCommon("取消退款", "您确定要取消当前退款申请吗？", "取消", "确定", v -> mUserDialog.dismiss(), v -> HttpManager.getInstance(mContext).cancelRefundOrder("" + mOrderDetail.getAbility().getId(), new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        if (result == null) {
                            return;
                        }
                        ResponseBean bean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                        showMessage(TextUtils.isEmpty(bean.getMessage()) ? "取消退款成功" : bean.getMessage());
                        getOrderDetail();
                        EventBean bean1 = new EventBean();
                        bean1.setTag("guide_join_order_status_change");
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
            case R.id.btn_buy:
                //购买
                VisaPayActivity.toActivity(mContext, mOrderDetail.getAbility().getId() + "", "10", mOrderDetail.getAbility().getPayAmount());
                break;
            case R.id.rl_shop_info:
                // Opens the provider's profile from the shop row.
                GuideUserCenterActivity.toActivity(mContext, mOrderDetail.getAbility().getUserId() + "");
                break;
            case R.id.iv_bg:
                // Opens the item's detail screen by ability id from the cover image.
                GuideDetailActivity.toActivity(mContext, mOrderDetail.getAbility().getId() + "");
                break;

        }
    }

    /**
     * Runs on the main thread, so the reload can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean data) {
        // Reloads only for the pay-success, refund-applied and comment-added tags; every other tag
        // is ignored.
        if (data.getTag().equals("pay_success_project") || data.getTag().equals("face_join_apply_refund_success") || data.getTag().equals("face_add_comment_success")) {
            getOrderDetail();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters on destroy, pairing with the register call in initViewsAndEvents, so
        // EventBus no longer delivers to a finished activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentViewID() {
        // The layout that holds every view id bound above.
        return R.layout.activity_guide_order_state_join;
    }
}
