/*
 * Connects StopClassifyFragment to its layout. The constructor looks up four required views by id
 * and stores them in the fragment's fields, then routes taps on the search text to onViewClicked
 * through a debouncing listener. unbind clears those fields and removes the listener; a second
 * call throws IllegalStateException because target is already null by then.
 */
package com.soltelor.shop.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;

public class StopClassifyFragment_ViewBinding implements Unbinder {
  private StopClassifyFragment target;

  /**
   * Kept only so unbind can detach the click listener from the search view.
   */
  private View view7f090837;

  public StopClassifyFragment_ViewBinding(final StopClassifyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, naming the quoted field, if the id is missing from the layout
    // or the view has a different type.
    target.country_leftLl = Utils.findRequiredViewAsType(source, R.id.country_left_ll, "field 'country_leftLl'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.country_left, "field 'recyclerView'", RecyclerView.class);
    target.country_rightLl = Utils.findRequiredViewAsType(source, R.id.country_right_ll, "field 'country_rightLl'", LinearLayout.class);
    target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.country_right, "field 'recyclerView1'", RecyclerView.class);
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
    StopClassifyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes any later unbind call fail at the check
    // above.
    this.target = null;

    target.country_leftLl = null;
    target.recyclerView = null;
    target.country_rightLl = null;
    target.recyclerView1 = null;

    view7f090837.setOnClickListener(null);
    view7f090837 = null;
  }
}
