/*
 * Binds the three action TextView fields of ShareDynamicDialogActivity and connects ten clickable
 * views to its onViewClicked. The constructor looks up each view by id in the given root, stores
 * the three TextViews into the activity, and keeps every clickable view in a field. unbind later
 * uses those fields to detach the listeners and clear the references. Each listener sends the
 * tapped view to onViewClicked, which tells the views apart by id.
 */
package com.soltelor.lvliao.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;

public class ShareDynamicDialogActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is what makes a second unbind call fail.
   */
  private ShareDynamicDialogActivity target;

  /**
   * Each of these ten fields holds one bound view only so that unbind can remove its listener
   * later.
   */
  private View view2131296828;

  private View view2131296640;

  private View view2131299314;

  private View view2131299317;

  private View view2131298074;

  private View view2131298075;

  private View view2131298130;

  private View view2131297049;

  private View view2131296619;

  private View view2131296815;

  /**
   * Uses the window's decor view as the root, so the lookups search the whole activity layout.
   */
  public ShareDynamicDialogActivity_ViewBinding(ShareDynamicDialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws when an id is missing from source, and the description string is part
   * of that error. castView also checks that the view is a TextView before the activity field is
   * set.
   */
  public ShareDynamicDialogActivity_ViewBinding(final ShareDynamicDialogActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.followed_tv, "field 'followedTv' and method 'onViewClicked'");
    target.followedTv = Utils.castView(view, R.id.followed_tv, "field 'followedTv'", TextView.class);
    view2131297049 = view;
    // DebouncingOnClickListener ignores a second click that arrives before its debounce resets on
    // the next main-thread pass, so a quick double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.del_share_tv, "field 'delShareTv' and method 'onViewClicked'");
    target.delShareTv = Utils.castView(view, R.id.del_share_tv, "field 'delShareTv'", TextView.class);
    view2131296815 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_share_tv, "field 'chatShareTv' and method 'onViewClicked'");
    target.chatShareTv = Utils.castView(view, R.id.chat_share_tv, "field 'chatShareTv'", TextView.class);
    view2131296640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining seven views get only a click binding; the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.dialog_bg, "method 'onViewClicked'");
    view2131296828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_circle_tv, "method 'onViewClicked'");
    view2131299314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_tv, "method 'onViewClicked'");
    view2131299317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_tv, "method 'onViewClicked'");
    view2131298074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_zone_tv, "method 'onViewClicked'");
    view2131298075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_share_tv, "method 'onViewClicked'");
    view2131298130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onViewClicked'");
    view2131296619 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the activity's fields and detaches all ten listeners, so the views stop calling back
   * into the activity.
   */
  @Override
  public void unbind() {
    ShareDynamicDialogActivity target = this.target;
    // A second call throws because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.followedTv = null;
    target.delShareTv = null;
    target.chatShareTv = null;

    view2131297049.setOnClickListener(null);
    view2131297049 = null;
    view2131296815.setOnClickListener(null);
    view2131296815 = null;
    view2131296640.setOnClickListener(null);
    view2131296640 = null;
    view2131296828.setOnClickListener(null);
    view2131296828 = null;
    view2131299314.setOnClickListener(null);
    view2131299314 = null;
    view2131299317.setOnClickListener(null);
    view2131299317 = null;
    view2131298074.setOnClickListener(null);
    view2131298074 = null;
    view2131298075.setOnClickListener(null);
    view2131298075 = null;
    view2131298130.setOnClickListener(null);
    view2131298130 = null;
    view2131296619.setOnClickListener(null);
    view2131296619 = null;
  }
}
