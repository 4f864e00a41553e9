/*
 * Connects AddressAddActivity's title bar, form inputs and save and delete buttons to the views in
 * its layout, and clears them again. Each lookup finds a view by id under a root view and assigns
 * it to the activity's package-private field. unbind nulls every bound field and drops the
 * activity reference.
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

public class AddressAddActivity_ViewBinding implements Unbinder {
  private AddressAddActivity target;

  public AddressAddActivity_ViewBinding(AddressAddActivity target) {
    // The root defaults to the window's decor view, so lookups cover the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public AddressAddActivity_ViewBinding(AddressAddActivity target, View source) {
    this.target = target;

    // Each quoted field name appears in the error raised when that id is missing or its view is of
    // a different type.
    target.titlebar_ll = Utils.findRequiredViewAsType(source, R.id.titlebar_ll, "field 'titlebar_ll'", LinearLayout.class);
    target.main_statuTop = Utils.findRequiredView(source, R.id.main_statuTop, "field 'main_statuTop'");
    target.titlebar_text = Utils.findRequiredViewAsType(source, R.id.titlebar_text, "field 'titlebar_text'", TextView.class);
    target.titlebar_left = Utils.findRequiredViewAsType(source, R.id.titlebar_left, "field 'titlebar_left'", LinearLayout.class);
    target.titlebar_lefti = Utils.findRequiredViewAsType(source, R.id.titlebar_lefti, "field 'titlebar_lefti'", ImageView.class);
    // Form inputs are bound as EditText, except aa_city, which is a TextView filled by the region
    // picker rather than typed.
    target.aa_name = Utils.findRequiredViewAsType(source, R.id.aa_name, "field 'aa_name'", EditText.class);
    target.aa_phone = Utils.findRequiredViewAsType(source, R.id.aa_phone, "field 'aa_phone'", EditText.class);
    target.aa_city = Utils.findRequiredViewAsType(source, R.id.aa_city, "field 'aa_city'", TextView.class);
    target.aa_address = Utils.findRequiredViewAsType(source, R.id.aa_address, "field 'aa_address'", EditText.class);
    target.email_ed = Utils.findRequiredViewAsType(source, R.id.email_ed, "field 'email_ed'", EditText.class);
    target.aa_save = Utils.findRequiredViewAsType(source, R.id.aa_save, "field 'aa_save'", TextView.class);
    target.aa_delete = Utils.findRequiredViewAsType(source, R.id.aa_delete, "field 'aa_delete'", TextView.class);
  }

  @Override
  public void unbind() {
    AddressAddActivity target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar_ll = null;
    target.main_statuTop = null;
    target.titlebar_text = null;
    target.titlebar_left = null;
    target.titlebar_lefti = null;
    target.aa_name = null;
    target.aa_phone = null;
    target.aa_city = null;
    target.aa_address = null;
    target.email_ed = null;
    target.aa_save = null;
    target.aa_delete = null;
  }
}
