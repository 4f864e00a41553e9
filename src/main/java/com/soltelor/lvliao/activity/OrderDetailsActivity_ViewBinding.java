/*
 * Connects an OrderDetailsActivity to its layout. The constructor looks up each required view by
 * resource id and stores it in the matching activity field. It also gives eight clickable views a
 * debouncing listener that forwards the click to target.onViewClicked. The binding keeps the
 * activity and those eight clickable views in its own fields so that unbind can later null every
 * activity view field and remove each listener. Construction must come after the activity's
 * content view is set, because every lookup is required and a missing id fails at once. unbind may
 * run only once per binding.
 */
package com.soltelor.lvliao.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;

/**
 * Implements ButterKnife's Unbinder, so whoever holds this object can call unbind when the
 * activity's views should be released.
 */
public class OrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; once it is null the binding is spent, and
   * a second unbind throws.
   */
  private OrderDetailsActivity target;

  /**
   * Each of these eight fields holds one view that received a click listener and is kept only so
   * unbind can detach that listener. The constructor fills them in the same order unbind clears
   * them.
   */
  private View view7f0902b5;

  private View view7f090550;

  private View view7f090551;

  private View view7f090169;

  private View view7f0906aa;

  private View view7f0900dc;

  private View view7f0906bb;

  private View view7f0901fe;

  /**
   * Binds against the window's decor view, so ids anywhere in the window content are searched. The
   * activity must already have set its content view, or the required lookups fail.
   */
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id. Each findRequired call throws an
   * IllegalStateException that quotes its description string when the id is absent from source.
   * The AsType and castView forms also fail when the view is not of the requested class. So a
   * layout change that drops or retypes any of these views breaks construction instead of leaving
   * a null field.
   */
  public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
    this.target = target;

    // A reused scratch variable for each view that gets a listener, so one lookup feeds both the
    // activity field, when there is one, and the saved listener field.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.topTv = Utils.findRequiredViewAsType(source, R.id.top_tv, "field 'topTv'", TextView.class);
    // emptyRl and emptyLl are taken as plain View, so no cast is done and any view type with these
    // ids is accepted.
    target.emptyRl = Utils.findRequiredView(source, R.id.empty_rl, "field 'emptyRl'");
    // The description names both the field and the click method because this one lookup serves
    // both.
    view = Utils.findRequiredView(source, R.id.empty_ll, "field 'emptyLl' and method 'onViewClicked'");
    target.emptyLl = view;
    view7f0902b5 = view;
    // DebouncingOnClickListener drops clicks that arrive before it has re-enabled itself after a
    // previous one, so a rapid double tap does not reach onViewClicked twice. All eight clickable
    // views share that one handler, which has to tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.headIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIv'", ImageView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.sendAreaTv = Utils.findRequiredViewAsType(source, R.id.sendArea_tv, "field 'sendAreaTv'", TextView.class);
    target.endAreaTv = Utils.findRequiredViewAsType(source, R.id.endArea_tv, "field 'endAreaTv'", TextView.class);
    target.localPhoneTv = Utils.findRequiredViewAsType(source, R.id.local_phone_tv, "field 'localPhoneTv'", TextView.class);
    target.siteTv = Utils.findRequiredViewAsType(source, R.id.site_tv, "field 'siteTv'", TextView.class);
    target.localDescribeTv = Utils.findRequiredViewAsType(source, R.id.local_describe_tv, "field 'localDescribeTv'", TextView.class);
    target.localNameTv = Utils.findRequiredViewAsType(source, R.id.local_name_tv, "field 'localNameTv'", TextView.class);
    // Here the view is first found untyped, and castView then checks that it is a TextView before
    // storing it in the field. The uncast view is the one that receives the listener.
    view = Utils.findRequiredView(source, R.id.local_add_tv, "field 'localAddTv' and method 'onViewClicked'");
    target.localAddTv = Utils.castView(view, R.id.local_add_tv, "field 'localAddTv'", TextView.class);
    view7f090550 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sendAreaTv1 = Utils.findRequiredViewAsType(source, R.id.sendArea_tv1, "field 'sendAreaTv1'", TextView.class);
    target.endAreaTv1 = Utils.findRequiredViewAsType(source, R.id.endArea_tv1, "field 'endAreaTv1'", TextView.class);
    target.payText = Utils.findRequiredViewAsType(source, R.id.pay_text, "field 'payText'", TextView.class);
    target.amountTv = Utils.findRequiredViewAsType(source, R.id.amount_tv, "field 'amountTv'", TextView.class);
    target.oidTv = Utils.findRequiredViewAsType(source, R.id.oid_tv, "field 'oidTv'", TextView.class);
    target.oidLl = Utils.findRequiredViewAsType(source, R.id.oid_ll, "field 'oidLl'", LinearLayout.class);
    target.serviceTv = Utils.findRequiredViewAsType(source, R.id.service_tv, "field 'serviceTv'", TextView.class);
    target.serviceTv2 = Utils.findRequiredViewAsType(source, R.id.service_tv2, "field 'serviceTv2'", TextView.class);
    target.serviceRateTv = Utils.findRequiredViewAsType(source, R.id.serviceRate_tv, "field 'serviceRateTv'", TextView.class);
    target.serviceLl = Utils.findRequiredViewAsType(source, R.id.service_ll, "field 'serviceLl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.local_back_iv, "field 'localBackIv' and method 'onViewClicked'");
    // The same find, cast, store and listen sequence is used for local_back_iv, but the cast is to
    // ImageView, so this id must stay an ImageView in the layout.
    target.localBackIv = Utils.castView(view, R.id.local_back_iv, "field 'localBackIv'", ImageView.class);
    view7f090551 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.picIv = Utils.findRequiredViewAsType(source, R.id.pic_iv, "field 'picIv'", ImageView.class);
    target.bottomRl = Utils.findRequiredViewAsType(source, R.id.bottom_rl, "field 'bottomRl'", RelativeLayout.class);
    target.goodsPriceTv = Utils.findRequiredViewAsType(source, R.id.goodsPrice_tv, "field 'goodsPriceTv'", TextView.class);
    target.isBuyTv = Utils.findRequiredViewAsType(source, R.id.isBuy_tv, "field 'isBuyTv'", TextView.class);
    target.remunerationTv = Utils.findRequiredViewAsType(source, R.id.remuneration_tv, "field 'remunerationTv'", TextView.class);
    target.weightTv = Utils.findRequiredViewAsType(source, R.id.weight_tv, "field 'weightTv'", TextView.class);
    // cancelPayTv and payTv are both bound as TextViews and both route their clicks to the shared
    // handler; the cast fails if either id stops being a TextView.
    view = Utils.findRequiredView(source, R.id.cancel_pay_tv, "field 'cancelPayTv' and method 'onViewClicked'");
    target.cancelPayTv = Utils.castView(view, R.id.cancel_pay_tv, "field 'cancelPayTv'", TextView.class);
    view7f090169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_tv, "field 'payTv' and method 'onViewClicked'");
    target.payTv = Utils.castView(view, R.id.pay_tv, "field 'payTv'", TextView.class);
    view7f0906aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.expressRl = Utils.findRequiredViewAsType(source, R.id.express_rl, "field 'expressRl'", RelativeLayout.class);
    target.trackingTypeTv = Utils.findRequiredViewAsType(source, R.id.trackingType_tv, "field 'trackingTypeTv'", TextView.class);
    target.trackingNumberTv = Utils.findRequiredViewAsType(source, R.id.trackingNumber_tv, "field 'trackingNumberTv'", TextView.class);
    target.localRl = Utils.findRequiredViewAsType(source, R.id.local_rl, "field 'localRl'", RelativeLayout.class);
    target.couponSizeTv = Utils.findRequiredViewAsType(source, R.id.coupon_size_tv, "field 'couponSizeTv'", TextView.class);
    target.couponLl = Utils.findRequiredViewAsType(source, R.id.coupon_ll, "field 'couponLl'", LinearLayout.class);
    target.couponMoneyTv = Utils.findRequiredViewAsType(source, R.id.coupon_money_tv, "field 'couponMoneyTv'", TextView.class);
    // Six tab images and six tab labels are bound, but only five arrows. The counts must match the
    // layout, since each lookup is required.
    target.tabIv1 = Utils.findRequiredViewAsType(source, R.id.tab_iv1, "field 'tabIv1'", ImageView.class);
    target.tabIv2 = Utils.findRequiredViewAsType(source, R.id.tab_iv2, "field 'tabIv2'", ImageView.class);
    target.tabIv3 = Utils.findRequiredViewAsType(source, R.id.tab_iv3, "field 'tabIv3'", ImageView.class);
    target.tabIv4 = Utils.findRequiredViewAsType(source, R.id.tab_iv4, "field 'tabIv4'", ImageView.class);
    target.tabIv5 = Utils.findRequiredViewAsType(source, R.id.tab_iv5, "field 'tabIv5'", ImageView.class);
    target.tabIv6 = Utils.findRequiredViewAsType(source, R.id.tab_iv6, "field 'tabIv6'", ImageView.class);
    target.tabTv1 = Utils.findRequiredViewAsType(source, R.id.tab_tv1, "field 'tabTv1'", TextView.class);
    target.tabTv2 = Utils.findRequiredViewAsType(source, R.id.tab_tv2, "field 'tabTv2'", TextView.class);
    target.tabTv3 = Utils.findRequiredViewAsType(source, R.id.tab_tv3, "field 'tabTv3'", TextView.class);
    target.tabTv4 = Utils.findRequiredViewAsType(source, R.id.tab_tv4, "field 'tabTv4'", TextView.class);
    target.tabTv5 = Utils.findRequiredViewAsType(source, R.id.tab_tv5, "field 'tabTv5'", TextView.class);
    target.tabTv6 = Utils.findRequiredViewAsType(source, R.id.tab_tv6, "field 'tabTv6'", TextView.class);
    target.arrowIv1 = Utils.findRequiredViewAsType(source, R.id.arrow_iv1, "field 'arrowIv1'", ImageView.class);
    target.arrowIv2 = Utils.findRequiredViewAsType(source, R.id.arrow_iv2, "field 'arrowIv2'", ImageView.class);
    target.arrowIv3 = Utils.findRequiredViewAsType(source, R.id.arrow_iv3, "field 'arrowIv3'", ImageView.class);
    target.arrowIv4 = Utils.findRequiredViewAsType(source, R.id.arrow_iv4, "field 'arrowIv4'", ImageView.class);
    target.arrowIv5 = Utils.findRequiredViewAsType(source, R.id.arrow_iv5, "field 'arrowIv5'", ImageView.class);
    target.statusDescribeTv = Utils.findRequiredViewAsType(source, R.id.status_describe_tv, "field 'statusDescribeTv'", TextView.class);
    target.commodityRl = Utils.findRequiredViewAsType(source, R.id.commodity_rl, "field 'commodityRl'", RelativeLayout.class);
    target.commodityAmountTv = Utils.findRequiredViewAsType(source, R.id.commodity_amount_tv, "field 'commodityAmountTv'", TextView.class);
    target.tabLl2 = Utils.findRequiredViewAsType(source, R.id.tab_ll2, "field 'tabLl2'", LinearLayout.class);
    target.tabLl3 = Utils.findRequiredViewAsType(source, R.id.tab_ll3, "field 'tabLl3'", LinearLayout.class);
    target.amountLl = Utils.findRequiredViewAsType(source, R.id.amount_ll, "field 'amountLl'", LinearLayout.class);
    target.localIv = Utils.findRequiredViewAsType(source, R.id.local_iv, "field 'localIv'", ImageView.class);
    target.actualIncomeRl = Utils.findRequiredViewAsType(source, R.id.actualIncome_rl, "field 'actualIncomeRl'", RelativeLayout.class);
    target.actualIncomeTv = Utils.findRequiredViewAsType(source, R.id.actualIncome_tv, "field 'actualIncomeTv'", TextView.class);
    target.synopsisTv = Utils.findRequiredViewAsType(source, R.id.synopsis_tv, "field 'synopsisTv'", TextView.class);
    target.refundHintTv = Utils.findRequiredViewAsType(source, R.id.refund_hint_tv, "field 'refundHintTv'", TextView.class);
    // back_iv, phone_iv and coupon_rl have no activity field, only a click binding, so their
    // descriptions mention just the method. After construction each is reachable only through its
    // saved listener field.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view7f0900dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_iv, "method 'onViewClicked'");
    view7f0906bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.coupon_rl, "method 'onViewClicked'");
    view7f0901fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Undoes the constructor's work. target is read into a local and the field is nulled before
   * anything else, so a second call fails fast with IllegalStateException instead of clearing an
   * already unbound activity.
   */
  @Override
  public void unbind() {
    OrderDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each activity field lets the views be collected while the activity object lives on.
    // Activity code that runs after unbind must expect these fields to be null.
    target.tvTitle = null;
    target.topTv = null;
    target.emptyRl = null;
    target.emptyLl = null;
    target.headIv = null;
    target.timeTv = null;
    target.nameTv = null;
    target.sendAreaTv = null;
    target.endAreaTv = null;
    target.localPhoneTv = null;
    target.siteTv = null;
    target.localDescribeTv = null;
    target.localNameTv = null;
    target.localAddTv = null;
    target.sendAreaTv1 = null;
    target.endAreaTv1 = null;
    target.payText = null;
    target.amountTv = null;
    target.oidTv = null;
    target.oidLl = null;
    target.serviceTv = null;
    target.serviceTv2 = null;
    target.serviceRateTv = null;
    target.serviceLl = null;
    target.localBackIv = null;
    target.picIv = null;
    target.bottomRl = null;
    target.goodsPriceTv = null;
    target.isBuyTv = null;
    target.remunerationTv = null;
    target.weightTv = null;
    target.cancelPayTv = null;
    target.payTv = null;
    target.expressRl = null;
    target.trackingTypeTv = null;
    target.trackingNumberTv = null;
    target.localRl = null;
    target.couponSizeTv = null;
    target.couponLl = null;
    target.couponMoneyTv = null;
    target.tabIv1 = null;
    target.tabIv2 = null;
    target.tabIv3 = null;
    target.tabIv4 = null;
    target.tabIv5 = null;
    target.tabIv6 = null;
    target.tabTv1 = null;
    target.tabTv2 = null;
    target.tabTv3 = null;
    target.tabTv4 = null;
    target.tabTv5 = null;
    target.tabTv6 = null;
    target.arrowIv1 = null;
    target.arrowIv2 = null;
    target.arrowIv3 = null;
    target.arrowIv4 = null;
    target.arrowIv5 = null;
    target.statusDescribeTv = null;
    target.commodityRl = null;
    target.commodityAmountTv = null;
    target.tabLl2 = null;
    target.tabLl3 = null;
    target.amountLl = null;
    target.localIv = null;
    target.actualIncomeRl = null;
    target.actualIncomeTv = null;
    target.synopsisTv = null;
    target.refundHintTv = null;

    // Removing each listener breaks the link from the view to the anonymous listener that captured
    // target, and then the saved field is dropped. Any clickable view added in the constructor
    // needs a matching pair of lines here.
    view7f0902b5.setOnClickListener(null);
    view7f0902b5 = null;
    view7f090550.setOnClickListener(null);
    view7f090550 = null;
    view7f090551.setOnClickListener(null);
    view7f090551 = null;
    view7f090169.setOnClickListener(null);
    view7f090169 = null;
    view7f0906aa.setOnClickListener(null);
    view7f0906aa = null;
    view7f0900dc.setOnClickListener(null);
    view7f0900dc = null;
    view7f0906bb.setOnClickListener(null);
    view7f0906bb = null;
    view7f0901fe.setOnClickListener(null);
    view7f0901fe = null;
  }
}
