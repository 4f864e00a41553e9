/*
 * Shows one refund request for the order id passed in the launching intent and lets the user agree
 * to it or refuse it. initViewsAndEvents reads the id, prepares a DownTimer with this activity as
 * its listener, and then fetches the request. When the fetch succeeds it fills in the amount and
 * reason and starts the countdown from the returned time, and onTick writes the remaining time
 * into time_tv. Agreeing or refusing sends the choice and closes the screen once that request
 * succeeds.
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
import com.soltelor.lvliao.model.RefundModel;
import com.soltelor.lvliao.widget.timer.DownTimer;
import com.soltelor.lvliao.widget.timer.DownTimerListener;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.CommonUtil;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.TimeUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

/**
 * 处理退款申请
 */

public class OrderRefundActivity extends BaseActivity implements DownTimerListener {

    @BindView(R.id.amount_tv)
    TextView amount_tv;
    @BindView(R.id.state_tv)
    TextView state_tv;
    @BindView(R.id.time_tv)
    TextView time_tv;
    private String id;
    private DownTimer mDownTimer;

    /**
     * Starts the screen only when ClickUtils.isFastClick() returns true; otherwise the call does
     * nothing. The id travels under the "id" extra, which initViewsAndEvents reads back.
     */
    public static void toActivity(Context context, String id) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, OrderRefundActivity.class);
            intent.putExtra("id", id);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_order_refund;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarLightMode(this);
        id = getIntent().getStringExtra("id");
        // The timer must exist before getApplyRefund runs, since the success callback starts the
        // countdown on it.
        mDownTimer = new DownTimer();
        mDownTimer.setListener(this);

        getApplyRefund();
    }

    /**
     * 获取申请退款信息
     */
    private void getApplyRefund() {
        showLoadingDialog();
        HttpManager.getInstance(mContext).getApplyRefund(id, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // The callback can arrive after the activity is gone, so isDestroy guards every
                // dialog call and view access.
                if (!isDestroy) {
                    closeLoadingDialog();
                    RefundModel refundModel = GsonUtil.getGson().fromJson(result, RefundModel.class);
                    RefundModel.Refund refund = refundModel.getData();
                    // The amount goes through CommonUtil.doubleTrans and is shown after the yen
                    // sign and a space.
                    amount_tv.setText("¥ " + CommonUtil.doubleTrans(refund.getAmount()));
                    state_tv.setText(refund.getCause());
                    // refund.getTime() is used directly as the countdown length in milliseconds.
                    startDown(refund.getTime());
                }
            }
            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (!isDestroy) {
                    closeLoadingDialog();
                }
            }
        });
    }

    /**
     * 接受/拒绝 退款申请
     * @param agree true-同意退款  false-不同意退款
     */
    private void disposeApplyRefund(boolean agree) {
        showLoadingDialog();
        HttpManager.getInstance(mContext).disposeApplyRefund(id, agree, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (!isDestroy) {
                    closeLoadingDialog();
                    // Closing the screen is the only effect of a successful decision; on failure
                    // the screen stays open, so either button can be pressed again.
                    finish();
                }
            }
            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (!isDestroy) {
                    closeLoadingDialog();
                }
            }
        });
    }

    @OnClick({R.id.cancel_tv, R.id.no_tv, R.id.yes_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv://返回
                onBackPressed();
                break;
            case R.id.no_tv://不同意
                disposeApplyRefund(false);
                break;
            case R.id.yes_tv://同意
                disposeApplyRefund(true);
                break;
        }
    }

    /**
     * 开始计时
     */
    private void startDown(long millisInFuture) {
        mDownTimer.startDown(millisInFuture);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // time_tv is checked because a tick may arrive after unbind has nulled it.
        if (null != time_tv) {
            String  time = TimeUtil.getTimeLength(millisUntilFinished);
            time_tv.setText("还剩" + time);
        }
    }

    @Override
    public void onFinish() {
        // Stops the timer when the countdown ends, but only if both the timer and time_tv are
        // still present.
        if(null != mDownTimer && null != time_tv) {
            mDownTimer.stopDown();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so that no tick runs once the activity is destroyed.
        mDownTimer.stopDown();
    }

}
