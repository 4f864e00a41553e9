/*
 * Connects the @BindView fields of CommunityDetailsActivity to views in the layout and sends
 * clicks on three views to its onViewClicked. The constructor looks up each view by id, casts it
 * to the field's type and stores it on the target; a missing view or a wrong type makes Utils
 * throw, with a description naming the field. The views that received listeners are kept so that
 * unbind can detach them. After unbind the activity's view fields are null again, and a second
 * unbind throws.
 */
package com.soltelor.lvliao.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.widget.NineGridTestLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommunityDetailsActivity_ViewBinding implements Unbinder {
  private CommunityDetailsActivity target;

  private View praiseView;
  private View backView;
  private View chatView;

  @UiThread
  public CommunityDetailsActivity_ViewBinding(CommunityDetailsActivity target) {
    // Without an explicit root view, lookups search the activity's whole window through the decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityDetailsActivity_ViewBinding(CommunityDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.headIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.description_tv, "field 'descriptionTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.praiseLl = Utils.findRequiredViewAsType(source, R.id.praise_ll, "field 'praiseLl'", LinearLayout.class);
    target.momentLl = Utils.findRequiredViewAsType(source, R.id.moment_ll, "field 'momentLl'", LinearLayout.class);
    // praise_details_iv is both a field and a click source, so it is found once and then cast for
    // the field instead of being looked up twice.
    view = Utils.findRequiredView(source, R.id.praise_details_iv, "field 'praisedIv' and method 'onViewClicked'");
    target.praisedIv = Utils.castView(view, R.id.praise_details_iv, "field 'praisedIv'", ImageView.class);
    praiseView = view;
    // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession before
    // it forwards to onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.gridLayout = Utils.findRequiredViewAsType(source, R.id.layout_nine_grid, "field 'gridLayout'", NineGridTestLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_rl, "method 'onViewClicked'");
    chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityDetailsActivity target = this.target;
    // target is cleared first, so a repeated unbind fails at once instead of clearing fields on an
    // activity that is no longer bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.headIv = null;
    target.nameTv = null;
    target.descriptionTv = null;
    target.timeTv = null;
    target.praiseLl = null;
    target.momentLl = null;
    target.praisedIv = null;
    target.gridLayout = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // Removing the listeners drops their references to the activity, which each anonymous listener
    // holds.
    praiseView.setOnClickListener(null);
    praiseView = null;
    backView.setOnClickListener(null);
    backView = null;
    chatView.setOnClickListener(null);
    chatView = null;
  }
}
