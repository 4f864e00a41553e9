/*
 * Collects a passport's number, visa country, issue date and expiry date for one person on an
 * order, and saves them with HttpManager.savePass. open() passes dataId, dataTitle and personId as
 * extras. onCreate binds the views, reads those extras, then calls initView, which points the
 * title bar and field taps at onClick. onClick hides the keyboard first, then closes the screen,
 * submits, or opens a picker that writes its choice as text into the same TextView that submit
 * later reads. The shared Calendar field time is reset to now before each date picker opens.
 */
package com.soltelor.visa.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.visa.base.BaseActivity;
import com.soltelor.visa.listeners.EmojiTextWatcher;
import com.soltelor.visa.listeners.OnCalendarListener;
import com.soltelor.visa.utils.DateTimeUtil;
import com.soltelor.visa.utils.PopupUtil;
import com.tellerex.yyblib.remote.ReqCallBack;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class PassinfoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.titlebar_ll)
    LinearLayout titlebar_ll;
    @BindView(R.id.main_statuTop)
    View main_statuTop;
    @BindView(R.id.titlebar_text)
    TextView titlebar_text;
    @BindView(R.id.titlebar_left)
    LinearLayout titlebar_left;
    @BindView(R.id.titlebar_lefti)
    ImageView titlebar_lefti;
    @BindView(R.id.titlebar_right)
    LinearLayout titlebar_right;
    @BindView(R.id.titlebar_rightt)
    TextView titlebar_rightt;
    @BindView(R.id.info_number)
    EditText info_number;
    @BindView(R.id.info_country)
    TextView info_country;
    @BindView(R.id.info_create)
    TextView info_create;
    @BindView(R.id.info_over)
    TextView info_over;

    /**
     * Sent to the server under the key orderId, not dataId.
     */
    String dataId;
    String dataTitle;
    String personId;

    /**
     * Starts the screen with plain startActivity, so nothing is returned to the caller. The extra
     * keys must match the ones onCreate reads.
     */
    public static void open(Activity activity,String dataId,String dataTitle,String personId){
        activity.startActivity(new Intent(activity,PassinfoActivity.class)
                .putExtra("dataId",dataId)
                .putExtra("dataTitle",dataTitle)
                .putExtra("personId",personId));
    }

    @Override
    protected void setPresenter() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passinfo);
        // Binding must follow setContentView, because the lookups search the inflated layout. Any
        // bound field used before this line is still null.
        ButterKnife.bind(this);
        // 设置沉侵式布局
        setStatuTop(main_statuTop);
        setStatuDark(true);

        // A missing extra yields null here, and submit puts that null into the request map as is.
        dataId = getIntent().getStringExtra("dataId");
        dataTitle = getIntent().getStringExtra("dataTitle");
        personId = getIntent().getStringExtra("personId");

        // Runs after the extras are read, because initView sets the title from dataTitle.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        titlebar_text.setText(dataTitle);
        titlebar_text.setTextColor(getResources().getColor(R.color.main_dark));
        titlebar_ll.setBackgroundResource(android.R.color.white);

        titlebar_rightt.setText("保存");
        titlebar_rightt.setTextColor(getResources().getColor(R.color.main_titlebar));
        titlebar_lefti.setSelected(true);
        titlebar_rightt.setVisibility(View.VISIBLE);

        // Both title bar containers get this listener, but onClick has a case only for
        // titlebar_rightt. A tap on titlebar_right outside that text only hides the keyboard.
        titlebar_left.setOnClickListener(this);
        titlebar_rightt.setOnClickListener(this);
        titlebar_right.setOnClickListener(this);
        info_country.setOnClickListener(this);
        info_create.setOnClickListener(this);
        info_over.setOnClickListener(this);

        info_number.addTextChangedListener(new EmojiTextWatcher(info_number));
    }

    /**
     * Checks the fields in the order number, country, issue date, expiry. The first empty one
     * shows its toast and stops, so at most one message appears. For example, with a number filled
     * in and no country chosen, only "请选择签证国家" shows and no request is sent. The two dates are
     * checked for presence only and are never compared.
     */
    private void submit(){

        String code = info_number.getText().toString().trim();
        String create = info_create.getText().toString().trim();
        String end = info_over.getText().toString().trim();
        String country = info_country.getText().toString().trim();

        if (TextUtils.isEmpty(code)){
            showToast("请输入护照号码");
            return;
        }
        if (TextUtils.isEmpty(country)){
            showToast("请选择签证国家");
            return;
        }
        if (TextUtils.isEmpty(create)){
            showToast("请选择签发日期");
            return;
        }
        if (TextUtils.isEmpty(end)){
            showToast("请选择有效期");
            return;
        }

        // The keys here are the request fields. Both dates go in exactly as shown on screen.
        HashMap<String,String> map = new HashMap<>();
        map.put("orderId",dataId);
        map.put("personId",personId);
        map.put("code",code);
        map.put("country",country);
        map.put("beginTime",create);
        map.put("endTime",end);
        showLoading();
        // The call is asynchronous, and the result arrives through the callback.
        HttpManager.getInstance(this).savePass(map, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // On success the screen closes and the input is dropped.
                showToast("保存成功");
                finish();
            }

            // On failure the loading dialog is closed and the error shown. The screen stays open
            // with the input kept for another try.
            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                closeDialog();
                showToast(errorMsg);
            }
        });

    }

    @Override
    public void onClick(View v) {

        // 关闭软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden with the token of the window that holds main_statuTop, so it is
        // hidden whichever view was tapped.
        imm.hideSoftInputFromWindow(main_statuTop.getWindowToken(), 0);

        switch (v.getId()){
            case R.id.titlebar_left:
                finish();
                break;
            case R.id.titlebar_rightt:
                submit();
                break;
            // 签证国家
            case R.id.info_country:

                // The list is rebuilt on each tap. info_country is passed as the target view, and
                // submit reads whatever text that view then holds.
                ArrayList<String> list = new ArrayList<>();
                list.add("中国");
                list.add("美国");
                list.add("德国");
                list.add("法国");
                showPicker(list,info_country);
                break;
            // 签发日期
            case R.id.info_create:
                // Resetting to now makes the picker open on today rather than on an earlier pick.
                time.setTime(new Date(System.currentTimeMillis()));
                PopupUtil.showCalenderView(info_create, time, new OnCalendarListener() {
                    @Override
                    public void onCalendarClick(Calendar time) {
                        int year = DateTimeUtil.parseCalendar(time,Calendar.YEAR);
                        int month = DateTimeUtil.parseCalendar(time,Calendar.MONTH);
                        int day = DateTimeUtil.parseCalendar(time,Calendar.DAY_OF_MONTH);
                        // Parts are joined without zero padding, so a day value of 7 gives "-7",
                        // not "-07". That string is sent unchanged as beginTime.
                        info_create.setText(year + "-" + month + "-" + day);
                    }
                },true);
                break;
            // 有效期
            case R.id.info_over:
                time.setTime(new Date(System.currentTimeMillis()));
                PopupUtil.showCalenderView(info_over, time, new OnCalendarListener() {
                    @Override
                    public void onCalendarClick(Calendar time) {
                        int year = DateTimeUtil.parseCalendar(time,Calendar.YEAR);
                        int month = DateTimeUtil.parseCalendar(time,Calendar.MONTH);
                        int day = DateTimeUtil.parseCalendar(time,Calendar.DAY_OF_MONTH);
                        info_over.setText(year + "-" + month + "-" + day);
                    }
                },true);
                break;
        }
    }

    /**
     * Shared by both date pickers. Field initialisers run at construction, so it exists before any
     * click.
     */
    Calendar time = Calendar.getInstance();

}
