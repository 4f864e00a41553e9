/*
 * Connects VisaHomeActivity to its layout. The constructor looks up six tab icon and label views
 * into the activity's fields, and attaches click listeners to the three tab containers that
 * forward to onViewClicked. unbind reverses both steps, clearing the fields and detaching the
 * listeners; a second call throws.
 */
package com.soltelor.visat.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;

public class VisaHomeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private VisaHomeActivity target;

  /**
   * The three tab containers are kept only so unbind can remove their listeners.
   */
  private View view2131297586;

  private View view2131297588;

  private View view2131297587;

  public VisaHomeActivity_ViewBinding(VisaHomeActivity target) {
    // With no root given, views are searched from the window's decor view, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public VisaHomeActivity_ViewBinding(final VisaHomeActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted field description when the id is missing or the view has another type,
    // so a layout change shows up at bind time.
    target.ivTabOne = Utils.findRequiredViewAsType(source, R.id.iv_tab_one, "field 'ivTabOne'", ImageView.class);
    target.tvTabOne = Utils.findRequiredViewAsType(source, R.id.tv_tab_one, "field 'tvTabOne'", TextView.class);
    target.ivTabTwo = Utils.findRequiredViewAsType(source, R.id.iv_tab_two, "field 'ivTabTwo'", ImageView.class);
    target.tvTabTwo = Utils.findRequiredViewAsType(source, R.id.tv_tab_two, "field 'tvTabTwo'", TextView.class);
    target.ivTabThree = Utils.findRequiredViewAsType(source, R.id.iv_tab_three, "field 'ivTabThree'", ImageView.class);
    target.tvTabThree = Utils.findRequiredViewAsType(source, R.id.tv_tab_three, "field 'tvTabThree'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tab_one, "method 'onViewClicked'");
    view2131297586 = view;
    // DebouncingOnClickListener ignores repeat clicks until the main thread has handled the first
    // one, so a quick double tap switches tabs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab_two, "method 'onViewClicked'");
    view2131297588 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab_three, "method 'onViewClicked'");
    view2131297587 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VisaHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTabOne = null;
    target.tvTabOne = null;
    target.ivTabTwo = null;
    target.tvTabTwo = null;
    target.ivTabThree = null;
    target.tvTabThree = null;

    // Removing the listeners drops the views' references to the anonymous classes, which hold the
    // activity.
    view2131297586.setOnClickListener(null);
    view2131297586 = null;
    view2131297588.setOnClickListener(null);
    view2131297588 = null;
    view2131297587.setOnClickListener(null);
    view2131297587 = null;
  }
}
