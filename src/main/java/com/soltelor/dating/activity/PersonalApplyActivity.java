/*
 * Shows a sign-up form for one cost-shared outing passed in through the `aaMeetingInfo` intent
 * extra, lets the user pick a head count, request an SMS verification code and submit the
 * application. `initViewsAndEvents` reads the `TranBean`, and `setData` fills the header before
 * `setListener` wires every control. The plus and minus handlers keep `count` and `amount` in
 * step, and the apply handler serializes them with the contact fields into an `ApplyRequestBean`.
 * `getCode` starts a 60-second `DownTimer` whose `onTick` and `onFinish` callbacks relabel and
 * re-enable the send-code view. A successful application posts an EventBus event and moves on to
 * the result screen.
 */
package com.soltelor.dating.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.soltelor.dating.bean.ApplyRequestBean;
import com.soltelor.dating.bean.ResponseBean;
import com.soltelor.dating.bean.TranBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.lvliao.util.CheckTextUtil;
import com.soltelor.lvliao.util.UserDialog;
import com.soltelor.lvliao.widget.timer.DownTimer;
import com.soltelor.lvliao.widget.timer.DownTimerListener;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.CommonUtil;
import com.tellerex.yyblib.util.EditTextUtil;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;

public class PersonalApplyActivity extends BaseActivity implements DownTimerListener {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_position_title)
    TextView tvPositionTitle;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.rl_first)
    RelativeLayout rlFirst;
    @BindView(R.id.tv_goal)
    TextView tvGoal;
    @BindView(R.id.ll_goal)
    LinearLayout llGoal;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.send_code_tv)
    TextView sendCodeTv;
    @BindView(R.id.ll_contract)
    LinearLayout llContract;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.rl_number)
    RelativeLayout rlNumber;
    @BindView(R.id.ll_number)
    LinearLayout llNumber;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.iv_minus)
    ImageView ivMinus;
    @BindView(R.id.iv_plus)
    ImageView ivPlus;
    @BindView(R.id.btn_apply)
    Button btnApply;
    /**
     * Outing being applied for; read once from the intent and used by every handler, so the screen
     * needs the extra to be present.
     */
    TranBean mData;

    private DownTimer mDownTimer;
    private boolean isPhone;
    /**
     * Shared dialog for one-line tips (invalid phone, over the limit, server errors), created once
     * in `setListener`.
     */
    UserDialog mUserDialog;
    private UserDialog mDialog;
    private String id;
    private String tid;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_personal_apply;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        mDownTimer = new DownTimer();
        mDownTimer.setListener(this);
        // The extra must be set by `toActivity`; `setData` and the listeners dereference it
        // without a null check.
        mData = (TranBean) getIntent().getSerializableExtra("aaMeetingInfo");
        setData();
        setListener();
    }

    private void setData() {
        tvName.setText(mData.getTitle());
        tvPrice.setText("预计费用：¥" + mData.getCost() + "/人");
        tvStartDate.setText("出发时间：" + mData.getStartTime());
        // Optional text fields fall back to an empty string so no "null" text is shown.
        tvRemark.setText("费用说明：" + (TextUtils.isEmpty(mData.getCostIntroduce()) ? "" : mData.getCostIntroduce()));
        tvPosition.setText(TextUtils.isEmpty(mData.getCollectionPlace()) ? "" : mData.getCollectionPlace());
        tvGoal.setText(TextUtils.isEmpty(mData.getDestination()) ? "" : mData.getDestination());
        // Matches the initial value of `count`, so the screen opens with one participant and the
        // single-person cost.
        tvNumber.setText("1");
        tvAmount.setText("¥ " + mData.getCost());
    }

    private void setListener() {
        mUserDialog = new UserDialog(this);
        ivBack.setOnClickListener(view -> finish());

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send-code view is enabled and recoloured only while the typed number passes
                // `CheckTextUtil.CheckPhoneNumber`; the click handler checks again before sending.
                if (CheckTextUtil.CheckPhoneNumber(s.toString())) {
                    sendCodeTv.setEnabled(true);
                    sendCodeTv.setTextColor(getResources().getColor(R.color.text_683CF5));
                } else {
                    sendCodeTv.setEnabled(false);
                    sendCodeTv.setTextColor(getResources().getColor(R.color.text_B2B2B2));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        sendCodeTv.setOnClickListener(view -> {
            String phone = etPhone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                mUserDialog.showTipOnlyText("请您填写\n正确的手机号");
                return;
            }
            if (!CheckTextUtil.CheckPhoneNumber(phone)) {
                mUserDialog.showTipOnlyText("请您填写\n正确的手机号");
                return;
            }
            getCode(phone);

        });
        llGoal.setOnClickListener(view -> {
            // The destination popup opens only when a destination exists; a new dialog is built on
            // each tap.
            if (TextUtils.isEmpty(mData.getDestination())) {
                return;
            }
            mDialog = new UserDialog(mContext);
            mDialog.showMoreInDatingDetail(mData.getDestination(), 1);
        });
        // Uses the field initialiser `count = 1`, so before any tap the total equals one person's
        // cost.
        amount = count * mData.getCost();
        ivPlus.setOnClickListener(view -> {
            // The cap is the remaining places, `numberLimit - salesCount`. For example, with a
            // limit of 10 and 7 sold, count can rise from 1 to 3, and a further tap shows the tip.
            // If nothing remains, the first tap already shows it.
            if (count >= (mData.getNumberLimit() - mData.getSalesCount())) {
                mUserDialog.showTipOnlyText("已超出当前\n最大剩余报名人数");
                return;
            }
            // Leaving 1 swaps the minus icon, and returning to 1 in the minus handler swaps it
            // back.
            if (count == 1) {
                ivMinus.setImageResource(R.mipmap.jianb);
            }
            ++count;
            // The total is recomputed from the new count, for example 3 × 50 = 150, and formatted
            // with `CommonUtil.doubleTrans`.
            amount = count * mData.getCost();
            tvNumber.setText(String.valueOf(count));
            tvAmount.setText("¥ " + CommonUtil.doubleTrans(amount));
        });
        ivMinus.setOnClickListener(view -> {
            // Count never drops below one, so a tap at 1 does nothing.
            if (count == 1) {
                return;
            }
            --count;
            if (count <= 1) {
                ivMinus.setImageResource(R.drawable.ic_visa_store_minus_order);
            }
            amount = count * mData.getCost();
            tvNumber.setText(String.valueOf(count));
            tvAmount.setText("¥ " + CommonUtil.doubleTrans(amount));
        });
        btnApply.setOnClickListener(view -> {

            String name = etName.getText().toString().trim();
            String phone = etPhone.getText().toString().trim();
            String authCode = etVerifyCode.getText().toString().trim();
            ApplyRequestBean requestBean = new ApplyRequestBean();
            // The request carries the current `count` and `amount` together with the trimmed name,
            // phone and code; Gson serializes it into the JSON body.
            requestBean.setMeetId(mData.getId());
            requestBean.setOrderNum(count);
            requestBean.setOrderAmount(amount);
            requestBean.setOrderContact(name);
            requestBean.setOrderPhone(phone);
            requestBean.setAuthcode(authCode);
            Gson gson = new Gson();
            String paramJson = gson.toJson(requestBean);
            // The loading dialog is closed in both callbacks once the result is back.
            showLoadingDialog();
            HttpManager.getInstance(this).applyAaMeet(paramJson, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    if (isDestroy) return;
                    if (result == null) {
                        return;
                    }
                    ResponseBean bean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                    // The server message, or a default success text, is shown whatever the code;
                    // only code 0 posts the refresh event, opens the result screen and closes this
                    // one.
                    showMessage(TextUtils.isEmpty(bean.getMessage()) ? "报名成功" : bean.getMessage());
                    closeLoadingDialog();
                    if (bean.getCode() == 0) {
                        EventBean eventBean = new EventBean();
                        eventBean.setTag("personal_dating_apply_success");
                        eventBean.setContent("refresh");
                        EventBus.getDefault().post(eventBean);
                        // Passes the new sold total as text, for example 7 already sold plus 2
                        // applied gives "9", along with the outing id and `tid`.
                        ApplyResultActivity.toActivity(PersonalApplyActivity.this, "" + (mData.getSalesCount() + count), "" + mData.getId(), mData.getTid());
                        finish();
                    }

                }

                @Override
                public void onReqFailed(int errCode, String errorMsg) {
                    if (isDestroy) return;
                    mUserDialog.showTipOnlyText(errorMsg);
                    closeLoadingDialog();
                }
            });
        });
    }

    private double amount;
    int count = 1;
    private double total = 0;

    private void totalAmount() {

        total = amount;

        tvAmount.setText("¥ " + CommonUtil.doubleTrans(total));
    }

    private void getCode(String mobile) {
        // The countdown starts before the request is sent and keeps running if it fails; only the
        // error message is shown on failure, and success is ignored.
        startDown();
        HttpManager.getInstance(this).getVerifyCode(mobile, "4", "86", new ReqCallBack<String>() {
            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                ToastUtils.showShort(errorMsg);
            }

            @Override
            public void onReqSuccess(String result) {
            }
        });
    }

    public static void toActivity(Context context, TranBean data) {
        // Opens the screen only when `ClickUtils.isFastClick()` returns true, carrying the outing
        // as a Serializable extra.
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, PersonalApplyActivity.class);
            intent.putExtra("aaMeetingInfo", data);
            context.startActivity(intent);
        }
    }

    public void startDown() {
        // Runs for 60,000 ms, that is 60 seconds, and blocks further taps on the send-code view
        // until `onFinish` makes it clickable again.
        mDownTimer.startDown(1000 * 60);
        sendCodeTv.setClickable(false);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (sendCodeTv != null) {
            // Shows the whole seconds remaining, for example 42 for 42,500 ms, through the
            // `millis_resend` format string.
            sendCodeTv.setText(getString(R.string.millis_resend, (millisUntilFinished / 1000)));
        }
    }

    @Override
    public void onFinish() {
        // Resets the label and re-enables taps so a new code can be requested.
        if (mDownTimer != null && sendCodeTv != null) {
            mDownTimer.stopDown();
            sendCodeTv.setText("获取验证码");
            sendCodeTv.setClickable(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down the keyboard is hidden when `EditTextUtil.isShouldHideKeyboard`
        // approves the focused view and the touch; the event is always dispatched normally
        // afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (EditTextUtil.isShouldHideKeyboard(v, ev)) {
                EditTextUtil.hideKeyboard(this, v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
