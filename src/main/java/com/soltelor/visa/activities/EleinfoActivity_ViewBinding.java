/*
 * Connects the views in an EleinfoActivity layout to the activity's fields, then releases them.
 * The one-argument constructor searches the activity window's decor view. The two-argument
 * constructor searches any root view it is given. unbind clears each field and the stored target,
 * so each binding can be unbound only once.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EleinfoActivity_ViewBinding implements Unbinder {

  /**
   * Holds the bound activity until unbind runs; null means the bindings are already cleared.
   */
  private EleinfoActivity target;

  public EleinfoActivity_ViewBinding(EleinfoActivity target) {
    // The decor view is the root of the whole window, so the activity's content must already be
    // set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public EleinfoActivity_ViewBinding(EleinfoActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has another class; the
    // quoted text names the field in that error.
    target.titlebar_ll = Utils.findRequiredViewAsType(source, R.id.titlebar_ll, "field 'titlebar_ll'", LinearLayout.class);
    // Bound as a plain View, so no class check is made.
    target.main_statuTop = Utils.findRequiredView(source, R.id.main_statuTop, "field 'main_statuTop'");
    target.titlebar_text = Utils.findRequiredViewAsType(source, R.id.titlebar_text, "field 'titlebar_text'", TextView.class);
    target.titlebar_left = Utils.findRequiredViewAsType(source, R.id.titlebar_left, "field 'titlebar_left'", LinearLayout.class);
    target.titlebar_lefti = Utils.findRequiredViewAsType(source, R.id.titlebar_lefti, "field 'titlebar_lefti'", ImageView.class);
    target.titlebar_right = Utils.findRequiredViewAsType(source, R.id.titlebar_right, "field 'titlebar_right'", LinearLayout.class);
    target.titlebar_rightt = Utils.findRequiredViewAsType(source, R.id.titlebar_rightt, "field 'titlebar_rightt'", TextView.class);
    target.titlebar_righti = Utils.findRequiredViewAsType(source, R.id.titlebar_righti, "field 'titlebar_righti'", ImageView.class);
    target.eleinfo_name = Utils.findRequiredViewAsType(source, R.id.eleinfo_name, "field 'eleinfo_name'", TextView.class);
    target.eleinfo_type = Utils.findRequiredViewAsType(source, R.id.eleinfo_type, "field 'eleinfo_type'", TextView.class);
    target.eleinfo_all = Utils.findRequiredViewAsType(source, R.id.eleinfo_all, "field 'eleinfo_all'", TextView.class);
    target.list_smart = Utils.findRequiredViewAsType(source, R.id.list_smart, "field 'list_smart'", SmartRefreshLayout.class);
    target.list_recycler = Utils.findRequiredViewAsType(source, R.id.list_recycler, "field 'list_recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EleinfoActivity target = this.target;
    // A second unbind throws here rather than silently nulling an already cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's references to these views once they are no longer
    // needed.
    target.titlebar_ll = null;
    target.main_statuTop = null;
    target.titlebar_text = null;
    target.titlebar_left = null;
    target.titlebar_lefti = null;
    target.titlebar_right = null;
    target.titlebar_rightt = null;
    target.titlebar_righti = null;
    target.eleinfo_name = null;
    target.eleinfo_type = null;
    target.eleinfo_all = null;
    target.list_smart = null;
    target.list_recycler = null;
  }
}
