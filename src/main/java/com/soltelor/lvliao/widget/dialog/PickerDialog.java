/*
 * Supplies the dialog shell for a jaaksi picker. The library calls onCreate with its picker, whose
 * view is embedded in a custom layout holding a title and cancel and confirm buttons. showDialog
 * then shows it as a full-width sheet at the bottom of the window. Button clicks go through
 * onClick, which checks the picker and an optional choose listener before dismissing.
 */
package com.soltelor.lvliao.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltelor.lvliao.R;

import org.jaaksi.pickerview.dialog.IPickerDialog;
import org.jaaksi.pickerview.dialog.OnPickerChooseListener;
import org.jaaksi.pickerview.picker.BasePicker;

public class PickerDialog implements IPickerDialog, View.OnClickListener {

    /**
     * Static and shared by every instance; it is read when each dialog is built in onCreate, so a
     * change affects only dialogs created afterwards.
     */
    public static boolean sDefaultCanceledOnTouchOutside = true;
    /**
     * Null until onCreate runs, so showDialog, onCancel and onClick all depend on onCreate having
     * been called first.
     */
    private Dialog dialog;

    private BasePicker picker;
    private TextView mBtnCancel;
    private TextView mBtnConfirm;
    private TextView mTvTitle;

    protected OnPickerChooseListener mOnPickerChooseListener;

    public void setOnPickerChooseListener(OnPickerChooseListener onPickerChooseListener) {
        mOnPickerChooseListener = onPickerChooseListener;
    }

    public Dialog getDialog() {
        return dialog;
    }

    @Override
    public void onCreate(BasePicker picker) {
        this.picker = picker;
        LinearLayout pickerView = picker.view();
        Context context = pickerView.getContext();
        //构建dialog
        LinearLayout llContent = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_pickerview_custom, null);
        mBtnCancel = (TextView) llContent.findViewById(R.id.btn_cancel);
        mBtnConfirm = (TextView) llContent.findViewById(R.id.btn_confirm);
        mTvTitle = (TextView) llContent.findViewById(R.id.tv_title);
        mBtnCancel.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        //插入到索引为2的位置
        llContent.addView(pickerView, 2);
        dialog = new Dialog(context, R.style.dialog_pickerview) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // Refers to the outer field, which is already assigned because this callback runs
                // only once the dialog is being shown.
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setWindowAnimations(R.style.picker_dialog_anim);
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    window.setGravity(Gravity.BOTTOM);
                }
            }
        };
        dialog.setCanceledOnTouchOutside(sDefaultCanceledOnTouchOutside);
        dialog.setContentView(llContent);
    }

    @Override
    public void showDialog() {
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Clicks on either button are ignored while the picker reports that it cannot be selected.
        if (!picker.canSelected()) return;
        if (v == getBtnConfirm()) {
            // With a null listener, confirm goes through unconditionally; otherwise onConfirm
            // returning false keeps the dialog open and skips picker.onConfirm.
            if (mOnPickerChooseListener == null || mOnPickerChooseListener.onConfirm()) {
                dialog.dismiss();
                picker.onConfirm();
            }
        } else if (v == getBtnCancel()) {
            onCancel();
            if (mOnPickerChooseListener != null) {
                mOnPickerChooseListener.onCancel();
            }
        }
    }

    public View getBtnCancel() {
        return mBtnCancel;
    }

    public View getBtnConfirm() {
        return mBtnConfirm;
    }

    public TextView getTitleView() {
        return mTvTitle;
    }

    public void onCancel() {
        dialog.dismiss();
    }

}
