/*
 * Wraps one EditText, which takes at most six digits shown as a password, and a hidden tip line in
 * a vertical layout. A TextWatcher compares the length before and after each edit. The listener
 * hears inputComplete each time an edit leaves six digits, and inputClear once when a full code
 * loses a digit. showTip and setClear act on the same two views from outside.
 */
package com.soltelor.lvliao.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Entry box of a six-digit code (the pay password): tells its listener when all six digits are
 * in and when the code is no longer complete; a tip line under it shows a warning.
 */
public class ActivationCodeBox extends LinearLayout {

    private static final int LENGTH = 6;
    private final EditText codeEt;
    private final TextView tipTv;
    private InputCompleteListener inputCompleteListener;

    public ActivationCodeBox(Context context) {
        this(context, null);
    }

    public ActivationCodeBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        codeEt = new EditText(context);
        codeEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // LengthFilter caps the text at LENGTH, so the length never goes above six and the
        // equality checks below cover every full code.
        codeEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        tipTv = new TextView(context);
        tipTv.setVisibility(GONE);
        addView(codeEt, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(tipTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        codeEt.addTextChangedListener(new TextWatcher() {
            // Whether the text held all six digits just before the current edit; beforeTextChanged
            // sets it and afterTextChanged reads it.
            private boolean complete;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Updated even when no listener is set, so the before-state stays right once a
                // listener is added.
                complete = s.length() == LENGTH;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (inputCompleteListener == null) {
                    return;
                }
                // Example: typing the sixth digit gives inputComplete; deleting one then gives
                // inputClear because complete was true; deleting a second gives nothing.
                if (s.length() == LENGTH) {
                    inputCompleteListener.inputComplete(s.toString());
                } else if (complete) {
                    inputCompleteListener.inputClear();
                }
            }
        });
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    public String getCode() {
        return codeEt.getText().toString();
    }

    /**
     * Goes through the watcher, so clearing a full code also fires inputClear.
     */
    public void setClear() {
        codeEt.setText("");
    }

    public void showTip(boolean show, String tip) {
        tipTv.setText(tip);
        tipTv.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public interface InputCompleteListener {
        void inputComplete(String code);

        void inputClear();
    }
}
