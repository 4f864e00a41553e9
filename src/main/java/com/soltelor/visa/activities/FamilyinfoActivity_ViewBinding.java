/*
 * Looks up each widget of a FamilyinfoActivity screen by its resource id under one root view and
 * stores it in the activity's field of the same name. unbind later sets those same fields back to
 * null. The activity's content view must already be set when this object is built, because every
 * lookup is a required one and the default root is the window's decor view. The binder holds the
 * activity from construction until unbind, and unbind may run only once.
 */
package com.soltelor.visa.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;

/**
 * Implements Unbinder so an owner can hold this object by that interface and release all view
 * fields with one call.
 */
public class FamilyinfoActivity_ViewBinding implements Unbinder {
  private FamilyinfoActivity target;

  /**
   * Searches the whole window: the decor view is the top of the activity's view tree, so any id
   * inflated through setContentView is found under it.
   */
  public FamilyinfoActivity_ViewBinding(FamilyinfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is a required one. With ButterKnife's Utils, a missing id or a view of another
   * class throws IllegalStateException whose message names the field given as the third argument.
   * A renamed layout id therefore fails here at bind time, not later as a null field.
   */
  public FamilyinfoActivity_ViewBinding(FamilyinfoActivity target, View source) {
    // Kept so unbind can reach the same activity; while it is non-null the bindings count as live.
    this.target = target;

    target.titlebar_ll = Utils.findRequiredViewAsType(source, R.id.titlebar_ll, "field 'titlebar_ll'", LinearLayout.class);
    // Looked up without a class check, so a view of any type carrying this id is accepted.
    target.main_statuTop = Utils.findRequiredView(source, R.id.main_statuTop, "field 'main_statuTop'");
    target.titlebar_text = Utils.findRequiredViewAsType(source, R.id.titlebar_text, "field 'titlebar_text'", TextView.class);
    target.titlebar_left = Utils.findRequiredViewAsType(source, R.id.titlebar_left, "field 'titlebar_left'", LinearLayout.class);
    target.titlebar_lefti = Utils.findRequiredViewAsType(source, R.id.titlebar_lefti, "field 'titlebar_lefti'", ImageView.class);
    target.titlebar_right = Utils.findRequiredViewAsType(source, R.id.titlebar_right, "field 'titlebar_right'", LinearLayout.class);
    target.titlebar_rightt = Utils.findRequiredViewAsType(source, R.id.titlebar_rightt, "field 'titlebar_rightt'", TextView.class);
    target.info_father_open = Utils.findRequiredViewAsType(source, R.id.info_father_open, "field 'info_father_open'", TextView.class);
    target.info_mother_open = Utils.findRequiredViewAsType(source, R.id.info_mother_open, "field 'info_mother_open'", TextView.class);
    target.info_child_open = Utils.findRequiredViewAsType(source, R.id.info_child_open, "field 'info_child_open'", TextView.class);
    // findViewById finds views whatever their visibility, so these containers and every field
    // inside them must exist in the layout even while a group is collapsed or hidden.
    target.info_father = Utils.findRequiredViewAsType(source, R.id.info_father, "field 'info_father'", LinearLayout.class);
    target.info_mother = Utils.findRequiredViewAsType(source, R.id.info_mother, "field 'info_mother'", LinearLayout.class);
    target.info_child = Utils.findRequiredViewAsType(source, R.id.info_child, "field 'info_child'", LinearLayout.class);
    target.info_country = Utils.findRequiredViewAsType(source, R.id.info_country, "field 'info_country'", TextView.class);
    target.info_city = Utils.findRequiredViewAsType(source, R.id.info_city, "field 'info_city'", TextView.class);
    // The class passed to each call must match both the field's declared type and the view's
    // actual class in the layout; changing one side without the other makes this lookup throw.
    target.info_address = Utils.findRequiredViewAsType(source, R.id.info_address, "field 'info_address'", EditText.class);
    target.info_number = Utils.findRequiredViewAsType(source, R.id.info_number, "field 'info_number'", EditText.class);
    target.info_lastname = Utils.findRequiredViewAsType(source, R.id.info_lastname, "field 'info_lastname'", EditText.class);
    target.info_firstname = Utils.findRequiredViewAsType(source, R.id.info_firstname, "field 'info_firstname'", EditText.class);
    target.info_lastname_py = Utils.findRequiredViewAsType(source, R.id.info_lastname_py, "field 'info_lastname_py'", EditText.class);
    target.info_firstname_py = Utils.findRequiredViewAsType(source, R.id.info_firstname_py, "field 'info_firstname_py'", EditText.class);
    target.info_birthday = Utils.findRequiredViewAsType(source, R.id.info_birthday, "field 'info_birthday'", TextView.class);
    target.info_homecountry = Utils.findRequiredViewAsType(source, R.id.info_homecountry, "field 'info_homecountry'", TextView.class);
    target.info_life = Utils.findRequiredViewAsType(source, R.id.info_life, "field 'info_life'", TextView.class);
    target.info_married = Utils.findRequiredViewAsType(source, R.id.info_married, "field 'info_married'", TextView.class);
    target.info_live = Utils.findRequiredViewAsType(source, R.id.info_live, "field 'info_live'", TextView.class);
    target.info_city_f = Utils.findRequiredViewAsType(source, R.id.info_city_f, "field 'info_city_f'", TextView.class);
    target.info_address_f = Utils.findRequiredViewAsType(source, R.id.info_address_f, "field 'info_address_f'", EditText.class);
    target.info_work = Utils.findRequiredViewAsType(source, R.id.info_work, "field 'info_work'", TextView.class);
    target.info_work_name = Utils.findRequiredViewAsType(source, R.id.info_work_name, "field 'info_work_name'", EditText.class);
    target.info_together = Utils.findRequiredViewAsType(source, R.id.info_together, "field 'info_together'", TextView.class);
    // The _m and _c ids repeat the name, birthday and country set of the entries above under their
    // own suffixes. Each one is required separately, so a layout must define all of them.
    target.info_lastname_m = Utils.findRequiredViewAsType(source, R.id.info_lastname_m, "field 'info_lastname_m'", EditText.class);
    target.info_firstname_m = Utils.findRequiredViewAsType(source, R.id.info_firstname_m, "field 'info_firstname_m'", EditText.class);
    target.info_lastname_py_m = Utils.findRequiredViewAsType(source, R.id.info_lastname_py_m, "field 'info_lastname_py_m'", EditText.class);
    target.info_firstname_py_m = Utils.findRequiredViewAsType(source, R.id.info_firstname_py_m, "field 'info_firstname_py_m'", EditText.class);
    target.info_birthday_m = Utils.findRequiredViewAsType(source, R.id.info_birthday_m, "field 'info_birthday_m'", TextView.class);
    target.info_homecountry_m = Utils.findRequiredViewAsType(source, R.id.info_homecountry_m, "field 'info_homecountry_m'", TextView.class);
    target.info_life_m = Utils.findRequiredViewAsType(source, R.id.info_life_m, "field 'info_life_m'", TextView.class);
    target.info_lastname_c = Utils.findRequiredViewAsType(source, R.id.info_lastname_c, "field 'info_lastname_c'", EditText.class);
    target.info_firstname_c = Utils.findRequiredViewAsType(source, R.id.info_firstname_c, "field 'info_firstname_c'", EditText.class);
    target.info_lastname_py_c = Utils.findRequiredViewAsType(source, R.id.info_lastname_py_c, "field 'info_lastname_py_c'", EditText.class);
    target.info_firstname_py_c = Utils.findRequiredViewAsType(source, R.id.info_firstname_py_c, "field 'info_firstname_py_c'", EditText.class);
    target.info_relation = Utils.findRequiredViewAsType(source, R.id.info_relation, "field 'info_relation'", TextView.class);
    target.info_birthday_c = Utils.findRequiredViewAsType(source, R.id.info_birthday_c, "field 'info_birthday_c'", TextView.class);
    target.info_homecountry_c = Utils.findRequiredViewAsType(source, R.id.info_homecountry_c, "field 'info_homecountry_c'", TextView.class);
    target.info_married_c = Utils.findRequiredViewAsType(source, R.id.info_married_c, "field 'info_married_c'", TextView.class);
    target.info_live_c = Utils.findRequiredViewAsType(source, R.id.info_live_c, "field 'info_live_c'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied into a local first so the field can be cleared before the widget references are, and
    // the null check below works on a stable value.
    FamilyinfoActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views so the old view tree can be
    // collected; code in the activity that reads these fields after unbind gets null.
    target.titlebar_ll = null;
    target.main_statuTop = null;
    target.titlebar_text = null;
    target.titlebar_left = null;
    target.titlebar_lefti = null;
    target.titlebar_right = null;
    target.titlebar_rightt = null;
    target.info_father_open = null;
    target.info_mother_open = null;
    target.info_child_open = null;
    target.info_father = null;
    target.info_mother = null;
    target.info_child = null;
    target.info_country = null;
    target.info_city = null;
    target.info_address = null;
    target.info_number = null;
    target.info_lastname = null;
    target.info_firstname = null;
    target.info_lastname_py = null;
    target.info_firstname_py = null;
    target.info_birthday = null;
    target.info_homecountry = null;
    target.info_life = null;
    target.info_married = null;
    target.info_live = null;
    target.info_city_f = null;
    target.info_address_f = null;
    target.info_work = null;
    target.info_work_name = null;
    target.info_together = null;
    target.info_lastname_m = null;
    target.info_firstname_m = null;
    target.info_lastname_py_m = null;
    target.info_firstname_py_m = null;
    target.info_birthday_m = null;
    target.info_homecountry_m = null;
    target.info_life_m = null;
    target.info_lastname_c = null;
    target.info_firstname_c = null;
    target.info_lastname_py_c = null;
    target.info_firstname_py_c = null;
    target.info_relation = null;
    target.info_birthday_c = null;
    target.info_homecountry_c = null;
    target.info_married_c = null;
    target.info_live_c = null;
  }
}
