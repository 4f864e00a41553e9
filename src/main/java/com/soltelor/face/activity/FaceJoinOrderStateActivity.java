/*
 * Shows the state of a single order, loaded from the server by the id passed in the launching
 * intent, and offers the actions that fit that state. initViewsAndEvents registers with EventBus
 * and starts getOrderDetail. A successful load stores the parsed data in mOrderDetail and then
 * runs setStatusView, initOrderInfo and initListener in turn. setStatusView picks the sections and
 * buttons to show, initOrderInfo fills in text and images, and initListener attaches click
 * handlers. onClick routes each button to a confirmation dialog, a server call or another screen,
 * and reads mOrderDetail to do so. A successful cancel, and certain EventBus tags, trigger
 * getOrderDetail again, so the screen redraws from fresh data.
 */
package com.soltelor.face.activity;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.soltelor.dating.bean.ResponseBean;
import com.soltelor.dating.bean.TranBean;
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
 * Implements OnClickListener so that one onClick method can handle every view wired in
 * initListener, switching on the view id.
 */
public class FaceJoinOrderStateActivity extends BaseActivity implements OnClickListener{
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_title)
    ImageView ivTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rl_wait_service)
    RelativeLayout rlWaitService;
    @BindView(R.id.iv_shop_avatar)
    ImageView ivShopAvatar;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.tv_session_date)
    TextView tvSessionDate;
    @BindView(R.id.rl_shop_info)
    RelativeLayout rlShopInfo;
    @BindView(R.id.btn_order_cancel)
    Button btnOrderCancel;
    @BindView(R.id.btn_message)
    Button btnMessage;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_buy_num)
    TextView tvBuyNum;
    @BindView(R.id.tv_free)
    TextView tvFree;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_order_date)
    TextView tvOrderDate;
    @BindView(R.id.tv_pay_date)
    TextView tvPayDate;
    /**
     * Despite its name this is an ImageView; clicking it copies the text of tvOrderNum to the
     * clipboard.
     */
    @BindView(R.id.tv_copy)
    ImageView tvCopy;
    @BindView(R.id.btn_order_delete)
    Button btnOrderDelete;
    @BindView(R.id.btn_buy)
    Button btnBuy;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_refund_cancel)
    Button btnRefundCancel;
    @BindView(R.id.btn_apply_refund)
    Button btnApplyRefund;
    @BindView(R.id.btn_comment)
    Button btnComment;
    @BindView(R.id.ll_refund_reason)
    LinearLayout llRefundReason;
    @BindView(R.id.tv_refund_reason)
    TextView tvRefundReason;
    @BindView(R.id.ll_refuse_refund)
    LinearLayout llRefuseRefund;
    @BindView(R.id.tv_refuse_refund)
    TextView tvRefuseRefund;
    @BindView(R.id.tv_pay_style)
    TextView tvPayStyle;
    @BindView(R.id.ll_pay_type)
    LinearLayout llPayType;
    @BindView(R.id.ll_pay_date)
    LinearLayout llPayDate;
    @BindView(R.id.ll_create_time)
    LinearLayout llCreateTime;
    @BindView(R.id.ll_order_num)
    LinearLayout llOrderNum;
    @BindView(R.id.tv_refund_date)
    TextView tvRefundDate;
    @BindView(R.id.ll_refund_date)
    LinearLayout llRefundDate;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
	@BindView(R.id.rl_tip)
	RelativeLayout rlTip;
	@BindView(R.id.rl_first)
	RelativeLayout rlFirst;
	@BindView(R.id.rl_refund)
	RelativeLayout rlRefund;
	@BindView(R.id.rl_price)
	RelativeLayout rlPrice;
	@BindView(R.id.tv_refund_price)
	TextView tvRefundPrice;
	/**
	 * Holds the redeem code from the ability; tvCopyCode copies its trimmed text to the clipboard.
	 */
	@BindView(R.id.tv_code)
	TextView tvCode;
	@BindView(R.id.tv_copy_code)
	TextView tvCopyCode;
	@BindView(R.id.ll_operate)
	LinearLayout llOperate;
	/**
	 * Switches between the progress, content and error states around each detail request made by
	 * getOrderDetail.
	 */
	@BindView(R.id.loadingFv)
	LoadingFrameView loadingFv;
	/**
	 * Read once from the "orderId" extra set by toActivity, and sent unchanged with every detail
	 * request, including reloads.
	 */
	private String orderId;
	@Override
	protected int getContentViewID() {
		return R.layout.activity_face_order_state_join;
	}
	/**
	 * A new dialog replaces this field on each click that opens one, and the dismiss lambdas read
	 * the field, so they dismiss the dialog created last.
	 */
	UserDialog mUserDialog;
	/**
	 * Null until the first successful load, then replaced on each reload. Click handlers read it
	 * without null checks, and initListener attaches them only after it has been set.
	 */
	private FaceOrderDetailBean.Data mOrderDetail;
	@Override
	protected void initViewsAndEvents() {
		StatusBarUtil.setTranslucentStatus(this);
		StatusBarUtil.statusBarDarkMode(this);
		// Registering before the first load means an event posted while that request is still
		// pending already triggers a reload. The registration is undone in onDestroy.
		EventBus.getDefault().register(this);
		orderId = getIntent().getStringExtra("orderId");
		getOrderDetail();
	}

	/**
	 * Shows the progress view and hides llOperate, so the action buttons can't be pressed while
	 * the data may be stale. Called at startup, from the error view's retry, after a successful
	 * cancel or cancel-refund, and from Event.
	 */
	final void getOrderDetail(){
		loadingFv.setProgressShown(true);
		llOperate.setVisibility(GONE);
		HttpManager.getInstance(this).getOrderDetail(orderId,new ReqCallBack<String>() {
			@Override
			public void onReqSuccess(String result) {
				// The response may arrive after the activity has been torn down, so UI work is
				// skipped in that case.
				if (isDestroy) {
					return;
				}
				// A null result returns before the content is shown, so the progress view stays up
				// and the buttons stay hidden.
				if (result == null) return;
				loadingFv.setContainerShown(true,0);
				llOperate.setVisibility(VISIBLE);
				FaceOrderDetailBean bean = GsonUtils.fromJson(result,FaceOrderDetailBean.class);
				// If getData() is null, the next three calls each return early, and only the back
				// button gets a listener.
				mOrderDetail = bean.getData();
				// Visibility is reset and chosen first, then the views are filled with data, then
				// the listeners are attached. Each reload repeats all three, and
				// setOnClickListener replaces the old listener rather than adding another.
				setStatusView();
				initOrderInfo();
				initListener();
			}

			@Override
			public void onReqFailed(int errCode, String errorMsg) {
				if (isDestroy) {
					return;
				}
				loadingFv.setRepeatInfoByCode(errCode,-1,-1);
				// Retry calls getOrderDetail again, which puts the progress view back before the
				// new request goes out.
				loadingFv.setErrorShown(true, view -> getOrderDetail());
			}
		});
	}
	private void initListener(){
		// Wired before the null check, so the user can still leave even when the order data did
		// not parse.
		ivBack.setOnClickListener(this);
		if (mOrderDetail == null) return;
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
		// Copies the redeem code; trim removes any surrounding whitespace from the displayed text.
		tvCopyCode.setOnClickListener(v -> {
			//获取剪贴板管理器：
			ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			// 创建普通字符型ClipData
			ClipData mClipData = ClipData.newPlainText("Label", tvCode.getText().toString().trim());
			// 将ClipData内容放到系统剪贴板里。
			cm.setPrimaryClip(mClipData);
			ToastUtil.showToast("交易码已复制到粘贴板");
		});
		tvCopy.setOnClickListener(view -> {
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
	 * Most values come from mOrderDetail.getAbility(). The order number, pay type, pay time and
	 * refund fields come from the outer data object.
	 */
	private void initOrderInfo(){
		if (mOrderDetail == null) return;
		Glide.with(mContext).load(mOrderDetail.getAbility().getUserAvatar()).apply(new RequestOptions().circleCrop())
				.error(R.mipmap.default_avatar).into(ivShopAvatar);
		tvShopName.setText(TextUtils.isEmpty(mOrderDetail.getAbility().getUserNickName()) ? "" :
				mOrderDetail.getAbility().getUserNickName());
		// Only the first image in the list is shown, with corners rounded by a radius of 8. If the
		// list is null or empty, ivBg keeps whatever image it already had.
		if (mOrderDetail.getAbility().getAbilityImgList() != null && mOrderDetail.getAbility().getAbilityImgList().size() > 0){
			Glide.with(mContext).load(mOrderDetail.getAbility().getAbilityImgList().get(0).getImgUrl())
					.apply(new RequestOptions().transform(new GlideRoundTransform(mContext, 8)))
					.error(R.mipmap.default_image).into(ivBg);
		}
		tvDate.setText(mOrderDetail.getAbility().getCreateTime());
		tvTitleName.setText(mOrderDetail.getAbility().getDescription());
		// The price decides between the paid layout and the free layout. For example, a price of 0
		// hides the amount line, the "× 1" count and the price row, and shows tvFree instead.
		if (mOrderDetail.getAbility().getPrice() > 0){
			tvBuyNum.setVisibility(VISIBLE);
			tvSessionDate.setVisibility(VISIBLE);
			rlPrice.setVisibility(VISIBLE);
			tvFree.setVisibility(GONE);
			// The amount line shows sumAmount, while the price row and the refund price show
			// payAmount.
			tvSessionDate.setText("金额："+mOrderDetail.getAbility().getSumAmount()+"元");
			tvBuyNum.setText("× 1");
			tvPrice.setText(String.valueOf(mOrderDetail.getAbility().getPayAmount()));
		}else {
			tvBuyNum.setVisibility(GONE);
			tvSessionDate.setVisibility(GONE);
			rlPrice.setVisibility(GONE);
			tvFree.setVisibility(VISIBLE);
		}
		tvOrderDate.setText(mOrderDetail.getAbility().getCreateTime());
		tvOrderNum.setText(mOrderDetail.getOid());
		tvPayStyle.setText(TextUtils.isEmpty(mOrderDetail.getPayType()) ? "" : mOrderDetail.getPayType());
		tvPayDate.setText(mOrderDetail.getPayTime());
		// Set whatever the order status is; setStatusView decides whether rlRefund shows it.
		tvRefundPrice.setText(String.valueOf(mOrderDetail.getAbility().getPayAmount()));
		tvRefundReason.setText(mOrderDetail.getRefundReason());
		tvRefuseRefund.setText(mOrderDetail.getRefundFall());
		tvRefundDate.setText(mOrderDetail.getRefundTime());
		tvCode.setText(mOrderDetail.getAbility().getRedeemCode());
	}

	/**
	 * Everything that depends on status is hidden first, so that a reload after a status change
	 * does not leave the previous state's sections or buttons visible. For example, going from 3
	 * to 8 after a cancel hides the refund and order detail rows again.
	 */
	private void setStatusView(){
		if (mOrderDetail == null) return;
		rlRefund.setVisibility(GONE);
		rlTip.setVisibility(GONE);
		rlWaitService.setVisibility(GONE);
		llRefundReason.setVisibility(GONE);
		llPayType.setVisibility(GONE);
		llPayDate.setVisibility(GONE);
		llOrderNum.setVisibility(GONE);
		llCreateTime.setVisibility(GONE);
		llRefundDate.setVisibility(GONE);
		llRefuseRefund.setVisibility(GONE);
		llInfo.setVisibility(GONE);
		btnRefundCancel.setVisibility(GONE);
		btnBuy.setVisibility(GONE);
		btnOrderCancel.setVisibility(GONE);
		btnOrderDelete.setVisibility(GONE);
		btnApplyRefund.setVisibility(GONE);
		btnCancel.setVisibility(GONE);
		btnMessage.setVisibility(GONE);
		btnComment.setVisibility(GONE);
		// Handles codes 1 to 9. Any other code leaves every reset view hidden and the title views
		// as they were.
		switch (mOrderDetail.getAbility().getOrderStatus()){
			case 1: // 未接单
				tvTitle.setText("未接单");
				ivTitle.setImageResource(R.mipmap.group_daifukuan);
				rlTitle.setBackgroundResource(R.mipmap.bg_apply);
				llInfo.setVisibility(VISIBLE);
				llCreateTime.setVisibility(VISIBLE);
			break;
			case 2://待付款
				tvTitle.setText("待付款");
				ivTitle.setImageResource(R.mipmap.group_daifukuan);
				rlTitle.setBackgroundResource(R.mipmap.bg_apply);
				btnBuy.setVisibility(VISIBLE);
				btnMessage.setVisibility(VISIBLE);
			break;
			case 3://待服务
				tvTitle.setText("待服务");
				ivTitle.setImageResource(R.mipmap.group_complete);
				rlTitle.setBackgroundResource(R.mipmap.bg_apply);
				// Paid orders offer a refund request, while free orders offer a plain cancel. Case
				// 7 makes the same choice.
				if (mOrderDetail.getAbility().getPrice() > 0){
					btnApplyRefund.setVisibility(VISIBLE);
				}else {
					btnCancel.setVisibility(VISIBLE);
				}
				btnMessage.setVisibility(VISIBLE);
				rlWaitService.setVisibility(VISIBLE);
				llInfo.setVisibility(VISIBLE);
				llOrderNum.setVisibility(VISIBLE);
				llCreateTime.setVisibility(VISIBLE);
				llPayType.setVisibility(VISIBLE);
				llPayDate.setVisibility(VISIBLE);
				// The reason and refusal rows appear only when the server sent non-empty text for
				// them.
				if (!TextUtils.isEmpty(mOrderDetail.getRefundReason())){
					llRefundReason.setVisibility(VISIBLE);
				}
				if (!TextUtils.isEmpty(mOrderDetail.getRefundFall())){
					llRefuseRefund.setVisibility(VISIBLE);
				}
			break;
			case 4: //已完成
				tvTitle.setText("已完成");
				ivTitle.setImageResource(R.mipmap.group_complete);
				rlTitle.setBackgroundResource(R.mipmap.bg_apply);
                btnMessage.setVisibility(VISIBLE);
				// The button label follows whether a comment exists, and onClick makes the same
				// check to decide between adding a comment and viewing it. Case 9 does the same.
				if (TextUtils.isEmpty(mOrderDetail.getAbility().getComment())){
                    btnComment.setText("立即评价");
				}else {
                    btnComment.setText("查看评价");
				}
                btnComment.setVisibility(VISIBLE);
                llInfo.setVisibility(VISIBLE);
                llOrderNum.setVisibility(VISIBLE);
                llCreateTime.setVisibility(VISIBLE);
                llPayType.setVisibility(VISIBLE);
                llPayDate.setVisibility(VISIBLE);
			break;
			case 5: //退款中
				tvTitle.setText("退款中");
				ivTitle.setImageResource(R.mipmap.group_complete);
				rlTitle.setBackgroundResource(R.mipmap.bg_apply);
				btnRefundCancel.setVisibility(VISIBLE);
				btnMessage.setVisibility(VISIBLE);
				rlRefund.setVisibility(VISIBLE);
				rlTip.setVisibility(VISIBLE);
				llInfo.setVisibility(VISIBLE);
				llOrderNum.setVisibility(VISIBLE);
				llCreateTime.setVisibility(VISIBLE);
				llPayType.setVisibility(VISIBLE);
				llPayDate.setVisibility(VISIBLE);
				llRefundReason.setVisibility(VISIBLE);
			break;
			case 6: //退款成功
				tvTitle.setText("退款成功");
				ivTitle.setImageResource(R.mipmap.group_tuikuaning);
				rlTitle.setBackgroundResource(R.mipmap.group_order_refund);
				btnMessage.setVisibility(VISIBLE);
				rlRefund.setVisibility(VISIBLE);
				rlTip.setVisibility(VISIBLE);
				llInfo.setVisibility(VISIBLE);
				llOrderNum.setVisibility(VISIBLE);
				llCreateTime.setVisibility(VISIBLE);
				llPayType.setVisibility(VISIBLE);
				llPayDate.setVisibility(VISIBLE);
				llRefundReason.setVisibility(VISIBLE);
				llRefundDate.setVisibility(VISIBLE);
			break;
			case 7: //退款失败
				tvTitle.setText("退款失败");
				ivTitle.setImageResource(R.mipmap.group_refund_complete);
				rlTitle.setBackgroundResource(R.mipmap.group_order_refund);
				if (mOrderDetail.getAbility().getPrice() > 0){
					btnApplyRefund.setVisibility(VISIBLE);
				}else {
					btnCancel.setVisibility(VISIBLE);
				}
				btnMessage.setVisibility(VISIBLE);
				rlRefund.setVisibility(VISIBLE);
				rlTip.setVisibility(VISIBLE);
				llInfo.setVisibility(VISIBLE);
				llOrderNum.setVisibility(VISIBLE);
				llCreateTime.setVisibility(VISIBLE);
				llPayType.setVisibility(VISIBLE);
				llPayDate.setVisibility(VISIBLE);
				llRefundReason.setVisibility(VISIBLE);
			break;
			case 8: //已取消
				tvTitle.setText("已取消");
				ivTitle.setImageResource(R.mipmap.group_refund_complete);
				rlTitle.setBackgroundResource(R.mipmap.group_order_refund);
				btnMessage.setVisibility(VISIBLE);
			break;
			case 9: //服务完成
				tvTitle.setText("服务完成");
				ivTitle.setImageResource(R.mipmap.group_complete);
				rlTitle.setBackgroundResource(R.mipmap.bg_apply);
				btnMessage.setVisibility(VISIBLE);
				if (TextUtils.isEmpty(mOrderDetail.getAbility().getComment())){
					btnComment.setText("立即评价");
				}else {
					btnComment.setText("查看评价");
				}
				btnComment.setVisibility(VISIBLE);
				llInfo.setVisibility(VISIBLE);
				llOrderNum.setVisibility(VISIBLE);
				llCreateTime.setVisibility(VISIBLE);
				llPayType.setVisibility(VISIBLE);
				llPayDate.setVisibility(VISIBLE);
				break;
		}
	}
	/**
	 * Entry point that puts orderId into the intent under the key that initViewsAndEvents reads
	 * back.
	 */
	public static void toActivity(Context context,String orderId) {
		Intent intent = new Intent(context, FaceJoinOrderStateActivity.class);
		intent.putExtra("orderId", orderId);
		context.startActivity(intent);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.btn_apply_refund:
				mUserDialog = new UserDialog(mContext);
				// Confirming does not call the server here. It opens the refund screen with the
				// order's data and type "19". This screen reloads when a
				// "face_join_apply_refund_success" event arrives.
				mUserDialog.showBottomCommon("申请退款", "您确定要提出退款申请吗？", "取消", "确定退款", new OnClickListener() {
					@Override
					public void onClick(View view) {
						mUserDialog.dismiss();
					}
				}, new OnClickListener() {
					@Override
					public void onClick(View view) {
						TranBean bean = new TranBean();
						bean.setId(mOrderDetail.getAbility().getId());
						if (mOrderDetail.getAbility().getAbilityImgList() != null && mOrderDetail.getAbility().getAbilityImgList().size() > 0){
							bean.setCoverUrl(mOrderDetail.getAbility().getAbilityImgList().get(0).getImgUrl());
						}
						bean.setOrderName(mOrderDetail.getAbility().getDescription());
						// The count is fixed at "1", which matches the "× 1" shown in
						// initOrderInfo.
						bean.setOrderNum("1");
						bean.setAmount(mOrderDetail.getAbility().getPayAmount());
						FaceRefundActivity.toActivity(mContext,bean,"19");
						mUserDialog.dismiss();
					}
				});
			break;
			case R.id.btn_buy:
				// Pays for the ability id turned into a string, with type "11". The screen reloads
				// on the "pay_success_project" event.
				VisaPayActivity.toActivity(mContext, mOrderDetail.getAbility().getId() + "", "11", mOrderDetail.getAbility().getPayAmount());
			break;
			case R.id.btn_cancel:
			// Both cancel buttons share this confirmation dialog and the cancelOrder request.
			case R.id.btn_order_cancel:
				mUserDialog = new UserDialog(mContext);
				mUserDialog.showBottomCommon("申请取消",
					      "您确定要提出申请取消吗？",
					      "取消",
					      "确定",
						view1 -> mUserDialog.dismiss(),
						view12 -> HttpManager.getInstance(mContext).cancelOrder(mOrderDetail.getAbility().getId() + "", new ReqCallBack<String>() {
							@Override
							public void onReqSuccess(String result) {
								if (result == null) return;
                                ResponseBean bean = GsonUtil.getGson().fromJson(result,ResponseBean.class);
                                // Shows the server's message, or a default text when that message
                                // is empty. The screen then reloads its data.
                                showMessage(TextUtils.isEmpty(bean.getMessage()) ? "取消成功" : bean.getMessage());
								getOrderDetail();
                                EventBean bean1 = new EventBean();
                                // Tells other subscribers that the order changed. Event here does
                                // not listen for this tag, so this screen does not reload a second
                                // time.
                                bean1.setTag("face_join_visa_order_status_change");
                                EventBus.getDefault().post(bean1);
                                // The dialog is dismissed only once the response arrives, so it
                                // stays open while the request runs.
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
				// An empty comment opens the screen for adding one. Otherwise a dialog shows the
				// buyer's avatar, nickname, comment time, tags and comment.
				if (TextUtils.isEmpty(mOrderDetail.getAbility().getComment())){
                    AddCommentActivity.toActivity(mContext,mOrderDetail.getAbility().getId() + "");
				}else {
					mUserDialog = new UserDialog(mContext);
					mUserDialog.showFaceComment(mOrderDetail.getAbility().getBuyUserAvatar(),
							mOrderDetail.getAbility().getBuyUserNickName(),
							mOrderDetail.getAbility().getCommentTime(),
							mOrderDetail.getAbility().getTags(),
							mOrderDetail.getAbility().getComment());
				}
			break;
			case R.id.btn_message:
				// Starts a one-to-one chat with the ability's user id.
				SessionHelper.startP2PSession(this,mOrderDetail.getAbility().getUserId() + "");
			break;
			case R.id.btn_refund_cancel:
				mUserDialog = new UserDialog(mContext);
				mUserDialog.showBottomCommon("取消退款",
                        "您确定要取消当前退款申请吗？",
                        "取消",
                        "确定",
                        view1 -> mUserDialog.dismiss(),
                        view12 -> HttpManager.getInstance(mContext).cancelRefundOrder(mOrderDetail.getAbility().getId() + "", new ReqCallBack<String>() {
                            @Override
                            public void onReqSuccess(String result) {
                                if (result == null) return;
                                ResponseBean bean = GsonUtil.getGson().fromJson(result,ResponseBean.class);
                                showMessage(TextUtils.isEmpty(bean.getMessage()) ? "取消退款成功" : bean.getMessage());
                                getOrderDetail();
                                EventBean bean1 = new EventBean();
                                bean1.setTag("face_join_visa_order_status_change");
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
				// The cover image opens the ability detail page, and the shop row opens the user's
				// profile.
				FaceDetailActivity.toActivity(mContext,mOrderDetail.getAbility().getId() + "");
			break;
			case R.id.rl_shop_info:
				UserDetailsActivity.toActivity(mContext,mOrderDetail.getAbility().getUserId() + "");
			break;
		}
	}
	/**
	 * Runs on the main thread, since it can reach getOrderDetail, which touches views. Only these
	 * three tags trigger a reload; any other tag is ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void Event(EventBean data) {
		if (data.getTag().equals("pay_success_project")
			    || data.getTag().equals("face_join_apply_refund_success")
			    || data.getTag().equals("face_add_comment_success")){
			getOrderDetail();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in initViewsAndEvents, so that the bus no longer delivers
		// events to this destroyed activity.
		EventBus.getDefault().unregister(this);
	}
}
