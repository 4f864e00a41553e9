/*
 * Builds a full-width dialog at the bottom of the screen in its constructor and wires its send
 * button. The trimmed text is posted through HttpManager.addComment for the dynamicId given at
 * construction. On failure the returned message is shown in a toast and the dialog stays open with
 * the text kept. OnCommentListener is told only of a success.
 */
package com.soltelor.lvliao.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.common.HttpManager;
import com.tellerex.yyblib.remote.ReqCallBack;

/**
 * Bottom input that comments on a post itself (addComment); on success the input is cleared, the
 * dialog closes and the listener is told.
 */
public class CommentDialog extends Dialog {
    private final String dynamicId;
    private OnCommentListener mOnCommentListener;

    public CommentDialog(Context context, String dynamicId) {
        super(context, R.style.CommonDialog);
        this.dynamicId = dynamicId;
        // The content is set in the constructor, so the views found below exist before show is
        // called.
        setContentView(R.layout.dialog_message_chat1);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
        }
        EditText input = findViewById(R.id.dl_chat_et);
        ImageView send = findViewById(R.id.dl_chat_bt);
        send.setOnClickListener(v -> {
            String content = input.getText().toString().trim();
            // Text that is empty after trimming sends nothing.
            if (!TextUtils.isEmpty(content)) {
                addComment(input, content);
            }
        });
    }

    public void setOnCommentListener(OnCommentListener listener) {
        mOnCommentListener = listener;
    }

    private void addComment(EditText input, String content) {
        HttpManager.getInstance(getContext()).addComment(dynamicId, content, "", "", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // Clears the input before dismissing, so a dialog shown again starts empty; the
                // listener runs after dismiss.
                input.setText("");
                dismiss();
                if (mOnCommentListener != null) {
                    mOnCommentListener.onComment();
                }
            }

            @Override
            public void onReqFailed(int errorCode, String errorMsg) {
                Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public interface OnCommentListener {
        void onComment();
    }
}
