/*
 * Binds the image viewer fragment's two views from an inflated layout and clears them again on
 * unbind. The constructor looks up the photo view and the circular progress view by id and writes
 * them straight into the fragment's fields, and unbind sets both fields back to null.
 */
package com.soltelor.lvliao.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;
import com.github.chrisbanes.photoview.PhotoView;
import com.tellerex.yyblib.widget.progress.CircleProgressView;

public class SeeImageFragment_ViewBinding implements Unbinder {
  private SeeImageFragment target;

  public SeeImageFragment_ViewBinding(SeeImageFragment target, View source) {
    this.target = target;

    target.mShowImageImg = Utils.findRequiredViewAsType(source, R.id.showimage_img, "field 'mShowImageImg'", PhotoView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", CircleProgressView.class);
  }

  @Override
  public void unbind() {
    SeeImageFragment target = this.target;
    // A second call fails here because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShowImageImg = null;
    target.mProgressBar = null;
  }
}
