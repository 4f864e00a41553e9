/*
 * Looks up eight views in a source view by resource id, assigns them to fields of a
 * VisaCategoryFragment with their expected types, and clears those fields again on unbind. The
 * constructor fills every field, and unbind works only once, because it nulls the stored target.
 */
package com.soltelor.visat.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;
import com.soltelor.visa.views.LetterSideBar;

public class VisaCategoryFragment_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the same fragment; null once unbind has run.
   */
  private VisaCategoryFragment target;

  public VisaCategoryFragment_ViewBinding(VisaCategoryFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails instead of returning null when the id is missing or the view
    // has another class, and the quoted field name goes into that failure message.
    target.search_tv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'search_tv'", TextView.class);
    target.cancel_tv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancel_tv'", TextView.class);
    target.country_leftll = Utils.findRequiredViewAsType(source, R.id.country_leftll, "field 'country_leftll'", LinearLayout.class);
    target.country_left = Utils.findRequiredViewAsType(source, R.id.country_left, "field 'country_left'", ListView.class);
    target.country_rightll = Utils.findRequiredViewAsType(source, R.id.country_rightll, "field 'country_rightll'", LinearLayout.class);
    target.country_right = Utils.findRequiredViewAsType(source, R.id.country_right, "field 'country_right'", RecyclerView.class);
    target.country_letterll = Utils.findRequiredViewAsType(source, R.id.country_letterll, "field 'country_letterll'", LinearLayout.class);
    target.country_letter = Utils.findRequiredViewAsType(source, R.id.country_letter, "field 'country_letter'", LetterSideBar.class);
  }

  @Override
  public void unbind() {
    VisaCategoryFragment target = this.target;
    // A second unbind finds target already null and throws, instead of clearing fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search_tv = null;
    target.cancel_tv = null;
    target.country_leftll = null;
    target.country_left = null;
    target.country_rightll = null;
    target.country_right = null;
    target.country_letterll = null;
    target.country_letter = null;
  }
}
