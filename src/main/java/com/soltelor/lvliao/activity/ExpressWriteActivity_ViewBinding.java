/*
 * Connects ExpressWriteActivity's annotated fields and click handler to views in its layout. The
 * constructor looks up the title and both edit texts by id, then attaches a
 * DebouncingOnClickListener to the back, cancel and commit views, each forwarding to
 * onViewClicked. Those three views are kept in fields so unbind can remove their listeners and
 * null out the activity's view references.
 */
package com.soltelor.lvliao.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;

public class ExpressWriteActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so its being null marks that the bindings were already released.
   */
  private ExpressWriteActivity target;

  private View view7f0800e5;

  private View view7f080175;

  private View view7f080204;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole activity
   * window.
   */
  public ExpressWriteActivity_ViewBinding(ExpressWriteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExpressWriteActivity_ViewBinding(final ExpressWriteActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups fail at once if the layout lacks an id or has the wrong view type,
    // rather than leaving a null field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.expressCodeEd = Utils.findRequiredViewAsType(source, R.id.express_code_ed, "field 'expressCodeEd'", AppCompatEditText.class);
    target.expressCompanyEd = Utils.findRequiredViewAsType(source, R.id.express_company_ed, "field 'expressCompanyEd'", AppCompatEditText.class);
    // Every clickable view forwards to the same onViewClicked, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view7f0800e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onViewClicked'");
    view7f080175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commit_tv, "method 'onViewClicked'");
    view7f080204 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ExpressWriteActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.expressCodeEd = null;
    target.expressCompanyEd = null;

    // Listeners are removed before the view references are dropped, so no click can reach the
    // activity after unbinding.
    view7f0800e5.setOnClickListener(null);
    view7f0800e5 = null;
    view7f080175.setOnClickListener(null);
    view7f080175 = null;
    view7f080204.setOnClickListener(null);
    view7f080204 = null;
  }
}
