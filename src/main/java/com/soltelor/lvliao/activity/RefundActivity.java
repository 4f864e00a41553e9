/*
 * Displays an order item received as the "data" intent extra (route, amount, creation time, first
 * image) and submits a refund request for it. The refund reason is chosen in OrderCancelActivity,
 * which this screen opens from cause_tv or right_back. That choice comes back as an EventBus
 * EventBean of type "OrderCancelActivity" and is written into cause_tv. On commit, the chosen
 * reason plus the free text from edit is sent with the order id through HttpManager.applyRefund,
 * and the screen finishes on success. The EventBus registration in initViewsAndEvents is paired
 * with unregistration in onDestroy.
 */
package com.soltelor.lvliao.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.lvliao.model.PleaseTakeModel;
import com.soltelor.visa.utils.GlideUtils;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.CommonUtil;
import com.tellerex.yyblib.util.TimeFormatUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RefundActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.sendArea_tv)
    TextView sendArea_tv;
    @BindView(R.id.endArea_tv)
    TextView endArea_tv;
    @BindView(R.id.date_tv)
    TextView date_tv;
    @BindView(R.id.cause_tv)
    TextView cause_tv;
    @BindView(R.id.amount_tv)
    TextView amount_tv;
    @BindView(R.id.pic_iv)
    ImageView pic_iv;
    @BindView(R.id.edit)
    AppCompatEditText edit;
    private PleaseTakeModel.LlPleaseTake llPleaseTake;


    private String id;

    /**
     * Starts the screen for a result with the order as the "data" extra; the launch happens only
     * when ClickUtils.isFastClick() returns true, otherwise the call does nothing.
     */
    public static void toActivity(Activity context, PleaseTakeModel.LlPleaseTake data, int reqCode) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, RefundActivity.class);
            intent.putExtra("data", data);
            context.startActivityForResult(intent, reqCode);
        }
    }

    @Override
    protected void initViewsAndEvents() {
        // Registered before the reason picker can be opened, so its reply event reaches Event.
        EventBus.getDefault().register(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        llPleaseTake = (PleaseTakeModel.LlPleaseTake) getIntent().getSerializableExtra("data");
        // Cached order id, later sent with the refund request.
        id = llPleaseTake.getId();
        tvTitle.setText("申请退款");
        setData();
    }

    private void setData() {
        if (llPleaseTake != null) {
            // An empty area falls back to the nation alone; otherwise the two are joined with a
            // comma, so nation "A" and area "B" give "A,B".
            if (TextUtils.isEmpty(llPleaseTake.getSendArea())) {
                sendArea_tv.setText(llPleaseTake.getSendNation());
            } else {
                sendArea_tv.setText(llPleaseTake.getSendNation() + "," + llPleaseTake.getSendArea());
            }
            if (TextUtils.isEmpty(llPleaseTake.getHarvestArea())) {
                endArea_tv.setText(llPleaseTake.getHarvestNation());
            } else {
                endArea_tv.setText(llPleaseTake.getHarvestNation() + "," + llPleaseTake.getHarvestArea());
            }
            amount_tv.setText("¥ " + CommonUtil.doubleTrans(llPleaseTake.getAmount()));
            date_tv.setText("发布于：" + TimeFormatUtil.formatDate(llPleaseTake.getCreateTime(), "yyyy年MM月dd HH:mm:ss"));
            // Only the first image is shown, and an empty list leaves pic_iv as laid out.
            if (llPleaseTake.getUrlList().size() > 0) {
                GlideUtils.setGlide(llPleaseTake.getUrlList().get(0), pic_iv);
            }
        }
    }


    @OnClick({R.id.back_iv, R.id.right_back, R.id.cause_tv, R.id.commit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.cause_tv:
            case R.id.right_back:
                OrderCancelActivity.toActivity(mContext, llPleaseTake.getId(), "7");
                break;
            case R.id.commit_tv:
                String cause = cause_tv.getText().toString().trim();
                // Matching the text "请选择" is taken to mean no reason has been chosen yet; Event
                // replaces the text once one is picked.
                if (TextUtils.equals(cause, "请选择")) {
                    showMessage("请选择退款原因");
                    return;
                }
                // The reason and the extra text are joined with no separator, so "X" and "Y" are
                // sent as "XY".
                applyRefund(cause + edit.getText().toString().trim());
                break;
        }
    }

    private void applyRefund(String cause) {
        showLoadingDialog();
        HttpManager.getInstance(mContext).applyRefund(id, cause, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // The network reply can arrive after the activity is destroyed; the isDestroy
                // check skips the dialog and finish calls then. On failure only the dialog closes,
                // and the user stays on the screen.
                if (!isDestroy) {
                    closeLoadingDialog();
                    finish();
                }
            }

            @Override
            public void onReqFailed(int errorCode, String errorMsg) {
                if (!isDestroy) {
                    closeLoadingDialog();
                }
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean eventBean) {
        // Events of any other type are ignored.
        if (cause_tv != null && eventBean.getType().equals("OrderCancelActivity")) {
            cause_tv.setText(eventBean.getContent());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_refund;
    }
}
