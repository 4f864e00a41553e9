/*
 * Connects GoTimeActivity's view fields to the views of its layout, and later clears them. The
 * constructor looks up eighteen ids under the source view and stores each result in the matching
 * field of the activity, checking the class where a type is given. unbind then sets every one of
 * those fields back to null. The constructor must run after the activity's content view is set,
 * because the lookups only search views that already exist. unbind may be called only once per
 * instance.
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

public class GoTimeActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, which is how a second unbind call
   * is detected.
   */
  private GoTimeActivity target;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's content can be
   * found. The window must already hold the inflated layout.
   */
  public GoTimeActivity_ViewBinding(GoTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GoTimeActivity_ViewBinding(GoTimeActivity target, View source) {
    this.target = target;

    // Each findRequired call throws if the id is absent from source, and the AsType form also
    // checks the view's class. A layout that lacks one of these ids therefore fails here, with the
    // quoted field name in the message, rather than later with a null field.
    target.titlebar_ll = Utils.findRequiredViewAsType(source, R.id.titlebar_ll, "field 'titlebar_ll'", LinearLayout.class);
    // main_statuTop is kept as a plain View, so no class check is made for it.
    target.main_statuTop = Utils.findRequiredView(source, R.id.main_statuTop, "field 'main_statuTop'");
    target.titlebar_text = Utils.findRequiredViewAsType(source, R.id.titlebar_text, "field 'titlebar_text'", TextView.class);
    target.titlebar_left = Utils.findRequiredViewAsType(source, R.id.titlebar_left, "field 'titlebar_left'", LinearLayout.class);
    target.titlebar_lefti = Utils.findRequiredViewAsType(source, R.id.titlebar_lefti, "field 'titlebar_lefti'", ImageView.class);
    target.list_recycler = Utils.findRequiredViewAsType(source, R.id.list_recycler, "field 'list_recycler'", RecyclerView.class);
    target.gotime_bottom = Utils.findRequiredViewAsType(source, R.id.gotime_bottom, "field 'gotime_bottom'", LinearLayout.class);
    target.gotime_count = Utils.findRequiredViewAsType(source, R.id.gotime_count, "field 'gotime_count'", TextView.class);
    target.gotime_onell = Utils.findRequiredViewAsType(source, R.id.gotime_onell, "field 'gotime_onell'", LinearLayout.class);
    target.gotime_one = Utils.findRequiredViewAsType(source, R.id.gotime_one, "field 'gotime_one'", TextView.class);
    target.gotime_onedes = Utils.findRequiredViewAsType(source, R.id.gotime_onedes, "field 'gotime_onedes'", TextView.class);
    target.gotime_twoll = Utils.findRequiredViewAsType(source, R.id.gotime_twoll, "field 'gotime_twoll'", LinearLayout.class);
    target.gotime_two = Utils.findRequiredViewAsType(source, R.id.gotime_two, "field 'gotime_two'", TextView.class);
    target.gotime_twodes = Utils.findRequiredViewAsType(source, R.id.gotime_twodes, "field 'gotime_twodes'", TextView.class);
    target.gotime_threell = Utils.findRequiredViewAsType(source, R.id.gotime_threell, "field 'gotime_threell'", LinearLayout.class);
    target.gotime_three = Utils.findRequiredViewAsType(source, R.id.gotime_three, "field 'gotime_three'", TextView.class);
    target.gotime_threedes = Utils.findRequiredViewAsType(source, R.id.gotime_threedes, "field 'gotime_threedes'", TextView.class);
    target.gotime_submit = Utils.findRequiredViewAsType(source, R.id.gotime_submit, "field 'gotime_submit'", TextView.class);
  }

  @Override
  public void unbind() {
    GoTimeActivity target = this.target;
    // A second unbind finds target already null and fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding its views after unbinding; any code that
    // reads them afterwards gets null.
    target.titlebar_ll = null;
    target.main_statuTop = null;
    target.titlebar_text = null;
    target.titlebar_left = null;
    target.titlebar_lefti = null;
    target.list_recycler = null;
    target.gotime_bottom = null;
    target.gotime_count = null;
    target.gotime_onell = null;
    target.gotime_one = null;
    target.gotime_onedes = null;
    target.gotime_twoll = null;
    target.gotime_two = null;
    target.gotime_twodes = null;
    target.gotime_threell = null;
    target.gotime_three = null;
    target.gotime_threedes = null;
    target.gotime_submit = null;
  }
}
