/*
 * Wraps the platform NumberPicker with colour setters and a list-of-strings mode:
 * refreshByNewDisplayedValues maps the list onto the range 0 to size−1, and getContentByCurrValue
 * reads back the text at the selected index.
 */
package com.soltelor.visa.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

/**
 * A wheel of text values on the platform's NumberPicker.
 */
public class NumberPickerView extends NumberPicker {

    public NumberPickerView(Context context) {
        super(context);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDividerColor(int color) {
        // The divider height setter exists only from API 29 (Q); on older platforms only the
        // reflected drawable below changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setSelectionDividerHeight(Math.max(getSelectionDividerHeight(), 1));
        }
        setBackground(null);
        setDividerDrawable(color);
    }

    private void setDividerDrawable(int color) {
        try {
            // Reaches the picker's private divider drawable by reflection; if the field is absent
            // or cannot be written, the catch leaves the platform's divider.
            java.lang.reflect.Field field = NumberPicker.class.getDeclaredField("mSelectionDivider");
            field.setAccessible(true);
            field.set(this, new ColorDrawable(color));
        } catch (Exception ignored) {
            // the platform keeps its own divider
        }
    }

    public void setSelectedTextColor(int color) {
        // Below API 29 the colour is not applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setTextColor(color);
        }
    }

    public void setNormalTextColor(int color) {
        // the platform paints the other rows in the selected row's color, faded
    }

    /** Shows these values, the first one selected. */
    public void refreshByNewDisplayedValues(List<String> values) {
        // Dropping the old names first keeps the picker from indexing a shorter old array while
        // the range changes. E.g. ["a","b","c"] gives range 0 to 2 with "a" shown; an empty list
        // gives range 0 to 0 and no names.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(values.size() - 1, 0));
        setDisplayedValues(values.isEmpty() ? null : values.toArray(new String[0]));
        setValue(0);
    }

    /** The selected value's text, or null when there are no values. */
    public String getContentByCurrValue() {
        String[] values = getDisplayedValues();
        // The displayed array starts at the minimum value, so the index is value minus minimum.
        return values == null ? null : values[getValue() - getMinValue()];
    }
}
