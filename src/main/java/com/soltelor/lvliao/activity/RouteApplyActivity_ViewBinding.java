/*
 * Assigns RouteApplyActivity's recycler, create button and bottom bar from the layout. Taps on the
 * create, cancel, add and send views reach onViewClicked through ButterKnife's debouncing
 * listener. create_entrust_tv is both a field and a click target, so one lookup serves both.
 * unbind nulls the fields, removes the four click listeners and throws if called a second time.
 */
package com.soltelor.lvliao.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;

public class RouteApplyActivity_ViewBinding implements Unbinder {
  private RouteApplyActivity target;

  /**
   * Kept so unbind can remove their click listeners.
   */
  private View createEntrustTvView;

  private View cancelTvView;

  private View addTvView;

  private View sendTvView;

  public RouteApplyActivity_ViewBinding(RouteApplyActivity target) {
    // Lookups start from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RouteApplyActivity_ViewBinding(final RouteApplyActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Found once, then used both as the createEntrustTv field and as a click source.
    view = Utils.findRequiredView(source, R.id.create_entrust_tv, "field 'createEntrustTv' and method 'onViewClicked'");
    target.createEntrustTv = Utils.castView(view, R.id.create_entrust_tv, "field 'createEntrustTv'", TextView.class);
    createEntrustTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottomLl = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottomLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onViewClicked'");
    cancelTvView = view;
    // Each listener is debounced, so a second tap before the first is handled is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_tv, "method 'onViewClicked'");
    addTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_tv, "method 'onViewClicked'");
    sendTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RouteApplyActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.createEntrustTv = null;
    target.bottomLl = null;

    createEntrustTvView.setOnClickListener(null);
    createEntrustTvView = null;
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
    addTvView.setOnClickListener(null);
    addTvView = null;
    sendTvView.setOnClickListener(null);
    sendTvView = null;
  }
}
