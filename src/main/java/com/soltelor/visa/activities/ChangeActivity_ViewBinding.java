/*
 * Binds seven views of a ChangeActivity to its fields by resource id and releases them on unbind.
 * The views include a back icon, a close icon, a list, a submit button, a title and a calendar
 * row. Any id that is missing or has the wrong view type makes the constructor throw.
 */
package com.soltelor.visa.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;

public class ChangeActivity_ViewBinding implements Unbinder {
  private ChangeActivity target;

  public ChangeActivity_ViewBinding(ChangeActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set before this runs, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeActivity_ViewBinding(ChangeActivity target, View source) {
    this.target = target;

    target.list_ll = Utils.findRequiredViewAsType(source, R.id.list_ll, "field 'list_ll'", LinearLayout.class);
    target.create_back = Utils.findRequiredViewAsType(source, R.id.create_back, "field 'create_back'", ImageView.class);
    target.create_close = Utils.findRequiredViewAsType(source, R.id.create_close, "field 'create_close'", ImageView.class);
    target.list_recycler = Utils.findRequiredViewAsType(source, R.id.list_recycler, "field 'list_recycler'", RecyclerView.class);
    target.list_submit = Utils.findRequiredViewAsType(source, R.id.list_submit, "field 'list_submit'", TextView.class);
    target.create_title = Utils.findRequiredViewAsType(source, R.id.create_title, "field 'create_title'", TextView.class);
    target.create_calendar = Utils.findRequiredViewAsType(source, R.id.create_calendar, "field 'create_calendar'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChangeActivity target = this.target;
    // The target is cleared on the first call, so unbinding twice throws rather than repeating the
    // field resets.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_ll = null;
    target.create_back = null;
    target.create_close = null;
    target.list_recycler = null;
    target.list_submit = null;
    target.create_title = null;
    target.create_calendar = null;
  }
}
