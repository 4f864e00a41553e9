/*
 * Binds each annotated view field of DriverXSAuthActivity by its id and nulls them all again on
 * unbind. The single-argument constructor looks the views up in the window's decor view.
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

public class DriverXSAuthActivity_ViewBinding implements Unbinder {
  private DriverXSAuthActivity target;

  public DriverXSAuthActivity_ViewBinding(DriverXSAuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DriverXSAuthActivity_ViewBinding(DriverXSAuthActivity target, View source) {
    this.target = target;

    // Each lookup passes its field name, so a view that is missing from the layout or has the
    // wrong type reports which binding failed.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.cardFrontIv = Utils.findRequiredViewAsType(source, R.id.cardFront_iv, "field 'cardFrontIv'", ImageView.class);
    target.cardBackIv = Utils.findRequiredViewAsType(source, R.id.cardBack_iv, "field 'cardBackIv'", ImageView.class);
    target.frontAgainTv = Utils.findRequiredViewAsType(source, R.id.front_again_tv, "field 'frontAgainTv'", TextView.class);
    target.frontCloseTv = Utils.findRequiredViewAsType(source, R.id.front_close_tv, "field 'frontCloseTv'", TextView.class);
    target.backCloseTv = Utils.findRequiredViewAsType(source, R.id.back_close_tv, "field 'backCloseTv'", TextView.class);
    target.backAgainTv = Utils.findRequiredViewAsType(source, R.id.back_again_tv, "field 'backAgainTv'", TextView.class);
    target.btnBuy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'btnBuy'", Button.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", AppCompatEditText.class);
    target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tvLanguage'", TextView.class);
    target.llTag03 = Utils.findRequiredViewAsType(source, R.id.ll_tag03, "field 'llTag03'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DriverXSAuthActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.cardFrontIv = null;
    target.cardBackIv = null;
    target.frontAgainTv = null;
    target.frontCloseTv = null;
    target.backCloseTv = null;
    target.backAgainTv = null;
    target.btnBuy = null;
    target.etName = null;
    target.tvLanguage = null;
    target.llTag03 = null;
  }
}
