/*
 * Connects each view field of EleCardActivity to the view with the matching id, and clears those
 * fields again on unbind. The one-argument constructor searches the activity's decor view, and the
 * two-argument one searches the view it is given. Each lookup is required, so a layout missing one
 * of these ids fails at bind time, and the quoted description names the field in that error.
 * unbind can run only once, because it clears target and a second call throws.
 */
package com.soltelor.visa.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;

public class EleCardActivity_ViewBinding implements Unbinder {
    private EleCardActivity target;

    public EleCardActivity_ViewBinding(EleCardActivity target) {
        // The decor view is the root of the whole window, so every id set by setContentView can be
        // found under it.
        this(target, target.getWindow().getDecorView());
    }

    public EleCardActivity_ViewBinding(EleCardActivity target, View source) {
        this.target = target;

        target.titlebar_ll = Utils.findRequiredViewAsType(source, R.id.titlebar_ll, "field 'titlebar_ll'", LinearLayout.class);
        // main_statuTop is a plain View, so it is found without a type check.
        target.main_statuTop = Utils.findRequiredView(source, R.id.main_statuTop, "field 'main_statuTop'");
        target.titlebar_text = Utils.findRequiredViewAsType(source, R.id.titlebar_text, "field 'titlebar_text'", TextView.class);
        target.titlebar_left = Utils.findRequiredViewAsType(source, R.id.titlebar_left, "field 'titlebar_left'", LinearLayout.class);
        target.titlebar_lefti = Utils.findRequiredViewAsType(source, R.id.titlebar_lefti, "field 'titlebar_lefti'", ImageView.class);
        target.titlebar_right = Utils.findRequiredViewAsType(source, R.id.titlebar_right, "field 'titlebar_right'", LinearLayout.class);
        target.titlebar_rightt = Utils.findRequiredViewAsType(source, R.id.titlebar_rightt, "field 'titlebar_rightt'", TextView.class);


        target.ele_card1 = Utils.findRequiredViewAsType(source, R.id.ele_card1, "field 'ele_card1'", ImageView.class);
        target.ele_card2 = Utils.findRequiredViewAsType(source, R.id.ele_card2, "field 'ele_card2'", ImageView.class);
        target.elecard_example = Utils.findRequiredViewAsType(source, R.id.elecard_example, "field 'elecard_example'", TextView.class);
        target.elecard_submit = Utils.findRequiredViewAsType(source, R.id.elecard_submit, "field 'elecard_submit'", TextView.class);

    }

    @Override
    public void unbind() {
        EleCardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a later unbind fails at the null check above.
        this.target = null;

        target.titlebar_ll = null;
        target.main_statuTop = null;
        target.titlebar_text = null;
        target.titlebar_left = null;
        target.titlebar_lefti = null;
        target.titlebar_right = null;
        target.titlebar_rightt = null;

        target.ele_card1 = null;
        target.ele_card2 = null;
        target.elecard_example = null;
        target.elecard_submit = null;

    }
}
