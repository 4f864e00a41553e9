/*
 * Binds P2pChatSettingActivity's five view fields and routes seven clickable views to its single
 * onViewClicked switch, then clears all of it on unbind. Each clickable view is looked up once,
 * stored in its own field and given a debouncing listener. Unbind nulls the target's fields and
 * removes each listener.
 */
package com.soltelor.lvliao.netease.session.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;

/**
 * Keeps the target until unbind. Null means the bindings are already cleared.
 */
public class P2pChatSettingActivity_ViewBinding implements Unbinder {
  private P2pChatSettingActivity target;

  /**
   * One field per clickable view, held only so unbind can detach its listener.
   */
  private View backIvView;
  private View rlInfoContainerView;
  private View rlSetRemarkView;
  private View rlSetChatBgView;
  private View rlSearchChatMsgView;
  private View rlComplaintsView;
  private View rlClearChatMsgView;

  /**
   * Uses the window's decor view as the search root, so the layout must already be set.
   */
  public P2pChatSettingActivity_ViewBinding(P2pChatSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public P2pChatSettingActivity_ViewBinding(final P2pChatSettingActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout. The quoted text names the field or
    // method for that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ll_title_container = Utils.findRequiredViewAsType(source, R.id.ll_title_container, "field 'll_title_container'", LinearLayout.class);
    target.v_bottom_line = Utils.findRequiredView(source, R.id.v_bottom_line, "field 'v_bottom_line'");
    target.iv_avar = Utils.findRequiredViewAsType(source, R.id.iv_avar, "field 'iv_avar'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    // The local view is reused for each click target. Its value is copied into the matching field
    // before the next lookup overwrites it.
    View view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    // Debounced so a quick double tap is not handled twice. Every listener forwards to
    // onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_info_container, "method 'onViewClicked'");
    rlInfoContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_set_remark, "method 'onViewClicked'");
    rlSetRemarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_set_chat_bg, "method 'onViewClicked'");
    rlSetChatBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_search_chat_msg, "method 'onViewClicked'");
    rlSearchChatMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_complaints, "method 'onViewClicked'");
    rlComplaintsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The clear-history row is bound last. Each of the seven ids must have a case in
    // onViewClicked's switch for its click to do anything.
    view = Utils.findRequiredView(source, R.id.rl_clear_chat_msg, "method 'onViewClicked'");
    rlClearChatMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    P2pChatSettingActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the annotated fields are nulled here; the click views are detached separately below.
    target.tvTitle = null;
    target.ll_title_container = null;
    target.v_bottom_line = null;
    target.iv_avar = null;
    target.tv_name = null;

    // Each listener is removed before its reference is dropped, so the views no longer call into
    // the activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
    rlInfoContainerView.setOnClickListener(null);
    rlInfoContainerView = null;
    rlSetRemarkView.setOnClickListener(null);
    rlSetRemarkView = null;
    rlSetChatBgView.setOnClickListener(null);
    rlSetChatBgView = null;
    rlSearchChatMsgView.setOnClickListener(null);
    rlSearchChatMsgView = null;
    rlComplaintsView.setOnClickListener(null);
    rlComplaintsView = null;
    rlClearChatMsgView.setOnClickListener(null);
    rlClearChatMsgView = null;
  }
}
