/*
 * A loading dialog that inflates its layout in the constructor rather than in onCreate. The
 * loading text view therefore exists as soon as the object is built, and setLoadText can be called
 * before or after show. The window is set to sit centered with no dimming behind it.
 */
package com.tellerex.yyblib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.tellerex.yyblib.R;

public class LoadingDialog extends Dialog {
    private LayoutInflater inflater;
    private TextView loadtext;
    private WindowManager.LayoutParams lp;
    private Context mContext;

    public LoadingDialog(Context context) {
        super(context, R.style.Dialog);
        mContext = context;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.layout_dialog_loading, null);
        loadtext = v.findViewById(R.id.loading_text);
        setContentView(v);
        // The attributes are read, changed and written back: centered, no dim behind the dialog
        // (dimAmount 0), fully opaque (alpha 1).
        lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0f;     //去背景遮盖
        lp.alpha = 1f;
        getWindow().setAttributes(lp);

    }

    /***
     *  加载的文字提示
     */
    public void setLoadText(String text) {
        // Works at any time, because loadtext is bound in the constructor.
        loadtext.setText(text);
    }
}
