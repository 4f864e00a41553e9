/*
 * Connects SkuActivity's view fields to views found by id under a root view, and sends taps on the
 * minus, back, add and buy views to onViewClicked through DebouncingOnClickListener. The
 * constructor does all of this in one pass. unbind reverses it by clearing the target's fields and
 * detaching the four listeners, and it can succeed only once.
 */
package com.soltelor.visat.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltelor.dating.utils.LoadingFrameView;
import com.soltelor.lvliao.R;

public class SkuActivity_ViewBinding implements Unbinder {
  private SkuActivity target;

  /**
   * The click views are kept here so unbind can remove their listeners after the target's fields
   * are cleared.
   */
  private View minusIvView;

  private View backView;

  private View addView;

  private View buyView;

  /**
   * Uses the window's decor view as the search root, so every id must exist in the activity's
   * content.
   */
  public SkuActivity_ViewBinding(SkuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SkuActivity_ViewBinding(final SkuActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, so a
    // layout mismatch fails here at bind time rather than on first use.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    View view;
    // minus_iv is both a field and a click source, so it is found once, cast for the field and
    // kept for the listener.
    view = Utils.findRequiredView(source, R.id.minus_iv, "field 'minusIv' and method 'onViewClicked'");
    target.minusIv = Utils.castView(view, R.id.minus_iv, "field 'minusIv'", ImageView.class);
    minusIvView = view;
    // The debouncing listener drops a tap that arrives too soon after another, and every tap goes
    // to the same onViewClicked switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.amountTv = Utils.findRequiredViewAsType(source, R.id.amount_tv, "field 'amountTv'", TextView.class);
    target.originalAmountTv = Utils.findRequiredViewAsType(source, R.id.originalAmount_tv, "field 'originalAmountTv'", TextView.class);
    target.inventoryCountTv = Utils.findRequiredViewAsType(source, R.id.inventoryCount_tv, "field 'inventoryCountTv'", TextView.class);
    target.specificationNameTv = Utils.findRequiredViewAsType(source, R.id.specificationName_tv, "field 'specificationNameTv'", TextView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.loadingFv = Utils.findRequiredViewAsType(source, R.id.loadingFv, "field 'loadingFv'", LoadingFrameView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_iv, "method 'onViewClicked'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_tv, "method 'onViewClicked'");
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SkuActivity target = this.target;
    // A second call throws because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.iv = null;
    target.minusIv = null;
    target.amountTv = null;
    target.originalAmountTv = null;
    target.inventoryCountTv = null;
    target.specificationNameTv = null;
    target.countTv = null;
    target.tv1 = null;
    target.loadingFv = null;

    // The listeners are removed so these views no longer call into the released activity.
    minusIvView.setOnClickListener(null);
    minusIvView = null;
    backView.setOnClickListener(null);
    backView = null;
    addView.setOnClickListener(null);
    addView = null;
    buyView.setOnClickListener(null);
    buyView = null;
  }
}
