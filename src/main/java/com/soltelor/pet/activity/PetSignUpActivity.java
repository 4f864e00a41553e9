/*
 * Sign-up form for a group activity passed in as a TranBean: it shows the activity's title, price,
 * time, meeting place and destination, lets the user choose a head count, and submits it with a
 * name and phone number. count and amount are set from the bean's selected number in setData, then
 * kept in step by the plus and minus buttons; both are sent to petApplyActivity on submit. The
 * minus icon switches between two images to show whether count is above 1. When a non-null
 * response arrives, PetSignedActivity opens and this screen closes.
 */
package com.soltelor.pet.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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

import com.soltelor.dating.bean.ResponseBean;
import com.soltelor.dating.bean.TranBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.util.CheckTextUtil;
import com.soltelor.lvliao.util.UserDialog;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.CommonUtil;
import com.tellerex.yyblib.util.EditTextUtil;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

public class PetSignUpActivity extends BaseActivity {


    @BindView(R.id.iv_juan_go)
    ImageView ivJuanGo;
    @BindView(R.id.tv_juan1)
    TextView tvJuan1;
    @BindView(R.id.tv_juan_num)
    TextView tvJuanNum;
    @BindView(R.id.tv_juan_price)
    TextView tvJuanPrice;
    @BindView(R.id.rl_juan)
    RelativeLayout rlJuan;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.rl_first)
    RelativeLayout rlFirst;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv01)
    TextView tv01;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.tv_position_title)
    TextView tvPositionTitle;
    @BindView(R.id.rl_pos)
    RelativeLayout rlPos;
    @BindView(R.id.tv02)
    TextView tv02;
    @BindView(R.id.tv_goal)
    TextView tvGoal;
    @BindView(R.id.rl_number)
    RelativeLayout rlNumber;
    @BindView(R.id.tv03)
    TextView tv03;
    @BindView(R.id.iv_minus)
    ImageView ivMinus;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.iv_plus)
    ImageView ivPlus;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.ll_number)
    LinearLayout llNumber;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.btn_apply)
    Button btnApply;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.tv_save_all)
    TextView tvSaveAll;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_goal)
    LinearLayout llGoal;
    @BindView(R.id.ll_contract)
    LinearLayout llContract;


    /**
     * Activity data from the "groupInfo" extra; setData and every listener read from it, so the
     * extra must be present when the screen starts.
     */
    private TranBean mData;
    /**
     * Head count; the plus button stops at the bean's number limit and the minus button stops at
     * 1, starting from the bean's selected number.
     */
    private int count = 1;
    /**
     * count times unit cost, recomputed on every change: 3 people at a cost of 25 gives 75.
     */
    private double amount;
    private double total;
    /**
     * Tip dialog; replaced by a new instance each time the destination row is tapped.
     */
    UserDialog mUserDialog;
    private boolean isPhone;
    private String id;

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setTitleHeightMargin(this, rlTitle);

        mData = (TranBean) getIntent().getSerializableExtra("groupInfo");
        setData();

        setListener();


    }

    public static void toActivity(Context context, TranBean data) {
        // The screen is only started when ClickUtils.isFastClick() returns true, which gates
        // repeated taps.
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, PetSignUpActivity.class);
            intent.putExtra("groupInfo", data);
            context.startActivity(intent);
        }
    }

    private void setData() {
        tvName.setText(mData.getTitle());
        tvPrice.setText("活动价格：¥" + mData.getCost() + "/人");
        tvStartDate.setText("活动时间：" + mData.getStartTime());
        // A missing meeting place or destination is shown as empty text.
        tvPosition.setText(TextUtils.isEmpty(mData.getCollectionPlace()) ? "" : mData.getCollectionPlace());
        tvGoal.setText(TextUtils.isEmpty(mData.getDestination()) ? "" : mData.getDestination());

        tvNumber.setText(mData.getSelectNumber() + "");
        // The minus icon shows whether count can still go down.
        if (mData.getSelectNumber() > 1) {
            ivMinus.setImageResource(R.mipmap.jianb);
        } else {
            ivMinus.setImageResource(R.drawable.ic_visa_store_minus_order);
        }
        count = mData.getSelectNumber();
        amount = count * mData.getCost();
        tvAmount.setText(CommonUtil.doubleTrans(amount));

    }

    private void setListener() {
        mUserDialog = new UserDialog(this);
        ivBack.setOnClickListener(v -> finish());
        // Shows the full destination in a dialog; nothing happens when it is empty.
        llGoal.setOnClickListener(v -> {
            if (TextUtils.isEmpty(mData.getDestination())) {
                return;
            }
            mUserDialog = new UserDialog(mContext);
            mUserDialog.showMoreInDatingDetail(mData.getDestination(), 2);
        });
        btnApply.setOnClickListener(v -> {
            PetSignedActivity.toActivity(PetSignUpActivity.this);
        });

        amount = count * mData.getCost();
        ivPlus.setOnClickListener(v -> {
            // Blocks at the limit: with a limit of 4 and count 4, the tip is shown and count stays
            // 4.
            if (count >= mData.getNumberLimit()) {
                mUserDialog.showTipOnlyText("已超出当前\n最大剩余报名人数");
                return;
            }
            // Leaving 1 switches the minus icon to the image used when count can go down.
            if (count == 1) {
                ivMinus.setImageResource(R.mipmap.jianb);
            }
            count++;
            amount = count * mData.getCost();
            tvNumber.setText(String.valueOf(count));
            tvAmount.setText(CommonUtil.doubleTrans(amount));

        });
        ivMinus.setOnClickListener(v -> {
            // count never drops below 1 through this button.
            if (count == 1) {
                return;
            }
            count--;
            if (count <= 1) {
                ivMinus.setImageResource(R.drawable.ic_visa_store_minus_order);
            }
            amount = count * mData.getCost();
            tvNumber.setText(String.valueOf(count));
            tvAmount.setText(CommonUtil.doubleTrans(amount));

        });
        // Name and phone are checked in that order; an empty one shows the same shared tip, and a
        // phone that fails CheckPhoneNumber shows its own tip.
        btnApply.setOnClickListener(v -> {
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

            showLoadingDialog();

            // The id, head count and total are sent as strings; the total is the double's string
            // form, so 75 is sent as 75.0.
            HttpManager.getInstance(this).petApplyActivity(mData.getId() + "", String.valueOf(count), String.valueOf(amount), name, phone, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    // Any non-null response counts as success here: the signed-up screen opens and
                    // this one closes.
                    if (isDestroy) {
                        return;
                    }
                    if (result == null) {
                        return;
                    }
                    ResponseBean bean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                    closeLoadingDialog();
                    PetSignedActivity.toActivity(mContext);
                    finish();
                }

                @Override
                public void onReqFailed(int errCode, String errorMsg) {
                    // After destroy, the error tip is not shown.
                    if (isDestroy) {
                        return;
                    }
                    mUserDialog.showTipOnlyText(errorMsg);
                    closeLoadingDialog();
                }
            });

        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (EditTextUtil.isShouldHideKeyboard(v, ev)) {
                EditTextUtil.hideKeyboard(PetSignUpActivity.this, v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_pet_sign_up;
    }
}
