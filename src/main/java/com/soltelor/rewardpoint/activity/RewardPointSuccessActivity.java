/*
 * Shows the confirmation of a completed points exchange from a TranBean passed in the launching
 * intent, and lets the user copy the order number. toActivity is how that extra is attached.
 * initViewsAndEvents reads the extra first, then setData fills the goods image, name, points,
 * order number and date, and setListener wires the back and copy actions.
 */
package com.soltelor.rewardpoint.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.soltelor.dating.bean.TranBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.visa.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

public class RewardPointSuccessActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.rl_goods)
    RelativeLayout rlGoods;

    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_points)
    TextView tvPoints;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_order_date)
    TextView tvOrderDate;
    @BindView(R.id.tv_copy)
    TextView tvCopy;

    private TranBean mTranBean;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_reward_point_success;
    }


    @Override
    protected void initViewsAndEvents() {
        // 状态栏设为白色
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(com.just.agentweb.R.color.white));
        // The key must match the one written in toActivity.
        mTranBean = (TranBean) getIntent().getSerializableExtra("tranBean");
        setData();
        setListener();
    }

    private void setData() {
        // If the image fails to load, the default image is shown instead.
        Glide.with(this).load(mTranBean.getImgUrl()).error(R.mipmap.default_image).into(ivBg);
        tvGoodsName.setText(mTranBean.getTitle());
        // The score is turned into a String so that setText receives text and does not treat the
        // number as a resource id.
        tvPoints.setText(String.valueOf(mTranBean.getScore()));
        tvOrderNum.setText(mTranBean.getOrderNum());
        tvOrderDate.setText(mTranBean.getCreateTime());
    }

    private void setListener() {
        ivBack.setOnClickListener(view -> finish());
        tvCopy.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // The order number is copied from the view's displayed text after trimming, not from
            // mTranBean.
            ClipData clip = ClipData.newPlainText("Label", tvOrderNum.getText().toString().trim());
            clipboard.setPrimaryClip(clip);
            ToastUtil.showToast("订单编号已复制到粘贴板");
        });
    }

    /**
     * Unlike the other screens' launchers, there is no fast-click gate here. TranBean travels as a
     * Serializable extra, matching the getSerializableExtra read.
     */
    public static void toActivity(Context context,TranBean tranBean) {
        Intent intent =new Intent(context,RewardPointSuccessActivity.class);
        intent.putExtra("tranBean",tranBean);
        context.startActivity(intent);
    }


}
