/*
 * Collects a payment code for a displayed amount and hands it to a confirm listener. The
 * ActivationCodeBox callbacks drive the state: completing input stores the code and enables and
 * restyles the pay button, while clearing the input disables it again. The pay button passes on
 * the stored code only while it is enabled. Every tap on the pay button or the close icon
 * dismisses the dialog.
 */
package com.soltelor.lvliao.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.widget.ActivationCodeBox;
import com.blankj.utilcode.util.KeyboardUtils;
import com.tellerex.yyblib.util.CommonUtil;

public class PayDialog extends Dialog {

    private ImageView close_iv;
    private TextView money_tv, pay_tv;
    private ActivationCodeBox activationCode;

    private OnConfirmListener mOnConfirmListener;

    /**
     * Read once in onCreate, so setMoney must be called before the dialog is first shown for the
     * amount to appear.
     */
    private double money;

    /**
     * True only between inputComplete and the next inputClear; it decides whether payCode reaches
     * the listener.
     */
    private boolean isClick;

    private String payCode;

    /**
     * Must be an Activity, because inputComplete casts it to hide the soft keyboard; any other
     * Context throws ClassCastException at that point.
     */
    private Context mContext;

    public PayDialog(Context context) {
        super(context, R.style.CommonDialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay);
        setCanceledOnTouchOutside(false);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        close_iv = (ImageView) findViewById(R.id.close_iv);
        money_tv = (TextView) findViewById(R.id.money_tv);
        activationCode = (ActivationCodeBox) findViewById(R.id.activationCode);
        pay_tv = (TextView) findViewById(R.id.pay_tv);
    }

    private void initData() {
        // Zero skips CommonUtil.doubleTrans and shows the literal "0"; any other amount is
        // formatted by that helper.
        if (money != 0)
            money_tv.setText(CommonUtil.doubleTrans(money));
        else
            money_tv.setText("0");
    }

    private void initEvent() {
        pay_tv.setOnClickListener(v -> {
            if (mOnConfirmListener != null && isClick)
                mOnConfirmListener.onClick(payCode);
            // Dismisses even when the code is not yet complete, so a tap before completion closes
            // the dialog without a callback.
            dismiss();
        });
        close_iv.setOnClickListener(v -> dismiss());
        activationCode.setInputCompleteListener(new ActivationCodeBox.InputCompleteListener() {

            @Override
            public void inputComplete(String code) {
                KeyboardUtils.hideSoftInput((Activity) mContext);
                payCode = code;
                isClick = true;
                pay_tv.setTextColor(mContext.getResources().getColor(R.color.white));
                pay_tv.setBackgroundResource(R.drawable.main_btn_bg);

            }

            @Override
            public void inputClear() {
                isClick = false;
                pay_tv.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                pay_tv.setBackgroundResource(R.drawable.grey_btn_bg);

            }
        });
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setOnConfirmListener(OnConfirmListener mOnConfirmListener) {
        this.mOnConfirmListener = mOnConfirmListener;
    }

    public interface OnConfirmListener {
        void onClick(String code);
    }

}
