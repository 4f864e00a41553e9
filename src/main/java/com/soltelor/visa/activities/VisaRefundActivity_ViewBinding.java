/*
 * Binds VisaRefundActivity's two text inputs and picture grid by resource id, and routes clicks on
 * the back and commit views to onViewClicked, which picks the action from the clicked view's id.
 * Lookups throw if a view is missing or mistyped, so the layout must be set before the constructor
 * runs. unbind clears fields and listeners and may run only once.
 */
package com.soltelor.visa.activities;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.widget.pictureupload.PictureUploadView;

public class VisaRefundActivity_ViewBinding implements Unbinder {
  private VisaRefundActivity target;

  private View view10b7;

  private View view1106;

  public VisaRefundActivity_ViewBinding(VisaRefundActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VisaRefundActivity_ViewBinding(final VisaRefundActivity target, View source) {
    this.target = target;

    View view;
    target.edit1 = Utils.findRequiredViewAsType(source, R.id.edit1, "field 'edit1'", AppCompatEditText.class);
    target.edit2 = Utils.findRequiredViewAsType(source, R.id.edit2, "field 'edit2'", AppCompatEditText.class);
    // The grid is cast to the raw PictureUploadView type; the activity's field narrows it to
    // PictureModel items.
    target.mPic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'mPic'", PictureUploadView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view10b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commit_tv, "method 'onViewClicked'");
    view1106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VisaRefundActivity target = this.target;
    // A null target means unbind has already run, so a second call fails instead of clearing views
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit1 = null;
    target.edit2 = null;
    target.mPic = null;

    view10b7.setOnClickListener(null);
    view10b7 = null;
    view1106.setOnClickListener(null);
    view1106 = null;
  }
}
