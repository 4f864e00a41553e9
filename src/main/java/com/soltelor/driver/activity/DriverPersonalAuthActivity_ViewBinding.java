/*
 * Binds the views of a driver personal authentication screen into the fields of its activity, and
 * clears them again. The first constructor uses the window's decor view as the root, so the
 * activity's content view must already be set. The second constructor looks up each id under the
 * given root and casts it to the field's type. unbind drops the activity reference and nulls every
 * field, and it works only once.
 */
package com.soltelor.driver.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;

public class DriverPersonalAuthActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private DriverPersonalAuthActivity target;

  public DriverPersonalAuthActivity_ViewBinding(DriverPersonalAuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is missing under source or the view has another type, so the
   * layout must contain all ten views.
   */
  public DriverPersonalAuthActivity_ViewBinding(DriverPersonalAuthActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivPersonalPic = Utils.findRequiredViewAsType(source, R.id.iv_personal_pic, "field 'ivPersonalPic'", ImageView.class);
    target.tvPersonPic = Utils.findRequiredViewAsType(source, R.id.tv_person_pic, "field 'tvPersonPic'", TextView.class);
    target.frontAgainTv = Utils.findRequiredViewAsType(source, R.id.front_again_tv, "field 'frontAgainTv'", TextView.class);
    target.frontCloseTv = Utils.findRequiredViewAsType(source, R.id.front_close_tv, "field 'frontCloseTv'", TextView.class);
    target.btnBuy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'btnBuy'", Button.class);
    target.llTag01 = Utils.findRequiredViewAsType(source, R.id.ll_tag01, "field 'llTag01'", LinearLayout.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.etYear = Utils.findRequiredViewAsType(source, R.id.et_year, "field 'etYear'", AppCompatEditText.class);
    target.etIntroduce = Utils.findRequiredViewAsType(source, R.id.et_introduce, "field 'etIntroduce'", AppCompatEditText.class);
  }

  @Override
  public void unbind() {
    DriverPersonalAuthActivity target = this.target;
    // A second call finds target already null and throws rather than repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivPersonalPic = null;
    target.tvPersonPic = null;
    target.frontAgainTv = null;
    target.frontCloseTv = null;
    target.btnBuy = null;
    target.llTag01 = null;
    target.tvCity = null;
    target.etYear = null;
    target.etIntroduce = null;
  }
}
