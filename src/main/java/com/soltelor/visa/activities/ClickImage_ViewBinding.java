/*
 * Binds four views of a ClickImage to its fields and clears them on unbind. main_statuTop is
 * fetched as a plain View with no type check, while the other three are cast to their declared
 * types. The click_grid field is filled from the click_pager id, so the field name and the id
 * differ.
 */
package com.soltelor.visa.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;

public class ClickImage_ViewBinding implements Unbinder {
  private ClickImage target;

  public ClickImage_ViewBinding(ClickImage target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClickImage_ViewBinding(ClickImage target, View source) {
    this.target = target;

    target.main_statuTop = Utils.findRequiredView(source, R.id.main_statuTop, "field 'main_statuTop'");
    target.click_left = Utils.findRequiredViewAsType(source, R.id.click_left, "field 'click_left'", LinearLayout.class);
    target.click_grid = Utils.findRequiredViewAsType(source, R.id.click_pager, "field 'click_grid'", ViewPager.class);
    target.click_number = Utils.findRequiredViewAsType(source, R.id.click_number, "field 'click_number'", TextView.class);
  }

  @Override
  public void unbind() {
    ClickImage target = this.target;
    // Dropping the target on the first call makes any repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_statuTop = null;
    target.click_left = null;
    target.click_grid = null;
    target.click_number = null;
  }
}
