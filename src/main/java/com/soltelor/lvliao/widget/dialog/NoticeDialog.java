/*
 * Shows a fixed content-policy notice in a dialog that outside touches cannot close. Both buttons
 * dismiss it and notify the optional listener. Only the agree button also stores a flag through
 * SPUtils, which callers can read to skip the notice later.
 */
package com.soltelor.lvliao.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.soltelor.lvliao.R;
import com.blankj.utilcode.util.SPUtils;

public class NoticeDialog extends Dialog {

    private TextView content_tv, tv_ok, tv_agree;

    /**
     * Starts false on each new instance, so the first tap on agree turns it true.
     */
    private boolean isCheck;

    private OnCancelListener cancelListener;

    public NoticeDialog(Context context) {
        super(context, R.style.CommonDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notice);
        setCanceledOnTouchOutside(false);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        content_tv = (TextView) findViewById(R.id.content_tv);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        tv_agree = (TextView) findViewById(R.id.tv_agree);
    }

    private void initData() {
        // Html.fromHtml renders the font tag, so the wrapped phrase shows in red inside the
        // otherwise plain notice text.
        content_tv.setText(Html.fromHtml("尊敬的用户，旅聊平台禁止发布任何包含<font color='#F32535'>色情、过度裸露身体部位、暴力、血腥</font>等内容敏感的文字及图片，违规者将被封号。"));
    }

    private void initEvent() {
        tv_ok.setOnClickListener(v -> {
            // Calls the listener before dismissing, whereas the agree handler dismisses first and
            // then calls the listener.
            if (cancelListener != null)
                cancelListener.onClick(this);
            dismiss();
        });
        tv_agree.setOnClickListener(v -> {
            isCheck = !isCheck;
            dismiss();
            if (isCheck)
                SPUtils.getInstance().put("is_dialog_notice", true);
            if (cancelListener != null)
                cancelListener.onClick(this);
        });
    }

    public void setOnCancelListener(OnCancelListener listener) {
        cancelListener = listener;
    }

    public interface OnCancelListener {
        void onClick(NoticeDialog dialog);
    }

}
