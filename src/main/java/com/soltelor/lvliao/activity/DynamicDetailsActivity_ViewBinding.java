/*
 * Connects DynamicDetailsActivity's view fields and its single click handler to the layout. The
 * constructor resolves each required view by id, casts it to the field's declared type and assigns
 * it to the activity. Six views (iv_back, moment_iv, go_surf, sl_huati, chat_rl and hint_close_iv)
 * also get debounced listeners that all call onViewClicked(View), which must branch on the view
 * id. unbind clears every field and detaches those six listeners, and may be called only once.
 */
package com.soltelor.lvliao.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import com.soltelor.dating.utils.ShadowLayout;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.widget.CustomCircleImageView;
import com.soltelor.lvliao.widget.NineGridTestLayout;
import com.minminaya.widget.GeneralRoundRelativeLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DynamicDetailsActivity_ViewBinding implements Unbinder {
  private DynamicDetailsActivity target;

  /**
   * These six fields keep the clickable views so unbind can remove their listeners. chatRlView and
   * hintCloseIvView have no matching activity field.
   */
  private View ivBackView;

  private View momentIvView;

  private View goSurfView;

  private View slHuatiView;

  private View chatRlView;

  private View hintCloseIvView;

  /**
   * Binds against the window's decor view, so the content layout must be set before this runs.
   */
  public DynamicDetailsActivity_ViewBinding(DynamicDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DynamicDetailsActivity_ViewBinding(final DynamicDetailsActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from the layout, and it puts the description
    // string in the error message. The view is kept both in the typed activity field and in
    // ivBackView, for use by unbind.
    View view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Each debounced listener drops rapid repeated taps and forwards the tapped view itself, so
    // onViewClicked receives the view whose id it switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are looked up and cast in one step, so a view of the wrong type in the
    // layout fails here instead of at first use.
    target.headIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIv'", CustomCircleImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.chatTv = Utils.findRequiredViewAsType(source, R.id.chat_tv, "field 'chatTv'", TextView.class);
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.description_tv, "field 'descriptionTv'", TextView.class);
    target.layoutNineGrid = Utils.findRequiredViewAsType(source, R.id.layout_nine_grid, "field 'layoutNineGrid'", NineGridTestLayout.class);
    // The video_recyclerview id is bound to a JZVideoPlayerStandard player view.
    target.videoRecyclerview = Utils.findRequiredViewAsType(source, R.id.video_recyclerview, "field 'videoRecyclerview'", JZVideoPlayerStandard.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.ivTag = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'ivTag'", ImageView.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'locationTv'", TextView.class);
    target.rlLocation = Utils.findRequiredViewAsType(source, R.id.rl_location, "field 'rlLocation'", RelativeLayout.class);
    target.locationRl = Utils.findRequiredViewAsType(source, R.id.location_rl, "field 'locationRl'", RelativeLayout.class);
    target.rlPraise = Utils.findRequiredViewAsType(source, R.id.rl_praise, "field 'rlPraise'", RelativeLayout.class);
    target.praiseIv1 = Utils.findRequiredViewAsType(source, R.id.praise_iv1, "field 'praiseIv1'", ImageView.class);
    target.praiseTv1 = Utils.findRequiredViewAsType(source, R.id.praise_tv1, "field 'praiseTv1'", TextView.class);
    target.praiseIv = Utils.findRequiredViewAsType(source, R.id.praise_iv, "field 'praiseIv'", ImageView.class);
    target.praiseTv = Utils.findRequiredViewAsType(source, R.id.praise_tv, "field 'praiseTv'", TextView.class);
    // momentIv is both a field and a click source, and it is bound the same way as the back icon.
    view = Utils.findRequiredView(source, R.id.moment_iv, "field 'momentIv' and method 'onViewClicked'");
    target.momentIv = Utils.castView(view, R.id.moment_iv, "field 'momentIv'", ImageView.class);
    momentIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.momentTv = Utils.findRequiredViewAsType(source, R.id.moment_tv, "field 'momentTv'", TextView.class);
    target.shareIv1 = Utils.findRequiredViewAsType(source, R.id.share_iv1, "field 'shareIv1'", ImageView.class);
    target.shareIv = Utils.findRequiredViewAsType(source, R.id.share_iv, "field 'shareIv'", ImageView.class);
    target.moreIv = Utils.findRequiredViewAsType(source, R.id.more_iv, "field 'moreIv'", ImageView.class);
    target.ivHuatiBg = Utils.findRequiredViewAsType(source, R.id.iv_huati_bg, "field 'ivHuatiBg'", ImageView.class);
    target.huatiTv = Utils.findRequiredViewAsType(source, R.id.huati_tv, "field 'huatiTv'", TextView.class);
    target.tvPointMethod = Utils.findRequiredViewAsType(source, R.id.tv_point_method, "field 'tvPointMethod'", TextView.class);
    // goSurf is a TextView click source, and its clicks reach the same onViewClicked as the icons.
    view = Utils.findRequiredView(source, R.id.go_surf, "field 'goSurf' and method 'onViewClicked'");
    target.goSurf = Utils.castView(view, R.id.go_surf, "field 'goSurf'", TextView.class);
    goSurfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Clicks on the ShadowLayout container slHuati are forwarded to the same handler as the other
    // click sources.
    view = Utils.findRequiredView(source, R.id.sl_huati, "field 'slHuati' and method 'onViewClicked'");
    target.slHuati = Utils.castView(view, R.id.sl_huati, "field 'slHuati'", ShadowLayout.class);
    slHuatiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The recyclerView field is bound from R.id.recyclerView1, so renaming either the field or the
    // layout id means editing this line.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.emptyRl = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'emptyRl'", RelativeLayout.class);
    target.rlAa = Utils.findRequiredViewAsType(source, R.id.rl_aa, "field 'rlAa'", RelativeLayout.class);
    target.tvAa = Utils.findRequiredViewAsType(source, R.id.tv_aa, "field 'tvAa'", TextView.class);
    target.hintLl = Utils.findRequiredViewAsType(source, R.id.hint_ll, "field 'hintLl'", LinearLayout.class);
    target.general = Utils.findRequiredViewAsType(source, R.id.general, "field 'general'", GeneralRoundRelativeLayout.class);
    // chat_rl is looked up only for its click and has no activity field, so its View is kept
    // solely in chatRlView.
    view = Utils.findRequiredView(source, R.id.chat_rl, "method 'onViewClicked'");
    chatRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // hint_close_iv likewise has a listener but no field. The activity reaches it only through the
    // view argument of onViewClicked.
    view = Utils.findRequiredView(source, R.id.hint_close_iv, "method 'onViewClicked'");
    hintCloseIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DynamicDetailsActivity target = this.target;
    // target is nulled before anything else, so a repeated call fails at the check instead of
    // touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled, display-only ones included, so the activity keeps no view
    // references after unbinding.
    target.ivBack = null;
    target.headIv = null;
    target.nameTv = null;
    target.timeTv = null;
    target.chatTv = null;
    target.descriptionTv = null;
    target.layoutNineGrid = null;
    target.videoRecyclerview = null;
    target.rl = null;
    target.ivTag = null;
    target.locationTv = null;
    target.rlLocation = null;
    target.locationRl = null;
    target.rlPraise = null;
    target.praiseIv1 = null;
    target.praiseTv1 = null;
    target.praiseIv = null;
    target.praiseTv = null;
    target.momentIv = null;
    target.momentTv = null;
    target.shareIv1 = null;
    target.shareIv = null;
    target.moreIv = null;
    target.ivHuatiBg = null;
    target.huatiTv = null;
    target.tvPointMethod = null;
    target.goSurf = null;
    target.slHuati = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.emptyRl = null;
    target.rlAa = null;
    target.tvAa = null;
    target.hintLl = null;
    target.general = null;

    // Listeners are detached from the stored views, which are then dropped. This includes the two
    // click-only views that have no activity field.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    momentIvView.setOnClickListener(null);
    momentIvView = null;
    goSurfView.setOnClickListener(null);
    goSurfView = null;
    slHuatiView.setOnClickListener(null);
    slHuatiView = null;
    chatRlView.setOnClickListener(null);
    chatRlView = null;
    hintCloseIvView.setOnClickListener(null);
    hintCloseIvView = null;
  }
}
