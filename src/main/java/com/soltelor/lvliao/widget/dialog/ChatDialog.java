/*
 * A bottom-anchored, full-width input dialog that posts the typed text as a comment against id and
 * passes the server's result string to OnDismissListener. The send button and the keyboard action
 * pick the path from the from field. A value of 1 builds a reply as a CommitCommentBean serialized
 * to JSON and sends it through addAaCommentReply, leaving the dialog open. Any other value,
 * including 0 from the two-argument constructor, calls addComment and dismisses at once, without
 * waiting for the response. The success callbacks call the listener without a null check, so
 * onDismissListener must be set before a request can succeed.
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

import com.soltelor.dating.bean.CommitCommentBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.common.HttpManager;
import com.blankj.utilcode.util.ToastUtils;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.CommonUtil;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.NetConnectUtil;

public class ChatDialog extends Dialog {
    private EditText dl_chat_et;
    private ImageView dl_chat_bt;
    private OnDismissListener mOnDismissListener;
    private String id;
    /**
     * Kept as an Activity because it is the context handed to HttpManager.getInstance for every
     * request.
     */
    private Activity mContext;
    /**
     * Selects the send path: 1 means reply mode, and anything else means the plain comment path.
     */
    private int from;

    public ChatDialog(Activity context, String id) {
        super(context, R.style.CommonDialog);
        this.mContext = context;
        this.id = id;
    }

    public ChatDialog(Activity context, String id, int from) {
        super(context, R.style.CommonDialog);
        this.mContext = context;
        this.id = id;
        this.from = from;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_message_chat1);
        initView();
        initEvent();
        // Runs after setContentView so the window attributes apply to the inflated layout.
        setBottomLayout();
    }


    private void setBottomLayout() {
        Window window = getWindow();
        if (window != null) {
            View decorView = getWindow().getDecorView();
            // Zeroing the decor view padding lets the MATCH_PARENT width set below fill the whole
            // window instead of being inset by it.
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
            // Reply mode neither clears the field nor dismisses here. The text and the dialog stay
            // until the caller reacts to the listener.
            if (from == 1) {
                addAaComment();
            } else {
                // The dialog closes right after the request starts, even when sendChatMsg returned
                // early because there was no network. The success callback still reaches the
                // listener later.
                sendChatMsg(dl_chat_et);
                dismiss();
            }
        });

        // The keyboard action follows the same paths as the send button. Returning false
        // leaves the action to default handling.
        dl_chat_et.setOnEditorActionListener((v, actionId, event) -> {
            if (from == 1) {
                addAaComment();
            } else {
                sendChatMsg(dl_chat_et);
                dismiss();
            }
            return false;
        });
    }

    private void sendChatMsg(EditText dl_chat_et) {
        // When offline, this returns silently. The caller still dismisses, so the typed text is
        // dropped with no message.
        if (!NetConnectUtil.isNetConnected(getContext())) {
            return;
        }
        String content = dl_chat_et.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            comment(content);
            // The field is cleared as soon as the request is started, not on success, so a failed
            // send does not keep the text.
            dl_chat_et.setText("");
        }
    }

    private void comment(String content) {
        // id is passed as the first addComment argument, and the two extra arguments are empty
        // strings. On success the raw result is forwarded unchanged.
        HttpManager.getInstance(mContext).addComment(id, content, "", "", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                mOnDismissListener.chatDismiss(result);
            }

            @Override
            public void onReqFailed(int errorCode, String errorMsg) {
                ToastUtils.showShort(errorMsg);
            }
        });
    }

    private void addComment(String content) {
        HttpManager.getInstance(mContext).addComment(id, content, "", "", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                mOnDismissListener.chatDismiss(result);
            }

            @Override
            public void onReqFailed(int errorCode, String errorMsg) {
                ToastUtils.showShort(errorMsg);
            }
        });
    }

    private void addAaComment() {
        // Same trim-and-empty guard as sendChatMsg, but with no network check and no clearing of
        // the field.
        String content = dl_chat_et.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        CommitCommentBean commitCommentBean = new CommitCommentBean();
        commitCommentBean.setCommentId(id);
        commitCommentBean.setContent(content);

        // Here id becomes the bean's commentId, and the bean is sent as a Gson JSON string rather
        // than as separate arguments.
        HttpManager.getInstance(mContext).addAaCommentReply(GsonUtil.getGson().toJson(commitCommentBean), "", new ReqCallBack<String>() {

            @Override
            public void onReqSuccess(String result) {
                mOnDismissListener.chatDismiss(result);
            }

            @Override
            public void onReqFailed(int errorCode, String errorMsg) {
                // On failure only a toast with the server message appears. In reply mode the
                // dialog and its text remain, so the user can tap send again.
                ToastUtils.showShort(errorMsg);
            }
        });
    }

    @Override
    public void dismiss() {
        // The keyboard is closed using the send button's view before the dialog is removed. Every
        // dismissal, whether automatic or from the caller, goes through here.
        CommonUtil.closeKeyboard(getContext(), dl_chat_bt);
        super.dismiss();
    }

    public interface OnDismissListener {
        void chatDismiss(String content);
    }

    public void onDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }
}
