/*
 * Inflates dialog_auth_fail with the CommonDialog style in onCreate. A touch outside does not
 * close it, so it goes away only through the ok button or the back key.
 */
package com.soltelor.lvliao.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.soltelor.lvliao.R;

/**
 * Tells that the real-name check failed; its button closes it and the form stays open to be sent
 * again.
 */
public class AuthFailDialog extends Dialog {

    public AuthFailDialog(Context context) {
        super(context, R.style.CommonDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_auth_fail);
        setCanceledOnTouchOutside(false);
        TextView okTv = findViewById(R.id.ok_tv);
        okTv.setOnClickListener(v -> dismiss());
    }
}
