/*
 * Binds BaseinfoActivity's annotated view fields from the layout and clears them again. The
 * constructor looks up each id under the source view and casts it, and unbind sets every field
 * back to null. A new bound field therefore needs a line in both places.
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

public class BaseinfoActivity_ViewBinding implements Unbinder {
    private BaseinfoActivity target;

    /**
     * Uses the window's decor view as the search root, so any view in the activity's layout can be
     * found; it must run after setContentView.
     */
    public BaseinfoActivity_ViewBinding(BaseinfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * findRequiredView throws IllegalStateException when an id is missing from the layout. The
     * AsType form also throws when the found view is not of the given class. The quoted string
     * names the field in that message.
     */
    public BaseinfoActivity_ViewBinding(BaseinfoActivity target, View source) {
        this.target = target;

        target.titlebar_ll = Utils.findRequiredViewAsType(source, R.id.titlebar_ll, "field 'titlebar_ll'", LinearLayout.class);
        // main_statuTop is declared as a plain View, so no cast check is made for it.
        target.main_statuTop = Utils.findRequiredView(source, R.id.main_statuTop, "field 'main_statuTop'");
        target.titlebar_text = Utils.findRequiredViewAsType(source, R.id.titlebar_text, "field 'titlebar_text'", TextView.class);
        target.titlebar_left = Utils.findRequiredViewAsType(source, R.id.titlebar_left, "field 'titlebar_left'", LinearLayout.class);
        target.titlebar_lefti = Utils.findRequiredViewAsType(source, R.id.titlebar_lefti, "field 'titlebar_lefti'", ImageView.class);
        target.titlebar_right = Utils.findRequiredViewAsType(source, R.id.titlebar_right, "field 'titlebar_right'", LinearLayout.class);
        target.titlebar_rightt = Utils.findRequiredViewAsType(source, R.id.titlebar_rightt, "field 'titlebar_rightt'", TextView.class);
        target.info_name = Utils.findRequiredViewAsType(source, R.id.info_name, "field 'info_name'", EditText.class);
        target.info_lastname = Utils.findRequiredViewAsType(source, R.id.info_lastname, "field 'info_lastname'", EditText.class);
        target.info_firstname = Utils.findRequiredViewAsType(source, R.id.info_firstname, "field 'info_firstname'", EditText.class);
        target.info_oldname = Utils.findRequiredViewAsType(source, R.id.info_oldname, "field 'info_oldname'", EditText.class);
        target.info_sex = Utils.findRequiredViewAsType(source, R.id.info_sex, "field 'info_sex'", TextView.class);
        target.info_birthday = Utils.findRequiredViewAsType(source, R.id.info_birthday, "field 'info_birthday'", TextView.class);
        target.info_homecountry = Utils.findRequiredViewAsType(source, R.id.info_homecountry, "field 'info_homecountry'", TextView.class);
        target.info_hometown = Utils.findRequiredViewAsType(source, R.id.info_hometown, "field 'info_hometown'", TextView.class);
        target.info_country = Utils.findRequiredViewAsType(source, R.id.info_country, "field 'info_country'", TextView.class);
        target.info_married = Utils.findRequiredViewAsType(source, R.id.info_married, "field 'info_married'", TextView.class);
    }

    @Override
    public void unbind() {
        // target is cleared before the fields, so a second unbind hits the null check and throws
        // instead of running again.
        BaseinfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titlebar_ll = null;
        target.main_statuTop = null;
        target.titlebar_text = null;
        target.titlebar_left = null;
        target.titlebar_lefti = null;
        target.titlebar_right = null;
        target.titlebar_rightt = null;
        target.info_name = null;
        target.info_lastname = null;
        target.info_firstname = null;
        target.info_oldname = null;
        target.info_sex = null;
        target.info_birthday = null;
        target.info_homecountry = null;
        target.info_hometown = null;
        target.info_country = null;
        target.info_married = null;
    }
}
