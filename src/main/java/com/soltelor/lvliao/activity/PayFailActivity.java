/*
 * Shows a failed charge passed as a serialized BankChargeModel.BankCharge: its oid, its amount and
 * a payment method label. Both the back icon and the finish button close the screen.
 */
package com.soltelor.lvliao.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.model.BankChargeModel;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.CommonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

public class PayFailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.oid_tv)
    TextView oidTv;
    @BindView(R.id.money_tv)
    TextView moneyTv;
    @BindView(R.id.type_tv)
    TextView typeTv;

    private BankChargeModel.BankCharge data;

    /**
     * Started with startActivity rather than for a result, so the caller gets nothing back.
     */
    public static void toActivity(Context context, BankChargeModel.BankCharge data) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, PayFailActivity.class);
            intent.putExtra("data", data);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_pay_fail;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        tvTitle.setText("支付失败");
        data = (BankChargeModel.BankCharge) getIntent().getSerializableExtra("data");
        oidTv.setText(data.getOid());
        moneyTv.setText(CommonUtil.doubleTrans(data.getAmount()) + "元");
        // Any pmodeId other than "wxpay" is labelled as balance; equals is called on it, so the
        // charge must carry a pmodeId.
        if (data.getPmodeId().equals("wxpay")) {
            typeTv.setText("微信支付");
        } else {
            typeTv.setText("余额支付");
        }
    }

    @OnClick({R.id.back_iv, R.id.finish_tv})
    public void onViewClicked(View view) {
        // Both ids fall through to the same finish call.
        switch (view.getId()) {
            case R.id.back_iv:
            case R.id.finish_tv:
                finish();
                break;
        }
    }
}
