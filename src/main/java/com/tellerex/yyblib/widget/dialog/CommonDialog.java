/*
 * Builds its whole layout in code at construction: a rounded white card with a hidden title, a
 * message, and a row of two equal-weight buttons. Confirm is shown from the start and only closes
 * the dialog; cancel stays hidden until setOnCancelListener binds it. Each bind replaces that
 * button's label and click handler, so the last call wins.
 */
package com.tellerex.yyblib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellerex.yyblib.R;

/**
 * A prompt with a title, a message and up to two buttons: confirm, and cancel once a cancel
 * listener is set. A button runs its listener, then closes the dialog.
 */
public class CommonDialog extends Dialog {

    public interface OnDialogClickListener {
        void onClick(CommonDialog dialog);
    }

    private final TextView titleTv;
    private final TextView contentTv;
    private final TextView cancelTv;
    private final TextView confirmTv;

    public CommonDialog(Context context) {
        super(context, R.style.CommonDialog);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(10));
        root.setBackground(background);
        root.setPadding(dp(20), dp(20), dp(20), dp(12));
        root.setMinimumWidth(dp(270));

        titleTv = text(context, 17, Color.parseColor("#333333"));
        titleTv.setGravity(Gravity.CENTER);
        // Hidden until setTitle gets non-empty text, so a dialog without a title leaves no gap.
        titleTv.setVisibility(View.GONE);
        root.addView(titleTv);

        contentTv = text(context, 15, Color.parseColor("#666666"));
        contentTv.setPadding(0, dp(12), 0, dp(16));
        root.addView(contentTv);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        cancelTv = text(context, 16, Color.parseColor("#999999"));
        cancelTv.setText("取消");
        cancelTv.setVisibility(View.GONE);
        confirmTv = text(context, 16, Color.parseColor("#2A7BF6"));
        confirmTv.setText("确定");
        // The default handler only closes the dialog, so confirm works even when
        // setOnConfirmListener is never called.
        confirmTv.setOnClickListener(v -> dismiss());
        for (TextView button : new TextView[]{cancelTv, confirmTv}) {
            button.setGravity(Gravity.CENTER);
            button.setPadding(0, dp(10), 0, dp(10));
            // Width 0 with weight 1 splits the row evenly. While cancel is GONE, confirm takes the
            // whole row.
            buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(buttons);
        setContentView(root);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleTv.setText(title);
        titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setContent(CharSequence content) {
        contentTv.setText(content);
    }

    public void setOnConfirmListener(String text, OnDialogClickListener listener) {
        bind(confirmTv, text, listener);
    }

    /**
     * Binds only the cancel button. Cancelling the Dialog itself, by the back key or a tap
     * outside, does not run this listener.
     */
    public void setOnCancelListener(String text, OnDialogClickListener listener) {
        bind(cancelTv, text, listener);
    }

    private void bind(TextView button, String text, final OnDialogClickListener listener) {
        // Empty or null text keeps the current label, which is "确定" or "取消" by default.
        if (!TextUtils.isEmpty(text)) {
            button.setText(text);
        }
        // A null listener still shows the button; the button then only closes the dialog.
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(this);
            }
            // The listener may already have dismissed the dialog, so dismiss runs only while it is
            // still showing.
            if (isShowing()) {
                dismiss();
            }
        });
    }

    private TextView text(Context context, int sp, int color) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setTextColor(color);
        return textView;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 270 dp at density 2.625 is 708.75, plus 0.5 is 709.25,
        // which truncates to 709.
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
