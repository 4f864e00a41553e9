/*
 * Shows an after-sale screen with a light status bar and a back button. The launcher puts the
 * order's goods info into the data extra, which must be Serializable or Parcelable for putExtra to
 * accept it.
 */
package com.soltelor.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import butterknife.OnClick;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.shop.model.OrderDetailModel;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

public class AfterSaleActivity extends BaseActivity {

    public static void toActivity(Context context, OrderDetailModel.OrderDetail.GoodsOrderInfo data) {
        // Launches only when ClickUtils.isFastClick returns true.
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, AfterSaleActivity.class);
            intent.putExtra("data", data);
            context.startActivity(intent);
        }
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#F5F5F5"));

    }

    @OnClick(R.id.back_iv)
    public void onViewClicked(View view) {
        // Only the back button is bound here, and it behaves like the system back key.
        switch (view.getId()) {
            case R.id.back_iv: //返回
                onBackPressed();
                break;

        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_after_sale;
    }
}
