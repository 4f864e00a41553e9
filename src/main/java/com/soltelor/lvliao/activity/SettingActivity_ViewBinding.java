/*
 * Connects SettingActivity to its layout. It sets the tvTitle field and puts a click listener on
 * ten views, each of which forwards the clicked view to onViewClicked, where the view id picks the
 * action. Each clickable view is kept in a field so unbind can remove its listener and drop the
 * reference. The listeners are ButterKnife DebouncingOnClickListener instances, which ignore a
 * click that arrives right after another one.
 */
package com.soltelor.lvliao.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Unbind checks it to refuse a second call.
   */
  private SettingActivity target;

  /**
   * Each view field below is kept only so that unbind can detach its listener.
   */
  private View backIvView;
  private View secretRlView;
  private View aboutRlView;
  private View feedbackRlView;
  private View updatesRlView;
  private View accountSettingRlView;
  private View phoneRlView;
  private View siteRlView;
  private View outLoginTvView;
  private View tvUnregisterView;

  /**
   * Searches the activity's whole window, through its decor view, for the ids.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // The find methods throw when an id is missing from the layout. The description string names
    // the field or method in the error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    // Each listener passes the clicked view on, so one handler can tell the ten views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.secret_rl, "method 'onViewClicked'");
    secretRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_rl, "method 'onViewClicked'");
    aboutRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_rl, "method 'onViewClicked'");
    feedbackRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.updates_rl, "method 'onViewClicked'");
    updatesRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_setting_rl, "method 'onViewClicked'");
    accountSettingRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_rl, "method 'onViewClicked'");
    phoneRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.site_rl, "method 'onViewClicked'");
    siteRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.out_login_tv, "method 'onViewClicked'");
    outLoginTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_unregister, "method 'onViewClicked'");
    tvUnregisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind call throws, because target is nulled during the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's view reference so the field no longer points at the old layout after
    // unbind.
    target.tvTitle = null;

    // Removing every listener stops the views from calling back into the activity after unbind.
    backIvView.setOnClickListener(null);
    backIvView = null;
    secretRlView.setOnClickListener(null);
    secretRlView = null;
    aboutRlView.setOnClickListener(null);
    aboutRlView = null;
    feedbackRlView.setOnClickListener(null);
    feedbackRlView = null;
    updatesRlView.setOnClickListener(null);
    updatesRlView = null;
    accountSettingRlView.setOnClickListener(null);
    accountSettingRlView = null;
    phoneRlView.setOnClickListener(null);
    phoneRlView = null;
    siteRlView.setOnClickListener(null);
    siteRlView = null;
    outLoginTvView.setOnClickListener(null);
    outLoginTvView = null;
    tvUnregisterView.setOnClickListener(null);
    tvUnregisterView = null;
  }
}
