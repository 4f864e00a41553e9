// Stand-in for the jaaksi pickerview library (org.jaaksi.pickerview.picker.TimePicker): a date/time picker
// made of platform NumberPicker columns chosen by type flags (year 1, month 2, day 4, hour 8, minute 16,
// one column of whole dates 32, one column of times of day 64), kept inside a date range; each column's
// labels come from a Formatter, and the confirmed Date goes to an OnTimeSelectListener.
package org.jaaksi.pickerview.picker;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Builds one NumberPicker column for each type flag set, in the order of COLUMN_ORDER, around a
 * shared Calendar selection that starts at the current time clamped to the range; without a range,
 * the range runs from 100 years before now to 100 years after. Turning a column writes its value
 * into the selection, clamps the selection to the range, then rebuilds every column from the top
 * down. Each rebuilt column offers only values that overlap the range and snaps to the last value
 * not above the current one. onConfirm hands the listener the clamped selection as a Date.
 */
public class TimePicker extends BasePicker {

    public static final int TYPE_YEAR = 1;
    public static final int TYPE_MONTH = 2;
    public static final int TYPE_DAY = 4;
    public static final int TYPE_HOUR = 8;
    public static final int TYPE_MINUTE = 16;
    public static final int TYPE_MIXED_DATE = 32;
    public static final int TYPE_MIXED_TIME = 64;
    /** Column order, the most significant first. */
    private static final int[] COLUMN_ORDER = {TYPE_YEAR, TYPE_MONTH, TYPE_DAY, TYPE_MIXED_DATE, TYPE_HOUR,
            TYPE_MIXED_TIME, TYPE_MINUTE};
    private static final long MINUTE = 60000L;
    private static final long HOUR = 60 * MINUTE;

    public interface OnTimeSelectListener {
        void onTimeSelect(TimePicker picker, Date date);
    }

    public interface Formatter {
        CharSequence format(TimePicker picker, int type, int position, long value);
    }

