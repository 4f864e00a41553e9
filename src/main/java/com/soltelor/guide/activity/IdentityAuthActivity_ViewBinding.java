/*
 * Wires the activity's ten annotated view fields by looking up each id under a root view and
 * casting it to the field's type, and clears them again on unbind. The one-argument constructor
 * uses the window's decor view as the root.
 */
package com.soltelor.guide.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;

public class IdentityAuthActivity_ViewBinding implements Unbinder {
  private IdentityAuthActivity target;

  public IdentityAuthActivity_ViewBinding(IdentityAuthActivity target) {
    // Lookup happens inside the constructor, so the activity's content view must already be set
    // when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public IdentityAuthActivity_ViewBinding(IdentityAuthActivity target, View source) {
    this.target = target;

    // Each required lookup fails with an exception if the id is absent or has another view type.
    // The description string names the field in that error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.cardFrontIv = Utils.findRequiredViewAsType(source, R.id.cardFront_iv, "field 'cardFrontIv'", ImageView.class);
    target.cardBackIv = Utils.findRequiredViewAsType(source, R.id.cardBack_iv, "field 'cardBackIv'", ImageView.class);
    target.frontAgainTv = Utils.findRequiredViewAsType(source, R.id.front_again_tv, "field 'frontAgainTv'", TextView.class);
    target.frontCloseTv = Utils.findRequiredViewAsType(source, R.id.front_close_tv, "field 'frontCloseTv'", TextView.class);
    target.backCloseTv = Utils.findRequiredViewAsType(source, R.id.back_close_tv, "field 'backCloseTv'", TextView.class);
    target.backAgainTv = Utils.findRequiredViewAsType(source, R.id.back_again_tv, "field 'backAgainTv'", TextView.class);
    target.btnBuy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'btnBuy'", Button.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", AppCompatEditText.class);
    target.etCardNum = Utils.findRequiredViewAsType(source, R.id.et_card_num, "field 'etCardNum'", AppCompatEditText.class);
  }

  @Override
  public void unbind() {
    IdentityAuthActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the activity from holding its views after unbinding.
    target.ivBack = null;
    target.cardFrontIv = null;
    target.cardBackIv = null;
    target.frontAgainTv = null;
    target.frontCloseTv = null;
    target.backCloseTv = null;
    target.backAgainTv = null;
    target.btnBuy = null;
    target.etName = null;
    target.etCardNum = null;
  }
}
