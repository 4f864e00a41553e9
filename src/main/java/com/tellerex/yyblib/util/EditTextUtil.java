/*
 * Helpers for touches and text. One decides from window coordinates whether a touch falls outside
 * the focused field, one hides the keyboard for a window token, and keepTwoDecimals rewrites an
 * amount field in place through its package-level String form, which does all the trimming.
 */
package com.tellerex.yyblib.util;

import android.content.Context;
import android.os.IBinder;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Keyboard and amount-field helpers.
 */
public class EditTextUtil {

    /**
     * Whether a touch falls outside the focused input field v, so that the keyboard should go.
     */
    public static boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (!(v instanceof EditText)) {
            return false;
        }
        int[] location = {0, 0};
        v.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        // The bounds are strict, so a touch exactly on an edge counts as outside; the event's x
        // and y are compared with the field's position in its window.
        return !(event.getX() > left && event.getX() < left + v.getWidth()
                && event.getY() > top && event.getY() < top + v.getHeight());
    }

    public static void hideKeyboard(Context context, IBinder token) {
        if (token == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Keeps an amount field to at most integerDigits digits before the point and two after it;
     * a leading point becomes "0." and a leading zero before another digit goes.
     */
    public static void keepTwoDecimals(EditText editText, int integerDigits) {
        Editable editable = editText.getText();
        String text = editable.toString();
        String kept = keepTwoDecimals(text, integerDigits);
        // The text is replaced only when trimming changed it, so a caller's TextWatcher cannot set
        // it again and again; after a rewrite the cursor goes to the end.
        if (!kept.equals(text)) {
            editText.setText(kept);
            editText.setSelection(kept.length());
        }
    }

    static String keepTwoDecimals(String text, int integerDigits) {
        if (text.startsWith(".")) {
            text = "0" + text;
        }
        // Example: "007.5" loses zeros until it reads "7.5", while "0.5" and a lone "0" stay as
        // they are.
        while (text.length() > 1 && text.charAt(0) == '0' && text.charAt(1) != '.') {
            text = text.substring(1);
        }
        int point = text.indexOf('.');
        String integerPart = point < 0 ? text : text.substring(0, point);
        // With integerDigits 3, "12345.678" keeps "123" and then ".67", giving "123.67"; extra
        // digits are cut, not rounded, and "12." keeps its point so typing can go on.
        if (integerPart.length() > integerDigits) {
            integerPart = integerPart.substring(0, integerDigits);
        }
        if (point < 0) {
            return integerPart;
        }
        String decimalPart = text.substring(point + 1);
        if (decimalPart.length() > 2) {
            decimalPart = decimalPart.substring(0, 2);
        }
        return integerPart + "." + decimalPart;
    }
}
