/*
 * Connects each view field of UploadCardActivity to its view in the layout, and later clears them.
 * The one-argument constructor searches the activity's window decor view. The two-argument one
 * looks up every id under the given source view and casts it to the field's type. unbind nulls the
 * same fields and may run only once per binding object.
 */
package com.soltelor.visa.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;

public class UploadCardActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; set to null by unbind so that a second call can be detected.
   */
  private UploadCardActivity target;

  /**
   * Uses the decor view as the search root, so every id must already exist in the content set by
   * setContentView before binding.
   */
  public UploadCardActivity_ViewBinding(UploadCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assigns every bound field; each lookup is independent, so their order has no effect.
   */
  public UploadCardActivity_ViewBinding(UploadCardActivity target, View source) {
    this.target = target;

    // The quoted field name appears in the exception thrown when the id is missing or the view has
    // another type.
    target.titlebar_ll = Utils.findRequiredViewAsType(source, R.id.titlebar_ll, "field 'titlebar_ll'", LinearLayout.class);
    // main_statuTop and upload_line are declared as plain View, so they are looked up without a
    // type cast.
    target.main_statuTop = Utils.findRequiredView(source, R.id.main_statuTop, "field 'main_statuTop'");
    target.titlebar_text = Utils.findRequiredViewAsType(source, R.id.titlebar_text, "field 'titlebar_text'", TextView.class);
    target.titlebar_left = Utils.findRequiredViewAsType(source, R.id.titlebar_left, "field 'titlebar_left'", LinearLayout.class);
    target.titlebar_lefti = Utils.findRequiredViewAsType(source, R.id.titlebar_lefti, "field 'titlebar_lefti'", ImageView.class);
    target.titlebar_right = Utils.findRequiredViewAsType(source, R.id.titlebar_right, "field 'titlebar_right'", LinearLayout.class);
    target.titlebar_rightt = Utils.findRequiredViewAsType(source, R.id.titlebar_rightt, "field 'titlebar_rightt'", TextView.class);
    target.upload_ing = Utils.findRequiredViewAsType(source, R.id.upload_ing, "field 'upload_ing'", FrameLayout.class);
    target.upload_image = Utils.findRequiredViewAsType(source, R.id.upload_image, "field 'upload_image'", ImageView.class);
    target.upload_line = Utils.findRequiredView(source, R.id.upload_line, "field 'upload_line'");
    target.upload_no = Utils.findRequiredViewAsType(source, R.id.upload_no, "field 'upload_no'", FrameLayout.class);
    target.upload_yes = Utils.findRequiredViewAsType(source, R.id.upload_yes, "field 'upload_yes'", LinearLayout.class);
    target.upload_image_yes = Utils.findRequiredViewAsType(source, R.id.upload_image_yes, "field 'upload_image_yes'", ImageView.class);
    target.upload_zheng = Utils.findRequiredViewAsType(source, R.id.upload_zheng, "field 'upload_zheng'", LinearLayout.class);
    target.upload_name = Utils.findRequiredViewAsType(source, R.id.upload_name, "field 'upload_name'", EditText.class);
    target.upload_number = Utils.findRequiredViewAsType(source, R.id.upload_number, "field 'upload_number'", EditText.class);
    target.upload_sex = Utils.findRequiredViewAsType(source, R.id.upload_sex, "field 'upload_sex'", TextView.class);
    target.upload_zu = Utils.findRequiredViewAsType(source, R.id.upload_zu, "field 'upload_zu'", TextView.class);
    target.upload_birthday = Utils.findRequiredViewAsType(source, R.id.upload_birthday, "field 'upload_birthday'", TextView.class);
    target.upload_address = Utils.findRequiredViewAsType(source, R.id.upload_address, "field 'upload_address'", TextView.class);
    target.upload_fan = Utils.findRequiredViewAsType(source, R.id.upload_fan, "field 'upload_fan'", LinearLayout.class);
    target.upload_police = Utils.findRequiredViewAsType(source, R.id.upload_police, "field 'upload_police'", EditText.class);
    target.upload_create = Utils.findRequiredViewAsType(source, R.id.upload_create, "field 'upload_create'", TextView.class);
    target.upload_over = Utils.findRequiredViewAsType(source, R.id.upload_over, "field 'upload_over'", TextView.class);
    target.upload_submit = Utils.findRequiredViewAsType(source, R.id.upload_submit, "field 'upload_submit'", TextView.class);
  }

  /**
   * Clears every reference so the activity's views can be released; afterwards the activity's
   * bound fields are null and must not be used.
   */
  @Override
  public void unbind() {
    UploadCardActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar_ll = null;
    target.main_statuTop = null;
    target.titlebar_text = null;
    target.titlebar_left = null;
    target.titlebar_lefti = null;
    target.titlebar_right = null;
    target.titlebar_rightt = null;
    target.upload_ing = null;
    target.upload_image = null;
    target.upload_line = null;
    target.upload_no = null;
    target.upload_yes = null;
    target.upload_image_yes = null;
    target.upload_zheng = null;
    target.upload_name = null;
    target.upload_number = null;
    target.upload_sex = null;
    target.upload_zu = null;
    target.upload_birthday = null;
    target.upload_address = null;
    target.upload_fan = null;
    target.upload_police = null;
    target.upload_create = null;
    target.upload_over = null;
    target.upload_submit = null;
  }
}
