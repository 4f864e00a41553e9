/*
 * Presents an update message with cancel and confirm buttons, and outside touches do not close it.
 * The force flag passed at construction decides whether cancel is offered. The message set through
 * setContent is applied once in onCreate. Confirm does not dismiss the dialog by itself; it hands
 * the dialog to the listener, which decides what happens next.
 */
package com.soltelor.lvliao.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.soltelor.lvliao.R;

public class UpdateDialog extends Dialog {

    private TextView dialog_update_content_tv, dialog_update_cancel_tv, dialog_update_ok_tv;

    private String contentStr;

    /**
     * Compared only against "3"; any other value, including null, keeps the cancel button visible.
     */
    private final String flag;

    private onButtonClickListener listener;

    public UpdateDialog(Context context, String isForce) {
        super(context, R.style.CommonDialog);
        flag = isForce;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        setCanceledOnTouchOutside(false);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        dialog_update_content_tv = (TextView) findViewById(R.id.dialog_update_content_tv);
        dialog_update_cancel_tv = (TextView) findViewById(R.id.dialog_update_cancel_tv);
        dialog_update_ok_tv = (TextView) findViewById(R.id.dialog_update_ok_tv);
    }

    private void initData() {
        // With flag "3" the cancel button is gone, leaving confirm as the only button.
        dialog_update_cancel_tv.setVisibility("3".equals(flag) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(contentStr)) {
            dialog_update_content_tv.setText(contentStr);
        }
    }

    private void initEvent() {
        dialog_update_cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        dialog_update_ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener, tapping confirm does nothing and the dialog stays open.
                if (listener != null) {
                    listener.onClick(UpdateDialog.this);
                }
            }
        });
    }

    public void setContent(String content) {
        contentStr = content;
    }

    public void setContent(int content) {
        // Resolves the string resource immediately, so the id must exist in the resources of the
        // dialog's context.
        contentStr = getContext().getResources().getString(content);
    }

    public void setOnButtonClickListener(onButtonClickListener listener) {
        this.listener = listener;
    }

    public interface onButtonClickListener {
        void onClick(UpdateDialog dialog);
    }

}
