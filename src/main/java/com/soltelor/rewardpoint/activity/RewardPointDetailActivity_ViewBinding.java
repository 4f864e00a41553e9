/*
 * Binds the reward-point detail screen's views into the fields of a RewardPointDetailActivity and
 * later releases them. The constructor looks up each view by resource id under a root view, checks
 * its type and stores it in the matching activity field. unbind() reverses this by setting every
 * one of those fields back to null. It also clears the stored target, so each instance can be
 * unbound only once.
 */
package com.soltelor.rewardpoint.activity;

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
import com.soltelor.lvliao.widget.MyViewPager;

public class RewardPointDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields were filled; unbind() sets it to null, which marks the
   * bindings as cleared.
   */
  private RewardPointDetailActivity target;

  /**
   * Searches the whole window's decor view, so the activity's content view must already be set, or
   * the required lookups below fail.
   */
  public RewardPointDetailActivity_ViewBinding(RewardPointDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of another class makes Butter Knife throw,
   * and the quoted field name appears in that error. Fields are filled one by one, so a failure
   * leaves the earlier ones already assigned.
   */
  public RewardPointDetailActivity_ViewBinding(RewardPointDetailActivity target, View source) {
    this.target = target;

    target.loadingFv = Utils.findRequiredViewAsType(source, R.id.loadingFv, "field 'loadingFv'", LoadingFrameView.class);
    // The pager is looked up as the app's own MyViewPager type, so the layout must use that class
    // for this id and not a plain pager.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", MyViewPager.class);
    target.positionTv = Utils.findRequiredViewAsType(source, R.id.position_tv, "field 'positionTv'", TextView.class);
    target.positionSize = Utils.findRequiredViewAsType(source, R.id.position_size, "field 'positionSize'", TextView.class);
    target.indicatorLl = Utils.findRequiredViewAsType(source, R.id.indicator_ll, "field 'indicatorLl'", LinearLayout.class);
    target.topRl = Utils.findRequiredViewAsType(source, R.id.top_rl, "field 'topRl'", RelativeLayout.class);
    target.tvNowPrice = Utils.findRequiredViewAsType(source, R.id.tv_now_price, "field 'tvNowPrice'", TextView.class);
    target.tvMoneyTag = Utils.findRequiredViewAsType(source, R.id.tv_money_tag, "field 'tvMoneyTag'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
    target.rlAa = Utils.findRequiredViewAsType(source, R.id.rl_aa, "field 'rlAa'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvKudiTag = Utils.findRequiredViewAsType(source, R.id.tv_kudi_tag, "field 'tvKudiTag'", TextView.class);
    target.tvKudi = Utils.findRequiredViewAsType(source, R.id.tv_kudi, "field 'tvKudi'", TextView.class);
    target.rlXiangyue = Utils.findRequiredViewAsType(source, R.id.rl_xiangyue, "field 'rlXiangyue'", RelativeLayout.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
    target.rlIntroduce = Utils.findRequiredViewAsType(source, R.id.rl_introduce, "field 'rlIntroduce'", RelativeLayout.class);
    target.tvLineIntro = Utils.findRequiredViewAsType(source, R.id.tv_line_intro, "field 'tvLineIntro'", TextView.class);
    target.rlLineIntro = Utils.findRequiredViewAsType(source, R.id.rl_line_intro, "field 'rlLineIntro'", RelativeLayout.class);
    target.tvDetailName = Utils.findRequiredViewAsType(source, R.id.tv_detail_name, "field 'tvDetailName'", TextView.class);
    target.llPics = Utils.findRequiredViewAsType(source, R.id.ll_pics, "field 'llPics'", LinearLayout.class);
    target.rlDetail = Utils.findRequiredViewAsType(source, R.id.rl_detail, "field 'rlDetail'", RelativeLayout.class);
    // Back button and bottom-bar views are bound like the rest; click handling is not wired here,
    // only the field references.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvShop = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'tvShop'", TextView.class);
    target.tvKefu = Utils.findRequiredViewAsType(source, R.id.tv_kefu, "field 'tvKefu'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.btnBuy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'btnBuy'", Button.class);
  }

  @Override
  public void unbind() {
    RewardPointDetailActivity target = this.target;
    // A second unbind() finds the target already null and throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so this binding no longer holds the
    // activity once unbind() starts.
    this.target = null;

    // Nulling each field drops the activity's references to the views; code that touches these
    // fields after unbind() will see null.
    target.loadingFv = null;
    target.viewpager = null;
    target.positionTv = null;
    target.positionSize = null;
    target.indicatorLl = null;
    target.topRl = null;
    target.tvNowPrice = null;
    target.tvMoneyTag = null;
    target.tvOldPrice = null;
    target.rlAa = null;
    target.tvTitle = null;
    target.tvOrderNum = null;
    target.tvKudiTag = null;
    target.tvKudi = null;
    target.rlXiangyue = null;
    target.tvIntroduce = null;
    target.rlIntroduce = null;
    target.tvLineIntro = null;
    target.rlLineIntro = null;
    target.tvDetailName = null;
    target.llPics = null;
    target.rlDetail = null;
    target.ivBack = null;
    target.tvShop = null;
    target.tvKefu = null;
    target.tvInfo = null;
    target.btnBuy = null;
  }
}
