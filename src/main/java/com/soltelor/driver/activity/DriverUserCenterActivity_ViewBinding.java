/*
 * Connects DriverUserCenterActivity's view fields to the views found under a root, and sends six
 * clickable views to its onViewClicked. The one-argument constructor uses the activity window's
 * decor view as that root. Each clickable view is also kept in a field of its own, so unbind can
 * remove its listener after the activity's fields are nulled. unbind may run once; a second call
 * throws.
 */
package com.soltelor.driver.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.widget.CustomCircleImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DriverUserCenterActivity_ViewBinding implements Unbinder {
  /**
   * This is held until unbind and set to null there, which also marks the binding as cleared.
   */
  private DriverUserCenterActivity target;

  /**
   * These hold the six views that got click listeners, so unbind can take those listeners off
   * again.
   */
  private View headIvView;
  private View backIvView;
  private View chatIvView;
  private View followedTv1View;
  private View tvFollowView;
  private View chatTv1View;

  public DriverUserCenterActivity_ViewBinding(DriverUserCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DriverUserCenterActivity_ViewBinding(final DriverUserCenterActivity target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType throws when the id is absent from the layout or the view is not
    // of the given type. The message names the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CustomCircleImageView.class);
    // head_iv is both a field and a click target, so it is found once as a plain View, then cast
    // for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.head_iv, "field 'headIv' and method 'onViewClicked'");
    target.headIv = Utils.castView(view, R.id.head_iv, "field 'headIv'", ImageView.class);
    headIvView = view;
    // Every click target gets its own DebouncingOnClickListener, and each one forwards to the same
    // onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.sexTypeIv = Utils.findRequiredViewAsType(source, R.id.sex_type_iv, "field 'sexTypeIv'", ImageView.class);
    target.userBg = Utils.findRequiredViewAsType(source, R.id.user_bg, "field 'userBg'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_iv, "field 'chatIv' and method 'onViewClicked'");
    target.chatIv = Utils.castView(view, R.id.chat_iv, "field 'chatIv'", ImageView.class);
    chatIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.signatureTv = Utils.findRequiredViewAsType(source, R.id.signature_tv, "field 'signatureTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.followed_tv1, "field 'followedTv1' and method 'onViewClicked'");
    target.followedTv1 = Utils.castView(view, R.id.followed_tv1, "field 'followedTv1'", TextView.class);
    followedTv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onViewClicked'");
    target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    tvFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_tv1, "field 'chatTv1' and method 'onViewClicked'");
    target.chatTv1 = Utils.castView(view, R.id.chat_tv1, "field 'chatTv1'", TextView.class);
    chatTv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.llChat = Utils.findRequiredViewAsType(source, R.id.ll_chat, "field 'llChat'", LinearLayout.class);
    // The toolbar id comes from the library's R class, not the app's, matching the activity's
    // @BindView.
    target.toolbar = Utils.findRequiredViewAsType(source, com.tellerex.yyblib.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    DriverUserCenterActivity target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so the state check above holds even if a
    // later line fails.
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.ivHead = null;
    target.headIv = null;
    target.ivSex = null;
    target.sexTypeIv = null;
    target.userBg = null;
    target.tvName = null;
    target.nameTv = null;
    target.backIv = null;
    target.chatIv = null;
    target.signatureTv = null;
    target.followedTv1 = null;
    target.tvFollow = null;
    target.chatTv1 = null;
    target.tvAddress = null;
    target.llChat = null;
    target.toolbar = null;
    target.appbar = null;

    // Each listener is removed before its reference is dropped, so none of the views keeps a
    // listener that points at the activity.
    headIvView.setOnClickListener(null);
    headIvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    chatIvView.setOnClickListener(null);
    chatIvView = null;
    followedTv1View.setOnClickListener(null);
    followedTv1View = null;
    tvFollowView.setOnClickListener(null);
    tvFollowView = null;
    chatTv1View.setOnClickListener(null);
    chatTv1View = null;
  }
}
