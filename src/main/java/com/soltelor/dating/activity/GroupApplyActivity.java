/*
 * Shows the sign-up form for one group session: the user picks a head count, requests an SMS code
 * and optionally attaches invoice details, then the order is submitted and handed to payment.
 * toActivity puts the session and group info into the Intent, and initViewsAndEvents reads them
 * back. setData then fills the views and seeds count and amount, and setListener wires the
 * handlers, so those two must run in that order. The plus, minus and apply handlers share count
 * and amount; onActivityResult fills mFaPiao, which is read at submit time. Sending a code starts
 * a 60-second DownTimer whose onTick and onFinish callbacks drive the send-code label.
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

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.soltelor.dating.bean.ApplyRequestBean;
import com.soltelor.dating.bean.GroupApplyBean;
import com.soltelor.dating.bean.GroupDetailBean;
import com.soltelor.dating.bean.TranBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.util.CheckTextUtil;
import com.soltelor.lvliao.util.DateUtil;
import com.soltelor.lvliao.util.UserDialog;
import com.soltelor.lvliao.widget.timer.DownTimer;
import com.soltelor.lvliao.widget.timer.DownTimerListener;
import com.soltelor.visa.activities.VisaPayActivity;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.CommonUtil;
import com.tellerex.yyblib.util.EditTextUtil;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

public class GroupApplyActivity extends BaseActivity implements DownTimerListener {
    /**
     * These fields are assigned by GroupApplyActivity_ViewBinding from outside the class, so they
     * must stay non-private.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_position_title)
    TextView tvPositionTitle;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv_goal)
    TextView tvGoal;
    @BindView(R.id.ll_goal)
    LinearLayout llGoal;
    @BindView(R.id.rl_pos)
    RelativeLayout rlPos;
    @BindView(R.id.tv_juan1)
    TextView tvJuan1;
    @BindView(R.id.tv_juan_num)
    TextView tvJuanNum;
    @BindView(R.id.tv_juan_price)
    TextView tvJuanPrice;
    @BindView(R.id.iv_juan_go)
    ImageView ivJuanGo;
    @BindView(R.id.rl_juan)
    RelativeLayout rlJuan;
    @BindView(R.id.tv_fapiao1)
    TextView tvFapiao1;
    @BindView(R.id.tv_fapiao)
    TextView tvFapiao;
    @BindView(R.id.iv_fapiao_go)
    ImageView ivFapiaoGo;
    @BindView(R.id.rl_fapiao)
    RelativeLayout rlFapiao;
    @BindView(R.id.rl_first)
    RelativeLayout rlFirst;
    @BindView(R.id.iv_minus)
    ImageView ivMinus;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.iv_plus)
    ImageView ivPlus;
    @BindView(R.id.ll_number)
    LinearLayout llNumber;
    @BindView(R.id.rl_number)
    RelativeLayout rlNumber;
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
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.btn_apply)
    Button btnApply;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv01)
    TextView tv01;
    @BindView(R.id.tv02)
    TextView tv02;
    @BindView(R.id.tv_save_all)
    TextView tvSaveAll;
    @BindView(R.id.tv03)
    TextView tv03;

    /**
     * Used for every tip pop-up; the destination click replaces it with a new instance, so later
     * tips go through that one.
     */
    UserDialog mUserDialog;
    /**
     * Read from the "groupInfo" extra; supplies the title, the places and the initial head count.
     */
    private TranBean mData;
    /**
     * Read from the "session" extra; supplies the per-person cost, the capacity figures used by
     * the plus handler and the ids sent with the order.
     */
    private GroupDetailBean.Data.LlSpellgroupPlay.SpellgroupPlaySessionList session;
    //报名人数
    private int count = 1;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_group_apply;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        // The timer has to exist before any send-code click, because startDown uses it without a
        // null check.
        mDownTimer = new DownTimer();
        mDownTimer.setListener(this);
        // setData dereferences both extras, so the screen expects to be launched through
        // toActivity, which stores them under these keys.
        mData = (TranBean) getIntent().getSerializableExtra("groupInfo");
        session = (GroupDetailBean.Data.LlSpellgroupPlay.SpellgroupPlaySessionList) getIntent().getSerializableExtra("session");
        // setData must come first: it sets count from the group info, and setListener computes
        // amount from count.
        setData();
        setListener();
    }

    public static void toActivity(Context context, GroupDetailBean.Data.LlSpellgroupPlay.SpellgroupPlaySessionList session, TranBean tranBean) {
        // The screen opens only when ClickUtils.isFastClick returns true; otherwise the call does
        // nothing.
        if (!ClickUtils.isFastClick()) {
            return;
        }
        Intent intent = new Intent(context, GroupApplyActivity.class);
        intent.putExtra("session", session);
        intent.putExtra("groupInfo", tranBean);
        context.startActivity(intent);
    }

    private void setData() {
        tvName.setText(mData.getTitle());
        tvPrice.setText("活动价格：¥" + session.getMinimumCost() + "/人");
        // Both session times are reformatted from the "yyyy-MM-dd HH:mm" pattern into
        // month-and-day text before being joined into the range label.
        String start = DateUtil.getNewDateFromDate(session.getStartTime(), "yyyy-MM-dd HH:mm", "MM月dd日");
        String end = DateUtil.getNewDateFromDate(session.getEndTime(), "yyyy-MM-dd HH:mm", "MM月dd日");
        tvStartDate.setText("场次选择：" + start + "-" + end);
        // A null or empty place shows as blank text instead of passing null to the view.
        tvPosition.setText(TextUtils.isEmpty(mData.getCollectionPlace()) ? "" : mData.getCollectionPlace());
        tvGoal.setText(TextUtils.isEmpty(mData.getDestination()) ? "" : mData.getDestination());
        tvNumber.setText(mData.getSelectNumber() + "");
        // The minus icon reflects whether decrementing is possible: one image above 1 and the
        // other at 1, the same rule the plus and minus handlers keep.
        if (mData.getSelectNumber() > 1) {
            ivMinus.setImageResource(R.mipmap.jianb);
        } else {
            ivMinus.setImageResource(R.drawable.ic_visa_store_minus_order);
        }
        count = mData.getSelectNumber();
        // The total is head count times the per-person minimum cost, e.g. 3 people at 199 give
        // 597; doubleTrans formats it for tvAmount.
        amount = count *  session.getMinimumCost();
        tvAmount.setText(CommonUtil.doubleTrans(amount));
    }

    private void setListener() {
        mUserDialog = new UserDialog(this);
        ivBack.setOnClickListener(v -> finish());
        rlFapiao.setOnClickListener(v -> {
            // Passes the current mFaPiao so earlier entries can be edited; the result comes back
            // through onActivityResult.
            FaPApplyActivity.toActivityForResult(GroupApplyActivity.this, mFaPiao);
        });
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluated on every edit, so the send-code control is enabled and highlighted
                // only while the text passes CheckPhoneNumber.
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
        // The phone checks are repeated on click, and a code is requested only after both pass;
        // empty and malformed numbers get the same tip.
        sendCodeTv.setOnClickListener(v -> {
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
        llGoal.setOnClickListener(v -> {
            // Nothing opens when there is no destination text.
            if (TextUtils.isEmpty(mData.getDestination())) return;
            mUserDialog = new UserDialog(mContext);
            mUserDialog.showMoreInDatingDetail(mData.getDestination(), 2);
        });
        amount = count *  session.getMinimumCost();
        ivPlus.setOnClickListener(v -> {
            // The cap is the remaining places, getNumberLimit minus getTotalNum; e.g. a limit of
            // 20 with 17 taken leaves 3, so plus is refused once count reaches 3.
            if (count >= (session.getNumberLimit() - session.getTotalNum())) {
                mUserDialog.showTipOnlyText("已超出当前\n最大剩余报名人数");
                return;
            }
            // Leaving 1 switches the minus icon to its active look.
            if (count == 1) {
                ivMinus.setImageResource(R.mipmap.jianb);
            }
            count += 1;
            amount = count * session.getMinimumCost();
            tvNumber.setText(String.valueOf(count));
            tvAmount.setText(CommonUtil.doubleTrans(amount));
        });
        ivMinus.setOnClickListener(v -> {
            // count never goes below 1; reaching 1 switches the minus icon back to its inactive
            // image.
            if (count == 1) {
                return;
            }
            count -= 1;
            if (count <= 1) {
                ivMinus.setImageResource(R.drawable.ic_visa_store_minus_order);
            }
            amount = count * session.getMinimumCost();
            tvNumber.setText(String.valueOf(count));
            tvAmount.setText(CommonUtil.doubleTrans(amount));
        });
        btnApply.setOnClickListener(v -> {
            // Checks run in order (name, phone present, phone format, code) and stop at the first
            // failure with a tip.
            String name = etName.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                mUserDialog.showTipOnlyText("您还未填写\n姓名或手机号");
                return;
            }
            String phone = etPhone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                mUserDialog.showTipOnlyText("您还未填写\n姓名或手机号");
                return;
            }
            if (!CheckTextUtil.CheckPhoneNumber(phone)) {
                mUserDialog.showTipOnlyText("请您填写\n正确的手机号");
                return;
            }
            String code = etVerifyCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                mUserDialog.showTipOnlyText("请输入验证码");
                return;
            }
            // The request body combines the form values, the current count and amount, and the
            // session ids; Gson serializes it to JSON below.
            ApplyRequestBean bean = new ApplyRequestBean();
            bean.setSpellgroupId(session.getSpellgroupId());
            bean.setOrderNum(count);
            bean.setOrderAmount(amount);
            bean.setOrderContact(name);
            bean.setOrderPhone(phone);
            bean.setAuthcode(code);
            // Without mFaPiao, isInvoice is "0". With it, isInvoice is "1" and the type is "1"
            // when isSelect is true; otherwise the type is "2" and getShuiNum is sent as the
            // invoice code. Title and email are sent for both types.
            if (mFaPiao == null) {
                bean.setIsInvoice("0");
            }else {
                bean.setIsInvoice("1");
                if (mFaPiao.isSelect()) {
                    bean.setInvoiceType("1");
                }else {
                    bean.setInvoiceType("2");
                    bean.setInvoiceCode(mFaPiao.getShuiNum());
                }
                bean.setInvoiceTitle(mFaPiao.getTaiTou());
                bean.setInvoiceEmail(mFaPiao.getEmail());
            }
            bean.setPlaysessionId(session.getId());
            // The user id comes from the SharedPreferences key "USER_ID" via SPUtils.
            bean.setUserId(SPUtils.getInstance().getString("USER_ID"));
            Gson gson = new Gson();
            showLoadingDialog();
            HttpManager.getInstance(this).applyGroup(gson.toJson(bean), "", new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    // The reply can arrive after the screen is gone; isDestroy keeps the callback
                    // from touching views and dialogs then.
                    if (isDestroy) {
                        return;
                    }
                    if (result == null) return;
                    GroupApplyBean bean = GsonUtil.getGson().fromJson(result, GroupApplyBean.class);
                    closeLoadingDialog();
                    // The new order's id, charge type and amount go to VisaPayActivity, and this
                    // screen finishes so going back does not return to the filled form.
                    VisaPayActivity.toActivity(mContext, bean.getData().getId() + "", bean.getData().getChargeType() + "", bean.getData().getOrderAmount());
                    finish();
                }

                @Override
                public void onReqFailed(int errCode, String errorMsg) {
                    if (isDestroy) {
                        return;
                    }
                    mUserDialog.showTipOnlyText(errorMsg);
                    closeLoadingDialog();
                }
            });
        });
    }

    private void getCode(String phone) {
        // The countdown starts before the request is sent, so the control stays blocked while the
        // request is in flight; a failed request only shows a toast and the countdown keeps
        // running.
        startDown();
        HttpManager.getInstance(this).getVerifyCode(phone, "4", "86", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {

            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                ToastUtils.showShort(errorMsg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1001 with non-null data is handled; the "faPiao111" extra replaces
        // mFaPiao, and its getTaiTou text is shown in tvFapiao.
        if (requestCode == 1001 && data != null) {
            TranBean bean = (TranBean) data.getSerializableExtra("faPiao111");
            mFaPiao = bean;
            tvFapiao.setText(bean.getTaiTou());
        }
    }

    /**
     * Stays null until a result arrives; the apply handler reads it, and the editor receives it
     * again on the next click.
     */
    private TranBean mFaPiao;

    private DownTimer mDownTimer;

    public void startDown() {
        // 60000 ms gives a 60-second lockout; setClickable(false) blocks clicks until onFinish
        // restores them.
        mDownTimer.startDown(60000L);
        sendCodeTv.setClickable(false);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (sendCodeTv != null) {
            // Shows whole seconds left, e.g. 42500 ms shows 42; the null check covers ticks that
            // arrive after the bindings are cleared.
            sendCodeTv.setText(getString(R.string.millis_resend, millisUntilFinished / 1000));
        }
    }

    @Override
    public void onFinish() {
        if (mDownTimer != null) {
            if (sendCodeTv != null) {
                // Stops the timer, restores the label and re-enables clicks, but only while the
                // view is still bound.
                mDownTimer.stopDown();
                sendCodeTv.setText("获取验证码");
                sendCodeTv.setClickable(true);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down, the keyboard is hidden when EditTextUtil.isShouldHideKeyboard
        // decides so for the focused view; the event always continues to super so taps still reach
        // their views.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (EditTextUtil.isShouldHideKeyboard(v, ev)) {
                EditTextUtil.hideKeyboard(GroupApplyActivity.this, v.getWindowToken()); //   隐藏键盘
            }
        }
        return super.dispatchTouchEvent(ev);
    }
    /**
     * The order total, recomputed whenever count changes and sent as orderAmount.
     */
    private double amount;
    private double total;
}
