/*
 * Looks up five views of a CSPhotoActivity by resource id, stores them in its fields, and clears
 * those fields again on unbind. The one-argument constructor searches the activity window's decor
 * view. The two-argument constructor searches whatever root it is given. Each lookup throws if the
 * id is absent or the view has another type.
 */
package com.soltelor.visa.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;

public class CSPhotoActivity_ViewBinding implements Unbinder {
  private CSPhotoActivity target;

  public CSPhotoActivity_ViewBinding(CSPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CSPhotoActivity_ViewBinding(CSPhotoActivity target, View source) {
    this.target = target;

    target.csp_ll = Utils.findRequiredViewAsType(source, R.id.csp_ll, "field 'csp_ll'", LinearLayout.class);
    target.csp_info = Utils.findRequiredViewAsType(source, R.id.csp_info, "field 'csp_info'", TextView.class);
    target.csp_camera = Utils.findRequiredViewAsType(source, R.id.csp_camera, "field 'csp_camera'", TextView.class);
    target.csp_photo = Utils.findRequiredViewAsType(source, R.id.csp_photo, "field 'csp_photo'", TextView.class);
    target.csp_cancel = Utils.findRequiredViewAsType(source, R.id.csp_cancel, "field 'csp_cancel'", TextView.class);
  }

  @Override
  public void unbind() {
    CSPhotoActivity target = this.target;
    // The target reference is dropped on the first call, so a second unbind throws instead of
    // clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.csp_ll = null;
    target.csp_info = null;
    target.csp_camera = null;
    target.csp_photo = null;
    target.csp_cancel = null;
  }
}
