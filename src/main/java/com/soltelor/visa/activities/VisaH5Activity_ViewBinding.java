/*
 * Binds a VisaH5Activity's title TextView, right-hand ImageView and content FrameLayout, and sends
 * clicks on four views to the activity's single onViewClicked method, which tells them apart by
 * the view passed in. The clicked views are kept in fields so unbind() can remove their listeners.
 * unbind() may run only once.
 */
package com.soltelor.visa.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;

public class VisaH5Activity_ViewBinding implements Unbinder {
  private VisaH5Activity target;

  /**
   * Kept only so unbind() can detach the listeners. Of these four, the activity itself stores only
   * rightIv.
   */
  private View rightIvView;
  private View backIvView;
  private View sendMailView;
  private View shareTvView;

  public VisaH5Activity_ViewBinding(VisaH5Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous click listeners can capture it.
   */
  public VisaH5Activity_ViewBinding(final VisaH5Activity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // One lookup serves both the rightIv field and its click handler; castView then checks that
    // the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.right_iv, "field 'rightIv' and method 'onViewClicked'");
    target.rightIv = Utils.castView(view, R.id.right_iv, "field 'rightIv'", ImageView.class);
    rightIvView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so
    // rapid taps reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.h5ContentFl = Utils.findRequiredViewAsType(source, R.id.h5_content_fl, "field 'h5ContentFl'", FrameLayout.class);
    // back_iv, send_mail and share_tv are bound for clicks only; no activity field receives them.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_mail, "method 'onViewClicked'");
    sendMailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_tv, "method 'onViewClicked'");
    shareTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VisaH5Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rightIv = null;
    target.h5ContentFl = null;

    // Removing the listeners breaks each view's reference back to the activity, which the
    // anonymous classes captured.
    rightIvView.setOnClickListener(null);
    rightIvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    sendMailView.setOnClickListener(null);
    sendMailView = null;
    shareTvView.setOnClickListener(null);
    shareTvView = null;
  }
}
