/*
 * Binds CameraActivity's annotated view fields by looking up each id under a root view, and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as that root, so
 * it must run after setContentView, as onCreate does before ButterKnife.bind.
 */
package com.soltelor.visa.temp;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;

public class CameraActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; setting it to null marks the binding as spent.
   */
  private CameraActivity target;

  public CameraActivity_ViewBinding(CameraActivity target) {
    // The decor view holds the whole content tree, so each id set by setContentView is found under
    // it.
    this(target, target.getWindow().getDecorView());
  }

  public CameraActivity_ViewBinding(CameraActivity target, View source) {
    this.target = target;

    // The lookup throws if an id is missing from the layout, naming the field in the message; the
    // typed variant also checks the view's class.
    target.titlebar_ll = Utils.findRequiredViewAsType(source, R.id.titlebar_ll, "field 'titlebar_ll'", LinearLayout.class);
    target.main_statuTop = Utils.findRequiredView(source, R.id.main_statuTop, "field 'main_statuTop'");
    target.titlebar_left = Utils.findRequiredViewAsType(source, R.id.titlebar_left, "field 'titlebar_left'", LinearLayout.class);
    target.titlebar_lefti = Utils.findRequiredViewAsType(source, R.id.titlebar_lefti, "field 'titlebar_lefti'", ImageView.class);
    target.titlebar_right = Utils.findRequiredViewAsType(source, R.id.titlebar_right, "field 'titlebar_right'", LinearLayout.class);
    target.titlebar_rightt = Utils.findRequiredViewAsType(source, R.id.titlebar_rightt, "field 'titlebar_rightt'", TextView.class);
    target.titlebar_righti = Utils.findRequiredViewAsType(source, R.id.titlebar_righti, "field 'titlebar_righti'", ImageView.class);
    target.titlebar_text = Utils.findRequiredViewAsType(source, R.id.titlebar_text, "field 'titlebar_text'", TextView.class);
    target.camera_bitmap = Utils.findRequiredViewAsType(source, R.id.camera_bitmap, "field 'camera_bitmap'", ImageView.class);
    target.mConfirmLayout = Utils.findRequiredViewAsType(source, R.id.ll_confirm_layout, "field 'mConfirmLayout'", LinearLayout.class);
    target.camera_rotate = Utils.findRequiredViewAsType(source, R.id.camera_rotate, "field 'camera_rotate'", LinearLayout.class);
    target.camera_crop = Utils.findRequiredViewAsType(source, R.id.camera_crop, "field 'camera_crop'", LinearLayout.class);
    target.camera_delete = Utils.findRequiredViewAsType(source, R.id.camera_delete, "field 'camera_delete'", LinearLayout.class);
    target.mPhotoLayout = Utils.findRequiredViewAsType(source, R.id.ll_photo_layout, "field 'mPhotoLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CameraActivity target = this.target;
    // A second unbind fails at once instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops each of the fourteen view references set in the constructor, so the views aren't kept
    // reachable through these fields after unbind.
    target.titlebar_ll = null;
    target.main_statuTop = null;
    target.titlebar_left = null;
    target.titlebar_lefti = null;
    target.titlebar_right = null;
    target.titlebar_rightt = null;
    target.titlebar_righti = null;
    target.titlebar_text = null;
    target.camera_bitmap = null;
    target.mConfirmLayout = null;
    target.camera_rotate = null;
    target.camera_crop = null;
    target.camera_delete = null;
    target.mPhotoLayout = null;
  }
}
