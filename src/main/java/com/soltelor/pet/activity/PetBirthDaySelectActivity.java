/*
 * Shows a date picker pinned to the bottom of the screen for choosing a pet's birthday, and
 * returns the chosen date in a "birthday" extra. Callers go through toActivity, which passes the
 * current birthday in. onCreate uses it to set the picker's starting selection. The change
 * listener keeps mCurrentDate up to date as a year-month-day string. The save button returns that
 * string with RESULT_OK, while the back button closes without setting a result.
 */
package com.soltelor.pet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.soltelor.lvliao.R;
import com.soltelor.match.util.DateTimePickerView;
import com.tellerex.yyblib.util.ClickUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class PetBirthDaySelectActivity extends Activity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.timePiker)
    DateTimePickerView dateTimePickerView;
    @BindView(R.id.btn_save)
    Button btnSave;

    private Unbinder mUnbinder;
    /**
     * Returned on save when neither the picker nor a usable extra has changed it; it matches the
     * picker's initial selection set in onCreate.
     */
    private String mCurrentDate = "2020-01-01";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pet_birthday_select);
        mUnbinder = ButterKnife.bind(this);

        Window win = this.getWindow();
        // Anchors the window to the bottom of the screen, spans its full width and fits its height
        // to the content.
        win.setGravity(Gravity.BOTTOM);
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dateTimePickerView.setType(3);
        // The selectable range runs from the start of 2000 (GregorianCalendar months are
        // zero-based, so 0 is January) up to the current moment.
        dateTimePickerView.setStartDate(new GregorianCalendar(2000, 0 ,1));
        dateTimePickerView.setEndDate(Calendar.getInstance());
        dateTimePickerView.setSelectedDate(new GregorianCalendar(2020, 0, 1));
        String dateTime = getIntent().getStringExtra("birthday");
        if (!TextUtils.isEmpty(dateTime)) {
            try {
                if (dateTime.contains("-")) {
                    String[] split = dateTime.split("-");
                    // This is assigned before any parsing, so it keeps the incoming text even if
                    // parseInt throws on the next line.
                    mCurrentDate = dateTime;
                    // The extra is read as year-month-day, and the month is decremented for
                    // Calendar; "2020-01-01" becomes GregorianCalendar(2020, 0, 1).
                    dateTimePickerView.setSelectedDate(new GregorianCalendar(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2])));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        dateTimePickerView.setOnSelectedDateChangedListener(calendar -> {
            mCurrentDate = getDateString(calendar);
        });

        ivBack.setOnClickListener(view -> {
            finish();
        });

        btnSave.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.putExtra("birthday", mCurrentDate);
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    private String getDateString(Calendar calendar) {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int date = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, so it is shifted back by one, and month and day are
        // zero-padded: year 2020, month 0, day 1 gives "2020-01-01".
        return String.format(Locale.getDefault(), "%d-%02d-%02d", year, month + 1, date);
    }

    public static void toActivity(Activity context, String birthday, int requestCode) {
        // The screen opens only when ClickUtils.isFastClick() returns true; the caller receives
        // the result in onActivityResult under requestCode.
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, PetBirthDaySelectActivity.class);
            intent.putExtra("birthday", birthday);
            context.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_in_anim_from_bottom_f, R.anim.activity_out_anim_to_bottom);
    }
}
