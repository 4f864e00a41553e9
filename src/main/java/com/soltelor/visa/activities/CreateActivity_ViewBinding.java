/*
 * Fills CreateActivity's package-visible view fields by looking each id up under a root view, and
 * clears them on unbind.
 */
package com.soltelor.visa.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;

public class CreateActivity_ViewBinding implements Unbinder {
    private CreateActivity target;

    /**
     * With no root given, lookups search the activity's decor view.
     */
    public CreateActivity_ViewBinding(CreateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CreateActivity_ViewBinding(CreateActivity target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type throws an exception that names the field.
        target.list_ll = Utils.findRequiredViewAsType(source, R.id.list_ll, "field 'list_ll'", LinearLayout.class);
        target.create_back = Utils.findRequiredViewAsType(source, R.id.create_back, "field 'create_back'", ImageView.class);
        target.create_close = Utils.findRequiredViewAsType(source, R.id.create_close, "field 'create_close'", ImageView.class);
        target.list_recycler = Utils.findRequiredViewAsType(source, R.id.list_recycler, "field 'list_recycler'", RecyclerView.class);
        target.list_submit = Utils.findRequiredViewAsType(source, R.id.list_submit, "field 'list_submit'", TextView.class);
        target.create_title = Utils.findRequiredViewAsType(source, R.id.create_title, "field 'create_title'", TextView.class);
        target.create_calendar = Utils.findRequiredViewAsType(source, R.id.create_calendar, "field 'create_calendar'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CreateActivity target = this.target;
        // Calling unbind twice throws, since the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls each bound field so the views are no longer held.
        target.list_ll = null;
        target.create_back = null;
        target.create_close = null;
        target.list_recycler = null;
        target.list_submit = null;
        target.create_title = null;
        target.create_calendar = null;
    }
}
