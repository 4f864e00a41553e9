/*
 * Links each annotated field of TravelinfoActivity to its view by resource id, and later drops
 * those links. The one-argument constructor searches the activity window's decor view, while the
 * two-argument form searches any root view it is given. unbind clears the stored target and then
 * sets every bound field to null, so it can succeed only once per binding.
 */
package com.soltelor.visa.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;

public class TravelinfoActivity_ViewBinding implements Unbinder {

    private TravelinfoActivity target;

    public TravelinfoActivity_ViewBinding(TravelinfoActivity target) {
        // Delegates to the two-argument constructor with the whole window content as the search
        // root.
        this(target, target.getWindow().getDecorView());
    }

    public TravelinfoActivity_ViewBinding(TravelinfoActivity target, View source) {
        this.target = target;

        // Each lookup fails at bind time with an error that quotes the field description if the id
        // is missing or the view has another type, so a layout mismatch surfaces here instead of
        // as a later null.
        target.titlebar_ll = Utils.findRequiredViewAsType(source, R.id.titlebar_ll, "field 'titlebar_ll'", LinearLayout.class);
        // Bound as a plain View, so only its presence is checked and no type check applies.
        target.main_statuTop = Utils.findRequiredView(source, R.id.main_statuTop, "field 'main_statuTop'");
        target.titlebar_text = Utils.findRequiredViewAsType(source, R.id.titlebar_text, "field 'titlebar_text'", TextView.class);
        target.titlebar_left = Utils.findRequiredViewAsType(source, R.id.titlebar_left, "field 'titlebar_left'", LinearLayout.class);
        target.titlebar_lefti = Utils.findRequiredViewAsType(source, R.id.titlebar_lefti, "field 'titlebar_lefti'", ImageView.class);
        target.titlebar_right = Utils.findRequiredViewAsType(source, R.id.titlebar_right, "field 'titlebar_right'", LinearLayout.class);
        target.titlebar_rightt = Utils.findRequiredViewAsType(source, R.id.titlebar_rightt, "field 'titlebar_rightt'", TextView.class);
        target.info_date_in = Utils.findRequiredViewAsType(source, R.id.info_date_in, "field 'info_date_in'", TextView.class);
        target.info_date_out = Utils.findRequiredViewAsType(source, R.id.info_date_out, "field 'info_date_out'", TextView.class);
        target.info_money = Utils.findRequiredViewAsType(source, R.id.info_money, "field 'info_money'", EditText.class);
        target.info_livefive = Utils.findRequiredViewAsType(source, R.id.info_livefive, "field 'info_livefive'", TextView.class);
        target.info_country = Utils.findRequiredViewAsType(source, R.id.info_country, "field 'info_country'", TextView.class);
        target.info_body = Utils.findRequiredViewAsType(source, R.id.info_body, "field 'info_body'", TextView.class);
        target.info_starttime = Utils.findRequiredViewAsType(source, R.id.info_starttime, "field 'info_starttime'", TextView.class);
        target.info_endtime = Utils.findRequiredViewAsType(source, R.id.info_endtime, "field 'info_endtime'", TextView.class);
        target.info_outfive = Utils.findRequiredViewAsType(source, R.id.info_outfive, "field 'info_outfive'", TextView.class);
        target.info_miss = Utils.findRequiredViewAsType(source, R.id.info_miss, "field 'info_miss'", LinearLayout.class);
        target.info_out_add = Utils.findRequiredViewAsType(source, R.id.info_out_add, "field 'info_out_add'", TextView.class);
        target.info_outs = Utils.findRequiredViewAsType(source, R.id.info_outs, "field 'info_outs'", LinearLayout.class);
        target.info_scroll = Utils.findRequiredViewAsType(source, R.id.info_scroll, "field 'info_scroll'", ScrollView.class);
    }

    @Override
    public void unbind() {
        TravelinfoActivity target = this.target;
        // Guards against a second unbind, because the first call leaves target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeated call reaches the guard above.
        this.target = null;

        // After this, any use of these fields in the activity sees null, so code must not touch
        // views once unbind has run.
        target.titlebar_ll = null;
        target.main_statuTop = null;
        target.titlebar_text = null;
        target.titlebar_left = null;
        target.titlebar_lefti = null;
        target.titlebar_right = null;
        target.titlebar_rightt = null;
        target.info_date_in = null;
        target.info_date_out = null;
        target.info_money = null;
        target.info_livefive = null;
        target.info_country = null;
        target.info_body = null;
        target.info_starttime = null;
        target.info_endtime = null;
        target.info_outfive = null;
        target.info_miss = null;
        target.info_out_add = null;
        target.info_outs = null;
        target.info_scroll = null;
    }
}
