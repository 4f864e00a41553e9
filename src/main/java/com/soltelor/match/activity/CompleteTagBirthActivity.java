/*
 * Birthday step of the user-tag flow. It sets up a year-month-day picker from 1 January 1900 to
 * today and preselects a birthday already in the passed TranBean when that value parses. It keeps
 * the current pick as a year-MM-dd string. The button writes that string into the bean, then
 * either saves all tags at once when isSingle is set or forwards the bean to
 * CompleteTagHeightActivity. Skip forwards the bean without writing the pick. A successful save
 * posts the "user_tags_save_success" event and finishes only this screen.
 */
package com.soltelor.match.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.soltelor.dating.bean.ResponseBean;
import com.soltelor.dating.bean.TranBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.match.util.DateTimePickerView;
import com.blankj.utilcode.util.GsonUtils;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户标签-选择生日-Activity
 */
public class CompleteTagBirthActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.timePiker)
    DateTimePickerView dateTimePickerView;
    @BindView(R.id.btn_continue)
    Button btnContinue;
    private TranBean mTranBean;
    private boolean isNew, isSingle;
    /**
     * Matches the date the picker preselects, so an untouched picker still yields a value.
     */
    private String mCurrentDate = "2000-01-01";

    @Override
    protected int getContentViewID() {
        return R.layout.activity_complete_birth;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarDarkMode(this);
        mTranBean = (TranBean) getIntent().getSerializableExtra("tagData");
        isNew = getIntent().getBooleanExtra("isNew", false);
        // isSingle decides whether the button saves right here or continues to the height step.
        isSingle = getIntent().getBooleanExtra("isSingle", false);

        tvSkip.setVisibility(isNew ? View.VISIBLE : View.GONE);
        if (isSingle) {
            btnContinue.setText("保存");
        } else {
            btnContinue.setText("继续");
        }

        // 年-月-日 选择模式
        dateTimePickerView.setType(3);
        // GregorianCalendar months are zero-based, so 0 is January; the current moment is the
        // latest selectable date.
        dateTimePickerView.setStartDate(new GregorianCalendar(1900, 0, 1));
        dateTimePickerView.setEndDate(Calendar.getInstance());
        dateTimePickerView.setSelectedDate(new GregorianCalendar(2000, 0, 1));

        if (null != mTranBean && !TextUtils.isEmpty(mTranBean.getBirthday())) {
            //有数据传过来，选中相应的数据
            String birthday = mTranBean.getBirthday();
            // Expects year-month-day with a one-based month, so "1995-07-20" becomes
            // GregorianCalendar(1995, 6, 20); mCurrentDate is assigned before parsing, so after a
            // caught NumberFormatException it holds the incoming string while the picker keeps
            // 2000-01-01.
            try {
                if (birthday.contains("-")) {
                    String[] split = birthday.split("-");
                    mCurrentDate = birthday;
                    dateTimePickerView.setSelectedDate(new GregorianCalendar(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2])));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        dateTimePickerView.setOnSelectedDateChangedListener(date -> mCurrentDate = getDateString(date));
        initListener();
    }

    /**
     * Month is shifted back to one-based, and month and day are zero-padded: year 1995, month 6,
     * day 5 gives "1995-07-05".
     */
    private String getDateString(Calendar date) {
        int year = date.get(Calendar.YEAR);
        int month = date.get(Calendar.MONTH);
        int day = date.get(Calendar.DAY_OF_MONTH);
        return String.format(Locale.getDefault(), "%d-%02d-%02d", year, month + 1, day);
    }

    private void initListener() {
        ivBack.setOnClickListener(view -> finish());
        // Skip passes the bean on without storing the current pick in it.
        tvSkip.setOnClickListener(view -> CompleteTagHeightActivity.toActivity(CompleteTagBirthActivity.this, mTranBean, isNew));
        btnContinue.setOnClickListener(view -> {
            // The birthday is written to the bean before either branch runs.
            mTranBean.setBirthday(mCurrentDate);
            if (isSingle) {
                saveUserTags();
            } else {
                CompleteTagHeightActivity.toActivity(CompleteTagBirthActivity.this, mTranBean, isNew);
            }
        });
    }

    private void saveUserTags() {
        // Same request as the address screen; on success this screen only finishes itself and
        // opens nothing else.
        HttpManager.getInstance(this).saveUserTags(mTranBean.getInterestCode(),
                mTranBean.getJob(), mTranBean.getGradeLevel(), mTranBean.getSalary(),
                "", mTranBean.getLoveState(), mTranBean.getHeight(), mTranBean.getAddress(),
                mTranBean.getBirthday(), mTranBean.getSex(), new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        if (isDestroy || null == result) {
                            return;
                        }
                        ResponseBean bean = GsonUtils.fromJson(result, ResponseBean.class);
                        // A nonzero code shows a generic error and keeps the screen open.
                        if (bean.getCode() == 0) {
                            showMessage("保存成功！");
                            EventBean eventBean = new EventBean();
                            eventBean.setTag("user_tags_save_success");
                            EventBus.getDefault().post(eventBean);

                            finish();
                        } else {
                            //error
                            showMessage("保存数据异常，请稍后再试");
                        }
                    }

                    @Override
                    public void onReqFailed(int errCode, String errMsg) {
                        showMessage(errMsg);
                    }
                });
    }

    public static void toActivity(Context context, TranBean tranBean, boolean isNew, boolean isSingle) {
        // Starts nothing unless ClickUtils.isFastClickShort() returns true.
        if (!ClickUtils.isFastClickShort())
            return;
        Intent intent = new Intent(context, CompleteTagBirthActivity.class);
        intent.putExtra("tagData", tranBean);
        intent.putExtra("isNew", isNew);
        intent.putExtra("isSingle", isSingle);
        context.startActivity(intent);
    }
}
