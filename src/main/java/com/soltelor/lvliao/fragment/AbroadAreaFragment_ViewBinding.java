/*
 * Butter Knife binder for AbroadAreaFragment: the constructor finds the recycler view and the
 * letter sidebar in the inflated source view and assigns them to the fragment's fields, and unbind
 * clears them again.
 */
package com.soltelor.lvliao.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;
import com.soltelor.visa.views.LetterSideBar;

public class AbroadAreaFragment_ViewBinding implements Unbinder {
  private AbroadAreaFragment target;

  public AbroadAreaFragment_ViewBinding(AbroadAreaFragment target, View source) {
    this.target = target;

    target.lvArea = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'lvArea'", RecyclerView.class);
        target.country_letter = Utils
                .findRequiredViewAsType(source, R.id.country_letter, "field 'country_letter'",
                        LetterSideBar.class);
    }

  @Override
  public void unbind() {
    AbroadAreaFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvArea = null;
        target.country_letter = null;
  }
}
