/*
 * Binds FindDetailsActivity's views from a layout root into the activity's fields, and routes
 * clicks on ten views to the activity's single onViewClicked handler. The constructor looks up
 * each view by id and casts the ones that fill a field. It also keeps every clickable view in a
 * private field, so that unbind can later detach its listener. unbind clears the activity's view
 * fields and those listeners. It may run only once per binding, and a second call throws.
 */
package com.soltelor.lvliao.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import com.soltelor.lvliao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

public class FindDetailsActivity_ViewBinding implements Unbinder {
  private FindDetailsActivity target;

  /**
   * Each field holds one clickable view so unbind can remove its listener later. Views that are
   * only read into activity fields are not kept here.
   */
  private View view7f090319,view7f0905d7,view7f090700,view7f090358,view7f0900dc,view7f0905e1,view7f0905d6,view7f090860,view7f090181,view7f09035e;

  /**
   * Uses the window's decor view as the lookup root. The activity's content view must already be
   * set before this runs, or the required lookups below throw.
   */
  public FindDetailsActivity_ViewBinding(FindDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FindDetailsActivity_ViewBinding(final FindDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws rather than returning null when the id is missing from source. The
    // description string only feeds that exception's message, naming the field and the method that
    // needed the view.
    view = Utils.findRequiredView(source, R.id.followed_tv, "field 'followedTv' and method 'onViewClicked'");
    target.followedTv = Utils.castView(view, R.id.followed_tv, "field 'followedTv'", TextView.class);
    view7f090319 = view;
    // All ten listeners forward to the same onViewClicked, which must tell the views apart by
    // their id. The debouncing base class suppresses rapid repeated clicks before they reach the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_iv, "field 'moreIv' and method 'onViewClicked'");
    target.moreIv = Utils.castView(view, R.id.more_iv, "field 'moreIv'", ImageView.class);
    view7f0905e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handling are found and cast in one step. The binding keeps no reference
    // to them, because unbind only has to null the activity's field.
    target.praiseIv = Utils.findRequiredViewAsType(source, R.id.praise_iv, "field 'praiseIv'", ImageView.class);
    target.shareIv = Utils.findRequiredViewAsType(source, R.id.share_iv, "field 'shareIv'", ImageView.class);
    target.praiseTv = Utils.findRequiredViewAsType(source, R.id.praise_tv, "field 'praiseTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.moment_tv, "field 'momentTv' and method 'onViewClicked'");
    target.momentTv = Utils.castView(view, R.id.moment_tv, "field 'momentTv'", TextView.class);
    view7f0905d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shareTv = Utils.findRequiredViewAsType(source, R.id.share_tv, "field 'shareTv'", TextView.class);
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.description_tv, "field 'descriptionTv'", TextView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.head_iv, "field 'headIv' and method 'onViewClicked'");
    target.headIv = Utils.castView(view, R.id.head_iv, "field 'headIv'", ImageView.class);
    view7f090358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'locationTv'", TextView.class);
    target.locationLl = Utils.findRequiredViewAsType(source, R.id.location_ll, "field 'locationLl'", LinearLayout.class);
    target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'recyclerView1'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.hintLl = Utils.findRequiredViewAsType(source, R.id.hint_ll, "field 'hintLl'", LinearLayout.class);
    target.emptyRl = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'emptyRl'", RelativeLayout.class);
    target.topRl = Utils.findRequiredViewAsType(source, R.id.top_rl, "field 'topRl'", RelativeLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", JZVideoPlayerStandard.class);
    target.positionTv = Utils.findRequiredViewAsType(source, R.id.position_tv, "field 'positionTv'", TextView.class);
    target.positionSize = Utils.findRequiredViewAsType(source, R.id.position_size, "field 'positionSize'", TextView.class);
    target.indicatorLl = Utils.findRequiredViewAsType(source, R.id.indicator_ll, "field 'indicatorLl'", LinearLayout.class);
    // From here on, views are bound only for their clicks. The activity has no field for them, so
    // the description names just the method and no cast is made.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view7f0900dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_ll, "method 'onViewClicked'");
    view7f090860 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moment_ll, "method 'onViewClicked'");
    view7f0905d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.praise_ll, "method 'onViewClicked'");
    view7f090700 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_tv, "method 'onViewClicked'");
    view7f090181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hint_close_iv, "method 'onViewClicked'");
    view7f09035e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target into a local and nulls the field first, so a second unbind call fails fast
    // at the check instead of clearing twice.
    FindDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields lets the views be collected after unbind, even if the
    // activity object lives on. The activity must not touch these fields after this point.
    target.followedTv = null;
    target.moreIv = null;
    target.praiseIv = null;
    target.shareIv = null;
    target.praiseTv = null;
    target.momentTv = null;
    target.shareTv = null;
    target.descriptionTv = null;
    target.flowLayout = null;
    target.headIv = null;
    target.tvName = null;
    target.timeTv = null;
    target.locationTv = null;
    target.locationLl = null;
    target.recyclerView1 = null;
    target.refreshLayout = null;
    target.hintLl = null;
    target.emptyRl = null;
    target.topRl = null;
    target.mViewPager = null;
    target.video = null;
    target.positionTv = null;
    target.positionSize = null;
    target.indicatorLl = null;

    // Each listener reaches the activity through its captured target, so removing the listener
    // breaks that reference. The held view field is then nulled as well.
    view7f090319.setOnClickListener(null);
    view7f090319 = null;
    view7f0905e1.setOnClickListener(null);
    view7f0905e1 = null;
    view7f0905d7.setOnClickListener(null);
    view7f0905d7 = null;
    view7f090358.setOnClickListener(null);
    view7f090358 = null;
    view7f0900dc.setOnClickListener(null);
    view7f0900dc = null;
    view7f090860.setOnClickListener(null);
    view7f090860 = null;
    view7f0905d6.setOnClickListener(null);
    view7f0905d6 = null;
    view7f090700.setOnClickListener(null);
    view7f090700 = null;
    view7f090181.setOnClickListener(null);
    view7f090181 = null;
    view7f09035e.setOnClickListener(null);
    view7f09035e = null;
  }
}
