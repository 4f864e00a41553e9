/*
 * A cancellable loading dialog using the dialog_load layout, whose message can be set with a
 * chained setText call.
 */
package com.soltelor.visa.views;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soltelor.lvliao.R;

public class LoadDialog extends Dialog {

    private Context context;
    private ProgressBar progressBar;
    private TextView txtLoading;

    public LoadDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
        this.context = context;
        // Back can cancel the dialog, but a touch outside it does not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        /** 设置布局 **/
        setContentView(R.layout.dialog_load);
        // Views are looked up only after setContentView; setText relies on txtLoading found here.
        this.txtLoading = findViewById(R.id.txt_loading);
        this.progressBar = findViewById(R.id.progressBar);
    }

    public LoadDialog setText(String text){
        this.txtLoading.setText(text);
        return this;
    }

    public LoadDialog setColorSchemeResources(int... colors){
        return this;
    }

}
