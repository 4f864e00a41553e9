/*
 * Shows one group-buy order: it fetches the order's details by an id passed in the launching
 * intent, then shows the matching status header, sections and action buttons, and fills in the
 * order fields. The flow runs from initViewsAndEvents through getOrderDetail. On success the
 * request stores the parsed data in mOrderDetail, then calls setStatusView, initOrderInfo and
 * initListener in that order. onClick handles every button by view id. Cancel, withdraw-refund and
 * delete each ask for confirmation in a dialog, call the server, and then broadcast a
 * status-change event. Events for payment success and refund application reload the order, and the
 * EventBus registration made at start is released in onDestroy.
 */
package com.soltelor.dating.activity;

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

import com.soltelor.dating.bean.GroupOrderBean;
import com.soltelor.dating.bean.GroupOrderDetailBean;
import com.soltelor.dating.bean.ResponseBean;
import com.soltelor.dating.bean.TranBean;
import com.soltelor.dating.utils.LoadingFrameView;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.activity.ShareDialogActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.lvliao.netease.session.SessionHelper;
import com.soltelor.lvliao.util.DateUtil;
import com.soltelor.lvliao.util.UserDialog;
import com.soltelor.lvliao.widget.GlideRoundTransform;
import com.soltelor.visa.activities.VisaPayActivity;
import com.soltelor.visa.utils.ToastUtil;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One onClick method serves every clickable view here, and it tells them apart by view id, so each
 * new button needs a case in that switch.
 */
