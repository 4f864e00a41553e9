/*
 * Connects OrderActivity's ten view fields to its layout and clears them again in unbind. The
 * constructor looks each id up under the source view and stores it in the matching field, checking
 * the class where a type is given. unbind nulls every field and marks the binding as used, so a
 * second call throws. No listeners are set in this class; the activity attaches its own in
 * initView.
 */
package com.soltelor.visa.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderActivity_ViewBinding implements Unbinder {
  private OrderActivity target;

  /**
   * Searches from the window's decor view, so the activity's layout must already be set.
   */
  public OrderActivity_ViewBinding(OrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderActivity_ViewBinding(OrderActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws here and names the field, so a layout
    // change that drops one of these ids fails as soon as binding runs.
    target.titlebar_ll = Utils.findRequiredViewAsType(source, R.id.titlebar_ll, "field 'titlebar_ll'", LinearLayout.class);
    target.main_statuTop = Utils.findRequiredView(source, R.id.main_statuTop, "field 'main_statuTop'");
    target.titlebar_left = Utils.findRequiredViewAsType(source, R.id.titlebar_left, "field 'titlebar_left'", LinearLayout.class);
    target.titlebar_lefti = Utils.findRequiredViewAsType(source, R.id.titlebar_lefti, "field 'titlebar_lefti'", ImageView.class);
    target.titlebar_text = Utils.findRequiredViewAsType(source, R.id.titlebar_text, "field 'titlebar_text'", TextView.class);
    // list_smart is cast to SmartRefreshLayout, so the view with this id must be that class or a
    // subclass.
    target.list_smart = Utils.findRequiredViewAsType(source, R.id.list_smart, "field 'list_smart'", SmartRefreshLayout.class);
    target.list_recycler = Utils.findRequiredViewAsType(source, R.id.list_recycler, "field 'list_recycler'", RecyclerView.class);
    target.empty_rl = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'empty_rl'", RelativeLayout.class);
    target.empty_tv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'empty_tv'", TextView.class);
    target.empty_iv = Utils.findRequiredViewAsType(source, R.id.empty_iv, "field 'empty_iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    OrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to its views.
    target.titlebar_ll = null;
    target.main_statuTop = null;
    target.titlebar_left = null;
    target.titlebar_lefti = null;
    target.titlebar_text = null;
    target.list_smart = null;
    target.list_recycler = null;
    target.empty_rl = null;
    target.empty_tv = null;
    target.empty_iv = null;
  }
}
