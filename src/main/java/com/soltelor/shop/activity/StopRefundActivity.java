/*
 * Lets the user ask for a refund on one order item. The item arrives as an intent extra, and its
 * image, name and count are shown. The commit button sends the item's id with the trimmed remark.
 * The loading dialog opened before the request is closed in both callbacks, but only success
 * closes the screen.
 */
package com.soltelor.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.shop.model.OrderDetailModel;
import com.bumptech.glide.Glide;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

/**
 * Describe:申请退款
 */
public class StopRefundActivity extends BaseActivity {

    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.stop_name_tv)
    TextView stopNameTv;
    @BindView(R.id.txt_num)
    TextView txtNum;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edit)
    AppCompatEditText edit;

    private OrderDetailModel.OrderDetail.GoodsOrderInfo data;

    /**
     * Launches only when ClickUtils.isFastClick() returns true. The item is stored under the key
     * that initViewsAndEvents reads back.
     */
    public static void toActivity(Context context, OrderDetailModel.OrderDetail.GoodsOrderInfo data) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, StopRefundActivity.class);
            intent.putExtra("data", data);
            context.startActivity(intent);
        }
    }

    @Override
    protected void initViewsAndEvents() {
        tvTitle.setText("申请退款");
        StatusBarUtil.setStatusBarColor(this,getResources().getColor(com.just.agentweb.R.color.white));

        // Read back with getSerializableExtra and cast. The lines below use it directly, so
        // toActivity must be given a non-null item.
        data = (OrderDetailModel.OrderDetail.GoodsOrderInfo) getIntent().getSerializableExtra("data");
        Glide.with(mContext).load(this.data.getGoodsSpecificationUrl()).into(iv);
        stopNameTv.setText(this.data.getGoodsName());
        txtNum.setText("x " + this.data.getPieceCount());
    }

    @OnClick({R.id.back_iv, R.id.commit_tv})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.commit_tv:
                // The remark is trimmed, so whitespace-only input is sent as an empty string.
                refundOrder(edit.getText().toString().trim());
                break;
        }
    }

    private void refundOrder(String remark) {
        showLoadingDialog();
        // The refund targets the id of the item passed in at launch. Only the remark comes from
        // user input.
        HttpManager.getInstance(mContext).applyForRefundOrder(this.data.getId(), remark, new ReqCallBack<String>() {

            @Override
            public void onReqSuccess(String data) {
                if (isDestroy)
                    return;

                closeLoadingDialog();
                finish();
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDestroy)
                    return;
                // On failure the screen stays open with the remark intact, so the user can submit
                // again. The error code and message are not shown here.
                closeLoadingDialog();
            }
        });
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_stop_refund;
    }
}