public class GroupOrderStateActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.loadingFv)
    LoadingFrameView loadingFv;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_book)
    ImageView ivBook;
    @BindView(R.id.iv_title)
    ImageView ivTitle;
    @BindView(R.id.tv_people)
    TextView tvPeople;
    /**
     * Its text is what the copy icon puts on the clipboard, so whatever initOrderInfo writes here
     * is what gets copied.
     */
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_pay_date)
    TextView tvPayDate;
    @BindView(R.id.iv_shop_avatar)
    ImageView ivShopAvatar;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_session_date)
    TextView tvSessionDate;
    @BindView(R.id.tv_buy_num)
    TextView tvBuyNum;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_pay_style)
    TextView tvPayStyle;
    @BindView(R.id.tv_order_date)
    TextView tvOrderDate;
    @BindView(R.id.tv_refund_reason)
    TextView tvRefundReason;
    @BindView(R.id.tv_refund_price)
    TextView tvRefundPrice;
    @BindView(R.id.btn_share)
    Button btnShare;
    @BindView(R.id.btn_order_delete)
    Button btnOrderDelete;
    @BindView(R.id.btn_apply_refund)
    Button btnApplyRefund;
    @BindView(R.id.btn_refund)
    Button btnRefund;
    @BindView(R.id.btn_buy)
    Button btnBuy;
    @BindView(R.id.btn_praise)
    Button btnPraise;
    @BindView(R.id.btn_order_cancel)
    Button btnOrderCancel;
    @BindView(R.id.btn_kefu)
    Button btnKefu;
    /**
     * Declared as an ImageView despite its name; clicking it copies the order number shown in
     * tvOrderNum.
     */
    @BindView(R.id.tv_copy)
    ImageView tvCopy;
    @BindView(R.id.rl_first)
    RelativeLayout rlFirst;
    @BindView(R.id.ll_user)
    LinearLayout llUser;
    @BindView(R.id.iv_tag01)
    ImageView ivTag01;
    @BindView(R.id.tv_tag01)
    TextView tvTag01;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    @BindView(R.id.rl_refund_fail)
    RelativeLayout rlRefundFail;
    @BindView(R.id.tv_fail_reason)
    TextView tvFailReason;
    @BindView(R.id.rl_tip)
    RelativeLayout rlTip;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.ll_refund_reason)
    LinearLayout llRefundReason;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.rl_refund)
    RelativeLayout rlRefund;
    @BindView(R.id.ll_pay_type)
    LinearLayout llPayType;
    @BindView(R.id.ll_pay_date)
    LinearLayout llPayDate;
    @BindView(R.id.rl_price)
    RelativeLayout rlPrice;
    /**
     * Hidden while a request is in flight and shown again only once a non-null response arrives,
     * so the action buttons can't be tapped during loading.
     */
    @BindView(R.id.ll_operate)
    LinearLayout llOperate;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rl_shop_info)
    RelativeLayout rlShopInfo;
    /**
     * Read from the "orderId" extra and passed unchanged to the detail request; it stays null if
     * the activity was started without that extra.
     */
    private String orderId;
    /**
     * Null until the first successful load and replaced on every reload. Most onClick cases
     * dereference it, which is why their listeners are attached only after it has been set.
     */
    private GroupOrderDetailBean.Data mOrderDetail;
    /**
     * Reassigned each time a confirm flow starts; the request callbacks dismiss through this
     * field, so they close whichever dialog was created last.
     */
    UserDialog mUserDialog;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_group_order_state;
    }

    @Override
    protected void initViewsAndEvents() {
        // The status bar is made translucent with dark icons before anything else is drawn.
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarDarkMode(this);
        // Registration happens before the first request, so a payment or refund event posted
        // during loading still triggers a reload; onDestroy undoes it.
        EventBus.getDefault().register(this);
        orderId = getIntent().getStringExtra("orderId");
        getOrderDetail();
    }

    /**
     * Used for the first load, for the retry on the error view, after a successful cancel or
     * withdraw-refund, and from the event handler. Each call shows the progress state and hides
     * the operation bar until a response arrives.
     */
    final void getOrderDetail() {
        loadingFv.setProgressShown(true);
        llOperate.setVisibility(View.GONE);
        // The stored "USER_ID" preference is sent along with the order id; the same key is read
        // for every order action below.
        HttpManager.getInstance(this).getGroupOrderDetail(orderId, SPUtils.getInstance().getString("USER_ID"), new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // Once the activity has been marked destroyed, the response is dropped so no views
                // of a finished screen are touched.
                if (isDestroy) {
                    return;
                }
                // A null result returns early, which leaves the progress state showing and the
                // operation bar hidden.
                if (result == null) {
                    return;
                }
                loadingFv.setContainerShown(true, 0);
                llOperate.setVisibility(View.VISIBLE);
                GroupOrderDetailBean bean = GsonUtils.fromJson(result, GroupOrderDetailBean.class);
                mOrderDetail = bean.getData();
                // setStatusView runs first, picking which rows and buttons are visible.
                // initOrderInfo then writes the text and images, and initListener wires the
                // clicks. On a reload the same listener object is set again, which simply replaces
                // the old one.
                setStatusView();
                initOrderInfo();
                initListener();
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDestroy) {
                    return;
                }
                // The error view is set up from the error code and given a retry action that
                // re-runs this whole request.
                loadingFv.setRepeatInfoByCode(errCode, -1, -1);
                loadingFv.setErrorShown(true, v -> getOrderDetail());
            }
        });
    }

    /**
     * The back arrow is wired even without data, so the user can always leave. The early return
     * keeps every other listener detached while mOrderDetail is null.
     */
    private void initListener() {
        ivBack.setOnClickListener(this);
        if (mOrderDetail == null) {
            return;
        }
        btnShare.setOnClickListener(this);
        btnOrderDelete.setOnClickListener(this);
        btnRefund.setOnClickListener(this);
        btnBuy.setOnClickListener(this);
        btnPraise.setOnClickListener(this);
        btnOrderCancel.setOnClickListener(this);
        btnKefu.setOnClickListener(this);
        btnApplyRefund.setOnClickListener(this);

        rlShopInfo.setOnClickListener(this);
        ivBg.setOnClickListener(this);
        // Copies the trimmed order number as plain text to the system clipboard and confirms with
        // a toast.
        tvCopy.setOnClickListener(v -> {
            //获取剪贴板管理器：
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("Label", tvOrderNum.getText().toString().trim());
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
            ToastUtil.showToast("订单编号已复制到粘贴板");
        });
    }

    /**
     * Writes the loaded order into the views. It reads the play object and the session object
     * without null checks, so it relies on the response containing both.
     */
    private void initOrderInfo() {
        if (mOrderDetail == null) {
            return;
        }
        // The shop logo is circle-cropped, with the default avatar shown if loading fails; the
        // cover below gets rounded corners of radius 8 and the default image on failure.
        Glide.with(mContext).load(mOrderDetail.getLlSpellgroupPlay().getLogoUrl())
                .apply(new RequestOptions().circleCrop()).
                error(R.mipmap.default_avatar).into(ivShopAvatar);
        tvShopName.setText(TextUtils.isEmpty(mOrderDetail.getLlSpellgroupPlay().getShopName()) ? "" : mOrderDetail.getLlSpellgroupPlay().getShopName());
        Glide.with(mContext).load(mOrderDetail.getLlSpellgroupPlay().getCoverUrl())
                .apply(new RequestOptions().transform(new GlideRoundTransform(mContext, 8))).error(R.mipmap.default_image)
                .into(ivBg);
        tvTitleName.setText(mOrderDetail.getLlSpellgroupPlay().getTitle());
        // Session start and end arrive as "yyyy-MM-dd HH:mm" strings and are cut down to "MM.dd",
        // so the line reads as two month.day values joined by a hyphen after the prefix.
        String start = DateUtil.getNewDateFromDate(mOrderDetail.getLlSpellgroupPlaySession().getStartTime(), "yyyy-MM-dd HH:mm", "MM.dd");
        String end = DateUtil.getNewDateFromDate(mOrderDetail.getLlSpellgroupPlaySession().getEndTime(), "yyyy-MM-dd HH:mm", "MM.dd");
        tvSessionDate.setText("场次：" + start + "-" + end);
        // The quantity is shown after a multiplication sign, so an order count of 2 displays as "×
        // 2".
        tvBuyNum.setText("× " + mOrderDetail.getOrderNum());
        tvPrice.setText(String.valueOf(mOrderDetail.getOrderAmount()));
        tvName.setText(mOrderDetail.getOrderContact());
        tvPhone.setText(mOrderDetail.getOrderPhone());
        tvOrderNum.setText(mOrderDetail.getOrderNo());
        tvOrderDate.setText(mOrderDetail.getOrderTime());
        // An empty or missing pay type is written as an empty string.
        tvPayStyle.setText(TextUtils.isEmpty(mOrderDetail.getPayType()) ? "" : mOrderDetail.getPayType());
        tvPayDate.setText(mOrderDetail.getPayTime());
        // The refund reason, the shop's explanation and the refund amount are written only when a
        // refund record exists. Without one, those views keep whatever text they already had.
        if (mOrderDetail.getLlSpellgroupOrderRefund() != null) {
            tvRefundReason.setText(mOrderDetail.getLlSpellgroupOrderRefund().getReasonStr());
            tvFailReason.setText(mOrderDetail.getLlSpellgroupOrderRefund().getExplanShop());
            tvRefundPrice.setText(String.valueOf(mOrderDetail.getLlSpellgroupOrderRefund().getRefundMoney()));
        }
    }


    /**
     * Every optional section and button is hidden first, so each status case only turns on what it
     * needs. A status outside 1 to 10 leaves all of them hidden and the title views unchanged.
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
        btnKefu.setVisibility(View.GONE);
        btnBuy.setVisibility(View.GONE);
        btnOrderCancel.setVisibility(View.GONE);
        btnOrderDelete.setVisibility(View.GONE);
        btnApplyRefund.setVisibility(View.GONE);
        btnRefund.setVisibility(View.GONE);
        btnShare.setVisibility(View.GONE);
        btnPraise.setVisibility(View.GONE);

        // Status codes map to titles as follows: 1 awaiting payment, 2 paid, 3 payment failed, 4
        // refund awaiting shop confirmation, 5 refunded, 6 refund failed, 7 cancelled, 8 in
        // progress, 9 activity ended and 10 activity cancelled. Each case also picks its header
        // icon and background.
        switch (mOrderDetail.getOrderStatus()) {
            case 1:
                tvTitle.setText("待付款");
                ivTitle.setImageResource(R.mipmap.group_daifukuan);
                rlTitle.setBackgroundResource(R.mipmap.bg_apply);
                btnKefu.setVisibility(View.VISIBLE);
                btnOrderCancel.setVisibility(View.VISIBLE);
                btnBuy.setVisibility(View.VISIBLE);
                // Statuses 1 to 3 and 7 to 10 use the text_683CF5 colour with groupbook01; the
                // refund statuses 4 to 6 switch to text_FF4000 with groupbook02.
                tvPeople.setTextColor(getResources().getColor(R.color.text_683CF5));
                ivBook.setImageResource(R.mipmap.groupbook01);
                break;
            case 2:
                tvTitle.setText("付款成功");
                ivTitle.setImageResource(R.mipmap.group_complete);
                rlTitle.setBackgroundResource(R.mipmap.bg_apply);
                btnKefu.setVisibility(View.VISIBLE);
                btnShare.setVisibility(View.VISIBLE);
                // Paid orders can be shared or sent to the refund screen; the refund screen's
                // success event brings this page back through a reload.
                btnApplyRefund.setVisibility(View.VISIBLE);
                tvPeople.setTextColor(getResources().getColor(R.color.text_683CF5));
                ivBook.setImageResource(R.mipmap.groupbook01);

                // Pay type and pay time rows are shown for statuses 2, 4, 5, 6, 8, 9 and 10, and
                // stay hidden for 1, 3 and 7.
                llPayType.setVisibility(View.VISIBLE);
                llPayDate.setVisibility(View.VISIBLE);
                break;
            case 3:
                tvTitle.setText("付款失败");
                ivTitle.setImageResource(R.mipmap.group_canceled);
                rlTitle.setBackgroundResource(R.mipmap.bg_apply);
                btnKefu.setVisibility(View.VISIBLE);
                btnOrderCancel.setVisibility(View.VISIBLE);
                tvPeople.setTextColor(getResources().getColor(R.color.text_683CF5));
                ivBook.setImageResource(R.mipmap.groupbook01);
                break;
            case 4:
                tvTitle.setText("待退款，等待商家确认");
                ivTitle.setImageResource(R.mipmap.group_tuikuaning);
                rlTitle.setBackgroundResource(R.mipmap.group_order_refund);
                btnKefu.setVisibility(View.VISIBLE);
                // btnRefund withdraws the pending refund request. Together with the refund panel,
                // the tip and the reason row, it appears while the refund waits for the shop.
                btnRefund.setVisibility(View.VISIBLE);
                rlRefund.setVisibility(View.VISIBLE);
                rlTip.setVisibility(View.VISIBLE);
                llRefundReason.setVisibility(View.VISIBLE);
                tvPeople.setTextColor(getResources().getColor(R.color.text_FF4000));
                ivBook.setImageResource(R.mipmap.groupbook02);

                llPayType.setVisibility(View.VISIBLE);
                llPayDate.setVisibility(View.VISIBLE);
                break;
            case 5:
                tvTitle.setText("退款成功!");
                ivTitle.setImageResource(R.mipmap.group_refund_complete);
                rlTitle.setBackgroundResource(R.mipmap.group_order_refund);
                btnKefu.setVisibility(View.VISIBLE);
                // After a refund completes, deleting the order is offered alongside the contact
                // button.
                btnOrderDelete.setVisibility(View.VISIBLE);
                rlRefund.setVisibility(View.VISIBLE);
                rlTip.setVisibility(View.VISIBLE);
                llRefundReason.setVisibility(View.VISIBLE);
                tvPeople.setTextColor(getResources().getColor(R.color.text_FF4000));
                ivBook.setImageResource(R.mipmap.groupbook02);

                llPayType.setVisibility(View.VISIBLE);
                llPayDate.setVisibility(View.VISIBLE);
                break;
            case 6:
                ivTitle.setImageResource(R.mipmap.group_refund_fail);
                tvTitle.setText("退款失败");
                rlTitle.setBackgroundResource(R.mipmap.bg_pink);
                btnKefu.setVisibility(View.VISIBLE);
                // A failed refund can be applied for again, and it is the only status that shows
                // rlRefundFail, whose text holds the shop's explanation.
                btnApplyRefund.setVisibility(View.VISIBLE);
                rlRefundFail.setVisibility(View.VISIBLE);
                rlRefund.setVisibility(View.VISIBLE);
                rlTip.setVisibility(View.VISIBLE);
                llRefundReason.setVisibility(View.VISIBLE);
                tvPeople.setTextColor(getResources().getColor(R.color.text_FF4000));
                ivBook.setImageResource(R.mipmap.groupbook02);

                llPayType.setVisibility(View.VISIBLE);
                llPayDate.setVisibility(View.VISIBLE);
                break;
            case 7:
                tvTitle.setText("交易已取消");
                ivTitle.setImageResource(R.mipmap.group_canceled);
                rlTitle.setBackgroundResource(R.mipmap.bg_apply);
                // A cancelled transaction offers delete and nothing else; the contact button stays
                // hidden here.
                btnOrderDelete.setVisibility(View.VISIBLE);
                tvPeople.setTextColor(getResources().getColor(R.color.text_683CF5));
                ivBook.setImageResource(R.mipmap.groupbook01);
                break;
            case 8:
                tvTitle.setText("进行中");
                ivTitle.setImageResource(R.mipmap.group_complete);
                rlTitle.setBackgroundResource(R.mipmap.bg_apply);
                btnKefu.setVisibility(View.VISIBLE);
                tvPeople.setTextColor(getResources().getColor(R.color.text_683CF5));
                ivBook.setImageResource(R.mipmap.groupbook01);
                llPayType.setVisibility(View.VISIBLE);
                llPayDate.setVisibility(View.VISIBLE);
                break;
            case 9:
                tvTitle.setText("活动已结束");
                ivTitle.setImageResource(R.mipmap.group_canceled);
                rlTitle.setBackgroundResource(R.mipmap.group_order_refund);
                btnKefu.setVisibility(View.VISIBLE);
                tvPeople.setTextColor(getResources().getColor(R.color.text_683CF5));
                ivBook.setImageResource(R.mipmap.groupbook01);
                llPayType.setVisibility(View.VISIBLE);
                llPayDate.setVisibility(View.VISIBLE);
                break;
            case 10:
                tvTitle.setText("活动已取消");
                ivTitle.setImageResource(R.mipmap.group_canceled);
                rlTitle.setBackgroundResource(R.mipmap.group_order_refund);
                btnKefu.setVisibility(View.VISIBLE);
                tvPeople.setTextColor(getResources().getColor(R.color.text_683CF5));
                ivBook.setImageResource(R.mipmap.groupbook01);
                llPayType.setVisibility(View.VISIBLE);
                llPayDate.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Launch helper; the "orderId" extra key must match the one read in initViewsAndEvents.
     */
    public static void toActivity(Context context, String orderId) {
        Intent intent = new Intent(context, GroupOrderStateActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_kefu: {
                // Opens a peer-to-peer chat with the userId of the first entry in the shop's
                // service list. A null or empty list shows a toast saying the shop has not set one
                // up.
                List<GroupOrderDetailBean.Data.ShopServiceList> list = mOrderDetail.getShopServiceList();
                if (list != null && list.size() > 0) {
                    SessionHelper.startP2PSession(this, String.valueOf(list.get(0).getUserId()));
                } else {
                    ToastUtil.showToast("商家暂未设置客服");
                }
            }
            break;
            case R.id.btn_praise: {
                // Builds a TranBean from the play's cover and title and opens ReportDatingActivity
                // for the group id, with 2 passed as its second argument.
                TranBean bean = new TranBean();
                bean.setImgUrl(mOrderDetail.getLlSpellgroupPlay().getCoverUrl());
                bean.setTitle(mOrderDetail.getLlSpellgroupPlay().getTitle());
                ReportDatingActivity.toActivity(mContext, mOrderDetail.getSpellgroupId() + "", 2, bean);
            }
            break;
            case R.id.btn_refund:
                // Confirm flow: a new dialog asks first, and only its confirm action sends the
                // withdraw-refund request for the order's id.
                mUserDialog = new UserDialog(mContext);
                mUserDialog.cancelJoinedDating("是否撤销退款申请", view -> {
                    HttpManager.getInstance(mContext).groupOrderCancelRefund(mOrderDetail.getId() + "", SPUtils.getInstance().getString("USER_ID"), new ReqCallBack<String>() {
                        @Override
                        public void onReqSuccess(String result) {
                            // A null response returns before dismissing, so the dialog stays open.
                            if (result == null) {
                                return;
                            }
                            ResponseBean bean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                            // The server's message is preferred, and the fixed success text is
                            // used only when that message is empty.
                            showMessage(TextUtils.isEmpty(bean.getMessage()) ? "撤销退款成功" : bean.getMessage());
                            // The page reloads to show the new status, and the broadcast tag lets
                            // other subscribers refresh. This class's own Event handler ignores
                            // that tag, so no second reload follows.
                            getOrderDetail();
                            EventBean bean1 = new EventBean();
                            bean1.setTag("spell_group_order_status_change");
                            EventBus.getDefault().post(bean1);
                            mUserDialog.dismiss();
                        }

                        @Override
                        public void onReqFailed(int errCode, String errorMsg) {
                            // On failure the server's error text is shown and the dialog closed,
                            // leaving the order as displayed.
                            showMessage(errorMsg);
                            mUserDialog.dismiss();
                        }
                    });
                });
                break;
            case R.id.btn_order_cancel:
                mUserDialog = new UserDialog(mContext);
                mUserDialog.cancelJoinedDating("是否确认取消当前订单", view -> {
                    // Same confirm, request, reload and broadcast sequence as the withdraw-refund
                    // flow, but it calls the cancel-order endpoint.
                    HttpManager.getInstance(mContext).groupCancelOrder(mOrderDetail.getId() + "", SPUtils.getInstance().getString("USER_ID"), new ReqCallBack<String>() {
                        @Override
                        public void onReqSuccess(String result) {
                            if (result == null) {
                                return;
                            }
                            ResponseBean bean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                            showMessage(TextUtils.isEmpty(bean.getMessage()) ? "取消成功" : bean.getMessage());
                            getOrderDetail();
                            EventBean bean1 = new EventBean();
                            bean1.setTag("spell_group_order_status_change");
                            EventBus.getDefault().post(bean1);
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
            case R.id.btn_order_delete:
                mUserDialog = new UserDialog(mContext);
                mUserDialog.cancelJoinedDating("是否确认删除当前订单", view -> {
                    // Delete follows the same pattern, except that on success it finishes the
                    // activity instead of reloading, since the order is no longer there to show.
                    HttpManager.getInstance(mContext).groupDeleteOrder(mOrderDetail.getId() + "", SPUtils.getInstance().getString("USER_ID"), new ReqCallBack<String>() {
                        @Override
                        public void onReqSuccess(String result) {
                            if (result == null) {
                                return;
                            }
                            ResponseBean bean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                            showMessage(TextUtils.isEmpty(bean.getMessage()) ? "删除成功" : bean.getMessage());
                            EventBean bean1 = new EventBean();
                            bean1.setTag("spell_group_order_status_change");
                            EventBus.getDefault().post(bean1);
                            mUserDialog.dismiss();
                            finish();
                        }

                        @Override
                        public void onReqFailed(int errCode, String errorMsg) {
                            showMessage(errorMsg);
                            mUserDialog.dismiss();
                        }
                    });

                });
                break;
            case R.id.btn_share:
                // Opens the share dialog with type "6", the group id and the stored user id.
                ShareDialogActivity.toActivity(mContext, "6", mOrderDetail.getSpellgroupId() + "", SPUtils.getInstance().getString("USER_ID"));
                break;
            case R.id.btn_buy:
                // Passes the order id, charge type and amount to the payment screen. A successful
                // payment comes back as the "pay_success_project" event, which reloads this page.
                VisaPayActivity.toActivity(mContext, mOrderDetail.getId() + "", mOrderDetail.getChargeType(), mOrderDetail.getOrderAmount());
                break;
            case R.id.btn_apply_refund: {
                // RefundActivity takes a GroupOrderBean.Data, so only the fields it reads are
                // copied over: id, count, amount, and a play object carrying just cover and title.
                GroupOrderBean.Data data = new GroupOrderBean.Data();
                data.setId(mOrderDetail.getId());
                data.setOrderNum(mOrderDetail.getOrderNum());
                data.setOrderAmount(mOrderDetail.getOrderAmount());
                GroupOrderBean.Data.LlSpellgroupPlay play = new GroupOrderBean.Data.LlSpellgroupPlay();
                play.setCoverUrl(mOrderDetail.getLlSpellgroupPlay().getCoverUrl());
                play.setTitle(mOrderDetail.getLlSpellgroupPlay().getTitle());
                data.setLlSpellgroupPlay(play);
                RefundActivity.toActivity(mContext, data);
            }
            break;
            case R.id.rl_shop_info:
                // A null shop id ends the click without opening anything.
                if (mOrderDetail.getLlSpellgroupPlay().getShopId() == null) {
                    return;
                }
                GroupShopInfoActivity.toActivity(this, mOrderDetail.getLlSpellgroupPlay().getShopId() + "");
                break;
            case R.id.iv_bg:
                // Tapping the cover opens the group detail page for the play's id.
                GroupDetailActivity.toActivity(this, mOrderDetail.getLlSpellgroupPlay().getId() + "");
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread, so it can reload views directly. Only the payment-success and
     * refund-applied tags trigger a reload, and every other tag is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean data) {
        if (data.getTag().equals("pay_success_project")) {//付款成功
            getOrderDetail();
        } else if (data.getTag().equals("spell_group_apply_refund_success")) {
            getOrderDetail();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in initViewsAndEvents so the bus stops delivering events to
        // this finished activity.
        EventBus.getDefault().unregister(this);
    }

}
