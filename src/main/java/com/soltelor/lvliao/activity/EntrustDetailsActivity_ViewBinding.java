/*
 * Connects EntrustDetailsActivity to its layout. The constructor looks up each annotated view by
 * id and stores it in the activity's field. Each clickable view gets a DebouncingOnClickListener
 * that forwards to onViewClicked, and those views are also kept here so unbind can detach their
 * listeners. unbind clears the activity fields and the listeners and may run once; a second call
 * throws.
 */
package com.soltelor.lvliao.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;

public class EntrustDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; nulling it marks the binding as cleared.
   */
  private EntrustDetailsActivity target;

  /**
   * Kept only so unbind can remove their listeners; back_iv has no activity field, so this is its
   * only reference.
   */
  private View headIvClickView;
  private View phoneIvClickView;
  private View commitTvClickView;
  private View rightIvClickView;
  private View backIvClickView;

  /**
   * Uses the window's decor view as the lookup root, so the content view must already be set or
   * the required lookups fail.
   */
  public EntrustDetailsActivity_ViewBinding(EntrustDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EntrustDetailsActivity_ViewBinding(final EntrustDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // string names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // Clickable views are found once with findRequiredView and then cast for the field, so the
    // field and the listener share one view.
    view = Utils.findRequiredView(source, R.id.head_iv, "field 'headIv' and method 'onViewClicked'");
    target.headIv = Utils.castView(view, R.id.head_iv, "field 'headIv'", ImageView.class);
    headIvClickView = view;
    // The debouncing listener ignores repeat clicks that arrive before it re-enables, then passes
    // the clicked view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_iv, "field 'phoneIv' and method 'onViewClicked'");
    target.phoneIv = Utils.castView(view, R.id.phone_iv, "field 'phoneIv'", ImageView.class);
    phoneIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.picIv = Utils.findRequiredViewAsType(source, R.id.pic_iv, "field 'picIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.amountTv = Utils.findRequiredViewAsType(source, R.id.amount_tv, "field 'amountTv'", TextView.class);
    target.weightTv = Utils.findRequiredViewAsType(source, R.id.weight_tv, "field 'weightTv'", TextView.class);
    target.startStateTv = Utils.findRequiredViewAsType(source, R.id.start_state_tv, "field 'startStateTv'", TextView.class);
    target.endStateTv = Utils.findRequiredViewAsType(source, R.id.end_state_tv, "field 'endStateTv'", TextView.class);
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.description_tv, "field 'descriptionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.commit_tv, "field 'commitTv' and method 'onViewClicked'");
    target.commitTv = Utils.castView(view, R.id.commit_tv, "field 'commitTv'", TextView.class);
    commitTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.positionLl = Utils.findRequiredViewAsType(source, R.id.position_ll, "field 'positionLl'", LinearLayout.class);
    target.position1 = Utils.findRequiredViewAsType(source, R.id.position1, "field 'position1'", ImageView.class);
    target.position2 = Utils.findRequiredViewAsType(source, R.id.position2, "field 'position2'", ImageView.class);
    target.position3 = Utils.findRequiredViewAsType(source, R.id.position3, "field 'position3'", ImageView.class);
    target.isBuyTv = Utils.findRequiredViewAsType(source, R.id.isBuy_tv, "field 'isBuyTv'", TextView.class);
    target.emptyRl = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'emptyRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.right_iv, "field 'rightIv' and method 'onViewClicked'");
    target.rightIv = Utils.castView(view, R.id.right_iv, "field 'rightIv'", ImageView.class);
    rightIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // back_iv is bound for clicks only, with no field on the activity.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears state in order: first the target reference, so a repeated call fails fast, then the
   * view fields, then each listener.
   */
  @Override
  public void unbind() {
    EntrustDetailsActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvTitle = null;
    target.headIv = null;
    target.phoneIv = null;
    target.picIv = null;
    target.nameTv = null;
    target.dateTv = null;
    target.priceTv = null;
    target.amountTv = null;
    target.weightTv = null;
    target.startStateTv = null;
    target.endStateTv = null;
    target.descriptionTv = null;
    target.commitTv = null;
    target.mViewPager = null;
    target.positionLl = null;
    target.position1 = null;
    target.position2 = null;
    target.position3 = null;
    target.isBuyTv = null;
    target.emptyRl = null;
    target.rightIv = null;

    // Listeners are removed as well as dropped because the views can outlive the binding and would
    // otherwise still call into the activity.
    headIvClickView.setOnClickListener(null);
    headIvClickView = null;
    phoneIvClickView.setOnClickListener(null);
    phoneIvClickView = null;
    commitTvClickView.setOnClickListener(null);
    commitTvClickView = null;
    rightIvClickView.setOnClickListener(null);
    rightIvClickView = null;
    backIvClickView.setOnClickListener(null);
    backIvClickView = null;
  }
}
