/*
 * Connects the AreaSelectActivity fields to their layout views and routes the back_iv and
 * search_tv clicks to onViewClicked through debouncing listeners. Each required lookup reports the
 * named field or method if its view is missing. unbind reverses every step: it clears the fields
 * and the two click listeners, and it may be called only once.
 */
package com.soltelor.lvliao.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.soltelor.lvliao.R;

public class AreaSelectActivity_ViewBinding implements Unbinder {
  private AreaSelectActivity target;

  /**
   * Kept so unbind can remove the click listener from the back_iv view.
   */
  private View view7f0900dc;

  /**
   * Kept so unbind can remove the click listener from the search_tv view.
   */
  private View view7f090837;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  public AreaSelectActivity_ViewBinding(AreaSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AreaSelectActivity_ViewBinding(final AreaSelectActivity target, View source) {
    this.target = target;

    View view;
    target.txtTittle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'txtTittle'", TextView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", AppCompatEditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tabLayoutRl = Utils.findRequiredViewAsType(source, R.id.tabLayout_rl, "field 'tabLayoutRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view7f0900dc = view;
    // Both clickable views call the same onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_tv, "method 'onViewClicked'");
    view7f090837 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AreaSelectActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTittle = null;
    target.searchEt = null;
    target.recyclerView = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.tabLayoutRl = null;

    view7f0900dc.setOnClickListener(null);
    view7f0900dc = null;
    view7f090837.setOnClickListener(null);
    view7f090837 = null;
  }
}
