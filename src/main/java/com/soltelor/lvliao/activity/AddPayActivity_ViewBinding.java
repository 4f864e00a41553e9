/*
 * Binds AddPayActivity's four view fields from the layout and sends clicks on four views to
 * onViewClicked through DebouncingOnClickListener. Each clicked view is kept in a field so unbind
 * can remove its listener. It is built either from the activity, using the window's decor view as
 * the root, or from an explicit root view. unbind clears the fields and listeners and works only
 * once.
 */
package com.soltelor.lvliao.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;

public class AddPayActivity_ViewBinding implements Unbinder {
  private AddPayActivity target;

  private View view2131296476;

  private View view2131296478;

  private View view2131297962;

  private View view2131299316;

  public AddPayActivity_ViewBinding(AddPayActivity target) {
    // Uses the decor view as the lookup root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AddPayActivity_ViewBinding(final AddPayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has the wrong type; the quoted text
    // names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
    target.wxPayCk = Utils.findRequiredViewAsType(source, R.id.wx_pay_ck, "field 'wxPayCk'", CheckBox.class);
    target.backPayCk = Utils.findRequiredViewAsType(source, R.id.back_pay_ck, "field 'backPayCk'", CheckBox.class);
    // The view is kept in a field only so unbind can later detach its listener.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131296476 = view;
    // The debouncing wrapper drops rapid repeat clicks before it calls onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_pay_rl, "method 'onViewClicked'");
    view2131299316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_pay_rl, "method 'onViewClicked'");
    view2131296478 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_tv, "method 'onViewClicked'");
    view2131297962 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddPayActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.moneyTv = null;
    target.wxPayCk = null;
    target.backPayCk = null;

    view2131296476.setOnClickListener(null);
    view2131296476 = null;
    view2131299316.setOnClickListener(null);
    view2131299316 = null;
    view2131296478.setOnClickListener(null);
    view2131296478 = null;
    view2131297962.setOnClickListener(null);
    view2131297962 = null;
  }
}
