/*
 * Binds VisaPayActivity's views by resource id from a root view, defaulting to the window's decor
 * view. It routes clicks on four views to the single onViewClicked handler, which tells them apart
 * by the view passed in. Lookups throw when an id is missing or mistyped, so the layout must exist
 * first. unbind undoes everything and works only once.
 */
package com.soltelor.visa.activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;

public class VisaPayActivity_ViewBinding implements Unbinder {
  private VisaPayActivity target;

  /**
   * Kept only so unbind can detach this view's click listener; the other view fields below serve
   * the same purpose.
   */
  private View view1102;

  private View view10b7;

  private View view1107;

  private View view1101;

  public VisaPayActivity_ViewBinding(VisaPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VisaPayActivity_ViewBinding(final VisaPayActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.amountTv = Utils.findRequiredViewAsType(source, R.id.amount_tv, "field 'amountTv'", TextView.class);
    target.wxPayCk = Utils.findRequiredViewAsType(source, R.id.wx_pay_ck, "field 'wxPayCk'", CheckBox.class);
    target.backPayCk = Utils.findRequiredViewAsType(source, R.id.back_pay_ck, "field 'backPayCk'", CheckBox.class);
    // The pay button is both stored on the activity and given a listener, so it is looked up once
    // untyped and then cast, with a description naming both uses.
    view = Utils.findRequiredView(source, R.id.pay_tv, "field 'payTv' and method 'onViewClicked'");
    target.payTv = Utils.castView(view, R.id.pay_tv, "field 'payTv'", TextView.class);
    view1102 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap on pay reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view10b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_pay_rl, "method 'onViewClicked'");
    view1107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_pay_rl, "method 'onViewClicked'");
    view1101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VisaPayActivity target = this.target;
    // target doubles as the bound flag: clearing it first makes a second unbind fail here instead
    // of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.amountTv = null;
    target.wxPayCk = null;
    target.backPayCk = null;
    target.payTv = null;

    view1102.setOnClickListener(null);
    view1102 = null;
    view10b7.setOnClickListener(null);
    view10b7 = null;
    view1107.setOnClickListener(null);
    view1107 = null;
    view1101.setOnClickListener(null);
    view1101 = null;
  }
}
