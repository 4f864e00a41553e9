/*
 * First login step. The user types a phone number, can pick an area code in AreaCodeActivity, then
 * taps the send label to open LoginCodeActivity with both values. A text watcher keeps isOnClick
 * in step with the number's length and swaps the label's background to match. The click handler
 * checks that flag before moving on.
 */
package com.soltelor.lvliao.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.lvliao.R;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

public class LoginPhoneActivity extends BaseActivity {


    /**
     * 跳转
     */
    public static void toActivity(Context context) {
        // Opens the screen only when ClickUtils.isFastClick() returns true.
        if (!ClickUtils.isFastClick()) {
            return;
        }
        Intent intent = new Intent(context, LoginPhoneActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.phone_number_et)
    AppCompatEditText phoneNumberEt;
    @BindView(R.id.send_code_tv)
    TextView sendCodeTv;
    @BindView(R.id.area_code_tv)
    TextView areaCodeTv;
    private String areaCode;
    /**
     * True while the typed number is long enough to send. It is updated on every text change.
     */
    private boolean isOnClick;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_login_phone;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarUtil.statusBarDarkMode(this);
        setListener();
    }

    private void setListener() {
        phoneNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

            }

            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The number counts as sendable only when it has more than six characters.
                // "1234567" enables the label, while "123456" leaves it greyed.
                if (s.length() > 6) {
                    isOnClick = true;
                    sendCodeTv.setBackgroundResource(R.drawable.main_btn_bg);
                } else {
                    isOnClick = false;
                    sendCodeTv.setBackgroundResource(R.drawable.blue_grey_bg);
                }
            }
        });
    }

    @OnClick({R.id.back_iv, R.id.send_code_tv, R.id.area_code_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv: onBackPressed();
                break;
            // Request code 1 ties the picker's result to the case handled in onActivityResult.
            case R.id.area_code_ll: AreaCodeActivity.toActivity(mContext, 1);
                break;
            case R.id.send_code_tv:
                if (isOnClick) {
                    String phone = phoneNumberEt.getText().toString().trim();
                    // The area code is read from the label at click time. It is whatever the label
                    // shows, whether the layout set it or a picker result did.
                    areaCode = areaCodeTv.getText().toString().trim();
                    LoginCodeActivity.toActivity(mContext, phone, areaCode);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // A cancelled picker or missing data leaves the current area code unchanged.
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                if (data == null) {
                    return;
                }
                // The picker returns the chosen code in the "code" extra.
                areaCode = data.getStringExtra("code");
                areaCodeTv.setText(areaCode);
                break;
        }
    }
}
