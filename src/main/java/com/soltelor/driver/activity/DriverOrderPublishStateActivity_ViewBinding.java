/*
 * Connects each view field of DriverOrderPublishStateActivity to its widget in the layout, and
 * later clears those fields. The constructor looks up each id under a source view with
 * Utils.findRequiredViewAsType and writes the result straight into the activity's package-visible
 * fields. unbind() sets the same fields back to null. Between these two calls the object holds the
 * activity in target. unbind can succeed only once, because it empties target before it clears the
 * views.
 */
package com.soltelor.driver.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltelor.dating.utils.LoadingFrameView;
import com.soltelor.lvliao.R;

/**
 * Implements the Unbinder contract: the constructor fills the fields and unbind clears them. The
 * activity can keep this object and call unbind when its views should be released.
 */
public class DriverOrderPublishStateActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity whose fields are filled. It is null after unbind, and a second unbind
   * call checks for that null.
   */
  private DriverOrderPublishStateActivity target;

  /**
   * Uses the decor view as the search root, so any id anywhere in the activity's window can be
   * found. The content layout must already be set, or the required lookups throw.
   */
  public DriverOrderPublishStateActivity_ViewBinding(
      DriverOrderPublishStateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Only views inside source can be bound. A required id that is missing below source, or that has
   * the wrong widget class, throws, and the activity is left partly bound.
   */
  public DriverOrderPublishStateActivity_ViewBinding(
      DriverOrderPublishStateActivity target, View source) {
    this.target = target;

    // Each line resolves one id and casts it to the field's declared class. The quoted description
    // names the field for the exception message when a lookup fails, so it should stay in step
    // with the field name.
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTag01 = Utils.findRequiredViewAsType(source, R.id.tv_tag01, "field 'tvTag01'", TextView.class);
    target.tvFailReason = Utils.findRequiredViewAsType(source, R.id.tv_fail_reason, "field 'tvFailReason'", TextView.class);
    target.rlRefundFail = Utils.findRequiredViewAsType(source, R.id.rl_refund_fail, "field 'rlRefundFail'", RelativeLayout.class);
    target.ivShopAvatar = Utils.findRequiredViewAsType(source, R.id.iv_shop_avatar, "field 'ivShopAvatar'", ImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.rlShopInfo = Utils.findRequiredViewAsType(source, R.id.rl_shop_info, "field 'rlShopInfo'", RelativeLayout.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.tvSessionDate = Utils.findRequiredViewAsType(source, R.id.tv_session_date, "field 'tvSessionDate'", TextView.class);
    target.tvBuyNum = Utils.findRequiredViewAsType(source, R.id.tv_buy_num, "field 'tvBuyNum'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.rlPrice = Utils.findRequiredViewAsType(source, R.id.rl_price, "field 'rlPrice'", RelativeLayout.class);
    target.rlFirst = Utils.findRequiredViewAsType(source, R.id.rl_first, "field 'rlFirst'", RelativeLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.rlRefund = Utils.findRequiredViewAsType(source, R.id.rl_refund, "field 'rlRefund'", RelativeLayout.class);
    target.rlTip = Utils.findRequiredViewAsType(source, R.id.rl_tip, "field 'rlTip'", RelativeLayout.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    // tv_copy is requested as an ImageView. Changing that widget in the layout to another class
    // makes this lookup throw, even though the field name starts with tv.
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tvCopy'", ImageView.class);
    target.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'tvOrderDate'", TextView.class);
    target.tvPayStyle = Utils.findRequiredViewAsType(source, R.id.tv_pay_style, "field 'tvPayStyle'", TextView.class);
    target.tvRefundDate = Utils.findRequiredViewAsType(source, R.id.tv_refund_date, "field 'tvRefundDate'", TextView.class);
    target.tvRefundReason = Utils.findRequiredViewAsType(source, R.id.tv_refund_reason, "field 'tvRefundReason'", TextView.class);
    target.tvRefundPrice = Utils.findRequiredViewAsType(source, R.id.tv_refund_price, "field 'tvRefundPrice'", TextView.class);
    target.tvFree = Utils.findRequiredViewAsType(source, R.id.tv_free, "field 'tvFree'", TextView.class);
    target.tvPriceDetail = Utils.findRequiredViewAsType(source, R.id.tv_price_detail, "field 'tvPriceDetail'", TextView.class);
    // These fields use underscore names exactly as the activity declares them. The descriptions
    // repeat those names so that a failure points at the right field.
    target.tv_dz_type = Utils.findRequiredViewAsType(source, R.id.tv_dz_type, "field 'tv_dz_type'", TextView.class);
    target.tv_dz_date = Utils.findRequiredViewAsType(source, R.id.tv_dz_date, "field 'tv_dz_date'", TextView.class);
    target.tv_refuse_refund = Utils.findRequiredViewAsType(source, R.id.tv_refuse_refund, "field 'tv_refuse_refund'", TextView.class);
    target.tv_cancel_order = Utils.findRequiredViewAsType(source, R.id.tv_cancel_order, "field 'tv_cancel_order'", TextView.class);
    // The ll fields are LinearLayout rows that group related text lines, such as refund reason,
    // order number and create time. They are bound like any other view, with no visibility change
    // here.
    target.llRefundReason = Utils.findRequiredViewAsType(source, R.id.ll_refund_reason, "field 'llRefundReason'", LinearLayout.class);
    target.llOrderNum = Utils.findRequiredViewAsType(source, R.id.ll_order_num, "field 'llOrderNum'", LinearLayout.class);
    target.llCreateTime = Utils.findRequiredViewAsType(source, R.id.ll_create_time, "field 'llCreateTime'", LinearLayout.class);
    target.tvPayDate = Utils.findRequiredViewAsType(source, R.id.tv_pay_date, "field 'tvPayDate'", TextView.class);
    // The Button fields are looked up as Button, so the layout must declare these ids as Button or
    // a subclass of it. Click listeners are not attached here.
    target.btnMessage = Utils.findRequiredViewAsType(source, R.id.btn_message, "field 'btnMessage'", Button.class);
    target.btnOrderEdit = Utils.findRequiredViewAsType(source, R.id.btn_order_edit, "field 'btnOrderEdit'", Button.class);
    target.btnOrderDelete = Utils.findRequiredViewAsType(source, R.id.btn_order_delete, "field 'btnOrderDelete'", Button.class);
    target.btnOrderCancel = Utils.findRequiredViewAsType(source, R.id.btn_order_cancel, "field 'btnOrderCancel'", Button.class);
    target.btnDealRefund = Utils.findRequiredViewAsType(source, R.id.btn_deal_refund, "field 'btnDealRefund'", Button.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    target.llOperate = Utils.findRequiredViewAsType(source, R.id.ll_operate, "field 'llOperate'", LinearLayout.class);
    target.llPayType = Utils.findRequiredViewAsType(source, R.id.ll_pay_type, "field 'llPayType'", LinearLayout.class);
    target.llPayDate = Utils.findRequiredViewAsType(source, R.id.ll_pay_date, "field 'llPayDate'", LinearLayout.class);
    target.llRefundDate = Utils.findRequiredViewAsType(source, R.id.ll_refund_date, "field 'llRefundDate'", LinearLayout.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
    target.ll_dz_type = Utils.findRequiredViewAsType(source, R.id.ll_dz_type, "field 'll_dz_type'", LinearLayout.class);
    target.ll_dz_date = Utils.findRequiredViewAsType(source, R.id.ll_dz_date, "field 'll_dz_date'", LinearLayout.class);
    target.ll_refuse_refund = Utils.findRequiredViewAsType(source, R.id.ll_refuse_refund, "field 'll_refuse_refund'", LinearLayout.class);
    target.ll_cancel_order = Utils.findRequiredViewAsType(source, R.id.ll_cancel_order, "field 'll_cancel_order'", LinearLayout.class);
    // Every lookup in this constructor is required, none optional. The view with id loadingFv must
    // be a LoadingFrameView or a subclass for the cast to succeed.
    target.loadingFv = Utils.findRequiredViewAsType(source, R.id.loadingFv, "field 'loadingFv'", LoadingFrameView.class);
  }

  /**
   * Releases the activity's references to its views so they are no longer reachable through these
   * fields. It may run once per binding object.
   */
  @Override
  public void unbind() {
    // Reads target into a local and nulls the field first. A repeated call then sees null and
    // throws, instead of walking fields of an activity that was already released.
    DriverOrderPublishStateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fields in the order they were bound. Every field the constructor assigns is
    // cleared here. A field added to the constructor must also be added here, or the activity
    // keeps that view after unbind.
    target.rlTitle = null;
    target.ivBack = null;
    target.ivTitle = null;
    target.tvTitle = null;
    target.tvTag01 = null;
    target.tvFailReason = null;
    target.rlRefundFail = null;
    target.ivShopAvatar = null;
    target.tvShopName = null;
    target.rlShopInfo = null;
    target.ivBg = null;
    target.tvTitleName = null;
    target.tvSessionDate = null;
    target.tvBuyNum = null;
    target.tvPrice = null;
    target.tvTag = null;
    target.rlPrice = null;
    target.rlFirst = null;
    target.tvDate = null;
    target.rlRefund = null;
    target.rlTip = null;
    target.tvOrderNum = null;
    target.tvCopy = null;
    target.tvOrderDate = null;
    target.tvPayStyle = null;
    target.tvRefundDate = null;
    target.tvRefundReason = null;
    target.tvRefundPrice = null;
    target.tvFree = null;
    target.tvPriceDetail = null;
    target.tv_dz_type = null;
    target.tv_dz_date = null;
    target.tv_refuse_refund = null;
    target.tv_cancel_order = null;
    target.llRefundReason = null;
    target.llOrderNum = null;
    target.llCreateTime = null;
    target.tvPayDate = null;
    target.btnMessage = null;
    target.btnOrderEdit = null;
    target.btnOrderDelete = null;
    target.btnOrderCancel = null;
    target.btnDealRefund = null;
    target.btnConfirm = null;
    target.llOperate = null;
    target.llPayType = null;
    target.llPayDate = null;
    target.llRefundDate = null;
    target.llInfo = null;
    target.ll_dz_type = null;
    target.ll_dz_date = null;
    target.ll_refuse_refund = null;
    target.ll_cancel_order = null;
    // After this line, any field above reads as null in the activity. Code that runs after unbind
    // must not use these views.
    target.loadingFv = null;
  }
}
