/*
 * Connects DriverAuthActivity's view fields to the views in its layout and later releases them.
 * The constructor resolves every field by resource id from a root view. unbind clears the same
 * fields so the activity no longer holds references to those views, and it may run only once per
 * binding.
 */
package com.soltelor.driver.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;

public class DriverAuthActivity_ViewBinding implements Unbinder {
  private DriverAuthActivity target;

  /**
   * With no root given, lookups start at the window's decor view, so the activity's content view
   * must already be set when this runs.
   */
  public DriverAuthActivity_ViewBinding(DriverAuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The text passed with each lookup names the field. It is used in the error raised when the id
   * is absent or the view has a different type.
   */
  public DriverAuthActivity_ViewBinding(DriverAuthActivity target, View source) {
    this.target = target;

    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.rlIdentityInfo = Utils.findRequiredViewAsType(source, R.id.rl_identity_info, "field 'rlIdentityInfo'", RelativeLayout.class);
    target.rlDriverInfo = Utils.findRequiredViewAsType(source, R.id.rl_driver_info, "field 'rlDriverInfo'", RelativeLayout.class);
    target.rlXingshiInfo = Utils.findRequiredViewAsType(source, R.id.rl_xingshi_info, "field 'rlXingshiInfo'", RelativeLayout.class);
    target.rlCarInfo = Utils.findRequiredViewAsType(source, R.id.rl_car_info, "field 'rlCarInfo'", RelativeLayout.class);
    target.rlPersonInfo = Utils.findRequiredViewAsType(source, R.id.rl_person_info, "field 'rlPersonInfo'", RelativeLayout.class);
    target.tvIdentityState = Utils.findRequiredViewAsType(source, R.id.tv_identity_state, "field 'tvIdentityState'", TextView.class);
    target.tvDriverState = Utils.findRequiredViewAsType(source, R.id.tv_driver_state, "field 'tvDriverState'", TextView.class);
    target.tvXingshiState = Utils.findRequiredViewAsType(source, R.id.tv_xingshi_state, "field 'tvXingshiState'", TextView.class);
    target.tvCarState = Utils.findRequiredViewAsType(source, R.id.tv_car_state, "field 'tvCarState'", TextView.class);
    target.tvPersonState = Utils.findRequiredViewAsType(source, R.id.tv_person_state, "field 'tvPersonState'", TextView.class);
    target.btnBuy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'btnBuy'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is moved into a local and the member is cleared first, so a second call throws
    // IllegalStateException instead of clearing the fields again.
    DriverAuthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.rlIdentityInfo = null;
    target.rlDriverInfo = null;
    target.rlXingshiInfo = null;
    target.rlCarInfo = null;
    target.rlPersonInfo = null;
    target.tvIdentityState = null;
    target.tvDriverState = null;
    target.tvXingshiState = null;
    target.tvCarState = null;
    target.tvPersonState = null;
    target.btnBuy = null;
  }
}
