/*
 * Builds an order confirmation screen for one goods item passed in the launching intent. It shows
 * the goods, a piece count, a subtotal, the freight and a total. The subtotal is minAmount times
 * the count. The freight comes from a server call made whenever the count or the shipping area
 * changes, and totalAmount adds the two. The shipping address is first taken from the user's
 * address list when its first entry is the default. It can be replaced through onActivityResult
 * request code 1, and code 2 brings invoice details. Submitting creates the order, then opens
 * VisaPayActivity with the new order's id and amount and closes this screen.
 */
package com.soltelor.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.activity.LocationActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.AddressListModel;
import com.soltelor.shop.model.GoodsDetailsModel;
import com.soltelor.shop.model.GoodsInfoModel;
import com.soltelor.shop.model.InvoiceModel;
import com.soltelor.visa.activities.VisaPayActivity;
import com.soltelor.visa.utils.ToastUtil;
import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.CommonUtil;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//订单确认
public class OrderAffirmActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.local_phone_tv)
    TextView localPhoneTv;
    @BindView(R.id.location_tv)
    TextView locationTv;
    @BindView(R.id.stop_iv)
    ImageView stopIv;
    @BindView(R.id.stop_name_tv)
    TextView stopNameTv;
    @BindView(R.id.commodity_iv)
    ImageView commodityIv;
    @BindView(R.id.goodsName_tv)
    TextView goodsNameTv;
    @BindView(R.id.specification_tv)
    TextView specificationTv;
    @BindView(R.id.maxOriginalAmount_tv)
    TextView maxOriginalAmountTv;
    @BindView(R.id.minAmount_tv)
    TextView minAmountTv;
    @BindView(R.id.count_tv)
    TextView countTv;
    @BindView(R.id.money_tv)
    TextView moneyTv;
    @BindView(R.id.invoice_tv)
    TextView invoiceTv;
    @BindView(R.id.freight_tv)
    TextView freightTv;
    @BindView(R.id.total_amount_tv)
    TextView totalAmountTv;
    @BindView(R.id.total_amount_tv1)
    TextView totalAmountTv1;
    /**
     * Last value written by totalAmount, which is amount plus freight.
     */
    private double total;
    /**
     * Stays 0 until a freight call succeeds, so totals shown before then equal the subtotal.
     */
    private double freight;
    private GoodsDetailsModel.GoodsDetails.GoodsInfo goodsInfo;
    /**
     * Re-read from countTv on every add or minus click, so the displayed number is the one that
     * counts.
     */
    private int pieceCount;
    /**
     * Upper bound for the add button. Defaults to 1 when the intent lacks it, which blocks any
     * increase from the default count of 1.
     */
    private int inventoryCount;
    private double minAmount;
    private double amount;

    /**
     * Set to true only when an invoice result arrives in onActivityResult.
     */
    private boolean isInvoice;
    private String invoiceType;
    private String invoiceTitle;
    private String invoiceEmail;
    private String invoiceCode;
    /**
     * The shipping fields stay null until setAddress or an address result fills them.
     */
    private String shippingPhone;
    private String shippingName;
    private String shippingProvince;
    private String shippingArea;
    private String shippingAddress;
    private String shippingCity;
    private String memoInfo;
    private String id;

    /**
     * Sends no inventoryCount, so the screen falls back to 1 and the add button cannot raise the
     * count.
     */
    public static void toActivity(Context context, GoodsDetailsModel.GoodsDetails.GoodsInfo goodsInfo, int pieceCount) {
        if (!ClickUtils.isFastClick()) {
            return;
        }
        Intent intent = new Intent(context, OrderAffirmActivity.class);
        intent.putExtra("goodsInfo", goodsInfo);
        intent.putExtra("pieceCount", pieceCount);
        context.startActivity(intent);
    }

    public static void toActivity(Context context, GoodsDetailsModel.GoodsDetails.GoodsInfo goodsInfo, int pieceCount, int inventoryCount) {
        if (!ClickUtils.isFastClick()) {
            return;
        }
        Intent intent = new Intent(context, OrderAffirmActivity.class);
        intent.putExtra("goodsInfo", goodsInfo);
        intent.putExtra("pieceCount", pieceCount);
        intent.putExtra("inventoryCount", inventoryCount);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.shop_activity_order_affirm;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(com.just.agentweb.R.color.white));
        // goodsInfo must be present, because the lines below dereference it.
        goodsInfo = (GoodsDetailsModel.GoodsDetails.GoodsInfo) getIntent().getSerializableExtra("goodsInfo");
        pieceCount = getIntent().getIntExtra("pieceCount", 1);
        inventoryCount = getIntent().getIntExtra("inventoryCount", 1);
        tvTitle.setText("确认订单");
        countTv.setText(String.valueOf(pieceCount));
        minAmount = goodsInfo.getMinAmount();
        // Example: minAmount 12.5 and pieceCount 3 give amount 37.5.
        amount = minAmount * pieceCount;
        moneyTv.setText("¥ " + CommonUtil.doubleTrans(amount));
        // shippingArea is still null at this point, so this call returns at once. The first real
        // freight request comes after an address is set.
        calculateOrderFreightCharge(goodsInfo.getId(), pieceCount, shippingArea);
        initData();
        // freight is still 0 here, so the first total shown is just the subtotal.
        totalAmount();
        // The address list loads asynchronously, and its reply may set the address and trigger a
        // freight request.
        getAddressData();
    }

    private void getAddressData() {
        HttpManager.getInstance(this).getAddressList(new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // When isDestroy is set, the reply is dropped and no view is touched.
                if (isDestroy) {
                    return;
                }
                if (result == null) {
                    return;
                }
                AddressListModel model = GsonUtil.getGson().fromJson(result, AddressListModel.class);
                // getData may be null or empty; setAddress then leaves everything unchanged.
                setAddress(model.getData());
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {

            }
        });
    }

    /**
     * Only the first entry is checked, and only when it is flagged default. If it is not, the
     * address stays unset until the user picks one.
     */
    private void setAddress(List<AddressListModel.LlUserAddress> data) {
        if (data != null && data.size() > 0) {
            if (data.get(0).isDefault()) {
                AddressListModel.LlUserAddress userAddress = data.get(0);
                shippingPhone = userAddress.getPhone();
                shippingName = userAddress.getName();
                shippingProvince = userAddress.getNation();
                shippingArea = userAddress.getArea();
                shippingAddress = userAddress.getAddress();
                localPhoneTv.setText(shippingPhone);
                locationTv.setText(shippingProvince + shippingArea + shippingAddress);
                nameTv.setText(shippingName);
                nameTv.setTextColor(Color.parseColor("#262B2F"));
                locationTv.setTextColor(Color.parseColor("#262B2F"));
                // Now that an area is known, the freight can be calculated for it.
                calculateOrderFreightCharge(goodsInfo.getId(), pieceCount, shippingArea);
            }
        }
    }

    /**
     * Does nothing without an area. The area is sent as the first provinceArr entry whose name
     * begins it, so "江苏南京" becomes "江苏省". If no entry begins the area, city stays "".
     */
    private void calculateOrderFreightCharge(String goodsSpecificationId, int pieceCount, String shippingArea) {
        if (TextUtils.isEmpty(shippingArea)) {
            return;
        }
        String city = "";
        for (String s : provinceArr) {
            // Only the first two characters of each entry are compared, so "黑龙江" matches on "黑龙"
            // and "内蒙古自治区" on "内蒙".
            if (shippingArea.startsWith(s.substring(0, 2))) {
                city = s;
                break;
            }
        }

        // Sends the goods id, the count and the matched province name. On failure nothing changes,
        // so the earlier freight and total stay shown.
        HttpManager.getInstance(mContext).calculateOrderFreightCharge(goodsSpecificationId, pieceCount, city, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (isDestroy) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(result);
                    // optDouble yields NaN when "data" is missing or not numeric.
                    double data = object.optDouble("data");
                    freightTv.setText("¥ " + CommonUtil.doubleTrans(data));
                    // freight is stored before totalAmount so the new total includes it. Example:
                    // amount 37.5 and freight 8 give 45.5.
                    freight = data;
                    totalAmount();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {

            }
        });
    }

    private void initData() {
        // The shop logo is cropped to a circle and falls back to ic_head if loading fails.
        Glide.with(mContext)
                .load(goodsInfo.getShopLogo())
                .apply(new RequestOptions().error(R.drawable.ic_head).circleCrop())
                .into(stopIv);
        Glide.with(mContext)
                .load(goodsInfo.getCoverUrl())
                .into(commodityIv);

        // An empty shop name leaves the layout's existing text in place.
        if (!TextUtils.isEmpty(goodsInfo.getShopName())) {
            stopNameTv.setText(goodsInfo.getShopName());
        }
        goodsNameTv.setText(goodsInfo.getGoodsName());
        specificationTv.setText("规格：" + goodsInfo.getGoodsSpecificationDesc());
        minAmount = goodsInfo.getMinAmount();
        minAmountTv.setText(CommonUtil.doubleTrans(minAmount));

        // The original price is shown with a strike-through only when it is positive; otherwise
        // the view is hidden.
        if (goodsInfo.getMaxOriginalAmount() > 0) {
            maxOriginalAmountTv.setVisibility(View.VISIBLE);
            maxOriginalAmountTv.setText("¥ " + CommonUtil.doubleTrans(goodsInfo.getMaxOriginalAmount()));
            // setFlags replaces all paint flags with exactly strike-through and anti-aliasing.
            maxOriginalAmountTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            maxOriginalAmountTv.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.back_iv, R.id.add_iv, R.id.addOrder_tv, R.id.location_rl, R.id.invoice_tv, R.id.minus_iv})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back_iv) {
            finish();
        } else if (id == R.id.add_iv) {
            pieceCount = Integer.parseInt(countTv.getText().toString());
            // Example: with inventoryCount 5, a shown count of 4 becomes 5, while a shown count of
            // 5 only raises the toast.
            if (inventoryCount > pieceCount) {
                pieceCount += 1;
                amount = minAmount * pieceCount;
                countTv.setText(String.valueOf(pieceCount));
                moneyTv.setText("¥ " + CommonUtil.doubleTrans(amount));
                totalAmount();
                // The freight is requested again for the new count. This returns at once while no
                // area is set.
                calculateOrderFreightCharge(goodsInfo.getId(), pieceCount, shippingArea);
            } else {
                ToastUtil.showToast(getString(R.string.inventory_not_enough));
            }
        } else if (id == R.id.addOrder_tv) {
            addOrder();
        } else if (id == R.id.minus_iv) {
            pieceCount = Integer.parseInt(countTv.getText().toString());
            // The count never drops below 1. The total and the freight are refreshed either way.
            if (pieceCount > 1) {
                pieceCount -= 1;
                amount = minAmount * pieceCount;
                countTv.setText(String.valueOf(pieceCount));
                moneyTv.setText("¥ " + CommonUtil.doubleTrans(amount));
            }
            totalAmount();
            calculateOrderFreightCharge(goodsInfo.getId(), pieceCount, shippingArea);
        } else if (id == R.id.invoice_tv) {
            // The chosen invoice comes back through onActivityResult under request code 2.
            ShopInvoiceActivity.toActivity(this);
        } else if (id == R.id.location_rl) {
            // The picked address comes back through onActivityResult under request code 1.
            LocationActivity.toActivity(mContext, 1);
        }
    }

    private void totalAmount() {
        // Both text views show the same total, one with a "¥ " prefix and one without.
        total = amount + freight;
        totalAmountTv.setText("¥ " + CommonUtil.doubleTrans(total));
        totalAmountTv1.setText(CommonUtil.doubleTrans(total));
    }

    private void addOrder() {
        showLoadingDialog();
        // Sends the current count, the address fields and the invoice fields. The invoice fields
        // are null and isInvoice is false unless an invoice result has arrived.
        HttpManager.getInstance(mContext).addOrder(goodsInfo.getId(), pieceCount, shippingArea, shippingArea, shippingArea, shippingAddress,
                shippingPhone, shippingName, "", isInvoice, invoiceType, invoiceTitle, invoiceEmail, invoiceCode,
                "", new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        if (isDestroy) {
                            return;
                        }
                        closeLoadingDialog();
                        GoodsInfoModel model = GsonUtils.fromJson(result, GoodsInfoModel.class);
                        // The new order's id is passed as a string together with the type "5" and
                        // the order amount. finish then removes this screen, so going back from
                        // payment skips it.
                        VisaPayActivity.toActivity(mContext, model.getData().getId() + "", "5", model.getData().getAmount());
                        finish();
                    }

                    @Override
                    public void onReqFailed(int errCode, String errorMsg) {
                        // A failure only closes the dialog, and the screen stays open for another
                        // try.
                        closeLoadingDialog();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        switch (requestCode) {
            // Applies the same updates as setAddress with the picked address, then recalculates
            // the freight for its area.
            case 1:
                AddressListModel.LlUserAddress address = (AddressListModel.LlUserAddress) data.getSerializableExtra("UserAddress");
                shippingPhone = address.getPhone();
                shippingName = address.getName();
                shippingProvince = address.getNation();
                shippingArea = address.getArea();
                shippingAddress = address.getAddress();

                localPhoneTv.setText(shippingPhone);
                locationTv.setText(shippingProvince + shippingArea + shippingAddress);
                nameTv.setText(shippingName);
                nameTv.setTextColor(Color.parseColor("#262B2F"));
                locationTv.setTextColor(Color.parseColor("#262B2F"));
                calculateOrderFreightCharge(goodsInfo.getId(), pieceCount, shippingArea);
                break;
            case 2:
                // Marks the order as invoiced, changes the label to "issue invoice", and stores
                // the fields that addOrder will send.
                InvoiceModel model = (InvoiceModel) data.getSerializableExtra("model");
                isInvoice = true;
                invoiceTv.setText("开具发票");
                invoiceType = model.getInvoiceType();
                invoiceTitle = model.getInvoiceTitle();
                invoiceEmail = model.getInvoiceEmail();
                invoiceCode = model.getInvoiceCode();
                break;
        }
    }

    /**
     * Each entry has at least two characters, as the substring(0, 2) in
     * calculateOrderFreightCharge requires. The first match in array order is sent as the
     * province.
     */
    private String[] provinceArr = {"北京市", "广东省", "山东省", "江苏省", "河南省",
            "上海市", "河北省", "浙江省", "陕西省", "湖南省", "重庆市", "福建省", "天津市",
            "云南省", "四川省", "安徽省", "海南省", "江西省", "湖北省", "山西省", "辽宁省",
            "台湾省", "黑龙江", "贵州省", "甘肃省", "青海省", "西藏区", "吉林省", "新疆维吾尔自治区",
            "内蒙古自治区", "广西壮族自治区", "澳门特别行政区", "香港特别行政区", "宁夏回族自治区"};
}
