/*
 * Lets the user enter a price for one item and sends it to the server. toActivity passes the item
 * as the serializable "data" extra, and initViewsAndEvents reads it back. The commit button sends
 * the trimmed field text with the item's id through HttpManager.editGoodsPrice. A loading dialog
 * covers the request: success closes the screen, while failure shows the server message and keeps
 * the screen open.
 */
package com.soltelor.lvliao.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.PleaseTakeModel;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

public class EnteringPriceActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.price_et)
    AppCompatEditText priceEt;
    private PleaseTakeModel.LlPleaseTake llPleaseTake;

    /**
     * Opens the screen for a result, and only when ClickUtils.isFastClick() returns true.
     */
    public static void toActivity(Activity mContext, PleaseTakeModel.LlPleaseTake llPleaseTake,int  requestCode) {
        if (ClickUtils.isFastClick()) {
            Intent intent=new Intent(mContext,EnteringPriceActivity.class);
            intent.putExtra("data",llPleaseTake);
            mContext.startActivityForResult(intent,requestCode);

        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_entering_price;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        tvTitle.setText("商品价格录入");
        // The cast expects the caller to have stored a PleaseTakeModel.LlPleaseTake under "data";
        // editGoodsPrice later reads its id.
        llPleaseTake= (PleaseTakeModel.LlPleaseTake) getIntent().getSerializableExtra("data");
    }

    @OnClick({R.id.back_iv, R.id.commit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.commit_tv:
                String string=priceEt.getText().toString().trim();
                editGoodsPrice(string);
                break;
        }
    }

    private void editGoodsPrice(String  price){
        showLoadingDialog();
        HttpManager.getInstance(mContext).editGoodsPrice(llPleaseTake.getId(),price, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // Both callbacks return early once the activity is destroyed, leaving the dialog
                // and views untouched.
                if (isDestroy) return;
                closeLoadingDialog();
                finish();
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDestroy) return;
                closeLoadingDialog();
                showMessage(errorMsg);
            }
        });
    }
}
