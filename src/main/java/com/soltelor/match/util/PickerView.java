/*
 * A NumberPicker whose rows are the texts of a list. showTexts sets the rows, and setItems also
 * maps the wheel's new value back to the item at that index for the listener. showTexts is static
 * and package-visible, so DivisionPickerView fills its own plain NumberPickers the same way.
 */
package com.soltelor.match.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel that picks one item of a list, on the platform's NumberPicker; reports the item on
 * every change.
 */
public class PickerView extends NumberPicker {

    public interface PickerItem {
        String getText();
    }

    public interface OnItemSelectedListener<T extends PickerItem> {
        void onItemSelected(T item);
    }

    public PickerView(Context context) {
        super(context);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <T extends PickerItem> void setItems(final List<T> items, final OnItemSelectedListener<T> listener) {
        showTexts(this, items);
        setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (listener != null) {
                // newVal is a row index from 0 to size - 1, so items.get(newVal) is the item whose
                // text is shown in that row.
                listener.onItemSelected(items.get(newVal));
            }
        });
    }

    public void setSelectedItemPosition(int position) {
        setValue(position);
    }

    /**
     * Shows the texts of items on a picker (an empty list shows one empty row).
     */
    static void showTexts(NumberPicker picker, List<? extends PickerItem> items) {
        List<String> texts = new ArrayList<>();
        for (PickerItem item : items) {
            texts.add(item.getText());
        }
        if (texts.isEmpty()) {
            texts.add("");
        }
        // Clears the old texts before the range changes, so the picker never reads an old array
        // that does not fit the new range.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // With 3 items the range is 0 to 2. The blank row added for an empty list keeps the max at
        // 0, never below the min.
        picker.setMaxValue(texts.size() - 1);
        picker.setDisplayedValues(texts.toArray(new String[0]));
        picker.setWrapSelectorWheel(false);
        // Blocking descendant focus keeps the inner text field from taking focus, so rows can only
        // be scrolled, not typed.
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }
}
