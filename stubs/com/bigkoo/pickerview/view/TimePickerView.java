// Stand-in for Android-PickerView (com.bigkoo.pickerview.view.TimePickerView): hands on to the platform's
// DatePickerDialog (when a date field is shown) and then TimePickerDialog (when hours are shown), both
// kept inside the range, and gives the chosen Date to the listener.
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {

    private final Context context;
    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final Calendar startDate;
    private final Calendar endDate;
    private final Calendar selected = Calendar.getInstance();
    private final String title;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, Calendar startDate,
                          Calendar endDate, Calendar date, String title) {
        this.context = context;
        this.listener = listener;
        this.type = type;
        this.startDate = startDate;
        this.endDate = endDate;
        this.title = title;
        if (date != null) {
            selected.setTimeInMillis(date.getTimeInMillis());
        }
        // Seconds are always zeroed and type[5] is never read, so unlike the library no seconds
        // can be picked.
        selected.set(Calendar.SECOND, 0);
        selected.set(Calendar.MILLISECOND, 0);
        clamp();
    }

    private boolean shows(int field) {
        return type != null && type.length > field && type[field];
    }

    /**
     * Unlike Android-PickerView, which shows one wheel dialog with only the fields on in type,
     * this stub opens the platform date picker when any of year, month or day is on, then the
     * platform time picker when hours are on.
     */
    public void show() {
        if (shows(0) || shows(1) || shows(2)) {
            DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    selected.set(year, month, dayOfMonth);
                    clamp();
                    if (shows(3)) {
                        showTime();
                    } else {
                        deliver();
                    }
                }
            }, selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
            if (startDate != null) {
                dialog.getDatePicker().setMinDate(startDate.getTimeInMillis());
            }
            if (endDate != null) {
                dialog.getDatePicker().setMaxDate(endDate.getTimeInMillis());
            }
            dialog.setTitle(title);
            dialog.show();
        } else if (shows(3)) {
            showTime();
        } else {
            deliver();
        }
    }

    private void showTime() {
        TimePickerDialog dialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(android.widget.TimePicker view, int hourOfDay, int minute) {
                selected.set(Calendar.HOUR_OF_DAY, hourOfDay);
                selected.set(Calendar.MINUTE, shows(4) ? minute : 0);
                clamp();
                deliver();
            }
        }, selected.get(Calendar.HOUR_OF_DAY), shows(4) ? selected.get(Calendar.MINUTE) : 0, true);
        dialog.setTitle(title);
        dialog.show();
    }

    private void clamp() {
        if (startDate != null && selected.before(startDate)) {
            selected.setTimeInMillis(startDate.getTimeInMillis());
        }
        if (endDate != null && selected.after(endDate)) {
            selected.setTimeInMillis(endDate.getTimeInMillis());
        }
    }

    private void deliver() {
        if (listener != null) {
            listener.onTimeSelect(selected.getTime(), null);
        }
    }
}
