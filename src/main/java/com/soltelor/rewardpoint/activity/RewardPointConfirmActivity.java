/*
 * Shows the confirmation step for exchanging points for one goods item, which arrives as a
 * TranBean in the "tranBean" extra. The goods views are filled from that bean, while the shipping
 * address comes from either of two sources. One is the default entry of the fetched address list;
 * the other is the address returned by LocationActivity, which onActivityResult handles. Both
 * sources write the same shipping fields, and payOrder reads them. A successful exchange adds the
 * order number and time to the bean, opens RewardPointSuccessActivity, posts an EventBean tagged
 * "score_goods_buy_success" and finishes this screen.
 */
package com.soltelor.rewardpoint.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.soltelor.dating.bean.ResponseBeanObject;
import com.soltelor.dating.bean.TranBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.activity.LocationActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.AddressListModel;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.lvliao.util.UserDialog;
import com.soltelor.visa.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RewardPointConfirmActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.iv_address)
    ImageView ivAddress;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address_detail)
    TextView tvAddressDetail;
    @BindView(R.id.iv_go)
    ImageView ivGo;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_points)
    TextView tvPoints;
    @BindView(R.id.rl_goods)
    RelativeLayout rlGoods;
    @BindView(R.id.rl_price)
    RelativeLayout rlPrice;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.rl_points)
    RelativeLayout rlPoints;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_point_price)
    TextView tvPointPrice;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.btn_apply)
    Button btnApply;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    /**
     * These are filled by setAddress or onActivityResult and stay null until an address is chosen;
     * the province is taken from the address's nation value and is used only in the displayed
     * address text.
     */
    private String shippingPhone, shippingName, shippingProvince,
            shippingCity;//收货人手机号，收货人姓名，所在省份，所在城市
    private String shippingArea;//所在区县
    private String shippingAddress;//所在街道
    /**
     * payOrder adds the order number and creation time to this same bean before passing it to the
     * success screen.
     */
    private TranBean mTranBean;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_reward_point_confirm;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        // The key matches the one toActivity writes, and setData reads the bean right after this,
        // so the screen must be started with this extra.
        mTranBean = (TranBean) getIntent().getSerializableExtra("tranBean");
        // The goods views are filled first from the bean alone, and the address request then
        // completes asynchronously.
        setData();
        getAddressData();
        setListener();

    }

    /**
     * A failed request is ignored, which leaves the shipping fields null, so the apply button
     * keeps asking for an address until one is picked.
     */
    private void getAddressData() {
        HttpManager.getInstance(this).getAddressList(new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (isDestroy) return;
                if (result == null) return;
                AddressListModel addressListModel = GsonUtil.getGson().fromJson(result, AddressListModel.class);
                setAddress(addressListModel.getData());
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {

            }
        });
    }

    /**
     * Only the first entry is considered, and only when it is flagged default; for a list whose
     * default is the second entry, nothing is filled and the placeholder views stay.
     */
    private void setAddress(List<AddressListModel.LlUserAddress> data) {
        if (data != null && data.size() > 0 && data.get(0).isDefault()) {
            AddressListModel.LlUserAddress llUserAddress = data.get(0);
            shippingPhone = llUserAddress.getPhone();
            shippingName = llUserAddress.getName();
            shippingProvince = llUserAddress.getNation();
            shippingArea = llUserAddress.getArea();
            shippingAddress = llUserAddress.getAddress();

            tvPhone.setText(shippingPhone);
            // Province, area and street are joined with no separator.
            tvAddressDetail.setText(shippingProvince + shippingArea + shippingAddress);
            tvName.setText(shippingName);
            tvName.setTextColor(getResources().getColor(R.color.black));
            tvAddressDetail.setTextColor(getResources().getColor(R.color.text_504F54));
            ivAddress.setImageResource(R.mipmap.rpointpurple);
        }
    }

    private void setData() {
        Glide
                .with(this)
                .load(mTranBean.getImgUrl())
                .error(R.mipmap.default_image)
                .into(ivBg);
        tvGoodsName.setText(mTranBean.getTitle());
        tvPoints.setText(String.valueOf(mTranBean.getScore()));
        // Both price rows show the score with the points suffix, so a score of 500 shows "500积分"
        // in each.
        tvGoodsPrice.setText(mTranBean.getScore() + "积分");
        tvPointPrice.setText(mTranBean.getScore() + "积分");
        tvAmount.setText(String.valueOf(mTranBean.getScore()));

    }

    private void setListener() {
        ivBack.setOnClickListener(v -> finish());
        rlAddress.setOnClickListener(v -> {
            // The chosen address comes back to onActivityResult under request code 1.
            LocationActivity.toActivity(mContext, 1);
        });
        btnApply.setOnClickListener(v -> {
            // Only the name is checked, so phone, area and street may still be null when the order
            // is sent.
            if (TextUtils.isEmpty(shippingName)) {
                ToastUtil.showToast("请选择收货地址");
                return;
            }
            UserDialog userDialog = new UserDialog(RewardPointConfirmActivity.this);
            // The dialog is dismissed right after the asynchronous request is started, not when it
            // completes.
            userDialog.cancelJoinedDating("确认兑换当前商品？", v1 -> {
                payOrder();
                userDialog.dismiss();
            });
        });
    }


    private void payOrder() {
        // The numeric id is sent as a string by concatenating it with "".
        HttpManager.getInstance(this).exchangeScoreGoods("" + mTranBean.getId(), shippingName,
                shippingPhone, shippingArea, shippingAddress,
                new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        if (isDestroy) return;
                        if (result == null) return;
                        ResponseBeanObject responseBeanObject = GsonUtil.getGson().fromJson(result, ResponseBeanObject.class);
                        // Only code 0 counts as success, and for any other code nothing is shown;
                        // the error dialog appears only when the request itself fails.
                        if (responseBeanObject.getCode() == 0) {
                            mTranBean.setOrderNum(responseBeanObject.getData().getOrderNum());
                            mTranBean.setCreateTime(responseBeanObject.getData().getCreateTime());
                            RewardPointSuccessActivity.toActivity(RewardPointConfirmActivity.this, mTranBean);
                            EventBean eventBean = new EventBean();
                            eventBean.setTag("score_goods_buy_success");
                            // RewardPointDetailActivity listens for this tag and reloads the item,
                            // so its status and sales figures refresh.
                            EventBus.getDefault().post(eventBean);
                            finish();
                        }
                    }

                    @Override
                    public void onReqFailed(int errCode, String errorMsg) {
                        if (isDestroy) return;
                        UserDialog userDialog = new UserDialog(RewardPointConfirmActivity.this);
                        // The server's error message is shown as-is in a text-only dialog.
                        userDialog.showTipOnlyText(errorMsg);
                    }
                });
    }

    /**
     * The bean is passed under "tranBean", the key initViewsAndEvents reads.
     */
    public static void toActivity(Context context, TranBean tranBean) {
        Intent intent = new Intent(context, RewardPointConfirmActivity.class);
        intent.putExtra("tranBean", tranBean);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data keeps whatever address is already shown.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        switch (requestCode) {
            //地址返回
            case 1:
                // The fields are set as in setAddress but without the default-flag check, because
                // any address the user picks is accepted.
                AddressListModel.LlUserAddress llUserAddress = (AddressListModel.LlUserAddress) data.getSerializableExtra("UserAddress");
                shippingPhone = llUserAddress.getPhone();
                shippingName = llUserAddress.getName();
                shippingProvince = llUserAddress.getNation();
                shippingArea = llUserAddress.getArea();
                shippingAddress = llUserAddress.getAddress();

                tvPhone.setText(shippingPhone);
                tvAddressDetail.setText(shippingProvince + shippingArea + shippingAddress);
                tvName.setText(shippingName);
                tvName.setTextColor(getResources().getColor(R.color.black));
                tvAddressDetail.setTextColor(getResources().getColor(R.color.text_504F54));
                ivAddress.setImageResource(R.mipmap.rpointpurple);
                break;
        }
    }
}