    /** Numbers as they are (two digits below the year), whole dates as MM-dd, times of day as HH:mm. */
    public static class DefaultFormatter implements Formatter {
        @Override
        public CharSequence format(TimePicker picker, int type, int position, long value) {
            if (type == TYPE_MIXED_DATE) {
                return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(new Date(value));
            }
            if (type == TYPE_MIXED_TIME) {
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(value));
            }
            if (type == TYPE_YEAR || value >= 10) {
                return String.valueOf(value);
            }
            return "0" + value;
        }
    }

    public static class Builder {
        private final Context context;
        private final int type;
        private final OnTimeSelectListener listener;
        private long startDate = Long.MIN_VALUE;
        private long endDate = Long.MIN_VALUE;
        private boolean containsEndDate = true;
        private int timeMinuteOffset = 1;
        private Formatter formatter;

        public Builder(Context context, int type, OnTimeSelectListener listener) {
            this.context = context;
            this.type = type;
            this.listener = listener;
        }

        public Builder setRangDate(long startDate, long endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setContainsEndDate(boolean containsEndDate) {
            this.containsEndDate = containsEndDate;
            return this;
        }

        /** Step of the minute (or time-of-day) column in minutes. */
        public Builder setTimeMinuteOffset(int timeMinuteOffset) {
            this.timeMinuteOffset = Math.max(1, timeMinuteOffset);
            return this;
        }

        public Builder setFormatter(Formatter formatter) {
            this.formatter = formatter;
            return this;
        }

        public TimePicker create() {
            TimePicker picker = new TimePicker(this);
            picker.createDialog();
            return picker;
        }
    }

    private final int mType;
    private final OnTimeSelectListener mListener;
    private final long mStart;
    private final long mEnd;
    private final int mMinuteOffset;
    private final Formatter mFormatter;
    private final List<Integer> mColumnTypes = new ArrayList<>();
    private final List<NumberPicker> mColumns = new ArrayList<>();
    private final List<long[]> mColumnValues = new ArrayList<>();
    private final Calendar mSelected = Calendar.getInstance();

    private TimePicker(Builder builder) {
        super(builder.context);
        mType = builder.type;
        mListener = builder.listener;
        long now = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        calendar.add(Calendar.YEAR, -100);
        mStart = builder.startDate == Long.MIN_VALUE ? calendar.getTimeInMillis() : builder.startDate;
        calendar.add(Calendar.YEAR, 200);
        long end = builder.endDate == Long.MIN_VALUE ? calendar.getTimeInMillis() : builder.endDate;
        mEnd = builder.containsEndDate ? end : end - 1;
        mMinuteOffset = builder.timeMinuteOffset;
        mFormatter = builder.formatter != null ? builder.formatter : new DefaultFormatter();
        for (int type : COLUMN_ORDER) {
            if ((mType & type) != 0) {
                addColumn(type);
            }
        }
        mSelected.setTimeInMillis(clamp(now));
        refreshColumns();
    }

    private void addColumn(final int type) {
        NumberPicker column = new NumberPicker(mContext);
        column.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        column.setWrapSelectorWheel(false);
        final int index = mColumns.size();
        column.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                applyValue(type, mColumnValues.get(index)[newVal]);
                mSelected.setTimeInMillis(clamp(mSelected.getTimeInMillis()));
                refreshColumns();
            }
        });
        mColumnTypes.add(type);
        mColumns.add(column);
        mColumnValues.add(new long[0]);
        mPickerContainer.addView(column, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setSelectedDate(long millis) {
        mSelected.setTimeInMillis(clamp(millis));
        refreshColumns();
    }

    @Override
    public void onConfirm() {
        if (mListener != null) {
            mListener.onTimeSelect(this, new Date(clamp(mSelected.getTimeInMillis())));
        }
    }

    private long clamp(long millis) {
        return Math.max(mStart, Math.min(mEnd, millis));
    }

    /** Rebuilds each column from the selection, most significant first, snapping the selection to a value it offers. */
    private void refreshColumns() {
        for (int i = 0; i < mColumns.size(); i++) {
            int type = mColumnTypes.get(i);
            long[] values = candidates(type);
            if (values.length == 0) {
                values = new long[]{currentValue(type)};
            }
            int selectedIndex = 0;
            long current = currentValue(type);
            for (int v = 0; v < values.length; v++) {
                if (values[v] <= current) {
                    selectedIndex = v;
                }
            }
            applyValue(type, values[selectedIndex]);
            String[] labels = new String[values.length];
            for (int v = 0; v < values.length; v++) {
                labels[v] = String.valueOf(mFormatter.format(this, type, v, values[v]));
            }
            NumberPicker column = mColumns.get(i);
            column.setDisplayedValues(null);
            column.setMinValue(0);
            column.setMaxValue(values.length - 1);
            column.setDisplayedValues(labels);
            column.setValue(selectedIndex);
            mColumnValues.set(i, values);
        }
    }

    private long currentValue(int type) {
        switch (type) {
            case TYPE_YEAR:
                return mSelected.get(Calendar.YEAR);
            case TYPE_MONTH:
                return mSelected.get(Calendar.MONTH) + 1;
            case TYPE_DAY:
                return mSelected.get(Calendar.DAY_OF_MONTH);
            case TYPE_HOUR:
                return mSelected.get(Calendar.HOUR_OF_DAY);
            case TYPE_MINUTE:
                return mSelected.get(Calendar.MINUTE);
            default:
                return type == TYPE_MIXED_DATE ? dayStart(mSelected.getTimeInMillis()) : mSelected.getTimeInMillis();
        }
    }

    private void applyValue(int type, long value) {
        switch (type) {
            case TYPE_YEAR:
                setKeepingDay(Calendar.YEAR, (int) value);
                break;
            case TYPE_MONTH:
                setKeepingDay(Calendar.MONTH, (int) value - 1);
                break;
            case TYPE_DAY:
                mSelected.set(Calendar.DAY_OF_MONTH, (int) value);
                break;
            case TYPE_HOUR:
                mSelected.set(Calendar.HOUR_OF_DAY, (int) value);
                break;
            case TYPE_MINUTE:
                mSelected.set(Calendar.MINUTE, (int) value);
                break;
            case TYPE_MIXED_DATE: {
                Calendar day = Calendar.getInstance();
                day.setTimeInMillis(value);
                mSelected.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
                break;
            }
            default: {
                Calendar time = Calendar.getInstance();
                time.setTimeInMillis(value);
                mSelected.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
                mSelected.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
                break;
            }
        }
    }

    /** Sets year or month, keeping the day inside the new month (31 Jan -> 28/29 Feb). */
    private void setKeepingDay(int field, int value) {
        int day = mSelected.get(Calendar.DAY_OF_MONTH);
        mSelected.set(Calendar.DAY_OF_MONTH, 1);
        mSelected.set(field, value);
        mSelected.set(Calendar.DAY_OF_MONTH, Math.min(day, mSelected.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    /** The values a column offers for the current selection of the columns above it, within the range. */
    private long[] candidates(int type) {
        List<Long> values = new ArrayList<>();
        Calendar probe = (Calendar) mSelected.clone();
        probe.set(Calendar.SECOND, 0);
        probe.set(Calendar.MILLISECOND, 0);
        switch (type) {
            case TYPE_YEAR: {
                Calendar start = Calendar.getInstance();
                start.setTimeInMillis(mStart);
                Calendar end = Calendar.getInstance();
                end.setTimeInMillis(mEnd);
                for (int year = start.get(Calendar.YEAR); year <= end.get(Calendar.YEAR); year++) {
                    values.add((long) year);
                }
                break;
            }
            case TYPE_MONTH:
                for (int month = 0; month < 12; month++) {
                    probe.set(Calendar.DAY_OF_MONTH, 1);
                    probe.set(Calendar.MONTH, month);
                    long from = dayStart(probe.getTimeInMillis());
                    probe.add(Calendar.MONTH, 1);
                    if (overlaps(from, dayStart(probe.getTimeInMillis()) - 1)) {
                        values.add((long) month + 1);
                    }
                    probe.add(Calendar.MONTH, -1);
                }
                break;
            case TYPE_DAY: {
                int max = mSelected.getActualMaximum(Calendar.DAY_OF_MONTH);
                for (int day = 1; day <= max; day++) {
                    probe.set(Calendar.DAY_OF_MONTH, day);
                    long from = dayStart(probe.getTimeInMillis());
                    if (overlaps(from, from + 24 * HOUR - 1)) {
                        values.add((long) day);
                    }
                }
                break;
            }
            case TYPE_MIXED_DATE:
                for (long day = dayStart(mStart); day <= mEnd; ) {
                    values.add(day);
                    Calendar next = Calendar.getInstance();
                    next.setTimeInMillis(day);
                    next.add(Calendar.DAY_OF_MONTH, 1);
                    day = next.getTimeInMillis();
                }
                break;
            case TYPE_HOUR:
                for (int hour = 0; hour < 24; hour++) {
                    probe.set(Calendar.HOUR_OF_DAY, hour);
                    probe.set(Calendar.MINUTE, 0);
                    if (overlaps(probe.getTimeInMillis(), probe.getTimeInMillis() + HOUR - 1)) {
                        values.add((long) hour);
                    }
                }
                break;
            case TYPE_MINUTE:
                for (int minute = 0; minute < 60; minute += mMinuteOffset) {
                    probe.set(Calendar.MINUTE, minute);
                    if (overlaps(probe.getTimeInMillis(), probe.getTimeInMillis() + MINUTE - 1)) {
                        values.add((long) minute);
                    }
                }
                break;
            default: {
                long day = dayStart(mSelected.getTimeInMillis());
                for (int minutes = 0; minutes < 24 * 60; minutes += mMinuteOffset) {
                    probe.setTimeInMillis(day);
                    probe.set(Calendar.HOUR_OF_DAY, minutes / 60);
                    probe.set(Calendar.MINUTE, minutes % 60);
                    long time = probe.getTimeInMillis();
                    if (time >= mStart && time <= mEnd) {
                        values.add(time);
                    }
                }
                break;
            }
        }
        long[] result = new long[values.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = values.get(i);
        }
        return result;
    }

    private boolean overlaps(long from, long to) {
        return to >= mStart && from <= mEnd;
    }

    private static long dayStart(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
