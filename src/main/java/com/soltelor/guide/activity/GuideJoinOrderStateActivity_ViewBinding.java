/*
 * Connects the views of the order-state layout to the matching fields of
 * GuideJoinOrderStateActivity, and clears them again. The one-argument constructor searches under
 * the window's decor view, so it needs an activity whose content view is already set. The
 * two-argument constructor searches under any root view that is passed in. unbind sets every bound
 * field and the stored target to null, so a second call throws IllegalStateException. Views are
 * only looked up when the object is constructed; views added to the layout afterwards are not
 * bound.
 */
package com.soltelor.guide.activity;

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
 * Automatically created file. Do not modify!
 */
public class GuideJoinOrderStateActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. It is held only until unbind, which sets it to null
   * to mark that the bindings are cleared.
   */
  private GuideJoinOrderStateActivity target;

  /**
   * Uses the whole window as the search root, which covers every view in the activity's content
   * layout.
   */
  public GuideJoinOrderStateActivity_ViewBinding(GuideJoinOrderStateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup below runs in the order listed. The first id that is missing from the layout, or
   * whose view has a different type, fails the constructor, and the fields after it stay unset.
   */
  public GuideJoinOrderStateActivity_ViewBinding(GuideJoinOrderStateActivity target, View source) {
    this.target = target;

    // The quoted text names the field, so an error caused by a missing or mistyped view points to
    // the affected field.
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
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
    target.rlWaitService = Utils.findRequiredViewAsType(source, R.id.rl_wait_service, "field 'rlWaitService'", RelativeLayout.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    // This id is requested as an ImageView, so the view in the layout has to be an ImageView or a
    // subclass of it for the cast to succeed.
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tvCopy'", ImageView.class);
    target.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'tvOrderDate'", TextView.class);
    target.tvPayStyle = Utils.findRequiredViewAsType(source, R.id.tv_pay_style, "field 'tvPayStyle'", TextView.class);
    target.tvRefundDate = Utils.findRequiredViewAsType(source, R.id.tv_refund_date, "field 'tvRefundDate'", TextView.class);
    target.tvRefundReason = Utils.findRequiredViewAsType(source, R.id.tv_refund_reason, "field 'tvRefundReason'", TextView.class);
    target.tvRefundPrice = Utils.findRequiredViewAsType(source, R.id.tv_refund_price, "field 'tvRefundPrice'", TextView.class);
    target.tvFree = Utils.findRequiredViewAsType(source, R.id.tv_free, "field 'tvFree'", TextView.class);
    target.tvRefuseRefund = Utils.findRequiredViewAsType(source, R.id.tv_refuse_refund, "field 'tvRefuseRefund'", TextView.class);
    target.llRefundReason = Utils.findRequiredViewAsType(source, R.id.ll_refund_reason, "field 'llRefundReason'", LinearLayout.class);
    target.llOrderNum = Utils.findRequiredViewAsType(source, R.id.ll_order_num, "field 'llOrderNum'", LinearLayout.class);
    target.llCreateTime = Utils.findRequiredViewAsType(source, R.id.ll_create_time, "field 'llCreateTime'", LinearLayout.class);
    target.tvPayDate = Utils.findRequiredViewAsType(source, R.id.tv_pay_date, "field 'tvPayDate'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.tvCopyCode = Utils.findRequiredViewAsType(source, R.id.tv_copy_code, "field 'tvCopyCode'", TextView.class);
    target.btnMessage = Utils.findRequiredViewAsType(source, R.id.btn_message, "field 'btnMessage'", Button.class);
    // This id comes from the library's R class rather than the app's, so the layout must use the
    // library's btn_cancel id for the lookup to find the button.
    target.btnCancel = Utils.findRequiredViewAsType(source, com.tellerex.yyblib.R.id.btn_cancel, "field 'btnCancel'", Button.class);
    target.btnRefundCancel = Utils.findRequiredViewAsType(source, R.id.btn_refund_cancel, "field 'btnRefundCancel'", Button.class);
    target.btnApplyRefund = Utils.findRequiredViewAsType(source, R.id.btn_apply_refund, "field 'btnApplyRefund'", Button.class);
    target.btnOrderDelete = Utils.findRequiredViewAsType(source, R.id.btn_order_delete, "field 'btnOrderDelete'", Button.class);
    target.btnOrderCancel = Utils.findRequiredViewAsType(source, R.id.btn_order_cancel, "field 'btnOrderCancel'", Button.class);
    target.btnBuy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'btnBuy'", Button.class);
    target.btnComment = Utils.findRequiredViewAsType(source, R.id.btn_comment, "field 'btnComment'", Button.class);
    target.llOperate = Utils.findRequiredViewAsType(source, R.id.ll_operate, "field 'llOperate'", LinearLayout.class);
    target.llPayType = Utils.findRequiredViewAsType(source, R.id.ll_pay_type, "field 'llPayType'", LinearLayout.class);
    target.llPayDate = Utils.findRequiredViewAsType(source, R.id.ll_pay_date, "field 'llPayDate'", LinearLayout.class);
    target.llRefundDate = Utils.findRequiredViewAsType(source, R.id.ll_refund_date, "field 'llRefundDate'", LinearLayout.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
    target.llRefuseRefund = Utils.findRequiredViewAsType(source, R.id.ll_refuse_refund, "field 'llRefuseRefund'", LinearLayout.class);
    // Bound last; a failure on any earlier lookup leaves this field unset as well.
    target.loadingFv = Utils.findRequiredViewAsType(source, R.id.loadingFv, "field 'loadingFv'", LoadingFrameView.class);
  }

  /**
   * Call it once, when the activity's views are no longer needed.
   */
  @Override
  public void unbind() {
    GuideJoinOrderStateActivity target = this.target;
    // A second call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call fails at the check above even though
    // the fields are already null.
    this.target = null;

    // Setting each view field to null drops the activity's references to its views, so they can be
    // garbage-collected even if the activity object stays reachable.
    target.rlTitle = null;
    target.ivBack = null;
    target.ivTitle = null;
    target.tvTitle = null;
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
    target.rlWaitService = null;
    target.tvOrderNum = null;
    target.tvCopy = null;
    target.tvOrderDate = null;
    target.tvPayStyle = null;
    target.tvRefundDate = null;
    target.tvRefundReason = null;
    target.tvRefundPrice = null;
    target.tvFree = null;
    target.tvRefuseRefund = null;
    target.llRefundReason = null;
    target.llOrderNum = null;
    target.llCreateTime = null;
    target.tvPayDate = null;
    target.tvCode = null;
    target.tvCopyCode = null;
    target.btnMessage = null;
    target.btnCancel = null;
    target.btnRefundCancel = null;
    target.btnApplyRefund = null;
    target.btnOrderDelete = null;
    target.btnOrderCancel = null;
    target.btnBuy = null;
    target.btnComment = null;
    target.llOperate = null;
    target.llPayType = null;
    target.llPayDate = null;
    target.llRefundDate = null;
    target.llInfo = null;
    target.llRefuseRefund = null;
    target.loadingFv = null;
  }
}
