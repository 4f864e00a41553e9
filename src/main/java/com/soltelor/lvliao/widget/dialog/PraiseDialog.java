/*
 * Shows a name and a praise count with a single button that dismisses the dialog; setContent
 * supplies the values, which are applied once when the dialog is created.
 */
package com.soltelor.lvliao.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.soltelor.lvliao.R;

public class PraiseDialog extends Dialog {

    private TextView name_tv, praise_tv;

    private String nameStr, praiseStr;

    public PraiseDialog(Context context) {
        super(context, R.style.CommonDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_praise);
        initView();
        initData();
    }

    private void initView() {
        name_tv = (TextView) findViewById(R.id.name_tv);
        praise_tv = (TextView) findViewById(R.id.praise_tv);
        TextView ok_tv = (TextView) findViewById(R.id.ok_tv);
        ok_tv.setOnClickListener(view -> {
            dismiss();
        });
    }

    private void initData() {
        if (!TextUtils.isEmpty(nameStr))
            name_tv.setText(nameStr);
        // After setContent this string is never empty, since an int always converts to digits,
        // e.g. 5 becomes "5". An empty name leaves the layout's own text in place.
        if (!TextUtils.isEmpty(praiseStr))
            praise_tv.setText(praiseStr);
    }

    /**
     * Must be called before the first show, because initData reads these fields only in onCreate.
     */
    public void setContent(String name, int praise) {
        nameStr = name;
        praiseStr = String.valueOf(praise);
    }

}
