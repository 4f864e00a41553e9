/*
 * Shows a successful charge from a serialized BankChargeModel.BankCharge and decides where to go
 * next. An optional "userId" extra switches the main button from viewing the order to opening a
 * P2P chat. Both buttons post an EventBean tagged "pay_success_project" on the default EventBus
 * before leaving. The charge's type picks the follow-up screen, and the activity finishes
 * afterwards in each case.
 */
package com.soltelor.lvliao.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.dating.activity.GroupOrderActivity;
import com.soltelor.driver.activity.DriverOrderJoinActivity;
import com.soltelor.face.activity.FaceOrderJoinActivity;
import com.soltelor.guide.activity.GuideOrderJoinActivity;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.model.BankChargeModel;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.lvliao.netease.session.SessionHelper;
import com.soltelor.visat.activity.VisaHomeActivity;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.CommonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;

public class PaySuccessActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.oid_tv)
    TextView oidTv;
    @BindView(R.id.money_tv)
    TextView moneyTv;
    @BindView(R.id.type_tv)
    TextView typeTv;
    @BindView(R.id.finish_tv)
    TextView finishTv;

    private BankChargeModel.BankCharge data;
    /**
     * Empty or null when launched through the two-argument toActivity.
     */
    private String userId;

    public static void toActivity(Context context, BankChargeModel.BankCharge data) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, PaySuccessActivity.class);
            intent.putExtra("data", data);
            context.startActivity(intent);
        }
    }

    /**
     * Launched with a user id, the main button becomes "联系TA" and, for types 9, 10 and 11, opens a
     * chat with that user.
     */
    public static void toActivity(Context context, BankChargeModel.BankCharge data, String userId) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, PaySuccessActivity.class);
            intent.putExtra("data", data);
            intent.putExtra("userId", userId);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        tvTitle.setText("支付成功");
        data = (BankChargeModel.BankCharge) getIntent().getSerializableExtra("data");
        userId = getIntent().getStringExtra("userId");
        // The label has to match the routing in onViewClicked, where an empty userId means the
        // order screens.
        if (TextUtils.isEmpty(userId)) {
            finishTv.setText("查看订单");
        } else {
            finishTv.setText("联系TA");
        }
        oidTv.setText(data.getOid());
        moneyTv.setText(CommonUtil.doubleTrans(data.getAmount()) + "元");
        if (data.getPmodeId().equals("wxpay")) {
            typeTv.setText("微信支付");
        } else {
            typeTv.setText("余额支付");
        }
    }

    @OnClick({R.id.back_iv, R.id.finish_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                // The event is posted before finishing so that subscribers learn about the payment
                // even when the user just backs out.
                EventBean eventBean = new EventBean();
                eventBean.setTag("pay_success_project");
                EventBus.getDefault().post(eventBean);
                finish();
                break;
            case R.id.finish_tv:
                EventBean eventBean1 = new EventBean();
                eventBean1.setTag("pay_success_project");
                EventBus.getDefault().post(eventBean1);
                // Routing by charge type: 7, 6 and 8 each open a fixed screen; 9, 10 and 11 open
                // their order screen, or a P2P session when userId is set. For example, type 11
                // with a user id starts SessionHelper.startP2PSession, and without one it opens
                // FaceOrderJoinActivity.
                if (data.getType() == 7) {
                    GroupOrderActivity.toActivity(this);
                } else if (data.getType() == 6) {
                    VisaHomeActivity.toActivity(this,2);
                } else if (data.getType() == 8) {
                    MeCouponActivity.toActivity(this);
                } else if (data.getType() == 11) {//面基
                    if (TextUtils.isEmpty(userId)) {
                        FaceOrderJoinActivity.toActivity(this);
                    } else {
                        SessionHelper.startP2PSession(mContext, userId);
                    }
                } else if (data.getType() == 10) {//向导
                    if (TextUtils.isEmpty(userId)) {
                        GuideOrderJoinActivity.toActivity(this);
                    } else {
                        SessionHelper.startP2PSession(mContext, userId);
                    }
                } else if (data.getType() == 9) {//专车
                    if (TextUtils.isEmpty(userId)) {
                        DriverOrderJoinActivity.toActivity(this);
                    } else {
                        SessionHelper.startP2PSession(mContext, userId);
                    }
                }
                // Reached for every type, including ones not matched above, which just close the
                // screen.
                finish();
                break;
        }
    }
}
