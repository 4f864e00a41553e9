/*
 * Binds ElePhotoActivity's annotated fields to views looked up by id in its layout, and clears
 * them again on unbind.
 */
package com.soltelor.visa.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;

public class ElePhotoActivity_ViewBinding implements Unbinder {
  private ElePhotoActivity target;

  /**
   * With no source given, the views are looked up in the activity's window decor view, so the
   * layout must already be set.
   */
  public ElePhotoActivity_ViewBinding(ElePhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing or, for the typed ones, if the view has the wrong
   * class, so a layout change that drops or retypes one of these views fails at bind time.
   */
  public ElePhotoActivity_ViewBinding(ElePhotoActivity target, View source) {
    this.target = target;

    target.titlebar_ll = Utils.findRequiredViewAsType(source, R.id.titlebar_ll, "field 'titlebar_ll'", LinearLayout.class);
    // main_statuTop is declared as a plain View, so it needs no type cast.
    target.main_statuTop = Utils.findRequiredView(source, R.id.main_statuTop, "field 'main_statuTop'");
    target.titlebar_text = Utils.findRequiredViewAsType(source, R.id.titlebar_text, "field 'titlebar_text'", TextView.class);
    target.titlebar_left = Utils.findRequiredViewAsType(source, R.id.titlebar_left, "field 'titlebar_left'", LinearLayout.class);
    target.titlebar_lefti = Utils.findRequiredViewAsType(source, R.id.titlebar_lefti, "field 'titlebar_lefti'", ImageView.class);
    target.titlebar_right = Utils.findRequiredViewAsType(source, R.id.titlebar_right, "field 'titlebar_right'", LinearLayout.class);
    target.titlebar_rightt = Utils.findRequiredViewAsType(source, R.id.titlebar_rightt, "field 'titlebar_rightt'", TextView.class);
    target.elephoto_image = Utils.findRequiredViewAsType(source, R.id.elephoto_image, "field 'elephoto_image'", ImageView.class);
    target.elephoto_onekey = Utils.findRequiredViewAsType(source, R.id.elephoto_onekey, "field 'elephoto_onekey'", TextView.class);
    target.elephoto_submit = Utils.findRequiredViewAsType(source, R.id.elephoto_submit, "field 'elephoto_submit'", TextView.class);
    target.elephoto_example = Utils.findRequiredViewAsType(source, R.id.elephoto_example, "field 'elephoto_example'", TextView.class);
  }

  /**
   * Clears the stored target before nulling the fields, so a second call finds it null and throws.
   */
  @Override
  public void unbind() {
    ElePhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar_ll = null;
    target.main_statuTop = null;
    target.titlebar_text = null;
    target.titlebar_left = null;
    target.titlebar_lefti = null;
    target.titlebar_right = null;
    target.titlebar_rightt = null;
    target.elephoto_image = null;
    target.elephoto_onekey = null;
    target.elephoto_submit = null;
    target.elephoto_example = null;
  }
}
