/*
 * Binds the child views of a LoadingFrameView to its fields by view id, and later clears them. The
 * two-argument constructor looks up each view under a source view and stores it on the target, and
 * the one-argument form uses the target itself as that source. unbind nulls every bound field and
 * the stored target. Binding happens once, in the constructor, and unbind may run only once after
 * it.
 */
package com.soltelor.dating.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellerex.yyblib.R;

public class LoadingFrameView_ViewBinding implements Unbinder {
  /**
   * Holds the bound view until unbind runs; null here means the bindings are already cleared.
   */
  private LoadingFrameView target;

  public LoadingFrameView_ViewBinding(LoadingFrameView target) {
    // For a view binding itself, so all ids are searched among the target's own descendants.
    this(target, target);
  }

  public LoadingFrameView_ViewBinding(LoadingFrameView target, View source) {
    this.target = target;

    // container is looked up by an id from com.tellerex.yyblib.R and the others by ids from
    // com.soltelor.lvliao.R. Each findRequiredViewAsType throws if the view is absent or of another
    // type.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.loadInfoPic = Utils.findRequiredViewAsType(source, com.soltelor.lvliao.R.id.load_info_pic, "field 'loadInfoPic'", ImageView.class);
    target.loadInfo = Utils.findRequiredViewAsType(source, com.soltelor.lvliao.R.id.load_info, "field 'loadInfo'", TextView.class);
    target.noInfoPic = Utils.findRequiredViewAsType(source, com.soltelor.lvliao.R.id.no_info_pic, "field 'noInfoPic'", ImageView.class);
    target.noInfo = Utils.findRequiredViewAsType(source, com.soltelor.lvliao.R.id.no_info, "field 'noInfo'", TextView.class);
    target.ivRepeatPic = Utils.findRequiredViewAsType(source, com.soltelor.lvliao.R.id.iv_repeat_pic, "field 'ivRepeatPic'", ImageView.class);
    target.tvRepeatInfo = Utils.findRequiredViewAsType(source, com.soltelor.lvliao.R.id.tv_repeat_info, "field 'tvRepeatInfo'", TextView.class);
    target.tvTrybt = Utils.findRequiredViewAsType(source, com.soltelor.lvliao.R.id.tv_try, "field 'tvTrybt'", TextView.class);
    target.custom_ll = Utils.findRequiredViewAsType(source, com.soltelor.lvliao.R.id.custom_ll, "field 'custom_ll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LoadingFrameView target = this.target;
    // A second unbind fails loudly instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a later unbind call throws even though the
    // target object is still alive.
    this.target = null;

    target.container = null;
    target.loadInfoPic = null;
    target.loadInfo = null;
    target.noInfoPic = null;
    target.noInfo = null;
    target.ivRepeatPic = null;
    target.tvRepeatInfo = null;
    target.tvTrybt = null;
    target.custom_ll = null;
  }
}
