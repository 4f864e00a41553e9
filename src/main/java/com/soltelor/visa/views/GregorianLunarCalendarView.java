/*
 * Puts three equal-width NumberPickerView wheels in a row: years 1900 to 2100, months 1 to 12 and
 * days 1 to 31. Changing the year or month by hand calls fitDays, which cuts the day wheel to that
 * month's length. init sets the wheels from a Calendar and getCalendarData reads them back into a
 * fresh Calendar, converting between 1-based wheel months and Calendar's 0-based months.
 */
package com.soltelor.visa.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * A year / month / day picker on three platform NumberPickers; the day wheel follows the month's
 * length and can be hidden.
 */
public class GregorianLunarCalendarView extends LinearLayout {
    private final NumberPickerView yearPicker, monthPicker, dayPicker;

    public GregorianLunarCalendarView(Context context) {
        this(context, null);
    }

    public GregorianLunarCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        yearPicker = addPicker(1900, 2100);
        monthPicker = addPicker(1, 12);
        dayPicker = addPicker(1, 31);
        NumberPicker.OnValueChangeListener lengthFollower = (picker, oldVal, newVal) -> fitDays();
        yearPicker.setOnValueChangedListener(lengthFollower);
        monthPicker.setOnValueChangedListener(lengthFollower);
    }

    private NumberPickerView addPicker(int min, int max) {
        NumberPickerView picker = new NumberPickerView(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // Blocking focus on the picker's inner text field keeps it from being edited by keyboard.
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /**
     * Builds the first day of the chosen month with every other field cleared and takes its actual
     * length, e.g. February 2024 gives 29; a day wheel showing 31 is pulled down to the new
     * maximum by the picker itself.
     */
    private void fitDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        dayPicker.setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * The listeners fire only for user scrolls, not for setValue, so fitDays is called here by
     * hand, and before the day is set: otherwise a day of 31 could be clamped against a shorter
     * month left from earlier.
     */
    public void init(Calendar calendar) {
        yearPicker.setValue(calendar.get(Calendar.YEAR));
        monthPicker.setValue(calendar.get(Calendar.MONTH) + 1);
        fitDays();
        dayPicker.setValue(calendar.get(Calendar.DAY_OF_MONTH));
    }

    public void setThemeColor(int color) {
        yearPicker.setSelectedTextColor(color);
        monthPicker.setSelectedTextColor(color);
        dayPicker.setSelectedTextColor(color);
    }

    public void setNormalColor(int color) {
        yearPicker.setNormalTextColor(color);
        monthPicker.setNormalTextColor(color);
        dayPicker.setNormalTextColor(color);
    }

    public void setNumberPickerDayVisibility(int visibility) {
        dayPicker.setVisibility(visibility);
    }

    public CalendarData getCalendarData() {
        Calendar calendar = Calendar.getInstance();
        // Clearing first leaves the time of day at midnight instead of the current time.
        calendar.clear();
        // A hidden day wheel means only year and month are picked, so the first of the month is
        // returned.
        int day = dayPicker.getVisibility() == VISIBLE ? dayPicker.getValue() : 1;
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, day);
        return new CalendarData(calendar);
    }

    public static class CalendarData {
        private final Calendar calendar;

        public CalendarData(Calendar calendar) {
            this.calendar = calendar;
        }

        public Calendar getCalendar() {
            return calendar;
        }
    }
}
