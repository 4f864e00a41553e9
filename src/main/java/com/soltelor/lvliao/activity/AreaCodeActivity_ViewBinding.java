/*
 * Binds AreaCodeActivity's RecyclerView and LetterSideBar fields and sends back_iv clicks to
 * onViewClicked through a debouncing listener. The single-argument constructor uses the window's
 * decor view as the root. unbind clears the fields and the click listener, and it throws if called
 * a second time.
 */
package com.soltelor.lvliao.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;
import com.soltelor.visa.views.LetterSideBar;

public class AreaCodeActivity_ViewBinding implements Unbinder {
  private AreaCodeActivity target;

  private View view2131296476;

  public AreaCodeActivity_ViewBinding(AreaCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AreaCodeActivity_ViewBinding(final AreaCodeActivity target, View source) {
    this.target = target;

    View view;
    // Throws if either id is missing from the layout or has a different type.
    target.lvArea = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'lvArea'", RecyclerView.class);
    target.country_letter = Utils.findRequiredViewAsType(source, R.id.country_letter, "field 'country_letter'", LetterSideBar.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131296476 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AreaCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvArea = null;
    target.country_letter = null;

    view2131296476.setOnClickListener(null);
    view2131296476 = null;
  }
}
