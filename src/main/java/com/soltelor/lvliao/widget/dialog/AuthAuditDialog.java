/*
 * A two-button confirmation dialog that stays open when the user touches outside it. The cancel
 * button only dismisses it. The ok button calls the registered listener, if there is one, and then
 * dismisses.
 */
package com.soltelor.lvliao.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.soltelor.lvliao.R;

public class AuthAuditDialog extends Dialog {
    private OnCancelListener mOnCancelListener;

    public AuthAuditDialog(Context context) {
        super(context, R.style.CommonDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_auth_audit);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        TextView cancelTv = findViewById(R.id.cancel_tv);
        TextView okTv = findViewById(R.id.ok_tv);

        cancelTv.setOnClickListener(v -> AuthAuditDialog.this.dismiss());
        // The listener runs before dismiss, so it gets the dialog while it is still showing. With
        // no listener set, ok behaves exactly like cancel.
        okTv.setOnClickListener(v -> {
            if (mOnCancelListener != null) {
                mOnCancelListener.onClick(AuthAuditDialog.this);
            }
            AuthAuditDialog.this.dismiss();
        });
    }

    /**
     * This overloads Dialog.setOnCancelListener with this file's interface type, so the platform
     * cancel callback is not involved. The listener fires only from the ok button.
     */
    public void setOnCancelListener(OnCancelListener listener) {
        mOnCancelListener = listener;
    }

    public interface OnCancelListener {
        void onClick(AuthAuditDialog dialog);
    }
}
