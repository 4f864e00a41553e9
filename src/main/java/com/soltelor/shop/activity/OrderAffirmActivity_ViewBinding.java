/*
 * Connects the order-confirmation activity to its inflated layout by looking up views by id in a
 * source view and assigning them to the activity's fields. It also routes clicks on six views
 * (invoice, back, location, plus, minus and place-order) to one shared `target.onViewClicked`. The
 * constructor must run once after the layout exists. `unbind` must then be called once to null the
 * activity's fields and detach every listener; a second call throws.
 */
package com.soltelor.shop.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;

public class OrderAffirmActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until `unbind`, so a null here is how `unbind` detects that
   * bindings were already cleared.
   */
  private OrderAffirmActivity target;

  /**
   * Each clickable view is kept here only so `unbind` can detach its listener; most of them are
   * not fields on the activity at all.
   */
  private View invoiceTv;

  private View backIv;

  private View locationRl;

  private View addIv;

  private View minusIv;

  private View addOrderTv;

  public OrderAffirmActivity_ViewBinding(OrderAffirmActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must already be set on the
    // activity, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public OrderAffirmActivity_ViewBinding(final OrderAffirmActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.stopIv = Utils.findRequiredViewAsType(source, R.id.stop_iv, "field 'stopIv'", ImageView.class);
    target.stopNameTv = Utils.findRequiredViewAsType(source, R.id.stop_name_tv, "field 'stopNameTv'", TextView.class);
    target.goodsNameTv = Utils.findRequiredViewAsType(source, R.id.goodsName_tv, "field 'goodsNameTv'", TextView.class);
    target.commodityIv = Utils.findRequiredViewAsType(source, R.id.commodity_iv, "field 'commodityIv'", ImageView.class);
    target.minAmountTv = Utils.findRequiredViewAsType(source, R.id.minAmount_tv, "field 'minAmountTv'", TextView.class);
    target.maxOriginalAmountTv = Utils.findRequiredViewAsType(source, R.id.maxOriginalAmount_tv, "field 'maxOriginalAmountTv'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'locationTv'", TextView.class);
    target.localPhoneTv = Utils.findRequiredViewAsType(source, R.id.local_phone_tv, "field 'localPhoneTv'", TextView.class);
    target.freightTv = Utils.findRequiredViewAsType(source, R.id.freight_tv, "field 'freightTv'", TextView.class);
    target.totalAmountTv = Utils.findRequiredViewAsType(source, R.id.total_amount_tv, "field 'totalAmountTv'", TextView.class);
    target.totalAmountTv1 = Utils.findRequiredViewAsType(source, R.id.total_amount_tv1, "field 'totalAmountTv1'", TextView.class);
    // `invoice_tv` is both a field and a click target, so it is found once and then cast
    // separately, and the error text mentions both uses.
    view = Utils.findRequiredView(source, R.id.invoice_tv, "field 'invoiceTv' and method 'onViewClicked'");
    target.invoiceTv = Utils.castView(view, R.id.invoice_tv, "field 'invoiceTv'", TextView.class);
    invoiceTv = view;
    // Butterknife's debouncing listener drops further clicks until the current one has been
    // handled on the main thread, so a fast double tap reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same method with the clicked view, so `onViewClicked` must
        // tell them apart by `p0`'s id.
        target.onViewClicked(p0);
      }
    });
    target.specificationTv = Utils.findRequiredViewAsType(source, R.id.specification_tv, "field 'specificationTv'", TextView.class);
    // `back_iv` is only a click target, so it is stored locally and never assigned to the
    // activity.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.location_rl, "method 'onViewClicked'");
    locationRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_iv, "method 'onViewClicked'");
    addIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.minus_iv, "method 'onViewClicked'");
    minusIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addOrder_tv, "method 'onViewClicked'");
    addOrderTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderAffirmActivity target = this.target;
    // Calling `unbind` twice is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields become null, so any use of them after `unbind` throws
    // `NullPointerException`.
    target.tvTitle = null;
    target.stopIv = null;
    target.stopNameTv = null;
    target.goodsNameTv = null;
    target.commodityIv = null;
    target.minAmountTv = null;
    target.maxOriginalAmountTv = null;
    target.moneyTv = null;
    target.countTv = null;
    target.nameTv = null;
    target.locationTv = null;
    target.localPhoneTv = null;
    target.freightTv = null;
    target.totalAmountTv = null;
    target.totalAmountTv1 = null;
    target.invoiceTv = null;
    target.specificationTv = null;

    // Listeners are removed from the stored views, so the views no longer call into the activity
    // after `unbind`.
    invoiceTv.setOnClickListener(null);
    invoiceTv = null;
    backIv.setOnClickListener(null);
    backIv = null;
    locationRl.setOnClickListener(null);
    locationRl = null;
    addIv.setOnClickListener(null);
    addIv = null;
    minusIv.setOnClickListener(null);
    minusIv = null;
    addOrderTv.setOnClickListener(null);
    addOrderTv = null;
  }
}
