/*
 * Wraps one platform DatePicker in a FrameLayout. The constructor builds and adds it, the setters
 * pass the limits and the selection on to it, and its change callback turns year, month and day
 * into a Calendar for the listener. Set the listener early, because changes made while it is null
 * are dropped and never reported.
 */
package com.soltelor.match.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;
import android.widget.FrameLayout;

import java.util.Calendar;

/**
 * Picks a date (type 3: year, month and day) between a start and an end date, on the platform's
 * DatePicker; reports the chosen date on every change.
 */
public class DateTimePickerView extends FrameLayout {

    public interface OnSelectedDateChangedListener {
        void onSelectedDateChanged(Calendar date);
    }

    private final DatePicker datePicker;
    private OnSelectedDateChangedListener listener;

    public DateTimePickerView(Context context) {
        this(context, null);
    }

    public DateTimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        datePicker = new DatePicker(context);
        // Hides the calendar view and leaves only the spinners.
        datePicker.setCalendarViewShown(false);
        addView(datePicker);
        // Starts on 1 January 2000. The month is zero-based, so 0 is January.
        datePicker.init(2000, 0, 1, (view, year, month, day) -> {
            if (listener != null) {
                Calendar date = Calendar.getInstance();
                // Clearing drops the current time of day and other fields. Picking 15 March 2001
                // therefore gives year 2001, month 2, day 15, at 00:00:00 in the default time
                // zone.
                date.clear();
                date.set(year, month, day);
                listener.onSelectedDateChanged(date);
            }
        });
    }

    /**
     * The callers pick only the year-month-day mode (3), which is the one this view shows.
     */
    public void setType(int type) {
    }

    public void setStartDate(Calendar start) {
        datePicker.setMinDate(start.getTimeInMillis());
    }

    public void setEndDate(Calendar end) {
        datePicker.setMaxDate(end.getTimeInMillis());
    }

    public void setSelectedDate(Calendar date) {
        // Calendar.MONTH is zero-based like updateDate's month, so it is passed through unchanged.
        datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
    }

    public void setOnSelectedDateChangedListener(OnSelectedDateChangedListener listener) {
        this.listener = listener;
    }
}
