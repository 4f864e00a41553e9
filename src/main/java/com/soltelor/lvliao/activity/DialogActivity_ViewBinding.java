/*
 * Connects DialogActivity's annotated fields and click handler to its layout. The constructor
 * looks up each required view and assigns it to the activity. It routes clicks on the close icon
 * and on the outer layout to the single onViewClicked(View), which tells them apart by id. unbind
 * reverses all of this and may run only once.
 */
package com.soltelor.lvliao.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;

public class DialogActivity_ViewBinding implements Unbinder {
  private DialogActivity target;

  private View dialogCancelIvView;

  private View rlAllView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's layout must already be set
   * when this runs.
   */
  public DialogActivity_ViewBinding(DialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DialogActivity_ViewBinding(final DialogActivity target, View source) {
    this.target = target;

    target.picIv = Utils.findRequiredViewAsType(source, R.id.pic_iv, "field 'picIv'", ImageView.class);
    View view = Utils.findRequiredView(source, R.id.dialog_cancel_iv, "field 'dialog_cancel_iv' and method 'onViewClicked'");
    target.dialog_cancel_iv = Utils.castView(view, R.id.dialog_cancel_iv, "field 'dialog_cancel_iv'", ImageView.class);
    dialogCancelIvView = view;
    // The debouncing listener suppresses rapid repeated clicks, then passes the tapped view to the
    // activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_all, "field 'rl_all' and method 'onViewClicked'");
    target.rl_all = Utils.castView(view, R.id.rl_all, "field 'rl_all'", RelativeLayout.class);
    rlAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DialogActivity target = this.target;
    // A second call throws because target was already cleared. Listeners are removed from the
    // stored views so those views no longer reach the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picIv = null;
    target.dialog_cancel_iv = null;
    target.rl_all = null;

    dialogCancelIvView.setOnClickListener(null);
    dialogCancelIvView = null;
    rlAllView.setOnClickListener(null);
    rlAllView = null;
  }
}
