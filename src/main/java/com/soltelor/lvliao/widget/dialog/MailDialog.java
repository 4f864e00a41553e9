/*
 * A dialog that asks for an email address and mails it the title and link stored by setUrl, via
 * SendMailUtil. Every outcome of the send button ends by dismissing the dialog. If setUrl was
 * never called, tittle is null and the body ends with the text "null", because Java string
 * concatenation renders null that way.
 */
package com.soltelor.lvliao.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.soltelor.lvliao.R;
import com.soltelor.visa.utils.mail.SendMailUtil;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;

public class MailDialog extends Dialog {
    private ImageView cancel_iv;
    private AppCompatEditText mail_et;
    private TextView send_tv;
    private String url;
    private String tittle;


    public MailDialog(Context context) {
        super(context, R.style.CommonDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_mail);
        setCanceledOnTouchOutside(false);

        initView();
        initEvent();
    }

    /**
     * Only stores the values. They are read when send is tapped, so this can be called before or
     * after show.
     */
    public void setUrl(String tittle, String url) {
        this.tittle = tittle;
        this.url = url;
    }

    private void initView() {
        cancel_iv = findViewById(R.id.cancel_iv);
        mail_et = findViewById(R.id.mail_et);
        send_tv = findViewById(R.id.send_tv);
    }

    private void initEvent() {
        // The cancel icon only closes the dialog and sends nothing.
        cancel_iv.setOnClickListener(view -> MailDialog.this.dismiss());
        send_tv.setOnClickListener(view -> {
            String email = mail_et.getText().toString().trim();
            // An empty field and an invalid address both show the same prompt toast and close the
            // dialog, so the user has to reopen it to try again.
            if (TextUtils.isEmpty(email)) {
                ToastUtils.showLong("请你输入邮箱地址");
                MailDialog.this.dismiss();
            } else {
                if (RegexUtils.isEmail(email)) {
                    // The body is a fixed prefix followed by url. The success toast is shown right
                    // after send returns, and nothing here looks at its outcome.
                    SendMailUtil.send(email, tittle, "复制链接浏览器打开" + url);
                    ToastUtils.showLong("发送成功");
                    MailDialog.this.dismiss();
                } else {
                    ToastUtils.showLong("请你输入邮箱地址");
                    MailDialog.this.dismiss();
                }
            }
        });
    }

}
