/*
 * Connects each view field of UploadPassActivity to its view in the layout, and clears those
 * fields again later. The two-argument constructor looks up every id under a root view and checks
 * that the view has the field's type. The one-argument form uses the activity window's decor view
 * as that root. unbind sets every field back to null and may be called only once.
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

public class UploadPassActivity_ViewBinding implements Unbinder {
  private UploadPassActivity target;

  /**
   * Searching from the decor view covers the whole window, so the content view must already be
   * set. onCreate does this by calling setContentView before ButterKnife.bind.
   */
  public UploadPassActivity_ViewBinding(UploadPassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UploadPassActivity_ViewBinding(UploadPassActivity target, View source) {
    this.target = target;

    // Each required lookup throws an exception whose message names the field when the id is absent
    // under source. The typed form also throws when the view is not of the given class, so binding
    // stops at the first mismatch.
    target.titlebar_ll = Utils.findRequiredViewAsType(source, R.id.titlebar_ll, "field 'titlebar_ll'", LinearLayout.class);
    // main_statuTop and upload_line are declared as plain View, so they are fetched without a type
    // check.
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
    target.upload_lastname = Utils.findRequiredViewAsType(source, R.id.upload_lastname, "field 'upload_lastname'", EditText.class);
    target.upload_firstname = Utils.findRequiredViewAsType(source, R.id.upload_firstname, "field 'upload_firstname'", EditText.class);
    target.upload_lastname_py = Utils.findRequiredViewAsType(source, R.id.upload_lastname_py, "field 'upload_lastname_py'", EditText.class);
    target.upload_firstname_py = Utils.findRequiredViewAsType(source, R.id.upload_firstname_py, "field 'upload_firstname_py'", EditText.class);
    target.upload_sex = Utils.findRequiredViewAsType(source, R.id.upload_sex, "field 'upload_sex'", TextView.class);
    target.upload_passnumber = Utils.findRequiredViewAsType(source, R.id.upload_passnumber, "field 'upload_passnumber'", EditText.class);
    target.upload_birthday = Utils.findRequiredViewAsType(source, R.id.upload_birthday, "field 'upload_birthday'", TextView.class);
    target.upload_address = Utils.findRequiredViewAsType(source, R.id.upload_address, "field 'upload_address'", TextView.class);
    target.upload_address_en = Utils.findRequiredViewAsType(source, R.id.upload_address_en, "field 'upload_address_en'", TextView.class);
    target.upload_address_visa = Utils.findRequiredViewAsType(source, R.id.upload_address_visa, "field 'upload_address_visa'", EditText.class);
    target.upload_address_visa_en = Utils.findRequiredViewAsType(source, R.id.upload_address_visa_en, "field 'upload_address_visa_en'", EditText.class);
    target.upload_create = Utils.findRequiredViewAsType(source, R.id.upload_create, "field 'upload_create'", TextView.class);
    target.upload_over = Utils.findRequiredViewAsType(source, R.id.upload_over, "field 'upload_over'", TextView.class);
    target.upload_police = Utils.findRequiredViewAsType(source, R.id.upload_police, "field 'upload_police'", EditText.class);
    target.upload_police_en = Utils.findRequiredViewAsType(source, R.id.upload_police_en, "field 'upload_police_en'", EditText.class);
    target.upload_submit = Utils.findRequiredViewAsType(source, R.id.upload_submit, "field 'upload_submit'", TextView.class);
  }

  @Override
  public void unbind() {
    UploadPassActivity target = this.target;
    // The first unbind sets target to null, so any second call throws here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any use of a bound field in the activity hits null, so unbind must
    // come after the activity's last view access.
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
    target.upload_lastname = null;
    target.upload_firstname = null;
    target.upload_lastname_py = null;
    target.upload_firstname_py = null;
    target.upload_sex = null;
    target.upload_passnumber = null;
    target.upload_birthday = null;
    target.upload_address = null;
    target.upload_address_en = null;
    target.upload_address_visa = null;
    target.upload_address_visa_en = null;
    target.upload_create = null;
    target.upload_over = null;
    target.upload_police = null;
    target.upload_police_en = null;
    target.upload_submit = null;
  }
}
