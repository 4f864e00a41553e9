/*
 * Binds five views of a CheckActivity to its fields by resource id and sets them back to null on
 * unbind. The views are the outer container, close icon, list, create button and continue button.
 * A missing id or mismatched view type makes the constructor throw.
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

public class CheckActivity_ViewBinding implements Unbinder {
  private CheckActivity target;

  public CheckActivity_ViewBinding(CheckActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CheckActivity_ViewBinding(CheckActivity target, View source) {
    this.target = target;

    target.list_ll = Utils.findRequiredViewAsType(source, R.id.list_ll, "field 'list_ll'", LinearLayout.class);
    target.check_close = Utils.findRequiredViewAsType(source, R.id.check_close, "field 'check_close'", ImageView.class);
    target.list_recycler = Utils.findRequiredViewAsType(source, R.id.list_recycler, "field 'list_recycler'", RecyclerView.class);
    target.check_create = Utils.findRequiredViewAsType(source, R.id.check_create, "field 'check_create'", TextView.class);
    target.check_cont = Utils.findRequiredViewAsType(source, R.id.check_cont, "field 'check_cont'", TextView.class);
  }

  @Override
  public void unbind() {
    CheckActivity target = this.target;
    // A second unbind throws because the target reference was already dropped by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_ll = null;
    target.check_close = null;
    target.list_recycler = null;
    target.check_create = null;
    target.check_cont = null;
  }
}
