/*
 * Binds the twelve @BindView fields of EleBaseActivity to views found by id under a root view and
 * clears them in unbind. The first constructor searches the window's decor view, so it needs the
 * content view set, which onCreate does just before ButterKnife.bind.
 */
package com.soltelor.visa.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;

public class EleBaseActivity_ViewBinding implements Unbinder {
  private EleBaseActivity target;

  public EleBaseActivity_ViewBinding(EleBaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EleBaseActivity_ViewBinding(EleBaseActivity target, View source) {
    this.target = target;

    // Every id is required: a missing view, or for the AsType calls a view of another class, makes
    // the lookup throw with the quoted field name in the message.
    target.titlebar_ll = Utils.findRequiredViewAsType(source, R.id.titlebar_ll, "field 'titlebar_ll'", LinearLayout.class);
    target.main_statuTop = Utils.findRequiredView(source, R.id.main_statuTop, "field 'main_statuTop'");
    target.titlebar_text = Utils.findRequiredViewAsType(source, R.id.titlebar_text, "field 'titlebar_text'", TextView.class);
    target.titlebar_left = Utils.findRequiredViewAsType(source, R.id.titlebar_left, "field 'titlebar_left'", LinearLayout.class);
    target.titlebar_lefti = Utils.findRequiredViewAsType(source, R.id.titlebar_lefti, "field 'titlebar_lefti'", ImageView.class);
    target.titlebar_right = Utils.findRequiredViewAsType(source, R.id.titlebar_right, "field 'titlebar_right'", LinearLayout.class);
    target.titlebar_rightt = Utils.findRequiredViewAsType(source, R.id.titlebar_rightt, "field 'titlebar_rightt'", TextView.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.content_tv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'content_tv'", TextView.class);
    // elebase_image is typed as ImageView here, which the activity's setImageURI and GlideUtils
    // calls depend on.
    target.elebase_image = Utils.findRequiredViewAsType(source, R.id.elebase_image, "field 'elebase_image'", ImageView.class);
    target.elebase_submit = Utils.findRequiredViewAsType(source, R.id.elebase_submit, "field 'elebase_submit'", TextView.class);
    target.elebase_example = Utils.findRequiredViewAsType(source, R.id.elebase_example, "field 'elebase_example'", TextView.class);
  }

  @Override
  public void unbind() {
    EleBaseActivity target = this.target;
    // A second unbind throws, because target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the view tree, so no bound view may be
    // used after unbind.
    target.titlebar_ll = null;
    target.main_statuTop = null;
    target.titlebar_text = null;
    target.titlebar_left = null;
    target.titlebar_lefti = null;
    target.titlebar_right = null;
    target.titlebar_rightt = null;
    target.title_tv = null;
    target.content_tv = null;
    target.elebase_image = null;
    target.elebase_submit = null;
    target.elebase_example = null;
  }
}
