/*
 * Binds RefundActivity's eight view fields from a root view and attaches debounced click listeners
 * to cause_tv, back_iv, right_back and commit_tv. All four forward to
 * RefundActivity.onViewClicked, whose switch handles exactly these ids. cause_tv is both a field
 * and a click target; the other three are click-only. unbind reverses this once: it nulls the
 * fields, removes the four listeners and throws on a second call.
 */
package com.soltelor.lvliao.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;

public class RefundActivity_ViewBinding implements Unbinder {
  private RefundActivity target;

  /**
   * References kept only so unbind can remove the listeners.
   */
  private View causeTvClick;
  private View backIvClick;
  private View rightBackClick;
  private View commitTvClick;

  public RefundActivity_ViewBinding(RefundActivity target) {
    // Uses the decor view, so the activity's layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public RefundActivity_ViewBinding(final RefundActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.sendArea_tv = Utils.findRequiredViewAsType(source, R.id.sendArea_tv, "field 'sendArea_tv'", TextView.class);
    target.endArea_tv = Utils.findRequiredViewAsType(source, R.id.endArea_tv, "field 'endArea_tv'", TextView.class);
    target.date_tv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'date_tv'", TextView.class);
    // Looked up once and used both as the cause_tv field and as a click source; the lookup throws,
    // quoting this description, if the layout lacks the view.
    view = Utils.findRequiredView(source, R.id.cause_tv, "field 'cause_tv' and method 'onViewClicked'");
    target.cause_tv = Utils.castView(view, R.id.cause_tv, "field 'cause_tv'", TextView.class);
    causeTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.amount_tv = Utils.findRequiredViewAsType(source, R.id.amount_tv, "field 'amount_tv'", TextView.class);
    target.pic_iv = Utils.findRequiredViewAsType(source, R.id.pic_iv, "field 'pic_iv'", ImageView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", AppCompatEditText.class);
    // back_iv, right_back and commit_tv are bound for clicks only, since RefundActivity has no
    // fields for them.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_back, "method 'onViewClicked'");
    rightBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commit_tv, "method 'onViewClicked'");
    commitTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RefundActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.sendArea_tv = null;
    target.endArea_tv = null;
    target.date_tv = null;
    target.cause_tv = null;
    target.amount_tv = null;
    target.pic_iv = null;
    target.edit = null;

    // Removing the listeners drops their captured reference to the activity.
    causeTvClick.setOnClickListener(null);
    causeTvClick = null;
    backIvClick.setOnClickListener(null);
    backIvClick = null;
    rightBackClick.setOnClickListener(null);
    rightBackClick = null;
    commitTvClick.setOnClickListener(null);
    commitTvClick = null;
  }
}
