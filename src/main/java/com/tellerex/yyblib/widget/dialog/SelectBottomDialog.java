/*
 * A bottom sheet dialog offering two text choices and a cancel row. The caller stores both labels
 * with setContent and may register one listener per choice. onCreate then builds the window, binds
 * the views, copies the stored labels into them and wires the clicks. Tapping a choice passes the
 * dialog and that row's current text to its listener, if one is set, then dismisses. Cancel and
 * touches outside only dismiss.
 */
package com.tellerex.yyblib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellerex.yyblib.R;

public class SelectBottomDialog extends Dialog {
    private TextView text1, text2;
    private String str1, str2;
    private Context mContext;
    private RelativeLayout cancel_rl;
    private OnTextListener mOnTextListener;
    private OnTextListener1 mOnTextListener1;

    public SelectBottomDialog(Context context) {
        super(context, R.style.CommonDialog);
        this.mContext = context;
    }

    /**
     * Runs on the first show, so window gravity, animation and full-width layout are applied only
     * then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_bottom);
        this.getWindow().setGravity(Gravity.BOTTOM);
        this.getWindow().setWindowAnimations(R.style.main_menu_animStyle);
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        this.setCanceledOnTouchOutside(true);
        initView();
        // initData must follow initView, since it writes into the views that initView has just
        // bound.
        initData();
        initEvent();
    }

    private void initView() {
        text1 = findViewById(R.id.text1);
        text2 = findViewById(R.id.text2);
        cancel_rl = findViewById(R.id.cancel_rl);
    }

    private void initData() {
        // Only the views are null-checked; a null label simply leaves the row empty.
        if (text1 != null) {
            text1.setText(str1);
        }
        if (text2 != null) {
            text2.setText(str2);
        }
    }

    private void initEvent() {
        // The value sent is read from the view at click time, so it matches the label on screen.
        text1.setOnClickListener(view -> {
            if (mOnTextListener != null) {
                mOnTextListener.onClick(SelectBottomDialog.this, text1.getText().toString());
            }
            dismiss();
        });
        text2.setOnClickListener(view -> {
            if (mOnTextListener1 != null) {
                mOnTextListener1.onClick(SelectBottomDialog.this, text2.getText().toString());
            }
            dismiss();
        });
        cancel_rl.setOnClickListener(view -> {
            dismiss();
        });
    }

    /**
     * The labels are copied into the views only in onCreate, so call this before the first show; a
     * later call does not change what is displayed.
     */
    public void setContent(String text1, String text2) {
        this.str1 = text1;
        this.str2 = text2;
    }

    /**
     * The listener is read when the row is clicked, so it can be set or replaced before or after
     * show.
     */
    public void setOnTextListener(OnTextListener onTextListener) {
        this.mOnTextListener = onTextListener;
    }

    public void setOnTextListener1(OnTextListener1 onTextListener1) {
        this.mOnTextListener1 = onTextListener1;
    }

    public interface OnTextListener {
        void onClick(SelectBottomDialog dialog, String value);
    }

    public interface OnTextListener1 {
        void onClick(SelectBottomDialog dialog, String value);
    }
}
