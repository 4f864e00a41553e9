/*
 * Builds and immediately shows a bottom-anchored dialog that lists JSON items in a RecyclerView
 * through CheckAdapter, which hands item clicks to the supplied listener. The view is inflated,
 * wired to this object for clicks, stretched to full screen width and shown, all inside the
 * constructor, so creating an instance is what displays it.
 */
package com.soltelor.visa.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltelor.lvliao.R;
import com.soltelor.visa.adapters.CheckAdapter;
import com.soltelor.visa.adapters.OnAdapterClickListener;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 引入dialog
 */
public class CheckDialog implements View.OnClickListener {

    Dialog mDialog;
    /**
     * After construction this holds the caller's list object, the same one handed to the adapter.
     */
    ArrayList<JSONObject> list = new ArrayList<>();
    private Activity context;

    public CheckDialog(Activity context, ArrayList<JSONObject> list, OnAdapterClickListener listener) {
        this.context = context;
        this.list = list;

        View view = View.inflate(context, R.layout.dialog_check, null);
        LinearLayout llList = (LinearLayout) view.findViewById(R.id.list_ll);
        LinearLayout layoutContent = (LinearLayout) view.findViewById(R.id.list_content);
        RecyclerView rvList = (RecyclerView) view.findViewById(R.id.list_recycler);
        ImageView ivClose = (ImageView) view.findViewById(R.id.check_close);
        TextView tvCreate = (TextView) view.findViewById(R.id.check_create);
        TextView tvCont = (TextView) view.findViewById(R.id.check_cont);

        rvList.setLayoutManager(new LinearLayoutManager(context));
        rvList.setAdapter(new CheckAdapter(list, listener));

        // All five views route taps to onClick, but only check_close and list_ll dismiss; the
        // other ids fall through the switch with no effect.
        llList.setOnClickListener(this);
        layoutContent.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvCreate.setOnClickListener(this);
        tvCont.setOnClickListener(this);

        mDialog = new Dialog(context, R.style.themeDialog);
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mDialog.setContentView(view);
        // The inflated view has no layout params until setContentView attaches it, so width and
        // height are adjusted only after that call.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Width is the full display width in pixels, for example 1080 on a 1080-pixel-wide screen,
        // while height wraps the content.
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(params);
        mDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_close:
            case R.id.list_ll:
                mDialog.dismiss();
                break;
        }
    }
}
