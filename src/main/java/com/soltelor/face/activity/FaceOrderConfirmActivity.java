/*
 * Shows a confirmation screen for buying a listing passed in the launching Intent, lets the user
 * apply a coupon, then creates the order. Setup reads the extras, shows a safety notice, fills the
 * views, requests coupon info and wires the click handlers. countMoney and onActivityResult both
 * compute the payable total as price minus chosen discount. The apply button creates the order. A
 * positive server-side pay amount goes to the payment screen; otherwise a dialog offers the order
 * list or a chat. The callbacks share the coupon summary, the chosen coupon id and discount, and
 * the price.
 */
package com.soltelor.face.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.soltelor.dating.utils.MoneyUtil;
import com.soltelor.guide.bean.GuideDetailBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.activity.PayCouponActivity;
import com.soltelor.lvliao.activity.PaySuccessActivity;
import com.soltelor.lvliao.activity.UserDetailsActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.BankChargeModel;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.lvliao.model.PayCouponModel;
import com.soltelor.lvliao.model.UserCouponModel;
import com.soltelor.lvliao.netease.session.SessionHelper;
import com.soltelor.lvliao.widget.GlideRoundTransform;
import com.soltelor.visa.activities.VisaPayActivity;
import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;
import com.tellerex.yyblib.widget.dialog.CommonDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 技能订单确认页
 */

public class FaceOrderConfirmActivity extends BaseActivity {

