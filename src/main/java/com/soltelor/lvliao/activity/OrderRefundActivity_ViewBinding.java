/*
 * Binds OrderRefundActivity's three TextViews and connects the cancel, no and yes views to
 * onViewClicked through debouncing listeners. It keeps those three clickable views so that unbind
 * can remove their listeners. Every lookup is required, so a layout missing any of these ids fails
 * during construction. unbind nulls the fields and may run only once.
 */
package com.soltelor.lvliao.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;

public class OrderRefundActivity_ViewBinding implements Unbinder {
  private OrderRefundActivity target;

  private View view7f09016b;

  private View view7f090621;

  private View view7f090bf9;

  public OrderRefundActivity_ViewBinding(OrderRefundActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderRefundActivity_ViewBinding(final OrderRefundActivity target, View source) {
    this.target = target;

    View view;
    // These three ids must be TextViews in the layout; they show the refund amount, the reason and
    // the countdown text.
    target.amount_tv = Utils.findRequiredViewAsType(source, R.id.amount_tv, "field 'amount_tv'", TextView.class);
    target.state_tv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'state_tv'", TextView.class);
    target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
    // These three views have no activity field, so the saved field is the only reference unbind
    // has for detaching each listener.
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onViewClicked'");
    view7f09016b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.no_tv, "method 'onViewClicked'");
    view7f090621 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yes_tv, "method 'onViewClicked'");
    view7f090bf9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderRefundActivity target = this.target;
    // target is nulled before any clearing, so a repeated call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amount_tv = null;
    target.state_tv = null;
    target.time_tv = null;

    view7f09016b.setOnClickListener(null);
    view7f09016b = null;
    view7f090621.setOnClickListener(null);
    view7f090621 = null;
    view7f090bf9.setOnClickListener(null);
    view7f090bf9 = null;
  }
}
