/*
 * A bottom sheet dialog with a man option, a woman option and a cancel row. onCreate places the
 * window full width at the bottom with a slide animation, binds the views and wires their clicks.
 * Each option calls its own listener, if one is set, with the dialog as the only argument, then
 * dismisses. Cancel and touches outside only dismiss.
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

public class SexDialog extends Dialog {
    private TextView man_tv, woman_tv;
    private Context mContext;
    private RelativeLayout cancel_rl;
    private OnManListener mOnManListener;
    private OnWomanListener mOnWomanListener;

    public SexDialog(Context context) {
        super(context, R.style.CommonDialog);
        this.mContext = context;
    }

    /**
     * Setup happens on the first show, so window settings come into effect only then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_sex);
        this.getWindow().setGravity(Gravity.BOTTOM);
        this.getWindow().setWindowAnimations(R.style.main_menu_animStyle);
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        this.setCanceledOnTouchOutside(true);
        initView();
        initEvent();
    }

    private void initView() {
        man_tv = findViewById(R.id.man_tv);
        woman_tv = findViewById(R.id.woman_tv);
        cancel_rl = findViewById(R.id.cancel_rl);
    }

    private void initEvent() {
        // The listener is null-checked at click time, so tapping with no listener set still
        // dismisses the dialog.
        man_tv.setOnClickListener(view -> {
            if (mOnManListener != null) {
                mOnManListener.onClick(SexDialog.this);
            }
            dismiss();
        });
        woman_tv.setOnClickListener(view -> {
            if (mOnWomanListener != null) {
                mOnWomanListener.onClick(SexDialog.this);
            }
            dismiss();
        });
        cancel_rl.setOnClickListener(view -> {
            dismiss();
        });
    }

    /**
     * May be set before or after show, because it is only read when the row is clicked.
     */
    public void setOnManListener(OnManListener onManListener) {
        this.mOnManListener = onManListener;
    }

    public void setOnWomanListener(OnWomanListener onWomanListener) {
        this.mOnWomanListener = onWomanListener;
    }


    public interface OnManListener {
        void onClick(SexDialog dialog);
    }

    public interface OnWomanListener {
        void onClick(SexDialog dialog);
    }
}
