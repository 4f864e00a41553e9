/*
 * Connects each view field of an EleMarryActivity to the view with the matching resource id, and
 * later clears those fields again. The constructor that takes only the activity searches from the
 * window's decor view, the root of the whole window, so every id in the content layout can be
 * found. The two-argument constructor stores the target and then fills each field, failing on any
 * view that is absent or of the wrong type. unbind must come after binding and runs only once.
 */
package com.soltelor.visa.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;

public class EleMarryActivity_ViewBinding implements Unbinder {
  private EleMarryActivity target;

  /**
   * Passes the decor view as the search root, so the activity's content view has to be set before
   * this runs.
   */
  public EleMarryActivity_ViewBinding(EleMarryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EleMarryActivity_ViewBinding(EleMarryActivity target, View source) {
    this.target = target;

    // The quoted text names the field, so an error for a missing or wrongly typed view says which
    // field caused it.
    target.titlebar_ll = Utils.findRequiredViewAsType(source, R.id.titlebar_ll, "field 'titlebar_ll'", LinearLayout.class);
    // main_statuTop is a plain View field, so it is looked up without a type check.
    target.main_statuTop = Utils.findRequiredView(source, R.id.main_statuTop, "field 'main_statuTop'");
    target.titlebar_text = Utils.findRequiredViewAsType(source, R.id.titlebar_text, "field 'titlebar_text'", TextView.class);
    target.titlebar_left = Utils.findRequiredViewAsType(source, R.id.titlebar_left, "field 'titlebar_left'", LinearLayout.class);
    target.titlebar_lefti = Utils.findRequiredViewAsType(source, R.id.titlebar_lefti, "field 'titlebar_lefti'", ImageView.class);
    target.titlebar_right = Utils.findRequiredViewAsType(source, R.id.titlebar_right, "field 'titlebar_right'", LinearLayout.class);
    target.titlebar_rightt = Utils.findRequiredViewAsType(source, R.id.titlebar_rightt, "field 'titlebar_rightt'", TextView.class);
    target.elemarry_text1 = Utils.findRequiredViewAsType(source, R.id.elemarry_text1, "field 'elemarry_text1'", TextView.class);
    target.elemarry_text2 = Utils.findRequiredViewAsType(source, R.id.elemarry_text2, "field 'elemarry_text2'", TextView.class);
    target.elemarry_text3 = Utils.findRequiredViewAsType(source, R.id.elemarry_text3, "field 'elemarry_text3'", TextView.class);
    target.elemarry_text4 = Utils.findRequiredViewAsType(source, R.id.elemarry_text4, "field 'elemarry_text4'", TextView.class);
    target.elemarry_miss = Utils.findRequiredViewAsType(source, R.id.elemarry_miss, "field 'elemarry_miss'", LinearLayout.class);
    target.elemarry_left = Utils.findRequiredViewAsType(source, R.id.elemarry_left, "field 'elemarry_left'", ImageView.class);
    target.elemarry_image = Utils.findRequiredViewAsType(source, R.id.elemarry_image, "field 'elemarry_image'", ImageView.class);
    target.elemarry_submit = Utils.findRequiredViewAsType(source, R.id.elemarry_submit, "field 'elemarry_submit'", TextView.class);
    target.elemarry_example = Utils.findRequiredViewAsType(source, R.id.elemarry_example, "field 'elemarry_example'", TextView.class);
  }

  @Override
  public void unbind() {
    EleMarryActivity target = this.target;
    // A second unbind, or one after the target was cleared, fails here instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its reference to the activity first, and only then sets each of its view
    // fields to null.
    this.target = null;

    target.titlebar_ll = null;
    target.main_statuTop = null;
    target.titlebar_text = null;
    target.titlebar_left = null;
    target.titlebar_lefti = null;
    target.titlebar_right = null;
    target.titlebar_rightt = null;
    target.elemarry_text1 = null;
    target.elemarry_text2 = null;
    target.elemarry_text3 = null;
    target.elemarry_text4 = null;
    target.elemarry_miss = null;
    target.elemarry_left = null;
    target.elemarry_image = null;
    target.elemarry_submit = null;
    target.elemarry_example = null;
  }
}
