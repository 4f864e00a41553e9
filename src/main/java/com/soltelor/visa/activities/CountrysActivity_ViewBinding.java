/*
 * Fills CountrysActivity's package-visible view fields by looking each id up under a root view,
 * and clears them again on unbind. ButterKnife.bind in the activity's onCreate creates this
 * binding, so the fields are set before initView reads them.
 */
package com.soltelor.visa.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;
import com.soltelor.visa.views.LetterSideBar;

public class CountrysActivity_ViewBinding implements Unbinder {
    private CountrysActivity target;

    /**
     * With no root given, lookups search the activity's whole decor view.
     */
    public CountrysActivity_ViewBinding(CountrysActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CountrysActivity_ViewBinding(CountrysActivity target, View source) {
        this.target = target;

        // Each required lookup throws an exception naming the field when its id is missing or the
        // view has a different type.
        target.titlebar_ll = Utils.findRequiredViewAsType(source, R.id.titlebar_ll, "field 'titlebar_ll'", LinearLayout.class);
        // main_statuTop is taken as a plain View, so its type is not checked.
        target.main_statuTop = Utils.findRequiredView(source, R.id.main_statuTop, "field 'main_statuTop'");
        target.titlebar_text = Utils.findRequiredViewAsType(source, R.id.titlebar_text, "field 'titlebar_text'", TextView.class);
        target.titlebar_left = Utils.findRequiredViewAsType(source, R.id.titlebar_left, "field 'titlebar_left'", LinearLayout.class);
        target.titlebar_lefti = Utils.findRequiredViewAsType(source, R.id.titlebar_lefti, "field 'titlebar_lefti'", ImageView.class);
        target.country_search_text = Utils.findRequiredViewAsType(source, R.id.country_search_text, "field 'country_search_text'", TextView.class);
        target.country_search = Utils.findRequiredViewAsType(source, R.id.country_search, "field 'country_search'", EditText.class);
        target.country_cancel = Utils.findRequiredViewAsType(source, R.id.country_cancel, "field 'country_cancel'", TextView.class);
        target.country_leftll = Utils.findRequiredViewAsType(source, R.id.country_leftll, "field 'country_leftll'", LinearLayout.class);
        target.country_left = Utils.findRequiredViewAsType(source, R.id.country_left, "field 'country_left'", ListView.class);
        target.country_rightll = Utils.findRequiredViewAsType(source, R.id.country_rightll, "field 'country_rightll'", LinearLayout.class);
        target.country_right = Utils.findRequiredViewAsType(source, R.id.country_right, "field 'country_right'", RecyclerView.class);
        target.country_letterll = Utils.findRequiredViewAsType(source, R.id.country_letterll, "field 'country_letterll'", LinearLayout.class);
        target.country_letter = Utils.findRequiredViewAsType(source, R.id.country_letter, "field 'country_letter'", LetterSideBar.class);
    }

    @Override
    public void unbind() {
        CountrysActivity target = this.target;
        // A second unbind throws, because target was cleared by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the activity no longer holds its views.
        target.titlebar_ll = null;
        target.main_statuTop = null;
        target.titlebar_text = null;
        target.titlebar_left = null;
        target.titlebar_lefti = null;
        target.country_search_text = null;
        target.country_search = null;
        target.country_cancel = null;
        target.country_leftll = null;
        target.country_left = null;
        target.country_rightll = null;
        target.country_right = null;
        target.country_letterll = null;
        target.country_letter = null;
    }
}