    /**
     * Disabled while the create-order request is in flight; only the failure callback enables it
     * again.
     */
    @BindView(R.id.btn_apply)
    Button btnApply;
    @BindView(R.id.tv_m_tag06)
    TextView tv_m_tag06;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_shop_avatar)
    ImageView ivShopAvatar;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.iv_goods_bg)
    ImageView ivGoodsBg;
    @BindView(R.id.rl_coupon)
    RelativeLayout rlCoupon;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_coupon_price)
    TextView tvCouponPrice;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.tv_coupon_amount)
    TextView tvCouponAmount;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_amount01)
    TextView tvAmount01;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    /**
     * Read from the Intent extra in initViewsAndEvents; almost every method dereferences it, so
     * the extra must be present.
     */
    private GuideDetailBean.Data goodsInfo;
    @BindView(R.id.rl_number)
    RelativeLayout rlNumber;
    @BindView(R.id.tv_free)
    TextView tvFree;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;

    /**
     * True from the start of the coupon query until either of its callbacks runs.
     */
    private boolean isLoading;

    /**
     * Coupon summary from the server. It stays null until the query succeeds, and the coupon row
     * ignores taps while it is null.
     */
    private PayCouponModel.UserCouponVo mCouponModelData;
    /**
     * Discount of the chosen coupon, 0 when none; subtracted from amount to get the payable total.
     */
    private double mCouponPrice;
    /**
     * Null until a coupon is picked, and sent as-is with the create-order request.
     */
    private String mCouponId;
    /**
     * Goods price copied by countMoney; onActivityResult reuses it, so countMoney must have run
     * first.
     */
    private double amount;
    private String goodsId;
    private double total;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_face_order_confirm;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.bg_gray_f7f7f7));
        goodsId = getIntent().getStringExtra("goodsId");
        // A missing extra yields null here and the price check on the next line throws.
        goodsInfo = (GuideDetailBean.Data) getIntent().getSerializableExtra("goodsInfo");

        // A price of 0 or less marks the listing as free: the free label shows and the quantity
        // and info rows are hidden.
        if (goodsInfo.getPrice() <= 0) {
            tvFree.setVisibility(View.VISIBLE);
            rlNumber.setVisibility(View.GONE);
            llInfo.setVisibility(View.GONE);
        }
        // The notice opens each time the screen is created, before the coupon reply arrives.
        showTipDialog();

        // setData runs before the coupon query so the price shows at once; the coupon reply later
        // resets the discount and recomputes.
        setData();
        getCouponData();
        setListener();
    }

    private void showTipDialog(){
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle("温馨提示");
        dialog.setContent("请您在下单前，与对方确认服务内容及服务场所，尽量选择公共场所，不要去偏远地区，注意保护自己的人身安全！" +
                "为了保证您的安全和利益，请勿在线下交易，如订单进行线下交易出现纠纷问题，旅聊将无法为您调解纠纷！");
        // The confirm button only closes the dialog; the screen stays usable behind it either way.
        dialog.setOnConfirmListener("确认", v -> dialog.dismiss());
        dialog.show();
    }

    private void getCouponData() {
        isLoading = true;
        // The listing id is sent as a string along with the fixed arguments shown; the reply is a
        // JSON string parsed below.
        HttpManager.getInstance(this).queryCouponPlease(goodsInfo.getId() + "", "7", "", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                isLoading = false;
                // If the activity was destroyed before the reply, the views are not touched.
                if (isDestroy) {
                    return;
                }
                if (result == null) return;
                // The reply's data object is assumed present; usable count is read from it without
                // a null check.
                PayCouponModel model = GsonUtil.getGson().fromJson(result, PayCouponModel.class);
                mCouponModelData = model.getData();
                tvCoupon.setVisibility(View.VISIBLE);
                tvCouponPrice.setVisibility(View.GONE);
                // Each reply resets the shown discount to 0 until a coupon is chosen.
                mCouponPrice = 0;
                tvCouponAmount.setText(MoneyUtil.formatMoney(mCouponPrice, 1));
                countMoney();
                // The usable count picks the style. For example, 2 shows "2张可用" on the highlighted
                // background; 0 shows the no-coupon text on white.
                int usableCouponCount = mCouponModelData.getUsableCouponCount();
                if (usableCouponCount > 0) {

                    tvCoupon.setBackgroundResource(R.drawable.coupon_btn_bg2);
                    tvCoupon.setTextColor(getResources().getColor(com.just.agentweb.R.color.white));
                    tvCoupon.setText(usableCouponCount + "张可用");
                } else {
                    tvCoupon.setBackgroundResource(com.just.agentweb.R.color.white);
                    tvCoupon.setTextColor(getResources().getColor(R.color.main_dark));
                    tvCoupon.setText("暂无优惠券");
                }


            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                // On failure mCouponModelData stays null, so the coupon row keeps ignoring taps.
                isLoading = false;
            }
        });
    }

    private void setData() {
        tvShopName.setText(goodsInfo.getUserNickName());
        tvGoodsName.setText(goodsInfo.getDescription());
        // Only the first image of the list is shown, with rounded corners of 8; an empty or null
        // list leaves the view untouched.
        if (goodsInfo.getAbilityImgList() != null && goodsInfo.getAbilityImgList().size() > 0) {
            Glide.with(mContext)
                    .load(goodsInfo.getAbilityImgList().get(0).getImgUrl())
                    .apply(new RequestOptions().transform(new GlideRoundTransform(mContext, 8)))
                    .error(R.mipmap.default_image)
                    .into(ivGoodsBg);
        }
        // The avatar is cropped to a circle and falls back to the default avatar if loading fails.
        Glide.with(mContext).load(goodsInfo.getUserAvatar()).apply(new RequestOptions().circleCrop()).error(R.mipmap.default_avatar).into(ivShopAvatar);
        tvCategory.setText(goodsInfo.getTags());

        countMoney();

    }

    private void setListener() {

        ivBack.setOnClickListener(view -> {
            finish();
        });

        btnApply.setOnClickListener(view -> {
            // Disabling before the request stops a second tap from sending a second create
            // request. Success either finishes the screen or shows a dialog, so only failure
            // enables the button again.
            btnApply.setEnabled(false);
            payOrder();
        });

        rlCoupon.setOnClickListener(v -> {
            if (mCouponModelData == null) {
                return;
            }

            if (mCouponModelData.getUsableCouponCount() <= 0) {
                return;
            }
            // Request code 3 is the one onActivityResult handles for the chosen coupon.
            PayCouponActivity.toActivity(mContext, mCouponModelData, 3);
        });

        ivShopAvatar.setOnClickListener(v -> {
            UserDetailsActivity.toActivity(this, goodsInfo.getUserId()+"");
        });
    }

    /**
     * For example, price 50 with discount 10 shows a total of 40 in both total views. With
     * discount 60 the total is -10, so the tag is hidden, "免费" is shown and the total reads "0.0".
     */
    private void countMoney() {
        amount = goodsInfo.getPrice();
        tvAmount01.setText(MoneyUtil.formatMoney(amount, 1));
        tvGoodsPrice.setText(MoneyUtil.formatMoney(amount, 1));
        double total = amount - mCouponPrice;

        if (total > 0) {
            tv_m_tag06.setVisibility(View.VISIBLE);
            tvAmount.setText(MoneyUtil.formatMoney(total, 1));
            tvTotalPrice.setText(MoneyUtil.formatMoney(total, 1));
        } else {
            tv_m_tag06.setVisibility(View.GONE);
            tvAmount.setText("免费");
            tvTotalPrice.setText("0.0");
        }
    }

    private void payOrder() {
        // The order is created for a quantity of 1 with the chosen coupon id, which may be null.
        HttpManager.getInstance(mContext).createFaceOrder(goodsInfo.getId() + "", 1, mCouponId, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (isDestroy) {
                    return;
                }
                GuideDetailBean bean = GsonUtils.fromJson(result, GuideDetailBean.class);
                EventBean eventBean = new EventBean();
                eventBean.setTag("face_to_face_create_order_success");
                // The event is posted before branching, so subscribers see the new order whether
                // or not payment follows.
                EventBus.getDefault().post(eventBean);

                // The branch uses the server's pay amount, not the locally computed total. A
                // positive amount passes the order id, the seller id and the amount to the payment
                // screen.
                if (bean.getData().getPayAmount() > 0) {
                    VisaPayActivity.toActivity(mContext, bean.getData().getId() + "", "11", bean.getData().getPayAmount(), goodsInfo.getUserId()+"");
                    finish();
                } else {
                    // With nothing to pay, both dialog buttons close this screen: one opens the
                    // order list and the other a chat with the seller.
                    CommonDialog dialog = new CommonDialog(mContext);
                    dialog.setTitle("支付成功！");
                    dialog.setContent("请选择您的操作");
                    dialog.setOnConfirmListener("查看订单", v -> {
                        FaceOrderJoinActivity.toActivity(mContext);
                        finish();
                    });
                    dialog.setOnCancelListener("联系TA", v -> {
                        //会话
                        SessionHelper.startP2PSession(mContext, goodsInfo.getUserId()+"");
                        finish();
                    });
                    dialog.show();
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                // Closes the loading dialog, enables the button so the user can retry, and shows
                // the server's message.
                closeLoadingDialog();
                btnApply.setEnabled(true);
                showMessage(errorMsg);
            }
        });
    }

    /**
     * Creates a zero-amount balance charge for the given trade id. On success it opens the payment
     * success screen with the returned data and closes this one; on failure it shows the message.
     */
    private void payFree(String tradeId) {
        showLoadingDialog();
        HttpManager.getInstance(mContext).createBankCharge("11", tradeId, "0", "balance", "", "", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (isDestroy) {
                    return;
                }
                BankChargeModel model = GsonUtil.getGson().fromJson(result, BankChargeModel.class);
                closeLoadingDialog();
                PaySuccessActivity.toActivity(mContext, model.getData());
                finish();
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                showMessage(errorMsg);
            }
        });
    }

    /**
     * goodsInfo goes as a serializable extra and is read back with the same key in
     * initViewsAndEvents.
     */
    public static void toActivity(Context context, String goodsId, GuideDetailBean.Data goodsInfo) {
        Intent intent = new Intent(context, FaceOrderConfirmActivity.class);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("goodsInfo", goodsInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries data goes on.
        if (resultCode == RESULT_OK) {
            if (data == null) return;
        } else {
            return;
        }

        // The chosen coupon replaces any earlier one. The total is recomputed from the stored
        // amount, with the same rule as countMoney.
        if (requestCode == 3) {
            UserCouponModel.UserCoupon coupon = (UserCouponModel.UserCoupon) data.getSerializableExtra("coupon");
            mCouponId = coupon.getId();
            tvCoupon.setVisibility(View.GONE);
            tvCouponPrice.setVisibility(View.VISIBLE);
            mCouponPrice = coupon.getDiscounts();
            // The raw double is appended, so a discount of 5.0 shows as "-¥5.0".
            tvCouponPrice.setText("-¥" + mCouponPrice);
            tvCouponAmount.setText(MoneyUtil.formatMoney(mCouponPrice, 1));
            // For example, amount 30 with a coupon of 30 gives 0, which falls into the free branch
            // below.
            double totalPrice = amount - mCouponPrice;
            if (totalPrice > 0) {
                tv_m_tag06.setVisibility(View.VISIBLE);
                tvAmount.setText(MoneyUtil.formatMoney(totalPrice, 1));
                tvTotalPrice.setText(MoneyUtil.formatMoney(totalPrice, 1));
            } else {
                tv_m_tag06.setVisibility(View.GONE);
                tvAmount.setText("免费");
                tvTotalPrice.setText("0.0");
            }
        }
    }
}
