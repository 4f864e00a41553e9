/*
 * Looks up every view that PetInfoPutActivity needs by resource id under a root view, stores each
 * one into the activity's fields, and clears them all in unbind. The one-argument constructor uses
 * the activity window's decor view as that root, so it can only run after the activity's layout
 * has been set. Each lookup throws instead of returning null when an id is missing or the view has
 * a different type, so a layout change that drops or retypes one of these ids fails here, at
 * binding time. The instance keeps the target until unbind, and unbind can succeed only once.
 */
package com.soltelor.pet.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;

public class PetInfoPutActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Null is the marker unbind uses to detect a second
   * call.
   */
  private PetInfoPutActivity target;

  public PetInfoPutActivity_ViewBinding(PetInfoPutActivity target) {
    // Delegates with the decor view as the search root, so the ids are looked up across the whole
    // window content.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source can be any view that contains all of these ids, not only the decor view. Binding
   * fails on the first id it cannot find, and fields already assigned stay set.
   */
  public PetInfoPutActivity_ViewBinding(PetInfoPutActivity target, View source) {
    this.target = target;

    // The quoted string is used only to name the field in the exception message when the lookup
    // fails.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvAgeInfo = Utils.findRequiredViewAsType(source, R.id.tv_age_info, "field 'tvAgeInfo'", TextView.class);
    target.rlAgeInfo = Utils.findRequiredViewAsType(source, R.id.rl_age_info, "field 'rlAgeInfo'", RelativeLayout.class);
    target.tvNameInfo = Utils.findRequiredViewAsType(source, R.id.tv_name_info, "field 'tvNameInfo'", TextView.class);
    target.tvChangeBg = Utils.findRequiredViewAsType(source, R.id.tv_change_bg, "field 'tvChangeBg'", TextView.class);
    target.tvDog = Utils.findRequiredViewAsType(source, R.id.tv_dog, "field 'tvDog'", TextView.class);
    target.rlDog = Utils.findRequiredViewAsType(source, R.id.rl_dog, "field 'rlDog'", RelativeLayout.class);
    target.tvCat = Utils.findRequiredViewAsType(source, R.id.tv_cat, "field 'tvCat'", TextView.class);
    target.rlCat = Utils.findRequiredViewAsType(source, R.id.rl_cat, "field 'rlCat'", RelativeLayout.class);
    target.tvElse = Utils.findRequiredViewAsType(source, R.id.tv_else, "field 'tvElse'", TextView.class);
    target.rlElse = Utils.findRequiredViewAsType(source, R.id.rl_else, "field 'rlElse'", RelativeLayout.class);
    target.rlPetType = Utils.findRequiredViewAsType(source, R.id.rl_pet_type, "field 'rlPetType'", RelativeLayout.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.rlSex = Utils.findRequiredViewAsType(source, R.id.rl_sex, "field 'rlSex'", RelativeLayout.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.rlNickName = Utils.findRequiredViewAsType(source, R.id.rl_nick_name, "field 'rlNickName'", RelativeLayout.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.rlBirthday = Utils.findRequiredViewAsType(source, R.id.rl_birthday, "field 'rlBirthday'", RelativeLayout.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.rlCategory = Utils.findRequiredViewAsType(source, R.id.rl_category, "field 'rlCategory'", RelativeLayout.class);
    target.tvPics = Utils.findRequiredViewAsType(source, R.id.tv_pics, "field 'tvPics'", TextView.class);
    target.rlPics = Utils.findRequiredViewAsType(source, R.id.rl_pics, "field 'rlPics'", RelativeLayout.class);
    // The layout must declare this view as an androidx NestedScrollView, or the typed lookup
    // throws.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
    // These five views are bound separately from the rows above, so a layout must provide all of
    // them even if they are hidden.
    target.tvSexComplete = Utils.findRequiredViewAsType(source, R.id.tv_sex_complete, "field 'tvSexComplete'", TextView.class);
    target.tvNameComplete = Utils.findRequiredViewAsType(source, R.id.tv_name_complete, "field 'tvNameComplete'", TextView.class);
    target.tvBirthdayComplete = Utils.findRequiredViewAsType(source, R.id.tv_birthday_complete, "field 'tvBirthdayComplete'", TextView.class);
    target.tvCategoryComplete = Utils.findRequiredViewAsType(source, R.id.tv_category_complete, "field 'tvCategoryComplete'", TextView.class);
    target.tvPicsComplete = Utils.findRequiredViewAsType(source, R.id.tv_pics_complete, "field 'tvPicsComplete'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is nulled before anything else. A second
    // unbind call therefore throws at the check instead of clearing the fields again.
    PetInfoPutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is reset here. Activity code that reads one of these
    // fields after unbind gets null.
    target.ivBg = null;
    target.ivBack = null;
    target.ivDelete = null;
    target.rlTitle = null;
    target.tvAgeInfo = null;
    target.rlAgeInfo = null;
    target.tvNameInfo = null;
    target.tvChangeBg = null;
    target.tvDog = null;
    target.rlDog = null;
    target.tvCat = null;
    target.rlCat = null;
    target.tvElse = null;
    target.rlElse = null;
    target.rlPetType = null;
    target.tvSex = null;
    target.rlSex = null;
    target.tvNickName = null;
    target.rlNickName = null;
    target.tvBirthday = null;
    target.rlBirthday = null;
    target.tvCategory = null;
    target.rlCategory = null;
    target.tvPics = null;
    target.rlPics = null;
    target.scrollView = null;
    target.btnSave = null;
    target.tvSexComplete = null;
    target.tvNameComplete = null;
    target.tvBirthdayComplete = null;
    target.tvCategoryComplete = null;
    target.tvPicsComplete = null;
  }
}
