/*
 * Lets the user choose between a personal and a company invoice, fill in the etTitle, etEmail and
 * etShui fields, and return the result to the caller as a TranBean. toActivityForResult passes an
 * existing TranBean under "faPiao", and initViewsAndEvents prefills the form from it. onClick
 * toggles the isPersonal flag, which sets the two choice icons and whether the llShui row is
 * visible. Pressing btnYes validates the fields and sets RESULT_OK with a new TranBean under
 * "faPiao111", so the caller must read that key rather than the one it sent.
 */
package com.soltelor.dating.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.soltelor.dating.bean.TranBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.visa.utils.ToastUtil;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.EditTextUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

public class FaPApplyActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.btn_no)
    Button btnNo;
    @BindView(R.id.btn_yes)
    Button btnYes;
    @BindView(R.id.iv_go)
    ImageView ivGo;
    @BindView(R.id.iv_company)
    ImageView ivCompany;
    @BindView(R.id.iv_personal)
    ImageView ivPersonal;
    @BindView(R.id.ll_shui)
    LinearLayout llShui;
    @BindView(R.id.tv_personal)
    TextView tvPersonal;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_shui)
    EditText etShui;

    /**
     * Selection state shared by initViewsAndEvents and onClick; true means personal and hides
     * llShui. It is written back through TranBean.setSelect, so isSelect true on the way in also
     * means personal.
     */
    private boolean isPersonal = true;
    private TranBean mTranBean;


    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarLightMode(this);
        mTranBean = (TranBean) getIntent().getSerializableExtra("faPiao");
        // With no incoming bean, as when started through toActivity, the form keeps the layout's
        // defaults and isPersonal stays true.
        if (mTranBean != null) {
            if (mTranBean.isSelect()) {
                isPersonal = true;
                llShui.setVisibility(View.GONE);
                ivPersonal.setImageResource(R.mipmap.select_t);
                ivCompany.setImageResource(R.mipmap.icon_choosew);
            } else {
                isPersonal = false;
                llShui.setVisibility(View.VISIBLE);
                ivPersonal.setImageResource(R.mipmap.icon_choosew);
                ivCompany.setImageResource(R.mipmap.select_t);
            }
            etTitle.setText(mTranBean.getTaiTou());
            // TextUtils.isEmpty also covers null, so a missing tax number shows as an empty field.
            etShui.setText(TextUtils.isEmpty(mTranBean.getShuiNum()) ? "" : mTranBean.getShuiNum());
            etEmail.setText(mTranBean.getEmail());
        }
        setListener();
    }

    private void setListener() {
        ivGo.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivPersonal.setOnClickListener(this);
        tvPersonal.setOnClickListener(this);
        ivCompany.setOnClickListener(this);
        tvCompany.setOnClickListener(this);
        btnNo.setOnClickListener(this);
        btnYes.setOnClickListener(this);
    }

    public static void toActivity(Context context) {
        // The Intent is only started when ClickUtils.isFastClick() returns true; otherwise the
        // call does nothing.
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, FaPApplyActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Same guard as toActivity; the caller receives the result in onActivityResult with request
     * code 1001.
     */
    public static void toActivityForResult(Activity context, TranBean faP) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, FaPApplyActivity.class);
            intent.putExtra("faPiao", faP);
            context.startActivityForResult(intent, 1001);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only ACTION_DOWN is checked, so the keyboard is hidden at most once per touch gesture,
        // when EditTextUtil reports that the focused view should lose it. The event is always
        // passed on to super afterwards, so normal dispatch is unchanged.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (EditTextUtil.isShouldHideKeyboard(v, ev)) {
                EditTextUtil.hideKeyboard(this, v.getWindowToken());
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_fa_papply;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_go:
                // Opens the selection panel with a plain startActivity, so nothing chosen there
                // comes back to this screen.
                FaPiaoSelectActivity.toActivity(this);
                overridePendingTransition(R.anim.activity_in_anim_from_bottom_f,R.anim.activity_out_anim_to_bottom);
                break;
            case R.id.iv_personal:
            case R.id.tv_personal:
                // Guarded so that repeated taps on the option already selected change nothing.
                if (!isPersonal) {
                    isPersonal = true;
                    ivPersonal.setImageResource(R.mipmap.select_t);
                    ivCompany.setImageResource(R.mipmap.icon_choosew);
                    // Hiding llShui does not clear etShui, so text typed while company was
                    // selected is still read and saved below.
                    llShui.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_company:
            case R.id.tv_company:
                if (isPersonal) {
                    isPersonal = false;
                    ivCompany.setImageResource(R.mipmap.select_t);
                    ivPersonal.setImageResource(R.mipmap.icon_choosew);
                    llShui.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_back:
            case R.id.btn_no:
                finish();
                break;
            case R.id.btn_yes:
                // Checks run in order: title, then email, then tax number. The first empty one
                // shows a toast and returns without setting a result.
                String title = etTitle.getText().toString().trim();
                if (TextUtils.isEmpty(title)) {
                    ToastUtil.showToast("请填写抬头");
                    return;
                }
                String email = etEmail.getText().toString().trim();
                if (TextUtils.isEmpty(email)) {
                    ToastUtil.showToast("请填写邮箱");
                    return;
                }
                String shui = etShui.getText().toString().trim();
                // The tax number is only required for company invoices
                if (!isPersonal) {
                    if (TextUtils.isEmpty(shui)) {
                        ToastUtil.showToast("请填写税号");
                        return;
                    }
                }
                // Example: company chosen with title "A", email "b" and tax "c" gives a bean with
                // setSelect(false) and those three trimmed strings. For personal, whatever trimmed
                // text etShui holds is saved, possibly empty.
                TranBean bean = new TranBean();
                bean.setTaiTou(title);
                bean.setShuiNum(shui);
                bean.setEmail(email);
                bean.setSelect(isPersonal);
                Intent intent = new Intent();
                intent.putExtra("faPiao111", bean);
                this.setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
