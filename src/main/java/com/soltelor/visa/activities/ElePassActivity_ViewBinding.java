/*
 * Connects each view field of an ElePassActivity to the view with the matching resource id, and
 * unbind later sets them to null. The one-argument constructor searches the window's decor view.
 * The two-argument one stores the target and fills every field, failing on a view that is absent
 * or of the wrong type.
 */
package com.soltelor.visa.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;

public class ElePassActivity_ViewBinding implements Unbinder {
  private ElePassActivity target;

  public ElePassActivity_ViewBinding(ElePassActivity target) {
    // The decor view is the root of the whole window, so the layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public ElePassActivity_ViewBinding(ElePassActivity target, View source) {
    this.target = target;

    target.titlebar_ll = Utils.findRequiredViewAsType(source, R.id.titlebar_ll, "field 'titlebar_ll'", LinearLayout.class);
    target.main_statuTop = Utils.findRequiredView(source, R.id.main_statuTop, "field 'main_statuTop'");
    target.titlebar_text = Utils.findRequiredViewAsType(source, R.id.titlebar_text, "field 'titlebar_text'", TextView.class);
    target.titlebar_left = Utils.findRequiredViewAsType(source, R.id.titlebar_left, "field 'titlebar_left'", LinearLayout.class);
    target.titlebar_lefti = Utils.findRequiredViewAsType(source, R.id.titlebar_lefti, "field 'titlebar_lefti'", ImageView.class);
    target.titlebar_right = Utils.findRequiredViewAsType(source, R.id.titlebar_right, "field 'titlebar_right'", LinearLayout.class);
    target.titlebar_rightt = Utils.findRequiredViewAsType(source, R.id.titlebar_rightt, "field 'titlebar_rightt'", TextView.class);
    // These three ids belong to the passport screen's own layout; the title-bar ids above are the
    // same as on the marriage screen.
    target.elepass_image = Utils.findRequiredViewAsType(source, R.id.elepass_image, "field 'elepass_image'", ImageView.class);
    target.elepass_submit = Utils.findRequiredViewAsType(source, R.id.elepass_submit, "field 'elepass_submit'", TextView.class);
    target.elepass_example = Utils.findRequiredViewAsType(source, R.id.elepass_example, "field 'elepass_example'", TextView.class);
  }

  @Override
  public void unbind() {
    ElePassActivity target = this.target;
    // unbind can run only once per binding: the target is cleared before the fields, so a later
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar_ll = null;
    target.main_statuTop = null;
    target.titlebar_text = null;
    target.titlebar_left = null;
    target.titlebar_lefti = null;
    target.titlebar_right = null;
    target.titlebar_rightt = null;
    target.elepass_image = null;
    target.elepass_submit = null;
    target.elepass_example = null;
  }
}
