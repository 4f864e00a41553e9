/*
 * Binds the publish screen's title text, description editor and picture-upload view to
 * PublishCommunityActivity's fields, and sends clicks on the back and commit views to the
 * activity's onViewClicked with the clicked view. The one-argument constructor searches the
 * window's decor view, and the two-argument constructor searches a given root view. unbind clears
 * the fields and the listeners, and works only once.
 */
package com.soltelor.lvliao.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.widget.pictureupload.PictureUploadView;

public class PublishCommunityActivity_ViewBinding implements Unbinder {
  private PublishCommunityActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View backView;

  private View commitView;

  @UiThread
  public PublishCommunityActivity_ViewBinding(PublishCommunityActivity target) {
    // Searching from the decor view covers the whole activity layout, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishCommunityActivity_ViewBinding(final PublishCommunityActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.descriptionEt = Utils.findRequiredViewAsType(source, R.id.description_et, "field 'descriptionEt'", AppCompatEditText.class);
    target.pictureView = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pictureView'", PictureUploadView.class);
    // findRequiredView throws if the id is absent, and the string names the binding in that error.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener turns rapid repeated clicks into a single doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commit_tv, "method 'onViewClicked'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishCommunityActivity target = this.target;
    // Because target is nulled first, a second unbind fails here instead of clearing views that
    // are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.descriptionEt = null;
    target.pictureView = null;

    backView.setOnClickListener(null);
    backView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
