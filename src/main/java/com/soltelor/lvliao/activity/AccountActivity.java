/*
 * Shows the balance and opens the record, recharge and withdrawal screens. The balance is fetched
 * in onStart rather than at creation, so returning from another screen fetches it again and shows
 * the new figure. Recharge and withdrawal share one screen and differ only by a type string.
 */
package com.soltelor.lvliao.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.UserInfoModel;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.CommonUtil;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

/**
 * The wallet: the balance (read again each time the screen shows), its records, recharge and
 * withdrawal.
 */
public class AccountActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.balance_tv)
    TextView balanceTv;

    public static void toActivity(Context context) {
        if (ClickUtils.isFastClick()) {
            context.startActivity(new Intent(context, AccountActivity.class));
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_account;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        tvTitle.setText("我的钱包");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The reply may arrive after the screen is gone. The isDestroy checks stop it from
        // touching views or showing messages in that case.
        HttpManager.getInstance(mContext).getBalance(new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (isDestroy || result == null) {
                    return;
                }
                // The reply is parsed as a UserInfoModel, and only its balance is used, formatted
                // by CommonUtil.doubleTrans.
                UserInfoModel.UserInfo user = GsonUtil.getGson().fromJson(result, UserInfoModel.class).getData();
                balanceTv.setText(CommonUtil.doubleTrans(user.getBalance()));
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (!isDestroy) {
                    // A failure shows the server's message as it is, and the old balance text
                    // stays on screen.
                    showMessage(errorMsg);
                }
            }
        });
    }

    @OnClick({R.id.back_iv, R.id.record_tv, R.id.recharge_tv, R.id.withdraw_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.record_tv:
                AccountRecordActivity.toActivity(mContext);
                break;
            case R.id.recharge_tv:
                // "0" opens WithdrawDepositActivity for recharge and "1" for withdrawal; these
                // strings must match what that screen reads.
                WithdrawDepositActivity.toActivity(mContext, "0");
                break;
            case R.id.withdraw_tv:
                WithdrawDepositActivity.toActivity(mContext, "1");
                break;
        }
    }
}
