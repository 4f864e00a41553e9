/*
 * Connects a VisaGoodActivity to its title bar views, a FrameLayout holding a SmartRefreshLayout
 * and a RecyclerView, a TextView named list_empty, and the good_submit TextView. Each is looked up
 * by id and later cleared from the activity. Binding must happen after the layout is set, and
 * unbind() may run only once.
 */
package com.soltelor.visa.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VisaGoodActivity_ViewBinding implements Unbinder {
  private VisaGoodActivity target;

  public VisaGoodActivity_ViewBinding(VisaGoodActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in order, and a missing or wrongly typed view throws at that point.
   */
  public VisaGoodActivity_ViewBinding(VisaGoodActivity target, View source) {
    this.target = target;

    target.titlebar_ll = Utils.findRequiredViewAsType(source, R.id.titlebar_ll, "field 'titlebar_ll'", LinearLayout.class);
    target.main_statuTop = Utils.findRequiredView(source, R.id.main_statuTop, "field 'main_statuTop'");
    target.titlebar_left = Utils.findRequiredViewAsType(source, R.id.titlebar_left, "field 'titlebar_left'", LinearLayout.class);
    target.titlebar_lefti = Utils.findRequiredViewAsType(source, R.id.titlebar_lefti, "field 'titlebar_lefti'", ImageView.class);
    target.titlebar_text = Utils.findRequiredViewAsType(source, R.id.titlebar_text, "field 'titlebar_text'", TextView.class);
    target.list_ll = Utils.findRequiredViewAsType(source, R.id.list_ll, "field 'list_ll'", FrameLayout.class);
    // SmartRefreshLayout comes from an outside library. The layout element must be that class or a
    // subclass, or the lookup throws.
    target.list_smart = Utils.findRequiredViewAsType(source, R.id.list_smart, "field 'list_smart'", SmartRefreshLayout.class);
    target.list_recycler = Utils.findRequiredViewAsType(source, R.id.list_recycler, "field 'list_recycler'", RecyclerView.class);
    target.list_empty = Utils.findRequiredViewAsType(source, R.id.list_empty, "field 'list_empty'", TextView.class);
    target.good_submit = Utils.findRequiredViewAsType(source, R.id.good_submit, "field 'good_submit'", TextView.class);
  }

  @Override
  public void unbind() {
    VisaGoodActivity target = this.target;
    // A second unbind finds target already null and throws rather than running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is cleared so the activity no longer holds its views.
    target.titlebar_ll = null;
    target.main_statuTop = null;
    target.titlebar_left = null;
    target.titlebar_lefti = null;
    target.titlebar_text = null;
    target.list_ll = null;
    target.list_smart = null;
    target.list_recycler = null;
    target.list_empty = null;
    target.good_submit = null;
  }
}
