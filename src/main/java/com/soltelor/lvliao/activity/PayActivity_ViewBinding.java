/*
 * Butterknife binding for PayActivity: the constructor fills each @BindView field and wires the
 * four clickable views to onViewClicked, and unbind reverses both. The one-argument constructor
 * binds against the activity's decor view. Each required lookup fails if the layout lacks the id,
 * quoting the field or method description. Clicks go through DebouncingOnClickListener, and the
 * four view fields keep the clicked views so that unbind can clear their listeners.
 */
package com.soltelor.lvliao.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.widget.TimeViewComm;

public class PayActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private PayActivity target;

    private View view7f0900dc;
    private View view7f0906aa;
    private View view7f090bf4;
    private View view7f0900de;

    public PayActivity_ViewBinding(PayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PayActivity_ViewBinding(final PayActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.amountTv = Utils.findRequiredViewAsType(source, R.id.amount_tv, "field 'amountTv'", TextView.class);
        target.timeViewComm = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeViewComm'", TimeViewComm.class);
        target.wxPayCk = Utils.findRequiredViewAsType(source, R.id.wx_pay_ck, "field 'wxPayCk'", CheckBox.class);
        target.backPayCk = Utils.findRequiredViewAsType(source, R.id.back_pay_ck, "field 'backPayCk'", CheckBox.class);
        // pay_tv is both a bound field and a click target, so one lookup serves both the cast and
        // the listener.
        view = Utils.findRequiredView(source, R.id.pay_tv, "field 'payTv' and method 'onViewClicked'");
        target.payTv = Utils.castView(view, R.id.pay_tv, "field 'payTv'", TextView.class);
        view7f0906aa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // back_iv, wx_pay_rl and back_pay_rl have no fields in PayActivity; only their click
        // listeners are attached.
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        view7f0900dc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.wx_pay_rl, "method 'onViewClicked'");
        view7f090bf4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_pay_rl, "method 'onViewClicked'");
        view7f0900de = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PayActivity target = this.target;
        // Unbinding twice throws instead of clearing an already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.amountTv = null;
        target.timeViewComm = null;
        target.wxPayCk = null;
        target.backPayCk = null;
        target.payTv = null;

        // Removing the listeners stops the views from calling into the released activity.
        view7f0906aa.setOnClickListener(null);
        view7f0906aa = null;
        view7f0900dc.setOnClickListener(null);
        view7f0900dc = null;
        view7f090bf4.setOnClickListener(null);
        view7f090bf4 = null;
        view7f0900de.setOnClickListener(null);
        view7f0900de = null;
    }
}
