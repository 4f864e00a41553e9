/*
 * Attaches DriverCarAuthActivity's back button, its three car photo views, their remove and retake
 * labels, and the submit button to views found by id, and clears them again on unbind. The binding
 * must be created after the content view is set, and unbind works only once.
 */
package com.soltelor.driver.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;

public class DriverCarAuthActivity_ViewBinding implements Unbinder {
  private DriverCarAuthActivity target;

  /**
   * The decor view serves as the search root when the caller gives none.
   */
  public DriverCarAuthActivity_ViewBinding(DriverCarAuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DriverCarAuthActivity_ViewBinding(DriverCarAuthActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.cardFrontIv = Utils.findRequiredViewAsType(source, R.id.cardFront_iv, "field 'cardFrontIv'", ImageView.class);
    target.cardBackIv = Utils.findRequiredViewAsType(source, R.id.cardBack_iv, "field 'cardBackIv'", ImageView.class);
    target.cardRightIv = Utils.findRequiredViewAsType(source, R.id.cardRight_iv, "field 'cardRightIv'", ImageView.class);
    target.frontAgainTv = Utils.findRequiredViewAsType(source, R.id.front_again_tv, "field 'frontAgainTv'", TextView.class);
    target.frontCloseTv = Utils.findRequiredViewAsType(source, R.id.front_close_tv, "field 'frontCloseTv'", TextView.class);
    target.backCloseTv = Utils.findRequiredViewAsType(source, R.id.back_close_tv, "field 'backCloseTv'", TextView.class);
    target.backAgainTv = Utils.findRequiredViewAsType(source, R.id.back_again_tv, "field 'backAgainTv'", TextView.class);
    target.rightCloseTv = Utils.findRequiredViewAsType(source, R.id.right_close_tv, "field 'rightCloseTv'", TextView.class);
    target.rightAgainTv = Utils.findRequiredViewAsType(source, R.id.right_again_tv, "field 'rightAgainTv'", TextView.class);
    // btnBuy is cast to Button here, while the same id is bound as a TextView in
    // DriverAuthActivity_ViewBinding; each cast follows the field type declared in its own
    // activity.
    target.btnBuy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'btnBuy'", Button.class);
  }

  @Override
  public void unbind() {
    // The member is nulled before the fields, so a repeated call throws instead of running twice.
    DriverCarAuthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.cardFrontIv = null;
    target.cardBackIv = null;
    target.cardRightIv = null;
    target.frontAgainTv = null;
    target.frontCloseTv = null;
    target.backCloseTv = null;
    target.backAgainTv = null;
    target.rightCloseTv = null;
    target.rightAgainTv = null;
    target.btnBuy = null;
  }
}
