/*
 * Order-confirmation screen for one goods item, opened with the goods details, piece count and
 * inventory in its intent. It fills the goods and shop views, then asks for the user's address
 * list and coupon summary; a first address triggers a freight request. Quantity buttons, address
 * picks and coupon picks all write shared fields (count, shipping fields, mExpressFee,
 * mCouponPrice, mCouponId), which countMoney turns into the shown totals. Apply requires a
 * shipping name, posts the order and passes the returned order id and amount to the pay screen.
 * Address and coupon picks return through onActivityResult under request codes 1 and 3.
 */
package com.soltelor.visa.activities;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.soltelor.dating.utils.LoadingFrameView;
import com.soltelor.dating.utils.MoneyUtil;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.activity.LocationActivity;
import com.soltelor.lvliao.activity.PayCouponActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.AddressListModel;
import com.soltelor.lvliao.model.PayCouponModel;
import com.soltelor.lvliao.model.UserCouponModel;
import com.soltelor.lvliao.widget.GlideRoundTransform;
import com.soltelor.shop.activity.CallCenterActivity;
import com.soltelor.shop.model.GoodsDetailsModel;
import com.soltelor.shop.model.GoodsInfoModel;
import com.soltelor.visa.utils.ToastUtil;
import com.soltelor.visat.activity.VisaDetailActivity;
import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderConfirmActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.iv_goods_bg)
    ImageView ivGoodsBg;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.tv_travel_price)
    TextView tvTravelPrice;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address_detail)
    TextView tvAddressDetail;
    @BindView(R.id.btn_apply)
    Button btnApply;
    @BindView(R.id.iv_minus)
    ImageView ivMinus;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.iv_plus)
    ImageView ivPlus;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.iv_shop_avatar)
    ImageView ivShopAvatar;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.tv_amount01)
    TextView tvAmount01;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.rl_coupon)
    RelativeLayout rlCoupon;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_coupon_price)
    TextView tvCouponPrice;
    @BindView(R.id.tv_coupon_amount)
    TextView tvCouponAmount;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.loadingFv)
    LoadingFrameView loadingFv;
    /**
     * Goods subtotal, count times the goods' minimum amount; onActivityResult's coupon case reuses
     * the value last stored here instead of recomputing it.
     */
    private double amount;
    private GoodsDetailsModel.GoodsDetails.GoodsInfo goodsInfo;
    private String goodsId;
    /**
     * Piece count: seeded from the "pieceCount" extra, and the minus button never takes it below
     * 1.
     */
    private int count = 1;
    private int inventoryCount;
    /**
     * Delivery fields filled by setAddress; shippingName doubles as the "address chosen" check
     * before ordering.
     */
    private String shippingName;
    private String shippingPhone;
    private String shippingProvince;
    private String shippingArea;
    private String shippingCity;
    private String shippingAddress;
    /**
     * Coupon summary from the latest coupon query; the coupon row opens the picker only when this
     * is set and reports usable coupons.
     */
    private PayCouponModel.UserCouponVo mCouponModelData;
    /**
     * Discount of the chosen coupon, subtracted in countMoney; every coupon query resets it to 0.
     */
    private double mCouponPrice;
    /**
     * Id sent with the order; null means no coupon is applied.
     */
    private String mCouponId;
    /**
     * Freight from the latest freight response; it stays 0 until the first response, and the
     * previous value is kept on failure.
     */
    private double mExpressFee;
    /**
     * True while a coupon query is in flight; the plus and minus handlers do nothing then, so
     * count cannot change mid-query.
     */
    private boolean isLoading;
    private double total;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_visa_order_confirm;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(com.just.agentweb.R.color.white));
        goodsId = getIntent().getStringExtra("goodsId");
        // goodsInfo is read from the "goodsInfo" extra. The five-argument toActivity, the only one
        // that opens this screen, puts it there, and most methods here dereference it.
        goodsInfo = (GoodsDetailsModel.GoodsDetails.GoodsInfo) getIntent().getSerializableExtra("goodsInfo");
        // Both counts default to 1 when the extra is absent.
        inventoryCount = getIntent().getIntExtra("inventoryCount", 1);
        count = getIntent().getIntExtra("pieceCount", 1);
        // setData renders with no freight and no coupon; the address and coupon requests below
        // fill these in asynchronously.
        setData();
        getAddressData();
        getCouponData();
        setListener();
    }

    /**
     * Fetches coupons usable for this goods at the current count, passed as text, so a changed
     * quantity yields a new usable set.
     */
    private void getCouponData() {
        isLoading = true;
        HttpManager.getInstance(this).queryCouponPlease(goodsInfo.getId(), "3", count + "", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                isLoading = false;
                // Reveals the content frame on success, which also hides the progress view that
                // getAddressData showed.
                loadingFv.setContainerShown(true, 0);
                if (isDestroy) return;
                if (result == null) return;
                PayCouponModel model = GsonUtil.getGson().fromJson(result, PayCouponModel.class);
                mCouponModelData = model.getData();
                tvCoupon.setVisibility(View.VISIBLE);
                tvCouponPrice.setVisibility(View.GONE);
                // The selection is cleared because the usable set was just re-queried; the user
                // must pick a coupon again and the total is recomputed without a discount.
                mCouponPrice = 0;
                mCouponId = null;
                tvCouponAmount.setText(MoneyUtil.formatMoney(mCouponPrice, 1));
                countMoney();
                int usableCouponCount = mCouponModelData.getUsableCouponCount();
                // With, say, 2 usable coupons the label reads "2张可用" on the highlighted
                // background; with none it shows the "no coupon" text on white.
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
                // Clears the flag so the quantity buttons work again, and shows an error frame
                // whose retry reruns this query.
                loadingFv.setRepeatInfoByCode(errCode, -1, -1);
                loadingFv.setErrorShown(true, v -> getCouponData());
            }
        });
    }

    private void getExpressFee() {
        // Freight depends on goods id, count and shippingArea, which is still null if no address
        // has been set.
        HttpManager.getInstance(mContext).calculateOrderFreightCharge(goodsInfo.getId(), count, shippingArea, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (isDestroy)
                    return;
                try {
                    JSONObject object = new JSONObject(result);
                    // Reads the numeric "data" field of the JSON response and refreshes the totals
                    // with it.
                    mExpressFee = object.optDouble("data");
                    countMoney();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {

            }
        });
    }

    private void getAddressData() {
        // Progress stays visible until the coupon query succeeds.
        loadingFv.setProgressShown(true);
        HttpManager.getInstance(this).getAddressList(new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (isDestroy) return;
                if (result == null) return;
                AddressListModel model = GsonUtil.getGson().fromJson(result, AddressListModel.class);
                List<AddressListModel.LlUserAddress> addressList = model.getData();
                // The first address in the list becomes the default. With an empty list the
                // shipping fields stay null, so apply only shows the "choose an address" toast.
                if (addressList != null && addressList.size() > 0) {
                    setAddress(addressList.get(0));
                    getExpressFee();
                }
            }

            @Override
            public void onReqFailed(int code, String msg) {
            }
        });
    }

    private void setAddress(AddressListModel.LlUserAddress address) {
        shippingPhone = address.getPhone();
        shippingName = address.getName();
        // The address's nation goes into shippingProvince and is the first part of the displayed
        // address line.
        shippingProvince = address.getNation();
        shippingArea = address.getArea();
        shippingAddress = address.getAddress();
        tvPhone.setText(shippingPhone);
        tvAddressDetail.setText(shippingProvince + shippingArea + shippingAddress);
        tvName.setText(shippingName);
        tvName.setTextColor(getResources().getColor(com.faceunity.R.color.black));
        tvAddressDetail.setTextColor(getResources().getColor(R.color.text_504F54));
    }

    private void setData() {
        tvNumber.setText(String.valueOf(count));
        // The minus icon tells count 1 apart from larger counts; the minus and plus handlers keep
        // it in step.
        if (count > 1) ivMinus.setImageResource(R.mipmap.jianb);
        else ivMinus.setImageResource(R.drawable.ic_visa_store_minus_order);
        tvShopName.setText(goodsInfo.getShopName());
        tvGoodsName.setText(goodsInfo.getGoodsName());
        // The freight label is written only here, with mExpressFee still at its initial value.
        tvTravelPrice.setText(MoneyUtil.formatMoney(mExpressFee, 1));
        Glide.with(mContext)
                .load(goodsInfo.getCoverUrl())
                .apply(new RequestOptions().transform(new GlideRoundTransform(mContext, 8)))
                .error(R.mipmap.default_image)
                .into(ivGoodsBg);
        Glide.with(mContext)
                .load(goodsInfo.getShopLogo())
                .apply(new RequestOptions().circleCrop())
                .error(R.mipmap.default_avatar)
                .into(ivShopAvatar);
        // The specification row is hidden when the description is empty; otherwise it is prefixed
        // with the "规格：" label.
        if (TextUtils.isEmpty(goodsInfo.getGoodsSpecificationDesc())) {
            tvCategory.setVisibility(View.GONE);
        } else {
            tvCategory.setVisibility(View.VISIBLE);
            tvCategory.setText("规格：" + goodsInfo.getGoodsSpecificationDesc());
        }

        countMoney();
    }

    private void setListener() {
        ivBack.setOnClickListener(v -> finish());
        ivRight.setOnClickListener(v -> {
            // The shop id is turned into a string by appending it to "".
            CallCenterActivity.toActivity(this, goodsInfo.getShopId() + "", "1");
            overridePendingTransition(R.anim.activity_in_anim_from_bottom_f, R.anim.activity_out_anim_to_bottom);
        });
        // Request code 1 matches the address case in onActivityResult.
        rlAddress.setOnClickListener(v -> LocationActivity.toActivity(mContext, 1));
        btnApply.setOnClickListener(v -> {
            if (TextUtils.isEmpty(shippingName)) {
                ToastUtil.showToast("请选择收货地址");
                return;
            }
            payOrder();
        });
        amount = goodsInfo.getMinAmount() * count;
        // Going from 1 to 2 swaps the minus icon first. Coupons and freight are re-queried for the
        // new count, and countMoney runs at once with the old freight; the freight response
        // recalculates again.
        ivPlus.setOnClickListener(v -> {
            if (isLoading) return;
            if (count == 1) {
                ivMinus.setImageResource(R.mipmap.jianb);
            }
            count += 1;
            getCouponData();
            getExpressFee();
            tvNumber.setText(String.valueOf(count));
            countMoney();
        });
        ivMinus.setOnClickListener(v -> {
            if (isLoading) return;
            // Count 1 is the floor. Going from 2 to 1 restores the count-1 minus icon after the
            // re-queries start.
            if (count == 1) return;
            count -= 1;
            getCouponData();
            getExpressFee();
            if (count <= 1) {
                ivMinus.setImageResource(R.drawable.ic_visa_store_minus_order);
            }
            tvNumber.setText(String.valueOf(count));
            countMoney();
        });
        rlCoupon.setOnClickListener(v -> {
            if (mCouponModelData == null || mCouponModelData.getUsableCouponCount() <= 0) {
                return;
            }
            // Request code 3 matches the coupon case in onActivityResult.
            PayCouponActivity.toActivity(mContext, mCouponModelData, 3);
        });
    }

    /**
     * Subtotal plus freight minus discount, floored at zero for display. Count 2 at 50 with
     * freight 10 and discount 20 gives 100 + 10 − 20 = 90; a discount of 120 would give −10, so
     * "0.0" is shown.
     */
    private void countMoney() {
        amount = count * goodsInfo.getMinAmount();
        tvAmount01.setText(MoneyUtil.formatMoney(amount, 1));
        tvGoodsPrice.setText(MoneyUtil.formatMoney(amount, 1));
        double total = amount + mExpressFee - mCouponPrice;
        if (total > 0) {
            tvAmount.setText(MoneyUtil.formatMoney(total, 1));
            tvTotalPrice.setText(MoneyUtil.formatMoney(total, 1));
        } else {
            tvAmount.setText("0.0");
            tvTotalPrice.setText("0.0");
        }
    }

    private void payOrder() {
        // Sends the selected coupon id, or null when none is chosen.
        HttpManager.getInstance(mContext).addOrder(goodsInfo.getId(), count, shippingArea, shippingArea,
                shippingArea, shippingAddress, shippingPhone, shippingName,
                "", false, "", "", "", "", mCouponId, new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        if (isDestroy) return;
                        GoodsInfoModel payModel = GsonUtils.fromJson(result, GoodsInfoModel.class);
                        // Parses the created order, opens payment with its id and amount, and
                        // finishes so going back from payment does not return to this screen.
                        VisaPayActivity.toActivity(mContext, payModel.getData().getId() + "", "6", payModel.getData().getAmount());
                        finish();
                    }

                    @Override
                    public void onReqFailed(int errCode, String errorMsg) {
                        // Shows the server's message and leaves the form as it is, so the user can
                        // press apply again.
                        showMessage(errorMsg);
                        closeLoadingDialog();
                    }
                });
    }

    /**
     * With the goods id alone there are no goods details nor a chosen specification to order, so
     * the goods' page opens instead; its buy button picks the specification and comes back here
     * through the five-argument form.
     */
    public static void toActivity(Context context, String goodsId) {
        // Opens the goods page rather than this screen, under the "goodId" extra.
        Intent intent = new Intent(context, VisaDetailActivity.class);
        intent.putExtra("goodId", goodsId);
        context.startActivity(intent);
    }

    public static void toActivity(Context context, String goodsId, GoodsDetailsModel.GoodsDetails.GoodsInfo goodsInfo, int pieceCount, int inventoryCount) {
        // Starts this screen only when ClickUtils.isFastClick() returns true; goodsInfo is read
        // back with getSerializableExtra.
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, OrderConfirmActivity.class);
            intent.putExtra("goodsId", goodsId);
            intent.putExtra("goodsInfo", goodsInfo);
            intent.putExtra("pieceCount", pieceCount);
            intent.putExtra("inventoryCount", inventoryCount);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without data change nothing.
        if (resultCode != RESULT_OK) return;
        if (data == null) return;
        switch (requestCode) {
            case 1: {
                // Freight is re-requested even when no address came back, using whatever
                // shippingArea is already stored.
                AddressListModel.LlUserAddress address = (AddressListModel.LlUserAddress) data.getSerializableExtra("UserAddress");
                if (address != null)
                    setAddress(address);
                getExpressFee();
                break;
            }
            case 3: {
                UserCouponModel.UserCoupon userCoupon = (UserCouponModel.UserCoupon) data.getSerializableExtra("coupon");
                // Applies the picked coupon. The label shows the raw double, e.g. "-¥20.0", and
                // the total is recomputed inline from the stored amount: amount 100, freight 10
                // and discount 20 give 90, and a negative result shows "0.0".
                mCouponId = userCoupon.getId();
                tvCoupon.setVisibility(View.GONE);
                tvCouponPrice.setVisibility(View.VISIBLE);
                mCouponPrice = userCoupon.getDiscounts();
                tvCouponPrice.setText("-¥" + mCouponPrice);
                tvCouponAmount.setText(MoneyUtil.formatMoney(mCouponPrice, 1));
                double total = amount + mExpressFee - mCouponPrice;
                if (total > 0) {
                    tvAmount.setText(MoneyUtil.formatMoney(total, 1));
                    tvTotalPrice.setText(MoneyUtil.formatMoney(total, 1));
                } else {
                    tvAmount.setText("0.0");
                    tvTotalPrice.setText("0.0");
                }
                break;
            }
        }
    }
}
