/*
 * Shows an order confirmation screen for one guide service passed in the launching Intent. It lets
 * the user change the quantity and pick a coupon, then creates the order and opens payment. On
 * start, the guide details fill the views, a coupon query for the current quantity is sent, and
 * click handlers are attached. Each quantity change re-runs the coupon query, which clears any
 * chosen coupon and recomputes the price. A coupon picked in PayCouponActivity comes back through
 * onActivityResult and lowers the shown total; count, amount, mCouponPrice and mCouponId feed both
 * the price display and the order request.
 */
package com.soltelor.guide.activity;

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

public class GuideOrderConfirmActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.btn_apply)
    Button btnApply;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.tv_coupon_amount)
    TextView tvCouponAmount;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.rl_coupon)
    RelativeLayout rlCoupon;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.iv_shop_avatar)
    ImageView ivShopAvatar;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.iv_goods_bg)
    ImageView ivGoodsBg;
    @BindView(R.id.tv_guide_num)
    TextView tvGuideNum;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_amount01)
    TextView tvAmount01;
    @BindView(R.id.iv_minus)
    ImageView ivMinus;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.iv_plus)
    ImageView ivPlus;
    @BindView(R.id.tv_coupon_price)
    TextView tvCouponPrice;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    /**
     * Quantity ordered; it starts at 1 and the minus handler returns early at 1, so it never drops
     * below 1.
     */
    private int count=1;
    private double total;
    /**
     * Goods price before any coupon, set by countMoney to count times unit price; onActivityResult
     * reads it when a coupon is applied.
     */
    private double amount;
    /**
     * Guide details from the "data" extra; every display, query and order method reads it.
     */
    private GuideDetailBean.Data data;
    @Override
    protected int getContentViewID() {
        return R.layout.activity_guide_order_confirm;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        // Read under the same key that toActivity writes.
        data = (GuideDetailBean.Data) getIntent().getSerializableExtra("data");
        // setData runs before getCouponData, so the first price is shown without a discount while
        // the first coupon query for quantity 1 is in flight.
        setData();
        getCouponData();
        setListener();
    }
    /**
     * True while a coupon query is in flight; the plus and minus handlers ignore taps until it
     * clears.
     */
    private boolean isLoading;
    private void getCouponData() {
        isLoading = true;
        // Queries coupons for this guide's id, the fixed code "6" and the current count, each sent
        // as a string.
        HttpManager.getInstance(this).queryCouponPlease("" + data.getId(),"6","" + count, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                isLoading = false;
                if (isDestroy) {
                    return;
                }
                if (result == null) {
                    return;
                }
                PayCouponModel couponModel = GsonUtil.getGson().fromJson(result, PayCouponModel.class);
                // Kept for the coupon row click, which opens the picker only when this reports
                // usable coupons.
                mCouponModelData = couponModel.getData();
                tvCoupon.setVisibility(View.VISIBLE);
                tvCouponPrice.setVisibility(View.GONE);
                // Any coupon picked earlier is dropped, and the price is recomputed without a
                // discount, so the user must pick again after every quantity change.
                mCouponPrice = 0d;
                mCouponId = null;

                tvCouponAmount.setText(MoneyUtil.formatMoney(mCouponPrice, 1));
                countMoney();
                int usablecount = mCouponModelData.getUsableCouponCount();
                // A positive count shows a highlighted badge such as "3张可用"; zero shows a plain
                // "暂无优惠券" label.
                if (usablecount > 0){
                    tvCoupon.setBackgroundResource(R.drawable.coupon_btn_bg2);
                    tvCoupon.setTextColor(getResources().getColor(R.color.white));
                    tvCoupon.setText(usablecount + "张可用");
                }else{
                    tvCoupon.setBackgroundResource(R.color.white);
                    tvCoupon.setTextColor(getResources().getColor(R.color.main_dark));
                    tvCoupon.setText("暂无优惠券");
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                // The flag is also cleared on failure, or the quantity buttons would stay blocked.
                isLoading = false;
                showMessage(errorMsg);
            }
        });
    }

    private void setData() {

        tvNumber.setText(String.valueOf(count));
        // The minus icon shows whether the quantity can go down: one image above 1, another at
        // exactly 1.
        if (count > 1) {
            ivMinus.setImageResource(R.mipmap.jianb);
        } else {
            ivMinus.setImageResource(R.drawable.ic_visa_store_minus_order);
        }
        tvShopName.setText(data.getUserNickName());
        tvGuideNum.setText("导游证号:"+data.getTourConductorNum());
        tvGoodsName.setText(data.getDescription());
        tvAmount01.setText(data.getPrice()+"");
        // Only the first ability image is shown, with corners rounded by 8; nothing is loaded for
        // a null or empty list.
        if(data.getAbilityImgList()!=null&&data.getAbilityImgList().size()>0){
            Glide.with(mContext)
                    .load(data.getAbilityImgList().get(0).getImgUrl())
                    .apply(new RequestOptions().transform(new GlideRoundTransform(mContext, 8)))
                    .error(R.mipmap.default_image)
                    .into(ivGoodsBg);
        }

        Glide.with(mContext)
                .load(data.getUserAvatar())
                .apply(new RequestOptions()
                        .circleCrop())
                .error(R.mipmap.default_avatar)
                .into(ivShopAvatar);
        // The area label is hidden when the area is null or empty.
        if(TextUtils.isEmpty(data.getArea())){
            tvCategory.setVisibility(View.GONE);
        }else {
            tvCategory.setVisibility(View.VISIBLE);
            tvCategory.setText(data.getArea());
        }
        // mCouponPrice is still 0 here, so the amount due equals the goods price.
        countMoney();
    }

    private void setListener() {
        ivBack.setOnClickListener(view -> {
            finish();
        });
        ivRight.setOnClickListener(v -> {
            CallCenterActivity.toActivity(GuideOrderConfirmActivity.this, "","1");
            overridePendingTransition(R.anim.activity_in_anim_from_bottom_f
                    , R.anim.activity_out_anim_to_bottom);
        });
        btnApply.setOnClickListener(view -> {
            payOrder();
        });
        amount=count*data.getPrice();
        ivPlus.setOnClickListener(view -> {
            if(isLoading){
                return;
            }
            // Going from 1 to 2 switches the minus icon to its active image.
            if (count == 1) {
                ivMinus.setImageResource(R.mipmap.jianb);
            }
            count++;
            // The query runs after the increment so it uses the new quantity; its callback resets
            // the coupon and prices again.
            getCouponData();
            tvNumber.setText(String.valueOf(count));
            countMoney();
        });
        ivMinus.setOnClickListener(view -> {
            if(isLoading){
                return;
            }
            if (count == 1) {
                return;
            }
            count--;
            getCouponData();
            // Back at 1, the minus icon returns to its inactive image.
            if (count <= 1) {
                ivMinus.setImageResource(R.drawable.ic_visa_store_minus_order);
            }
            tvNumber.setText(String.valueOf(count));
            countMoney();
        });
        rlCoupon.setOnClickListener(v -> {
            if (mCouponModelData != null && mCouponModelData.getUsableCouponCount() > 0) {
                // Request code 3 matches the branch in onActivityResult that reads the chosen
                // coupon.
                PayCouponActivity.toActivity(mContext, mCouponModelData, 3);
            }
        });

    }
    /**
     * Shows count times unit price as the goods price, and that price minus the coupon as the
     * amount due in two views; for example price 100, count 1 and coupon 120 give -20, shown as
     * "0.0".
     */
    private void countMoney(){
        amount=count*data.getPrice();
        tvGoodsPrice.setText(MoneyUtil.formatMoney(amount, 1));
        // The amount due, for example price 150 × 2 = 300, minus a 50 coupon = 250.
        double totalPrice= amount-mCouponPrice;
        if (totalPrice > 0) {
            tvAmount.setText(MoneyUtil.formatMoney(totalPrice, 1));
            tvTotalPrice.setText(MoneyUtil.formatMoney(totalPrice, 1));
        } else {
            tvAmount.setText("0.0");
            tvTotalPrice.setText("0.0");
        }
    }
    private void payOrder() {
        // Sends the guide id, quantity and chosen coupon id, which is null when no coupon is
        // picked.
        HttpManager.getInstance(mContext).createFaceOrder("" + data.getId(), count,mCouponId, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (isDestroy) {
                    return;
                }
                // The response is parsed as GuideDetailBean; its data id and pay amount are passed
                // to VisaPayActivity with the code "10".
                GuideDetailBean bean = GsonUtils.fromJson(result, GuideDetailBean.class);
                VisaPayActivity.toActivity(mContext,""+bean.getData().getId(),"10",bean.getData().getPayAmount());
                //创建订单成功后发送通知
                EventBean eventBean = new EventBean();
                eventBean.setTag("tour_guide_create_order_success");
                EventBus.getDefault().post(eventBean);
                // The screen closes once payment is opened, so leaving payment does not return
                // here.
                finish();
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                closeLoadingDialog();
                showMessage(errorMsg);
            }
        });
    }
    /**
     * Starts this screen with the guide details under the "data" extra that initViewsAndEvents
     * reads back.
     */
    public static void toActivity(Context context, GuideDetailBean.Data data) {
        Intent intent = new Intent(context, GuideOrderConfirmActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }
    /**
     * Discount of the chosen coupon, 0 when none; countMoney and onActivityResult subtract it from
     * amount.
     */
    private double mCouponPrice;
    private PayCouponModel.UserCouponVo mCouponModelData;
    /**
     * Id of the chosen coupon sent with the order; null until one is picked and again after each
     * coupon query.
     */
    private String mCouponId;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and empty results leave the current coupon and prices unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        // 3: coupon chosen in PayCouponActivity
        if (requestCode == 3) {
            UserCouponModel.UserCoupon userCoupon = (UserCouponModel.UserCoupon) data.getSerializableExtra("coupon");
            mCouponId = userCoupon.getId();
            tvCoupon.setVisibility(View.GONE);
            tvCouponPrice.setVisibility(View.VISIBLE);
            mCouponPrice = userCoupon.getDiscounts();
            // The double is concatenated as is, so a discount of 50 shows as "-¥50.0".
            tvCouponPrice.setText("-\u00A5"+mCouponPrice);
            tvCouponAmount.setText(MoneyUtil.formatMoney(mCouponPrice, 1));

            // Same rule as countMoney but using the stored amount: amount 300 with discount 50
            // gives 250, and a discount of 300 or more shows "0.0".
            double totalPrice= amount-mCouponPrice;
            if (totalPrice > 0) {
                tvAmount.setText(MoneyUtil.formatMoney(totalPrice, 1));
                tvTotalPrice.setText(MoneyUtil.formatMoney(totalPrice, 1));
            } else {
                tvAmount.setText("0.0");
                tvTotalPrice.setText("0.0");
            }
        }

    }
}
