/*
 * A progress dialog for a download. setProgress moves the bar and writes the value as a percentage
 * label, and a cancel text notifies an optional listener and then dismisses. Touching outside does
 * not close it.
 */
package com.soltelor.lvliao.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soltelor.lvliao.R;

public class DownloadDialog extends Dialog {
    private ProgressBar dialog_download_pb;
    private TextView dialog_download_tv;
    private TextView dialog_download_cancel_tv;
    private onButtonClickListener listener;

    public DownloadDialog(Context context) {
        super(context, R.style.CommonDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_download);
        setCanceledOnTouchOutside(false);
        initView();
        initEvent();
    }

    private void initView() {
        dialog_download_pb = findViewById(R.id.dialog_download_pb);
        dialog_download_tv = findViewById(R.id.dialog_download_tv);
        dialog_download_cancel_tv = findViewById(R.id.dialog_download_cancel_tv);
    }

    private void initEvent() {
        dialog_download_cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional and is called while the dialog is still showing. The
                // dismissal below happens either way.
                if (listener != null) {
                    listener.onClick(DownloadDialog.this);
                }
                DownloadDialog.this.dismiss();
            }
        });
    }

    /**
     * Before onCreate the views are null and the call is ignored, so early progress values are
     * lost. The ProgressBar clamps to its range, but the label shows the raw number: 150 gives a
     * full bar and the text "150%".
     */
    public void setProgress(int value) {
        if (dialog_download_pb != null && dialog_download_tv != null) {
            dialog_download_pb.setProgress(value);
            dialog_download_tv.setText(value + "%");
        }
    }

    public void setOnButtonClickListener(onButtonClickListener listener) {
        this.listener = listener;
    }

    public interface onButtonClickListener {
        void onClick(DownloadDialog dialog);
    }
}
