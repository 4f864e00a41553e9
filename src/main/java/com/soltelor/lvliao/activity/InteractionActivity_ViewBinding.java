/*
 * Connects InteractionActivity's fields and click handler to the views of its layout, and later
 * breaks those connections. The constructor fills three TextView fields on the target and gives
 * eight views a click listener that calls the same target.onViewClicked. The binding keeps each
 * clicked view in a field so unbind can find it again. unbind must be called at most once, after
 * construction.
 */
package com.soltelor.lvliao.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;

public class InteractionActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity. unbind sets it to null, which marks the binding as cleared.
   */
  private InteractionActivity target;

  private View backIvView;
  private View rightTvView;
  private View fansRlView;
  private View likeRlView;
  private View meRlView;
  private View commentRlView;
  private View shareRlView;
  private View publishRlView;

  /**
   * This form uses the window's decor view as the root for all view lookups.
   */
  public InteractionActivity_ViewBinding(InteractionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InteractionActivity_ViewBinding(final InteractionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type. The
    // quoted string names the field in that error message.
    target.fansTv = Utils.findRequiredViewAsType(source, R.id.fans_tv, "field 'fansTv'", TextView.class);
    target.likeTv = Utils.findRequiredViewAsType(source, R.id.like_tv, "field 'likeTv'", TextView.class);
    target.commentTv = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'commentTv'", TextView.class);
    // One local variable is reused for every clickable view. Each view is also saved in its own
    // field, because unbind needs it to remove the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    // DebouncingOnClickListener drops rapid repeated clicks before calling doClick. Every
    // clickable view sends its click to the same onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_tv, "method 'onViewClicked'");
    rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fans_rl, "method 'onViewClicked'");
    fansRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.like_rl, "method 'onViewClicked'");
    likeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_rl, "method 'onViewClicked'");
    meRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_rl, "method 'onViewClicked'");
    commentRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_rl, "method 'onViewClicked'");
    shareRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_rl, "method 'onViewClicked'");
    publishRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InteractionActivity target = this.target;
    // A second unbind call fails here, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are reset, so a repeated call is caught by the check
    // above.
    this.target = null;

    target.fansTv = null;
    target.likeTv = null;
    target.commentTv = null;

    // Removing each listener stops the views from holding references to the activity through the
    // anonymous listeners. The fields are then nulled.
    backIvView.setOnClickListener(null);
    backIvView = null;
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    fansRlView.setOnClickListener(null);
    fansRlView = null;
    likeRlView.setOnClickListener(null);
    likeRlView = null;
    meRlView.setOnClickListener(null);
    meRlView = null;
    commentRlView.setOnClickListener(null);
    commentRlView = null;
    shareRlView.setOnClickListener(null);
    shareRlView = null;
    publishRlView.setOnClickListener(null);
    publishRlView = null;
  }
}
