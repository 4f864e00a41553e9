/*
 * ButterKnife view binding for CompleteTagChooseSexActivity. The constructor looks up each bound
 * view by ID under the given root and assigns it to the matching activity field. unbind clears
 * those fields again.
 */
package com.soltelor.match.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;

public class CompleteTagChooseSexActivity_ViewBinding implements Unbinder {
  private CompleteTagChooseSexActivity target;

  public CompleteTagChooseSexActivity_ViewBinding(CompleteTagChooseSexActivity target) {
    // With no source view, the window's decor view is used as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  public CompleteTagChooseSexActivity_ViewBinding(CompleteTagChooseSexActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the ID is absent or the view has another type, and the
    // error message names the field.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    target.ivMale = Utils.findRequiredViewAsType(source, R.id.iv_male, "field 'ivMale'", ImageView.class);
    target.ivFemale = Utils.findRequiredViewAsType(source, R.id.iv_female, "field 'ivFemale'", ImageView.class);
    target.ivAll = Utils.findRequiredViewAsType(source, R.id.iv_all, "field 'ivAll'", ImageView.class);
  }

  @Override
  public void unbind() {
    CompleteTagChooseSexActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvSkip = null;
    target.ivMale = null;
    target.ivFemale = null;
    target.ivAll = null;
  }
}
