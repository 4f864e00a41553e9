/*
 * Attaches HomeFragment1's views and click handlers from an inflated layout and removes them again
 * on unbind. The constructor looks each view up in source by id and writes it straight into the
 * fragment's package-private fields. The nine clickable views are also kept here, so unbind can
 * later detach their listeners. unbind clears both the fragment's fields and those listeners, and
 * a binding can be unbound only once.
 */
package com.soltelor.lvliao.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;
import com.google.android.material.appbar.AppBarLayout;
import com.ms.banner.Banner;

/**
 * Butter Knife binding for HomeFragment1. It assigns view fields by id and routes every listed
 * click to onViewClicked. main_visa gets its click listener in HomeFragment1.setViews instead.
 */
public class HomeFragment1_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; set to null in unbind, where a null value means the bindings are already
   * released.
   */
  private HomeFragment1 target;

  /**
   * Held only so unbind can remove the listener. location_tv is the one id that is both a fragment
   * field and a click source.
   */
  private View locationTvView;

  private View sizerTvView;

  private View cleanIvView;

  private View searchTvView;

  private View exchangeTvView;

  private View embargoTvView;

  private View expressTvView;

  private View tabLl1View;

  private View tabLl2View;

  public HomeFragment1_ViewBinding(final HomeFragment1 target, View source) {
    this.target = target;

    // Shared temporary for the views that also get a click listener.
    View view;
    // findRequiredViewAsType throws with the quoted field name if the id is missing or the view
    // has another type, so a layout that drops any of these ids fails as soon as the binding is
    // created.
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.sendAreaTv = Utils.findRequiredViewAsType(source, R.id.sendArea_tv, "field 'sendAreaTv'", TextView.class);
    target.endAreaTv = Utils.findRequiredViewAsType(source, R.id.endArea_tv, "field 'endAreaTv'", TextView.class);
    target.screenRl = Utils.findRequiredViewAsType(source, R.id.screen_rl, "field 'screenRl'", RelativeLayout.class);
    // location_tv is looked up once, cast for the field and kept for its listener; the description
    // string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.location_tv, "field 'locationTv' and method 'onViewClicked'");
    target.locationTv = Utils.castView(view, R.id.location_tv, "field 'locationTv'", TextView.class);
    locationTvView = view;
    // Butter Knife's DebouncingOnClickListener ignores further clicks until the main thread has
    // run again. This is separate from the ClickUtils check the fragment applies on its own.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.main_visa = Utils.findRequiredViewAsType(source, R.id.main_visa, "field 'main_visa'", ImageView.class);
    target.bannerLl = Utils.findRequiredViewAsType(source, R.id.banner_ll, "field 'bannerLl'", RelativeLayout.class);
    target.tabTv1 = Utils.findRequiredViewAsType(source, R.id.tab_tv1, "field 'tabTv1'", TextView.class);
    target.tabTv2 = Utils.findRequiredViewAsType(source, R.id.tab_tv2, "field 'tabTv2'", TextView.class);
    target.tabIv1 = Utils.findRequiredViewAsType(source, R.id.tab_iv1, "field 'tabIv1'", ImageView.class);
    target.tabIv2 = Utils.findRequiredViewAsType(source, R.id.tab_iv2, "field 'tabIv2'", ImageView.class);
    // The remaining clickable ids are bound for the method only and have no field in the fragment.
    view = Utils.findRequiredView(source, R.id.sizer_tv, "method 'onViewClicked'");
    sizerTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clean_iv, "method 'onViewClicked'");
    cleanIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_tv, "method 'onViewClicked'");
    searchTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exchange_tv, "method 'onViewClicked'");
    exchangeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.embargo_tv, "method 'onViewClicked'");
    embargoTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.express_tv, "method 'onViewClicked'");
    expressTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_ll1, "method 'onViewClicked'");
    tabLl1View = view;
    // Both tab containers route to the same handler, which picks the pager page from the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_ll2, "method 'onViewClicked'");
    tabLl2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied into a local first, so the field can be cleared before the views are
    // released.
    HomeFragment1 target = this.target;
    // A second unbind call throws instead of working on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields lets the old view tree be collected. Code that runs
    // afterwards sees null views, which the toolbar null check in setAvatorChange allows for.
    target.appbar = null;
    target.toolbar = null;
    target.titleRl = null;
    target.banner = null;
    target.indicator = null;
    target.viewPager = null;
    target.sendAreaTv = null;
    target.endAreaTv = null;
    target.screenRl = null;
    target.locationTv = null;
    target.main_visa = null;
    target.bannerLl = null;
    target.tabTv1 = null;
    target.tabTv2 = null;
    target.tabIv1 = null;
    target.tabIv2 = null;

    // Each clickable view drops its listener, so it no longer reaches the fragment through
    // target.onViewClicked.
    locationTvView.setOnClickListener(null);
    locationTvView = null;
    sizerTvView.setOnClickListener(null);
    sizerTvView = null;
    cleanIvView.setOnClickListener(null);
    cleanIvView = null;
    searchTvView.setOnClickListener(null);
    searchTvView = null;
    exchangeTvView.setOnClickListener(null);
    exchangeTvView = null;
    embargoTvView.setOnClickListener(null);
    embargoTvView = null;
    expressTvView.setOnClickListener(null);
    expressTvView = null;
    tabLl1View.setOnClickListener(null);
    tabLl1View = null;
    tabLl2View.setOnClickListener(null);
    tabLl2View = null;
  }
}
