/*
 * Fills PassinfoActivity's view fields from a root view, and clears them again in unbind. The
 * one-argument constructor uses the window's decor view as that root. Each id is looked up with
 * findRequiredViewAsType, so a missing view or a view of the wrong class fails at bind time, not
 * at later use.
 */
package com.soltelor.visa.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;

public class PassinfoActivity_ViewBinding implements Unbinder {
  private PassinfoActivity target;

  public PassinfoActivity_ViewBinding(PassinfoActivity target) {
    // The decor view holds the whole content layout, so every bound id is found below it.
    this(target, target.getWindow().getDecorView());
  }

  public PassinfoActivity_ViewBinding(PassinfoActivity target, View source) {
    this.target = target;

    target.titlebar_ll = Utils.findRequiredViewAsType(source, R.id.titlebar_ll, "field 'titlebar_ll'", LinearLayout.class);
    // main_statuTop is only used as a plain View, so it needs no type check.
    target.main_statuTop = Utils.findRequiredView(source, R.id.main_statuTop, "field 'main_statuTop'");
    target.titlebar_text = Utils.findRequiredViewAsType(source, R.id.titlebar_text, "field 'titlebar_text'", TextView.class);
    target.titlebar_left = Utils.findRequiredViewAsType(source, R.id.titlebar_left, "field 'titlebar_left'", LinearLayout.class);
    target.titlebar_lefti = Utils.findRequiredViewAsType(source, R.id.titlebar_lefti, "field 'titlebar_lefti'", ImageView.class);
    target.titlebar_right = Utils.findRequiredViewAsType(source, R.id.titlebar_right, "field 'titlebar_right'", LinearLayout.class);
    target.titlebar_rightt = Utils.findRequiredViewAsType(source, R.id.titlebar_rightt, "field 'titlebar_rightt'", TextView.class);
    target.info_number = Utils.findRequiredViewAsType(source, R.id.info_number, "field 'info_number'", EditText.class);
    target.info_country = Utils.findRequiredViewAsType(source, R.id.info_country, "field 'info_country'", TextView.class);
    target.info_create = Utils.findRequiredViewAsType(source, R.id.info_create, "field 'info_create'", TextView.class);
    target.info_over = Utils.findRequiredViewAsType(source, R.id.info_over, "field 'info_over'", TextView.class);
  }

  @Override
  public void unbind() {
    PassinfoActivity target = this.target;
    // unbind works only once. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the activity first means this binder no longer keeps it reachable. The fields are
    // then nulled so the activity stops holding views.
    this.target = null;

    target.titlebar_ll = null;
    target.main_statuTop = null;
    target.titlebar_text = null;
    target.titlebar_left = null;
    target.titlebar_lefti = null;
    target.titlebar_right = null;
    target.titlebar_rightt = null;
    target.info_number = null;
    target.info_country = null;
    target.info_create = null;
    target.info_over = null;
  }
}
