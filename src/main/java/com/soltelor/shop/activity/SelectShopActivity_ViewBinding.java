/*
 * Connects SelectShopActivity's annotated fields and its click handler to the views of its layout.
 * The constructor looks up each view by id and fails through Utils.findRequiredView if one is
 * missing. It routes the back, add, minus and buy views to onViewClicked through
 * DebouncingOnClickListener. unbind reverses this by clearing the activity's view fields and the
 * stored click views.
 */
package com.soltelor.shop.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltelor.dating.utils.LoadingFrameView;
import com.soltelor.lvliao.R;

public class SelectShopActivity_ViewBinding implements Unbinder {
  private SelectShopActivity target;

  /**
   * The four click views are kept only so unbind can remove their listeners.
   */
  private View backIvView;

  private View addIvView;

  private View minusIvView;

  private View buyTvView;

  public SelectShopActivity_ViewBinding(SelectShopActivity target) {
    // Uses the window's decor view as the root in which every id is looked up.
    this(target, target.getWindow().getDecorView());
  }

  public SelectShopActivity_ViewBinding(final SelectShopActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.amountTv = Utils.findRequiredViewAsType(source, R.id.amount_tv, "field 'amountTv'", TextView.class);
    target.originalAmountTv = Utils.findRequiredViewAsType(source, R.id.originalAmount_tv, "field 'originalAmountTv'", TextView.class);
    target.inventoryCountTv = Utils.findRequiredViewAsType(source, R.id.inventoryCount_tv, "field 'inventoryCountTv'", TextView.class);
    target.specificationNameTv = Utils.findRequiredViewAsType(source, R.id.specificationName_tv, "field 'specificationNameTv'", TextView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);
    target.loadingFv = Utils.findRequiredViewAsType(source, R.id.loadingFv, "field 'loadingFv'", LoadingFrameView.class);
    View view;
    // Each of the four handlers passes the clicked view on, and onViewClicked tells them apart by
    // id.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_iv, "method 'onViewClicked'");
    addIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.minus_iv, "method 'onViewClicked'");
    minusIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_tv, "method 'onViewClicked'");
    buyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectShopActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.iv = null;
    target.amountTv = null;
    target.originalAmountTv = null;
    target.inventoryCountTv = null;
    target.specificationNameTv = null;
    target.countTv = null;
    target.loadingFv = null;

    // Removing the listeners drops the references to the activity that they hold through the
    // captured target.
    backIvView.setOnClickListener(null);
    backIvView = null;
    addIvView.setOnClickListener(null);
    addIvView = null;
    minusIvView.setOnClickListener(null);
    minusIvView = null;
    buyTvView.setOnClickListener(null);
    buyTvView = null;
  }
}
