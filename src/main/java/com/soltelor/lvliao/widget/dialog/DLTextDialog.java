/*
 * One TextView with the given colour, pixel text size and background fills an untitled dialog of a
 * fixed pixel size. showD changes the letter and shows the dialog only when it is hidden; dismissD
 * hides it only when it is showing. Both can therefore be called on every touch event.
 */
package com.soltelor.lvliao.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

/**
 * The big letter shown in the middle of the screen while a finger moves over the letter side bar.
 */
public class DLTextDialog extends Dialog {
    private final TextView textView;

    public DLTextDialog(Context context, int width, int height, int textColor, float textSize, Drawable background) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setBackground(background);
        setContentView(textView);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background and zero dim leave only the TextView's background
            // drawn and the screen behind undarkened.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(width, height);
            window.setDimAmount(0f);
        }
    }

    public void showD(String letter) {
        textView.setText(letter);
        if (!isShowing()) {
            show();
        }
    }

    public void dismissD() {
        if (isShowing()) {
            dismiss();
        }
    }
}
