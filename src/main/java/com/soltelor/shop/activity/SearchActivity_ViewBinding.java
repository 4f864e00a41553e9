/*
 * Connects the search activity to its layout by looking up the input field, the history container
 * and two tag layouts by id and assigning them to the activity's fields. It routes the back,
 * search and clear buttons to the activity's `onViewClicked` through debouncing listeners.
 * `unbind` reverses all of this once, and a second call throws.
 */
package com.soltelor.shop.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Held until `unbind`; null afterwards marks the bindings as cleared.
   */
  private SearchActivity target;

  /**
   * The three click-only views are kept here so `unbind` can detach their listeners.
   */
  private View backIv;

  private View searchTv;

  private View searchDelIv;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // Looks up views under the window's decor view, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is missing or has the wrong type.
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", AppCompatEditText.class);
    target.recordRl = Utils.findRequiredViewAsType(source, R.id.record_rl, "field 'recordRl'", RelativeLayout.class);
    target.hotFlowLayout = Utils.findRequiredViewAsType(source, R.id.hot_flowLayout, "field 'hotFlowLayout'", TagFlowLayout.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIv = view;
    // Debouncing drops repeat clicks until the current one is handled, and all three buttons share
    // `onViewClicked`.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_tv, "method 'onViewClicked'");
    searchTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_del_iv, "method 'onViewClicked'");
    searchDelIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second `unbind` is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEt = null;
    target.recordRl = null;
    target.hotFlowLayout = null;
    target.flowLayout = null;

    // Detaching listeners stops the stored views from calling back into the activity after
    // `unbind`.
    backIv.setOnClickListener(null);
    backIv = null;
    searchTv.setOnClickListener(null);
    searchTv = null;
    searchDelIv.setOnClickListener(null);
    searchDelIv = null;
  }
}
