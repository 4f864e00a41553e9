/*
 * Binds MatchingActivity's two image views by id and nulls them on unbind. A second unbind call
 * throws, because the stored target is cleared first.
 */
package com.soltelor.match.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;

public class MatchingActivity_ViewBinding implements Unbinder {
  private MatchingActivity target;

  public MatchingActivity_ViewBinding(MatchingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MatchingActivity_ViewBinding(MatchingActivity target, View source) {
    this.target = target;

    target.ivMatching = Utils.findRequiredViewAsType(source, R.id.iv_matching, "field 'ivMatching'", ImageView.class);
    target.ivBackMatching = Utils.findRequiredViewAsType(source, R.id.iv_back_matching, "field 'ivBackMatching'", ImageView.class);
  }

  @Override
  public void unbind() {
    // A null target means this binding was already cleared.
    MatchingActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivMatching = null;
    target.ivBackMatching = null;
  }
}
