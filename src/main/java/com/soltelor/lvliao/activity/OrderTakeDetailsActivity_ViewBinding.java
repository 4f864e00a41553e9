/*
 * Connects OrderTakeDetailsActivity to its layout: it looks up each view by id, stores it in the
 * activity's matching field, and sends clicks on right_iv, pic_iv and back_iv to onViewClicked.
 * The three click views are also kept here so that unbind can detach their listeners. unbind may
 * be called only once, and it clears every field it set.
 */
package com.soltelor.lvliao.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.soltelor.lvliao.R;

public class OrderTakeDetailsActivity_ViewBinding implements Unbinder {
  private OrderTakeDetailsActivity target;

  /**
   * Kept only so unbind can remove the click listener later; the same holds for the two fields
   * below.
   */
  private View rightIvView;

  private View picIvView;

  private View backIvView;

  /**
   * Binds against the window's decor view, so the activity's content layout must already be set.
   */
  public OrderTakeDetailsActivity_ViewBinding(OrderTakeDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException when the id is missing or the view has the
   * wrong type, and the quoted field name goes into the message.
   */
  public OrderTakeDetailsActivity_ViewBinding(final OrderTakeDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_iv, "field 'rightIv' and method 'onViewClicked'");
    target.rightIv = Utils.castView(view, R.id.right_iv, "field 'rightIv'", ImageView.class);
    rightIvView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, then passes the
    // view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pic_iv, "field 'picIv' and method 'onViewClicked'");
    target.picIv = Utils.castView(view, R.id.pic_iv, "field 'picIv'", ImageView.class);
    picIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.delIv = Utils.findRequiredViewAsType(source, R.id.del_iv, "field 'delIv'", ImageView.class);
    target.sendAreaTv = Utils.findRequiredViewAsType(source, R.id.sendArea_tv, "field 'sendAreaTv'", TextView.class);
    target.endAreaTv = Utils.findRequiredViewAsType(source, R.id.endArea_tv, "field 'endAreaTv'", TextView.class);
    target.amountTv = Utils.findRequiredViewAsType(source, R.id.amount_tv, "field 'amountTv'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
    target.zAmount_tv = Utils.findRequiredViewAsType(source, R.id.z_amount_tv, "field 'zAmount_tv'", TextView.class);
    target.weightTv = Utils.findRequiredViewAsType(source, R.id.weight_tv, "field 'weightTv'", TextView.class);
    target.describeTv = Utils.findRequiredViewAsType(source, R.id.describe_tv, "field 'describeTv'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tabDot1 = Utils.findRequiredViewAsType(source, R.id.tab_dot1, "field 'tabDot1'", TextView.class);
    // back_iv has no field in the activity, so only its listener is set up.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target and nulls it first, so a second unbind throws instead of clearing twice.
    OrderTakeDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rightIv = null;
    target.picIv = null;
    target.delIv = null;
    target.sendAreaTv = null;
    target.endAreaTv = null;
    target.amountTv = null;
    target.moneyTv = null;
    target.zAmount_tv = null;
    target.weightTv = null;
    target.describeTv = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.tabDot1 = null;

    // Removing the listeners stops these views from calling back into the activity after
    // unbinding.
    rightIvView.setOnClickListener(null);
    rightIvView = null;
    picIvView.setOnClickListener(null);
    picIvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
