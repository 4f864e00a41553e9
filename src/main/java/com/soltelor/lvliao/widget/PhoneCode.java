/*
 * Wraps one numeric EditText that takes at most six characters. A TextWatcher reports every edit
 * to OnInputListener: onSuccess with the text whenever the edit leaves exactly six digits, onInput
 * otherwise. showSoftInput focuses the field and asks the system keyboard to open for it.
 */
package com.soltelor.lvliao.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Entry of a six-digit SMS code: tells its listener of each edit and hands on the code once all
 * six digits are in.
 */
public class PhoneCode extends LinearLayout {

    private static final int LENGTH = 6;
    private final EditText codeEt;
    private OnInputListener onInputListener;

    public PhoneCode(Context context) {
        this(context, null);
    }

    public PhoneCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        codeEt = new EditText(context);
        codeEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        addView(codeEt, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        codeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onInputListener == null) {
                    return;
                }
                // No state is kept between edits, so onSuccess fires on every edit that ends at
                // six digits, and onInput fires for every shorter state, including a cleared
                // field.
                if (s.length() == LENGTH) {
                    onInputListener.onSuccess(s.toString());
                } else {
                    onInputListener.onInput();
                }
            }
        });
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    public void showSoftInput() {
        // Focus comes first because the keyboard opens for the focused view; SHOW_IMPLICIT lets
        // the system decline the request.
        codeEt.requestFocus();
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // If getSystemService returns null, no keyboard is requested and the field just keeps
        // focus.
        if (manager != null) {
            manager.showSoftInput(codeEt, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public interface OnInputListener {
        void onSuccess(String code);

        void onInput();
    }
}
