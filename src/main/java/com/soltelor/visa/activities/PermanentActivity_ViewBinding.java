/*
 * Fills PermanentActivity's three view fields from a root view, or from the window's decor view,
 * and clears them again in unbind. A missing or mistyped view fails at bind time. unbind works
 * once only: a second call throws, because target is already null.
 */
package com.soltelor.visa.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;

public class PermanentActivity_ViewBinding implements Unbinder {
  private PermanentActivity target;

  public PermanentActivity_ViewBinding(PermanentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PermanentActivity_ViewBinding(PermanentActivity target, View source) {
    this.target = target;

    target.list_ll = Utils.findRequiredViewAsType(source, R.id.list_ll, "field 'list_ll'", LinearLayout.class);
    target.check_close = Utils.findRequiredViewAsType(source, R.id.check_close, "field 'check_close'", ImageView.class);
    target.list_recycler = Utils.findRequiredViewAsType(source, R.id.list_recycler, "field 'list_recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PermanentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_ll = null;
    target.check_close = null;
    target.list_recycler = null;
  }
}
