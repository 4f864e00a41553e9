/*
 * Shows one published charter order, identified by the orderId extra in the launching Intent: it
 * fetches the order from the server, then draws its status, details and the actions open to the
 * publisher. initViewsAndEvents registers with EventBus, reads orderId and calls getOrderDetail. A
 * successful response is parsed into mOrderDetail, and then three methods run in turn:
 * setStatusView picks which rows and buttons show, initOrderInfo fills in text and images, and
 * initListener attaches the click handlers. Most buttons open a confirmation dialog that calls a
 * server endpoint, posts an EventBean with a tag to EventBus, and then reloads the detail or
 * closes the screen. The EventBus subscription also reloads when the refund-refusal tag arrives,
 * and onDestroy unregisters it.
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
import com.soltelor.dating.utils.LoadingFrameView;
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
import com.bumptech.glide.request.RequestOptions;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 技能--发布包车-订单详情
 */
public class DriverOrderPublishStateActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.ll_operate)
    LinearLayout llOperate;
    @BindView(R.id.iv_title)
    ImageView ivTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.rl_shop_info)
    RelativeLayout rlShopInfo;
    @BindView(R.id.iv_shop_avatar)
    ImageView ivShopAvatar;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.tv_tag01)
    TextView tvTag01;
    @BindView(R.id.tv_date)
    TextView tvDate;

    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.tv_session_date)
    TextView tvSessionDate;
    @BindView(R.id.tv_buy_num)
    TextView tvBuyNum;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_price_detail)
    TextView tvPriceDetail;
    @BindView(R.id.tv_free)
    TextView tvFree;
    @BindView(R.id.rl_price)
    RelativeLayout rlPrice;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    @BindView(R.id.ll_order_num)
    LinearLayout llOrderNum;
    @BindView(R.id.ll_create_time)
    LinearLayout llCreateTime;
    @BindView(R.id.ll_pay_type)
    LinearLayout llPayType;
    @BindView(R.id.ll_pay_date)
    LinearLayout llPayDate;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_copy)
    ImageView tvCopy;
    @BindView(R.id.tv_order_date)
    TextView tvOrderDate;
    @BindView(R.id.tv_pay_style)
    TextView tvPayStyle;
    @BindView(R.id.tv_pay_date)
    TextView tvPayDate;
    @BindView(R.id.btn_order_delete)
    Button btnOrderDelete;
    @BindView(R.id.btn_order_edit)
    Button btnOrderEdit;
    @BindView(R.id.rl_first)
    RelativeLayout rlFirst;
    @BindView(R.id.rl_tip)
    RelativeLayout rlTip;
    @BindView(R.id.tv_refund_price)
    TextView tvRefundPrice;
    @BindView(R.id.tv_refund_reason)
    TextView tvRefundReason;
    @BindView(R.id.ll_refund_reason)
    LinearLayout llRefundReason;
    @BindView(R.id.ll_refund_date)
    LinearLayout llRefundDate;
    @BindView(R.id.tv_refund_date)
    TextView tvRefundDate;
    @BindView(R.id.btn_deal_refund)
    Button btnDealRefund;
    @BindView(R.id.rl_refund)
    RelativeLayout rlRefund;
    @BindView(R.id.btn_order_cancel)
    Button btnOrderCancel;
    @BindView(R.id.btn_message)
    Button btnMessage;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.tv_dz_type)
    TextView tv_dz_type;
    @BindView(R.id.ll_dz_type)
    LinearLayout ll_dz_type;
    @BindView(R.id.ll_dz_date)
    LinearLayout ll_dz_date;
    @BindView(R.id.tv_dz_date)
    TextView tv_dz_date;
    @BindView(R.id.tv_refuse_refund)
    TextView tv_refuse_refund;
    @BindView(R.id.ll_refuse_refund)
    LinearLayout ll_refuse_refund;
    @BindView(R.id.tv_cancel_order)
    TextView tv_cancel_order;
    @BindView(R.id.ll_cancel_order)
    LinearLayout ll_cancel_order;
    @BindView(R.id.tv_fail_reason)
    TextView tvFailReason;
    @BindView(R.id.rl_refund_fail)
    RelativeLayout rlRefundFail;
    @BindView(R.id.loadingFv)
    LoadingFrameView loadingFv;

    /**
     * Parsed order payload. It stays null until the first successful fetch and is replaced on
     * every reload. The click handlers read it without a null check, which holds only because
     * initListener attaches them after this field has been set.
     */
    private FaceOrderDetailBean.Data mOrderDetail;

    /**
     * Read once from the Intent extra "orderId" and reused by every call to getOrderDetail,
     * including retries and reloads after an action.
     */
    private String orderId;
    /**
     * Holds the dialog for the current action, and each action makes a new one. The request
     * callbacks read this field when they run, so they dismiss whichever dialog it holds at that
     * moment.
     */
    UserDialog mUserDialog;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_driver_order_state_publish;
    }

    /**
     * orderId must be read before getOrderDetail runs, because the request uses it. The EventBus
     * registration here pairs with the unregister in onDestroy.
     */
    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarDarkMode(this);
        EventBus.getDefault().register(this);
        orderId = getIntent().getStringExtra("orderId");
        getOrderDetail();
    }

    /**
     * Shows the progress view and hides the operation bar until data arrives, so no button can act
     * while a load is pending. It is called on creation, from the error view's retry, after a
     * refund, cancel or code check succeeds, and when the refusal event arrives.
     */
    private void getOrderDetail() {
        loadingFv.setProgressShown(true);
        llOperate.setVisibility(View.GONE);
        HttpManager.getInstance(this).getOrderDetail(orderId, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // When isDestroy is set, the response is dropped without touching any view.
                if (isDestroy) {
                    return;
                }
                // On a null body the progress view stays up and llOperate stays hidden. Nothing
                // retries in this case, so the screen stays in its loading state.
                if (result == null) {
                    return;
                }
                loadingFv.setContainerShown(true, 0);
                llOperate.setVisibility(View.VISIBLE);
                // Status visibility is applied first, then content, then listeners. Listeners are
                // attached only once data exists. Calling setOnClickListener again on a reload
                // replaces the earlier listener rather than adding a second one.
                FaceOrderDetailBean bean = GsonUtils.fromJson(result, FaceOrderDetailBean.class);
                mOrderDetail = bean.getData();
                setStatusView();
                initOrderInfo();
                initListener();
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDestroy) {
                    return;
                }
                // Maps errCode to the error view's message. The retry click calls getOrderDetail
                // again, which puts the progress view back.
                loadingFv.setRepeatInfoByCode(errCode, -1, -1);
                loadingFv.setErrorShown(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOrderDetail();
                    }
                });
            }
        });
    }

    /**
     * The back button is wired even when no data came back. Every other handler reads
     * mOrderDetail, so those are attached only after the null check.
     */
    private void initListener() {
        ivBack.setOnClickListener(this);
        if (mOrderDetail == null) {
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
        // Copies the trimmed text of tvOrderNum, which initOrderInfo filled from getOid, to the
        // system clipboard as plain text, then confirms with a toast.
        tvCopy.setOnClickListener(view -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
// 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("Label", tvOrderNum.getText().toString().trim());
// 将ClipData内容放到系统剪贴板里。
            clipboard.setPrimaryClip(mClipData);
            ToastUtil.showToast("订单编号已复制到粘贴板");
        });
    }

    /**
     * Fills the views from mOrderDetail whatever the status; setStatusView has already chosen
     * which of them are visible. Most values come from the nested ability object, while payment,
     * refund and settlement fields come from the order data itself.
     */
    private void initOrderInfo() {
        if (mOrderDetail == null) {
            return;
        }
        Glide.with(mContext).load(mOrderDetail.getAbility().getUserAvatar())
                .apply(new RequestOptions().circleCrop())
                .error(R.mipmap.default_avatar)
                .into(ivShopAvatar);
        // An empty nickname is shown as an empty string.
        tvShopName.setText(TextUtils.isEmpty(mOrderDetail.getAbility().getUserNickName()) ? "" : mOrderDetail.getAbility().getUserNickName());
        Glide.with(mContext).load(mOrderDetail.getAbility().getCoverUrl())
                .apply(new RequestOptions().transform(new GlideRoundTransform(mContext, 8)))
                .error(R.mipmap.default_image)
                .into(ivBg);
        // tvDate and tvOrderDate both show the ability's creation time.
        tvDate.setText(mOrderDetail.getAbility().getCreateTime());
        tvTitleName.setText(mOrderDetail.getAbility().getCarTypeName() + "·" + mOrderDetail.getAbility().getCarName());
        // A price of zero or less counts as free: the amount, quantity and price rows are hidden
        // and tvFree is shown instead. For a paid order with price 300 and num 2, the rows read
        // "金额：300/天" and "× 2". tvPrice shows the server's earnings amount as is; it is not
        // computed from price times num.
        if (mOrderDetail.getAbility().getPrice() > 0) {
            tvBuyNum.setVisibility(View.VISIBLE);
            tvSessionDate.setVisibility(View.VISIBLE);
            rlPrice.setVisibility(View.VISIBLE);
            tvFree.setVisibility(View.GONE);
            tvSessionDate.setText("金额：" + mOrderDetail.getAbility().getPrice() + "/天");
            tvBuyNum.setText("× " + mOrderDetail.getAbility().getNum());
            tvPrice.setText(String.valueOf(mOrderDetail.getAbility().getEarningsAmount()));
            // The service charge goes in as reported. setStatusView decides whether this line is
            // visible, and only when the price is above zero.
            tvPriceDetail.setText("服务费-¥" + mOrderDetail.getAbility().getServiceCharge());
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
        // The refund amount shown is the ability's pay amount.
        tvRefundPrice.setText(String.valueOf(mOrderDetail.getAbility().getPayAmount()));
        tvRefundReason.setText(mOrderDetail.getRefundReason());
        tvRefundDate.setText(mOrderDetail.getRefundTime());
        // Built by concatenation. For example, an account type "T" and an accounting day of 7 give
        // "T(用户支付7日内到账)".
        tv_dz_type.setText(mOrderDetail.getToTheAccountType() + "(" + "用户支付" + mOrderDetail.getAccountingDay() + "日内到账" + ")");
        // setStatusView never touches ll_dz_date, so its visibility depends only on whether the
        // settlement time is non-empty, for every status.
        if (TextUtils.isEmpty(mOrderDetail.getToTheAccountTime())) {
            ll_dz_date.setVisibility(View.GONE);
        } else {
            ll_dz_date.setVisibility(View.VISIBLE);
            tv_dz_date.setText(mOrderDetail.getToTheAccountTime());
        }
        // Appending "" turns the refusal and cancel values into text whatever their type.
        tv_refuse_refund.setText(mOrderDetail.getRefundFall() + "");
        tv_cancel_order.setText(mOrderDetail.getCancel() + "");

    }

    /**
     * First hides every optional row and button, then the switch shows again only those for the
     * current status. The reset is needed because this runs on every reload. Without it, views
     * from the earlier status would stay visible: after a refund is accepted and the status moves
     * from 5 to 6, btnDealRefund must disappear. A status code not listed leaves everything
     * optional hidden and the title as it was.
     */
    private void setStatusView() {
        if (mOrderDetail == null) {
            return;
        }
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

        // Status codes 1 to 9 come from the ability object; each case sets the title text, icon
        // and header background.
        switch (mOrderDetail.getAbility().getOrderStatus()) {
            // Not yet accepted: no payment rows, and the only actions are edit and delete.
            case 1:
                //1-未接单
                tvTitle.setText("未接单");
                ivTitle.setImageResource(R.mipmap.group_daifukuan);
                rlTitle.setBackgroundResource(R.mipmap.bg_apply);
                llInfo.setVisibility(View.VISIBLE);
                llCreateTime.setVisibility(View.VISIBLE);
                btnOrderEdit.setVisibility(View.VISIBLE);
                btnOrderDelete.setVisibility(View.VISIBLE);
                break;
            // Awaiting payment: the info block stays hidden, and the only action is messaging the
            // buyer.
            case 2:
                //2-待付款
                tvTitle.setText("待付款");
                ivTitle.setImageResource(R.mipmap.group_daifukuan);
                rlTitle.setBackgroundResource(R.mipmap.bg_apply);
                btnMessage.setVisibility(View.VISIBLE);
                if (mOrderDetail.getAbility().getPrice() > 0) {
                    tvPriceDetail.setVisibility(View.VISIBLE);
                }
                break;
            // Awaiting service: the only status that shows the settlement-type row and the confirm
            // button, which opens redeem-code verification. Cancel and message are also offered.
            case 3:
                //3-待服务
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
            // Completed: shows the order and payment rows, and messaging is the only action.
            case 4:
                //4-已完成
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
            // Refund in progress: shows the refund block and the refund reason, and btnDealRefund
            // lets the publisher accept or refuse.
            case 5:
                //5-退款中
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
            // Refund succeeded: same rows as a pending refund, plus the refund date, with no
            // refund action.
            case 6:
                //6-退款成功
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
            // Refund refused: shows the refusal row and offers cancel again along with messaging.
            case 7:
                //7-退款失败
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
            // Cancelled: llInfo stays hidden, so only the cancel reason row and the message button
            // show.
            case 8:
                //8-已取消
                tvTitle.setText("已取消");
                ivTitle.setImageResource(R.mipmap.group_refund_complete);
                rlTitle.setBackgroundResource(R.mipmap.group_order_refund);
                btnMessage.setVisibility(View.VISIBLE);
                ll_cancel_order.setVisibility(View.VISIBLE);
                break;
            // Service finished: the same rows and buttons as case 4; only the title text differs.
            case 9:
                //9-服务完成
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
     * The extra key "orderId" must match the key read in initViewsAndEvents.
     */
    public static void toActivity(Context context, String orderId) {
        Intent intent = new Intent(context, DriverOrderPublishStateActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    /**
     * Dispatches on view id. The handlers are attached only after mOrderDetail is set, except
     * iv_back, which needs no data.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_shop_info:
                //点击昵称跳转用户主页
                UserDetailsActivity.toActivity(mContext, mOrderDetail.getAbility().getUserId() + "");
                break;
            case R.id.iv_bg:
                //技能详情
                DriverDetailActivity.toActivity(mContext, mOrderDetail.getAbility().getId() + "");
                break;
            // After confirmation, opens the edit screen for this ability id with a
            // slide-from-bottom transition. This screen stays open and is not reloaded here.
            case R.id.btn_order_edit:
                //修改信息
                mUserDialog = new UserDialog(mContext);
                mUserDialog.showBottomCommon("修改信息", "您确定要修改包车信息吗？", "取消", "确定",
                        v -> mUserDialog.dismiss(),
                        v -> {
                            DriverPublishActivity2.toActivity(this, mOrderDetail.getAbility().getId() + "");
                            mUserDialog.dismiss();
                            overridePendingTransition(R.anim.activity_in_anim_from_bottom_f, R.anim.activity_out_anim_to_bottom);
                        });

                break;
            // On success, shows the server message or a default, posts
            // "driver_publish_order_status_change", and finishes, since the item no longer exists.
            // A null response leaves the dialog open. A failure shows errorMsg and closes the
            // dialog.
            case R.id.btn_order_delete:
                //删除信息
                mUserDialog = new UserDialog(mContext);
                mUserDialog.showBottomCommon("删除包车信息", "您确定要删除当前包车信息吗？", "取消", "确定",
                        v -> mUserDialog.dismiss(),
                        v -> {
                            HttpManager.getInstance(mContext).abilityDelete(mOrderDetail.getAbility().getId() + "", new ReqCallBack<String>() {
                                @Override
                                public void onReqSuccess(String result) {
                                    if (result == null) {
                                        return;
                                    }
                                    ResponseBean bean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                                    showMessage(TextUtils.isEmpty(bean.getMessage()) ? "删除成功" : bean.getMessage());
                                    EventBean bean1 = new EventBean();
                                    bean1.setTag("driver_publish_order_status_change");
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
            // The left button, "不同意", opens RefuseReasonActivity and passes it the tag
            // "driver_publish_apply_refund_success". Event below reloads this screen when that tag
            // is posted back. The right button accepts the refund at once.
            case R.id.btn_deal_refund:
                //处理退款
                mUserDialog = new UserDialog(mContext);
                mUserDialog.showBottomCommon("处理退款", "是否同意用户向您提出的退款申请？", "不同意", "同意并退款",
                        v -> {
                            RefuseReasonActivity.toActivity(mContext, mOrderDetail.getAbility().getId() + "", "driver_publish_apply_refund_success");
                            mUserDialog.dismiss();
                        },
                        v -> {
                            // Passes true and an empty reason for the accepting path. On success
                            // it posts the status-change tag and reloads, so setStatusView redraws
                            // the new status.
                            HttpManager.getInstance(mContext).abilityDisposeRefund(mOrderDetail.getAbility().getId() + "", true, "", new ReqCallBack<String>() {
                                @Override
                                public void onReqSuccess(String result) {
                                    if (result == null) {
                                        return;
                                    }
                                    ResponseBean bean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                                    showMessage(TextUtils.isEmpty(bean.getMessage()) ? "操作成功" : bean.getMessage());
                                    EventBean bean1 = new EventBean();
                                    bean1.setTag("driver_publish_order_status_change");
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
            // Sends the ability id, not orderId, to cancelOrder. On success it posts the
            // status-change tag and reloads the screen.
            case R.id.btn_order_cancel:
                //申请取消
                mUserDialog = new UserDialog(mContext);
                mUserDialog.showBottomCommon("申请取消", "您确定要提出申请取消吗？", "取消", "确定",
                        view12 -> mUserDialog.dismiss(),
                        view1 -> {
                            HttpManager.getInstance(mContext).cancelOrder(mOrderDetail.getAbility().getId() + "", new ReqCallBack<String>() {
                                @Override
                                public void onReqSuccess(String result) {
                                    if (result == null) {
                                        return;
                                    }
                                    ResponseBean bean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                                    showMessage(TextUtils.isEmpty(bean.getMessage()) ? "取消成功" : bean.getMessage());
                                    EventBean bean1 = new EventBean();
                                    bean1.setTag("driver_publish_order_status_change");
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
            case R.id.btn_message:
                // Opens a chat with the buyer only when a buyer id exists; otherwise the tap does
                // nothing.
                if (!TextUtils.isEmpty(mOrderDetail.getAbility().getBuyUserId())) {
                    SessionHelper.startP2PSession(this, mOrderDetail.getAbility().getBuyUserId());
                }
                break;
            // Opens the code-entry dialog. verifyCodeListener reports false for clickable when no
            // code can be submitted, and the user is then asked to enter one.
            case R.id.btn_confirm:
                mUserDialog = new UserDialog(this);
                mUserDialog.verifyCodeDialog(new UserDialog.OnDialogClickListener() {
                    @Override
                    public void singleTagListener(int selectPosition) {

                    }

                    @Override
                    public void verifyCodeListener(String verifyCode, boolean clickable) {
                        if (clickable) {
                            HttpManager.getInstance(DriverOrderPublishStateActivity.this.mContext).abilityVerifyRedeemCode(mOrderDetail.getAbility().getId() + "", verifyCode, new ReqCallBack<String>() {
                                @Override
                                public void onReqSuccess(String result) {
                                    if (result == null) {
                                        return;
                                    }
                                    ResponseBean bean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                                    // Only a response code of 0 counts as success. It then posts
                                    // "driver_order_confirm_service", reloads, and closes the
                                    // dialog. Any other code keeps the dialog open for another try
                                    // and shows the server message, or a default if there is none.
                                    if (bean.getCode() == 0) {
                                        showMessage("验证成功");
                                        EventBean bean1 = new EventBean();
                                        bean1.setTag("driver_order_confirm_service");
                                        EventBus.getDefault().post(bean1);
                                        getOrderDetail();
                                        mUserDialog.dismiss();
                                    } else {
                                        showMessage(TextUtils.isEmpty(bean.getMessage()) ? "验证失败" : bean.getMessage());
                                    }
                                }

                                @Override
                                public void onReqFailed(int errCode, String errorMsg) {
                                    // A network failure shows a generic message and leaves the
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
            default:
                break;
        }
    }

    /**
     * Reloads only on the refusal tag that RefuseReasonActivity was given above. Any other tag is
     * ignored, including "driver_publish_order_status_change", which this screen posts itself, so
     * its own posts do not cause a second reload. ThreadMode.MAIN runs this on the UI thread so it
     * can update views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean data) {
        if (data.getTag().equals("driver_publish_apply_refund_success")) {
            getOrderDetail();
        }
    }

    /**
     * Unregisters so EventBus stops delivering to this screen after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
