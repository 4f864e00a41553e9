/*
 * Binds the back icon in an AfterSaleActivity layout to the activity's onViewClicked handler
 * through a debouncing click listener, and removes that listener on unbind. The constructor must
 * run before unbind. unbind works only once, because a second call finds target already null and
 * throws.
 */
package com.soltelor.shop.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;

public class AfterSaleActivity_ViewBinding implements Unbinder {
  private AfterSaleActivity target;

  private View view7f0900dc;

  /**
   * Uses the window's decor view as the root that is searched for back_iv.
   */
  public AfterSaleActivity_ViewBinding(AfterSaleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AfterSaleActivity_ViewBinding(final AfterSaleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if back_iv is absent from the source view, so the layout must
    // contain it.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view7f0900dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0900dc.setOnClickListener(null);
    view7f0900dc = null;
  }
}
