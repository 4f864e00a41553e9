/*
 * Binds views from a layout to fields of PersonalAuthActivity and later clears them. The
 * constructor looks up each view by resource id under a source view and casts it to the field's
 * type. unbind then nulls the same fields and the stored target, so each binding can be unbound
 * only once.
 */
package com.soltelor.guide.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.widget.pictureupload.PictureUploadView;

public class PersonalAuthActivity_ViewBinding implements Unbinder {
  private PersonalAuthActivity target;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set or
   * the required lookups throw.
   */
  public PersonalAuthActivity_ViewBinding(PersonalAuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonalAuthActivity_ViewBinding(PersonalAuthActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the given class;
    // the quoted field name only labels that error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivPersonalPic = Utils.findRequiredViewAsType(source, R.id.iv_personal_pic, "field 'ivPersonalPic'", ImageView.class);
    target.tvPersonPic = Utils.findRequiredViewAsType(source, R.id.tv_person_pic, "field 'tvPersonPic'", TextView.class);
    target.frontAgainTv = Utils.findRequiredViewAsType(source, R.id.front_again_tv, "field 'frontAgainTv'", TextView.class);
    target.frontCloseTv = Utils.findRequiredViewAsType(source, R.id.front_close_tv, "field 'frontCloseTv'", TextView.class);
    target.btnBuy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'btnBuy'", Button.class);
    target.llTag01 = Utils.findRequiredViewAsType(source, R.id.ll_tag01, "field 'llTag01'", LinearLayout.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tvLanguage'", TextView.class);
    target.llTag03 = Utils.findRequiredViewAsType(source, R.id.ll_tag03, "field 'llTag03'", LinearLayout.class);
    target.etYear = Utils.findRequiredViewAsType(source, R.id.et_year, "field 'etYear'", AppCompatEditText.class);
    target.etIntroduce = Utils.findRequiredViewAsType(source, R.id.et_introduce, "field 'etIntroduce'", AppCompatEditText.class);
    target.mPic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'mPic'", PictureUploadView.class);
  }

  @Override
  public void unbind() {
    PersonalAuthActivity target = this.target;
    // A second unbind call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first leaves this binding holding no reference to the activity once unbind
    // returns.
    this.target = null;

    // Nulling every bound field means the view tree can no longer be reached through these
    // activity fields after teardown.
    target.ivBack = null;
    target.ivPersonalPic = null;
    target.tvPersonPic = null;
    target.frontAgainTv = null;
    target.frontCloseTv = null;
    target.btnBuy = null;
    target.llTag01 = null;
    target.tvCity = null;
    target.tvLanguage = null;
    target.llTag03 = null;
    target.etYear = null;
    target.etIntroduce = null;
    target.mPic = null;
  }
}
