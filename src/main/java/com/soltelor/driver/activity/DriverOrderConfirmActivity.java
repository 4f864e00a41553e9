/*
 * Confirms an order for one driver listing, which arrives through the Intent extra "data" that
 * toActivity puts in. The screen shows the listing, lets the user change the quantity and loads
 * coupon information for the current quantity. It also applies a coupon returned from
 * PayCouponActivity and then creates the order. setData renders the listing, and countMoney turns
 * quantity, unit price and discount into the amounts shown. Each quantity change requests coupon
 * data again, and that response clears any chosen coupon. payOrder creates the order, opens
 * VisaPayActivity with the returned id and amount, posts an event and closes this screen.
 */
package com.soltelor.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.soltelor.dating.utils.MoneyUtil;
import com.soltelor.guide.bean.GuideDetailBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.activity.PayCouponActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.lvliao.model.PayCouponModel;
import com.soltelor.lvliao.model.UserCouponModel;
import com.soltelor.lvliao.widget.GlideRoundTransform;
import com.soltelor.shop.activity.CallCenterActivity;
import com.soltelor.visa.activities.VisaPayActivity;
import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;

public class DriverOrderConfirmActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_minus)
    ImageView ivMinus;
    @BindView(R.id.iv_plus)
    ImageView ivPlus;

    @BindView(R.id.rl_coupon)
    RelativeLayout rlCoupon;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_coupon_amount)
    TextView tvCouponAmount;
    @BindView(R.id.tv_coupon_price)
    TextView tvCouponPrice;

    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.btn_apply)
    Button btnApply;
    @BindView(R.id.iv_shop_avatar)
    ImageView ivShopAvatar;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.iv_goods_bg)
    ImageView ivGoodsBg;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_amount01)
    TextView tvAmount01;
    @BindView(R.id.tv_category)
    TextView tvCategory;


    private String goodsId;
    private double total;
    private GuideDetailBean.Data data;
    /**
     * Quantity times unit price, kept up to date by countMoney; onActivityResult subtracts the
     * chosen discount from it.
     */
    private double amount;
    /**
     * Id of the chosen coupon, or null when none is chosen; it is sent as-is to createFaceOrder.
     */
    private String mCouponId;
    private double mCouponPrice;
    /**
     * Latest coupon summary for the current quantity; it stays null until the first response, and
     * the coupon row checks for that.
     */
    private PayCouponModel.UserCouponVo mCouponModelData;

    /**
     * Quantity, starting at 1; the minus handler never lets it go below 1.
     */
    private int count = 1;
    private int inventoryCount;
    /**
     * True while a coupon request is in flight; the plus and minus taps are ignored until it
     * clears.
     */
    private boolean isLoading;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_driver_order_confirm;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(com.just.agentweb.R.color.white));
        // Every later step reads this listing, so the activity depends on being started with the
        // "data" extra set.
        data = (GuideDetailBean.Data) getIntent().getSerializableExtra("data");

        // setData shows the price for a quantity of 1 with no discount before the coupon response
        // arrives.
        setData();
        getCouponData();
        setListener();

    }


    private void getCouponData() {
        isLoading = true;
        // Queries coupons for the listing id with the fixed type "5" and the current quantity as a
        // string.
        HttpManager.getInstance(this).queryCouponPlease(data.getId() + "", "5", count + "", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                isLoading = false;
                if (isDestroy)
                    return;
                if (result == null)
                    return;
                PayCouponModel couponData = GsonUtil.getGson().fromJson(result, PayCouponModel.class);
                mCouponModelData = couponData.getData();
                //默认显示有几张优惠券
                tvCoupon.setVisibility(View.VISIBLE);
                tvCouponPrice.setVisibility(View.GONE);
                //初始化为0不使用优惠券
                mCouponPrice = 0;
                mCouponId = null;
                tvCouponAmount.setText(MoneyUtil.formatMoney(mCouponPrice, 1));
                countMoney();
                int usableCouponCount = mCouponModelData.getUsableCouponCount();
                // With usable coupons the label shows their count on a highlighted background;
                // otherwise it uses a white background and dark text.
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
                isLoading = false;
                showMessage(errorMsg);
            }
        });
    }

    private void setData() {
        tvNumber.setText(String.valueOf(count));

        // The minus icon shows whether a decrement is possible, which is only when the quantity is
        // above 1.
        if (count > 1) {
            ivMinus.setImageResource(R.mipmap.jianb);
        } else {
            ivMinus.setImageResource(R.drawable.ic_visa_store_minus_order);
        }
        tvShopName.setText(data.getUserNickName());
        // The title is "type·name" when a car type name exists, otherwise the car name alone.
        tvGoodsName.setText(TextUtils.isEmpty(data.getCarTypeName()) ? data.getCarName() : (data.getCarTypeName() + "·" + data.getCarName()));
        tvAmount01.setText(data.getPrice() + "");

        Glide.with(mContext).load(data.getCoverUrl())
                .apply(new RequestOptions().transform(new GlideRoundTransform(mContext, 8)))
                .error(R.mipmap.default_image).into(ivGoodsBg);
        Glide.with(mContext).load(data.getUserAvatar())
                .apply(new RequestOptions().circleCrop())
                .error(R.mipmap.default_avatar).into(ivShopAvatar);

        if (TextUtils.isEmpty(data.getArea())) {
            tvCategory.setVisibility(View.GONE);
        } else {
            tvCategory.setVisibility(View.VISIBLE);
            tvCategory.setText(data.getArea());
        }
        countMoney();
    }


    private void setListener() {
        ivBack.setOnClickListener(view -> finish());
        ivRight.setOnClickListener(view -> {
            CallCenterActivity.toActivity(this, "", "1");
            overridePendingTransition(R.anim.activity_in_anim_from_bottom_f, R.anim.activity_out_anim_to_bottom);

        });
        btnApply.setOnClickListener(view -> {
            payOrder();
        });

        amount = (double) count * data.getPrice();

        ivPlus.setOnClickListener(view -> {

            if (isLoading)
                return;

            // Going from 1 to 2 makes decrement possible again, so the active minus icon is shown.
            if (count == 1)
                ivMinus.setImageResource(R.mipmap.jianb);
            count++;
            // Runs after the increment, so the coupon query uses the new quantity; its isLoading
            // flag blocks further taps until the response arrives.
            getCouponData();
            tvNumber.setText(String.valueOf(count));
            countMoney();
        });

        ivMinus.setOnClickListener(view -> {

            if (isLoading)
                return;

            // The quantity never drops below 1.
            if (count == 1)
                return;

            count--;
            getCouponData();
            if (count <= 1)
                ivMinus.setImageResource(R.drawable.ic_visa_store_minus_order);
            tvNumber.setText(String.valueOf(count));
            countMoney();
        });

        rlCoupon.setOnClickListener(v -> {
            // The coupon picker opens only when at least one coupon is usable; request code 3 is
            // the one onActivityResult handles.
            if (mCouponModelData != null && mCouponModelData.getUsableCouponCount() > 0) {
                PayCouponActivity.toActivity(mContext, mCouponModelData, 3);
            }
        });

    }


    private void countMoney() {
        amount = (double) count * data.getPrice();
        tvGoodsPrice.setText(MoneyUtil.formatMoney(amount, 1));
        // Amount due is the quantity price minus the discount, and it is never shown below zero.
        // With a price of 150, a quantity of 2 and a coupon of 20, it shows 280; with a coupon of
        // 400 it shows "0.0".
        double pay = amount - mCouponPrice;
        if (pay > 0) {
            tvAmount.setText(MoneyUtil.formatMoney(pay, 1));
            tvTotalPrice.setText(MoneyUtil.formatMoney(pay, 1));
        } else {
            tvAmount.setText("0.0");
            tvTotalPrice.setText("0.0");
        }
    }

    /**
     * Sends the listing id, the quantity and mCouponId, which is null when no coupon is chosen. On
     * success it opens payment with the new order's id, type "9" and the server's payAmount, posts
     * an event and finishes.
     */
    private void payOrder() {
        /**
         * 创建订单
         */
        HttpManager.getInstance(mContext).createFaceOrder(data.getId() + "",count,mCouponId, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (isDestroy)
                    return;
                GuideDetailBean orderBean = GsonUtils.fromJson(result,GuideDetailBean.class);
                VisaPayActivity.toActivity(mContext, orderBean.getData().getId()+ "", "9",orderBean.getData().getPayAmount());

                EventBean bean = new EventBean();
                bean.setTag("driver_create_order_success");
                // DriverListSearchActivity listens for this tag and refreshes its list.
                EventBus.getDefault().post(bean);

                finish();
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                closeLoadingDialog();
                showMessage(errorMsg);
            }
        });
    }

    public static void toActivity(Context context, GuideDetailBean.Data data) {
        Intent intent = new Intent(context, DriverOrderConfirmActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result that carries an Intent is used.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        if (requestCode == 3) {
            // The picker returns the chosen coupon as the serializable extra "coupon"; its id is
            // sent with the order and its discount lowers the amount due.
            UserCouponModel.UserCoupon coupon = (UserCouponModel.UserCoupon) data.getSerializableExtra("coupon");
            mCouponId = coupon.getId();
            tvCoupon.setVisibility(View.GONE);
            tvCouponPrice.setVisibility(View.VISIBLE);
            mCouponPrice = coupon.getDiscounts();
            // The discount is shown with a yen sign and the raw double, while tvCouponAmount uses
            // MoneyUtil formatting.
            tvCouponPrice.setText("-" + "\u00A5" + mCouponPrice);

            tvCouponAmount.setText(MoneyUtil.formatMoney(mCouponPrice, 1));

            // Uses the amount from the last countMoney call with the same floor at zero; an amount
            // of 300 and a discount of 20 show 280.
            double pay = amount - mCouponPrice;
            if (pay > 0) {
                tvAmount.setText(MoneyUtil.formatMoney(pay, 1));
                tvTotalPrice.setText(MoneyUtil.formatMoney(pay, 1));
            } else {
                tvAmount.setText("0.0");
                tvTotalPrice.setText("0.0");
            }
        }

    }

}
