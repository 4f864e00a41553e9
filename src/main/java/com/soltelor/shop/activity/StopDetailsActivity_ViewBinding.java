/*
 * Connects StopDetailsActivity to its layout. The constructor looks up twenty-four views by id
 * into the activity's fields and attaches debouncing click listeners to six more, and unbind later
 * undoes both. The only state kept is the target reference and the six clickable views held in
 * fields. unbind must follow construction and may run once, since a second call throws. All six
 * listeners feed the activity's single onViewClicked, so that method must tell the controls apart
 * by the view it receives.
 */
package com.soltelor.shop.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltelor.dating.utils.LoadingFrameView;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.widget.NineGridTestLayout;

public class StopDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, and that null is also what
   * marks the bindings as already cleared.
   */
  private StopDetailsActivity target;

  /**
   * Kept only so unbind can remove this view's click listener. The five similar fields below do
   * the same for the other clickable views.
   */
  private View view7f090425;

  private View view7f090484;

  private View view7f0901bf;

  private View view7f090852;

  private View view7f09086c;

  private View view7f090151;

  public StopDetailsActivity_ViewBinding(StopDetailsActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // in place when this runs, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public StopDetailsActivity_ViewBinding(final StopDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an IllegalStateException that names the quoted field if the id is not
    // found under source or the view is not of the given class. A layout change that drops or
    // retypes one of these views therefore fails here at bind time, not later as a null field.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.positionTv = Utils.findRequiredViewAsType(source, R.id.position_tv, "field 'positionTv'", TextView.class);
    target.positionSize = Utils.findRequiredViewAsType(source, R.id.position_size, "field 'positionSize'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.priceTv1 = Utils.findRequiredViewAsType(source, R.id.price_tv1, "field 'priceTv1'", TextView.class);
    target.goodsNameTv = Utils.findRequiredViewAsType(source, R.id.goodsName_tv, "field 'goodsNameTv'", TextView.class);
    target.salesVolumeTv = Utils.findRequiredViewAsType(source, R.id.sales_volume_tv, "field 'salesVolumeTv'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.h5_content_fl, "field 'mWebView'", WebView.class);
    target.favorableRateTv = Utils.findRequiredViewAsType(source, R.id.favorableRate_tv, "field 'favorableRateTv'", TextView.class);
    target.commentCountTv = Utils.findRequiredViewAsType(source, R.id.commentCount_tv, "field 'commentCountTv'", TextView.class);
    target.headIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIv'", ImageView.class);
    target.commentRl = Utils.findRequiredViewAsType(source, R.id.comment_rl, "field 'commentRl'", RelativeLayout.class);
    target.commentTitleRl = Utils.findRequiredViewAsType(source, R.id.comment_title_rl, "field 'commentTitleRl'", RelativeLayout.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.commentTv = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'commentTv'", TextView.class);
    target.gridLayout = Utils.findRequiredViewAsType(source, R.id.layout_nine_grid, "field 'gridLayout'", NineGridTestLayout.class);
    target.loadingFv = Utils.findRequiredViewAsType(source, R.id.loadingFv, "field 'loadingFv'", LoadingFrameView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.tvReport = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'tvReport'", TextView.class);
    target.tvTitleBg = Utils.findRequiredViewAsType(source, R.id.tv_title_bg, "field 'tvTitleBg'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    // The local view is reused for each clickable control. Copying it into a field is what lets
    // unbind reach that view later.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f090425 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself on the
    // main thread, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
    view7f090484 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_rl1, "method 'onViewClicked'");
    view7f0901bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_tv, "method 'onViewClicked'");
    view7f090852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_tv, "method 'onViewClicked'");
    view7f09086c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the last of the six controls routed to onViewClicked. Adding another control needs a
    // field here and a matching listener release in unbind.
    view = Utils.findRequiredView(source, R.id.buy_tv, "method 'onViewClicked'");
    view7f090151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target into a local and nulls the field before any clearing. A second unbind then
    // hits the exception instead of touching the activity again.
    StopDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to the views of the bound layout.
    target.mViewPager = null;
    target.positionTv = null;
    target.positionSize = null;
    target.priceTv = null;
    target.priceTv1 = null;
    target.goodsNameTv = null;
    target.salesVolumeTv = null;
    target.mWebView = null;
    target.favorableRateTv = null;
    target.commentCountTv = null;
    target.headIv = null;
    target.commentRl = null;
    target.commentTitleRl = null;
    target.nameTv = null;
    target.timeTv = null;
    target.commentTv = null;
    target.gridLayout = null;
    target.loadingFv = null;
    target.rlTitle = null;
    target.tvBack = null;
    target.tvShare = null;
    target.tvReport = null;
    target.tvTitleBg = null;
    target.scrollView = null;

    // Removing each listener drops the view's reference to the anonymous listener, which holds the
    // target. The field is cleared right after.
    view7f090425.setOnClickListener(null);
    view7f090425 = null;
    view7f090484.setOnClickListener(null);
    view7f090484 = null;
    view7f0901bf.setOnClickListener(null);
    view7f0901bf = null;
    view7f090852.setOnClickListener(null);
    view7f090852 = null;
    view7f09086c.setOnClickListener(null);
    view7f09086c = null;
    view7f090151.setOnClickListener(null);
    view7f090151 = null;
  }
}
