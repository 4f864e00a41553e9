/*
 * Connects each @BindView field of DrawinfoActivity to its view, looked up by id under a root
 * view, and releases those references in unbind. The constructors fill the fields, and unbind is
 * the one-time reverse step.
 */
package com.soltelor.visa.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;
import com.soltelor.visa.views.DrawView;

public class DrawinfoActivity_ViewBinding implements Unbinder {
  private DrawinfoActivity target;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  public DrawinfoActivity_ViewBinding(DrawinfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DrawinfoActivity_ViewBinding(DrawinfoActivity target, View source) {
    this.target = target;

    // Each lookup is required: it throws an exception naming the quoted field if the id is not
    // found, and the AsType variant also checks the view's class.
    target.main_statuTop = Utils.findRequiredView(source, R.id.main_statuTop, "field 'main_statuTop'");
    target.titlebar_text = Utils.findRequiredViewAsType(source, R.id.titlebar_text, "field 'titlebar_text'", TextView.class);
    target.titlebar_left = Utils.findRequiredViewAsType(source, R.id.titlebar_left, "field 'titlebar_left'", LinearLayout.class);
    target.titlebar_lefti = Utils.findRequiredViewAsType(source, R.id.titlebar_lefti, "field 'titlebar_lefti'", ImageView.class);
    target.titlebar_right = Utils.findRequiredViewAsType(source, R.id.titlebar_right, "field 'titlebar_right'", LinearLayout.class);
    target.titlebar_rightt = Utils.findRequiredViewAsType(source, R.id.titlebar_rightt, "field 'titlebar_rightt'", TextView.class);
    target.titlebar_righti = Utils.findRequiredViewAsType(source, R.id.titlebar_righti, "field 'titlebar_righti'", TextView.class);
    target.info_draw = Utils.findRequiredViewAsType(source, R.id.info_draw, "field 'info_draw'", DrawView.class);
  }

  @Override
  public void unbind() {
    DrawinfoActivity target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_statuTop = null;
    target.titlebar_text = null;
    target.titlebar_left = null;
    target.titlebar_lefti = null;
    target.titlebar_right = null;
    target.titlebar_rightt = null;
    target.titlebar_righti = null;
    target.info_draw = null;
  }
}
