/*
 * A filter screen where the user picks a departure and a destination through AreaSelectActivity,
 * and also either a time or a status toggle, then returns the choices as an activity result. The
 * type field records which place the next Area event from EventBus should fill. Event then stores
 * the country and shows the state and city, or the country when those are blank. pagerPosition
 * decides the layout: 0 shows the status toggle and hides the time field, any other value does the
 * reverse. Confirm needs both countries before it returns the displayed place texts, timeStr and
 * isClick.
 */
package com.soltelor.lvliao.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.model.Area;
import com.soltelor.lvliao.widget.dialog.PickerDialog;
import com.blankj.utilcode.util.TimeUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jaaksi.pickerview.picker.TimePicker;
import org.jaaksi.pickerview.util.DateUtil;

/**
 * Also serves as the picker's listener, so a chosen time arrives in onTimeSelect.
 */
public class SizerActivity extends BaseActivity implements TimePicker.OnTimeSelectListener {

    @BindView(R.id.start_tv)
    TextView startTv;
    @BindView(R.id.destination_tv)
    TextView destinationTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.status_tv)
    TextView statusTv;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private int pagerPosition;

    /**
     * Used only to parse time_tv's text when it is tapped. On a ParseException the picker falls
     * back to the current time.
     */
    private DateFormat sSimpleDateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM月dd日 E ", Locale.CHINA);
    private SimpleDateFormat mDateFormat1 = new SimpleDateFormat("MM月dd日 E HH:mm", Locale.CHINA);
    private TimePicker mTimePicker;

    /**
     * 60*60*24*31 = 2,678,400 fits in an int, and the final 1000L makes the product a long,
     * 2,678,400,000, which is above the int maximum of 2,147,483,647.
     */
    long thirtyOneDaysMillis = 60 * 60 * 24 * 31 * 1000L;
    /**
     * Both bounds are fixed when the activity object is created, giving the picker a range from
     * that moment to 31 days later.
     */
    long startDate = System.currentTimeMillis();
    long endDate = System.currentTimeMillis() + thirtyOneDaysMillis;
    /**
     * Null until a time is picked, set back to null by reset, and put into the result even when
     * null.
     */
    private String timeStr;


    @Override
    protected int getContentViewID() {
        return R.layout.activity_sizer;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        // The matching unregister is in onDestroy; without it the finished activity would keep
        // receiving Area events.
        EventBus.getDefault().register(this);

        // Defaults to 0, the status-toggle layout, when the extra is absent.
        pagerPosition = getIntent().getIntExtra("pagerPosition", 0);

        tvTitle.setText("筛选");
        // Shows the current day as month, day and weekday in Chinese; nothing is stored in timeStr
        // until a time is picked.
        timeTv.setText(mDateFormat.format(startDate));

        initTimePicker();

        if (pagerPosition == 0) {
            tv2.setVisibility(View.GONE);
            tv3.setVisibility(View.VISIBLE);
            timeTv.setVisibility(View.GONE);
            statusTv.setVisibility(View.VISIBLE);

        } else {
            tv2.setVisibility(View.VISIBLE);
            tv3.setVisibility(View.GONE);
            timeTv.setVisibility(View.VISIBLE);
            statusTv.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a combined date and time picker limited to startDate and endDate, excluding the end
     * date, and keeps it in mTimePicker for time_tv taps.
     */
    private void initTimePicker() {
        TimePicker timePicker = new TimePicker.Builder(mContext, TimePicker.TYPE_MIXED_DATE | TimePicker.TYPE_MIXED_TIME, this)
                .setContainsEndDate(false)
                .setTimeMinuteOffset(60)
                .setRangDate(startDate, endDate)
                .setFormatter(new TimePicker.DefaultFormatter() {
                    @Override
                    public CharSequence format(TimePicker picker, int type, int position, long milliseconds) {
                        if (type == TimePicker.TYPE_MIXED_DATE) {
                            // The offset is measured against the current time when each row is
                            // formatted: 0 shows "今天", 1 shows "明天", and other days use
                            // mDateFormat.
                            int dayOffset = DateUtil.getDayOffset(milliseconds, System.currentTimeMillis());
                            if (dayOffset == 0) {
                                return "今天";
                            } else if (dayOffset == 1) {
                                return "明天";
                            } else {
                                return mDateFormat.format(milliseconds);
                            }
                        } else {
                            return super.format(picker, type, position, milliseconds);
                        }
                    }
                })
                .create();

        mTimePicker = timePicker;
        ((PickerDialog) mTimePicker.dialog()).getTitleView().setText("请选择时间");
    }


    @OnClick({R.id.back_iv, R.id.start_tv, R.id.destination_tv, R.id.confirm_tv, R.id.reset_tv, R.id.time_tv, R.id.status_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // type is set before AreaSelectActivity opens, so the Area event posted afterwards
            // fills the right field.
            case R.id.start_tv:
                type = 1;
                AreaSelectActivity.toActivity(mContext);
                break;
            case R.id.destination_tv:
                type = 2;
                AreaSelectActivity.toActivity(mContext);
                break;
            case R.id.confirm_tv:
                // The check uses the stored countries, but the result carries the displayed texts,
                // which may be a state and city rather than a country.
                if (TextUtils.isEmpty(sendNation) || TextUtils.isEmpty(harvestNation)) {
                    showMessage("请您选择出发地与目的地");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("sendNation", startTv.getText().toString());
                    intent.putExtra("harvestNation", destinationTv.getText().toString());
                    intent.putExtra("timeStr", timeStr);
                    intent.putExtra("isClick", isClick);

                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            // Reset clears the places and time only; isClick, the status button's look and type
            // stay as they were.
            case R.id.reset_tv:
                timeTv.setText(mDateFormat.format(startDate));
                startTv.setText("请您填写出发地");
                destinationTv.setText("请您填写目的地");
                sendNation = "";
                harvestNation = "";
                timeStr = null;
                break;
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.time_tv:
                Date date = null;
                try { //将字符串转换为date类型
                    // Parsing with sSimpleDateFormat lets the picker open on the time shown; a
                    // failed parse opens it on the current time instead.
                    date = sSimpleDateFormat.parse(timeTv.getText().toString());
                    mTimePicker.setSelectedDate(date.getTime());
                } catch (ParseException e) {
                    mTimePicker.setSelectedDate(System.currentTimeMillis());
                    e.printStackTrace();
                }
                mTimePicker.show();
                break;

            // Flips isClick and swaps the colour and background to match, so the look always
            // mirrors the value returned on confirm.
            case R.id.status_tv:
                if (isClick) {
                    isClick = false;
                    statusTv.setTextColor(Color.parseColor("#4C5660"));
                    statusTv.setBackgroundResource(R.drawable.grey_text_bg24);
                } else {
                    isClick = true;
                    statusTv.setTextColor(Color.parseColor("#1795FF"));
                    statusTv.setBackgroundResource(R.drawable.main_text_bg);
                }

                break;

        }
    }

    /**
     * 1 means departure and 2 destination; while it is still 0, Event ignores incoming areas.
     */
    private int type;

    private String sendNation;
    private String harvestNation;
    private String sendArea;
    private String harvestArea;
    private boolean isClick = false;

    /**
     * Runs on the main thread; each branch also checks that its bound view is not null before
     * using it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(Area area) {
        if (type == 1 && startTv != null) {
            startTv.setTextColor(getResources().getColor(R.color.minor_text_33));
            sendNation = area.getCountry();
            // State and city are concatenated; if both are empty the trimmed result is empty and
            // the country is shown instead.
            sendArea = area.getState() + area.getCity();
            if (!TextUtils.isEmpty(sendArea.trim())) {
                startTv.setText(sendArea);
            } else {
                startTv.setText(sendNation);
            }
        } else if (type == 2 && destinationTv != null) {
            destinationTv.setTextColor(getResources().getColor(R.color.minor_text_33));
            harvestNation = area.getCountry();
            harvestArea = area.getState() + area.getCity();
            if (!TextUtils.isEmpty(harvestArea.trim())) {
                destinationTv.setText(harvestArea);
            } else {
                destinationTv.setText(harvestNation);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onTimeSelect(TimePicker picker, Date date) {
        // The display uses mDateFormat1, while timeStr takes TimeUtils' default string form for
        // the result.
        timeTv.setText(mDateFormat1.format(date));
        timeStr = TimeUtils.date2String(date);
    }
}
