/*
 * A bottom-anchored, full-width input dialog that only collects text. Both the send button and the
 * keyboard action pass the trimmed, non-empty text to OnSendListener, leaving any network call,
 * clearing and dismissing to the caller. The listener is called without a null check, so
 * setDynamicCommentListener must be called before the user can send. dismiss closes the keyboard
 * before the dialog goes away.
 */
package com.soltelor.lvliao.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.soltelor.lvliao.R;
import com.tellerex.yyblib.util.CommonUtil;

public class ChatDynamciDialog extends Dialog {
    private EditText dl_chat_et;
    private ImageView dl_chat_bt;
    private OnSendListener mOnSendListener;
    private Activity mContext;

    public ChatDynamciDialog(Activity context) {
        super(context, R.style.CommonDialog);
        this.mContext = context;
    }

    public void setDynamicCommentListener(OnSendListener onSendListener) {
        this.mOnSendListener = onSendListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_message_chat1);
        initView();
        initEvent();
        setBottomLayout();
    }

    private void setBottomLayout() {
        Window window = getWindow();
        if (window != null) {
            View decorView = getWindow().getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    private void initView() {
        dl_chat_et = findViewById(R.id.dl_chat_et);
        dl_chat_bt = findViewById(R.id.dl_chat_bt);
        dl_chat_et.setFocusable(true);
        dl_chat_et.setFocusableInTouchMode(true);
        dl_chat_et.requestFocus();
    }

    private void initEvent() {
        dl_chat_bt.setOnClickListener(view -> {
            String content = dl_chat_et.getText().toString().trim();
            if (!TextUtils.isEmpty(content)) {
                // Nothing is cleared or dismissed here, so tapping again with the same text calls
                // the listener again with it.
                mOnSendListener.sendListener(content);
            }
        });

        dl_chat_et.setOnEditorActionListener((v, actionId, event) -> {
            String content = dl_chat_et.getText().toString().trim();
            if (!TextUtils.isEmpty(content)) {
                mOnSendListener.sendListener(content);
            }
            // As in the button handler, empty input is ignored. Returning false leaves the action
            // to default handling.
            return false;
        });
    }

    /**
     * dl_chat_et is only found in onCreate, so calling this before the dialog is first shown
     * throws a NullPointerException.
     */
    public void setHint(String hint) {
        dl_chat_et.setHint(hint);
    }

    private void sendChatMsg(EditText dl_chat_et) {
        String content = dl_chat_et.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            addComment(content);
            dl_chat_et.setText("");
        }
    }

    private void addComment(String content) {
    }

    @Override
    public void dismiss() {
        CommonUtil.closeKeyboard(getContext(), dl_chat_bt);
        super.dismiss();
    }

    public interface OnSendListener {
        void sendListener(String content);
    }

}
