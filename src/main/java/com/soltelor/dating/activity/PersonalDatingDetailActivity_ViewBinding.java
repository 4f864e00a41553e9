/*
 * Finds the detail screen's views by resource id and stores each one in a field of a
 * PersonalDatingDetailActivity, then clears those fields again on request. One constructor passes
 * the activity's window decor view as the search root. The other does every lookup against a given
 * root, in the order the fields are written. Unbinder.unbind is the only way back: it detaches
 * this binder from the activity and sets each bound field to null, and it may succeed only once
 * per binder.
 */
package com.soltelor.dating.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltelor.dating.utils.LoadingFrameView;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.widget.MyViewPager;
import com.google.android.material.tabs.TabLayout;

/**
 * Implements Unbinder so the activity can keep one object and drop all of its view references with
 * a single call.
 */
public class PersonalDatingDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, so its null state records whether the bindings are
   * still live.
   */
  private PersonalDatingDetailActivity target;

  /**
   * Searches from the window's decor view, the top of the activity's whole view tree. The
   * activity's layout must therefore already be set, for example through setContentView, before
   * this runs, or the lookups below find nothing and throw.
   */
  public PersonalDatingDetailActivity_ViewBinding(PersonalDatingDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run one after another against source. The first id that is missing, or whose view is
   * not of the requested class, throws an IllegalStateException. Its message carries the quoted
   * field description. Fields assigned before that point stay set, and this.target already points
   * at the activity.
   */
  public PersonalDatingDetailActivity_ViewBinding(PersonalDatingDetailActivity target, View source) {
    // Stored before any lookup so that unbind can later reach the activity's fields.
    this.target = target;

    // findRequiredViewAsType both finds the view and casts it to the given class. For example, if
    // tab_layout in the layout were some other widget type, construction fails here with the field
    // name in the message, rather than later in the activity with a bare ClassCastException.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    // MyViewPager is an app class, so the layout's viewpager element must be that class or a
    // subclass of it for the cast to pass.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", MyViewPager.class);
    target.positionTv = Utils.findRequiredViewAsType(source, R.id.position_tv, "field 'positionTv'", TextView.class);
    target.tvTitleBg = Utils.findRequiredViewAsType(source, R.id.tv_title_bg, "field 'tvTitleBg'", TextView.class);
    target.positionSize = Utils.findRequiredViewAsType(source, R.id.position_size, "field 'positionSize'", TextView.class);
    target.indicatorLl = Utils.findRequiredViewAsType(source, R.id.indicator_ll, "field 'indicatorLl'", LinearLayout.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.top_rl, "field 'rlTop'", RelativeLayout.class);
    target.tvPeopleLeft = Utils.findRequiredViewAsType(source, R.id.tv_people_left, "field 'tvPeopleLeft'", TextView.class);
    target.ivPersonalDating = Utils.findRequiredViewAsType(source, R.id.iv_personal_dating, "field 'ivPersonalDating'", ImageView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.tvTag1 = Utils.findRequiredViewAsType(source, R.id.tv_tag1, "field 'tvTag1'", TextView.class);
    target.tvTag2 = Utils.findRequiredViewAsType(source, R.id.tv_tag2, "field 'tvTag2'", TextView.class);
    target.ivDes1 = Utils.findRequiredViewAsType(source, R.id.iv_des1, "field 'ivDes1'", ImageView.class);
    target.ivDes2 = Utils.findRequiredViewAsType(source, R.id.iv_des2, "field 'ivDes2'", ImageView.class);
    target.ivDes3 = Utils.findRequiredViewAsType(source, R.id.iv_des3, "field 'ivDes3'", ImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.rlNoComment = Utils.findRequiredViewAsType(source, R.id.rl_no_comment, "field 'rlNoComment'", RelativeLayout.class);
    target.rlNoJoin = Utils.findRequiredViewAsType(source, R.id.rl_no_join, "field 'rlNoJoin'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // findRequiredView does the lookup without a cast, so vLine is typed as a plain View and any
    // View subclass in the layout is accepted.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.ivTips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'ivTips'", ImageView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.rlXiangyue = Utils.findRequiredViewAsType(source, R.id.rl_xiangyue, "field 'rlXiangyue'", RelativeLayout.class);
    target.ivPosition = Utils.findRequiredViewAsType(source, R.id.iv_position, "field 'ivPosition'", ImageView.class);
    target.tvTogether = Utils.findRequiredViewAsType(source, R.id.tv_together, "field 'tvTogether'", TextView.class);
    target.rlPosition = Utils.findRequiredViewAsType(source, R.id.rl_position, "field 'rlPosition'", RelativeLayout.class);
    target.tvDateStart = Utils.findRequiredViewAsType(source, R.id.tv_date_start, "field 'tvDateStart'", TextView.class);
    target.tvDateEnd = Utils.findRequiredViewAsType(source, R.id.tv_date_end, "field 'tvDateEnd'", TextView.class);
    target.tvEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tvEvaluate'", TextView.class);
    target.tvGoodRate = Utils.findRequiredViewAsType(source, R.id.tv_good_rate, "field 'tvGoodRate'", TextView.class);
    target.tvEvaluateGo = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_go, "field 'tvEvaluateGo'", TextView.class);
    target.rlEvaNum = Utils.findRequiredViewAsType(source, R.id.rl_eva_num, "field 'rlEvaNum'", RelativeLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.rlAvatar = Utils.findRequiredViewAsType(source, R.id.rl_avatar, "field 'rlAvatar'", RelativeLayout.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.ivDes1 = Utils.findRequiredViewAsType(source, R.id.iv_des1, "field 'ivDes1'", ImageView.class);
    target.ivDes2 = Utils.findRequiredViewAsType(source, R.id.iv_des2, "field 'ivDes2'", ImageView.class);
    target.ivDes3 = Utils.findRequiredViewAsType(source, R.id.iv_des3, "field 'ivDes3'", ImageView.class);
    target.rlEvaluate = Utils.findRequiredViewAsType(source, R.id.rl_evaluate, "field 'rlEvaluate'", RelativeLayout.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.rlAll = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rlAll'", RelativeLayout.class);
    // The RecyclerView is only located here; no adapter or layout manager is attached in this
    // class, so the activity must supply them before it shows any rows.
    target.rvJoinPeople = Utils.findRequiredViewAsType(source, R.id.rv_join_people, "field 'rvJoinPeople'", RecyclerView.class);
    target.rlPeople = Utils.findRequiredViewAsType(source, R.id.rl_people, "field 'rlPeople'", RelativeLayout.class);
    target.ivOwner = Utils.findRequiredViewAsType(source, R.id.iv_owner, "field 'ivOwner'", ImageView.class);
    target.rlOwner = Utils.findRequiredViewAsType(source, R.id.rl_owner, "field 'rlOwner'", RelativeLayout.class);
    target.tvJoinGroup = Utils.findRequiredViewAsType(source, R.id.tv_join_group, "field 'tvJoinGroup'", TextView.class);
    target.rlContact = Utils.findRequiredViewAsType(source, R.id.rl_contact, "field 'rlContact'", RelativeLayout.class);
    // lineL and lineR below are, like vLine, kept as plain View and checked only for presence, not
    // for type.
    target.lineL = Utils.findRequiredView(source, R.id.line_l, "field 'lineL'");
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
    target.lineR = Utils.findRequiredView(source, R.id.line_r, "field 'lineR'");
    target.rlIntroduce = Utils.findRequiredViewAsType(source, R.id.rl_introduce, "field 'rlIntroduce'", RelativeLayout.class);
    target.tvPointName = Utils.findRequiredViewAsType(source, R.id.tv_point_name, "field 'tvPointName'", TextView.class);
    target.tvPointDes = Utils.findRequiredViewAsType(source, R.id.tv_point_des, "field 'tvPointDes'", TextView.class);
    target.rlPoint = Utils.findRequiredViewAsType(source, R.id.rl_point, "field 'rlPoint'", RelativeLayout.class);
    target.tvDetailName = Utils.findRequiredViewAsType(source, R.id.tv_detail_name, "field 'tvDetailName'", TextView.class);
    target.ivHaibao = Utils.findRequiredViewAsType(source, R.id.iv_haibao, "field 'ivHaibao'", ImageView.class);
    target.rlDetail = Utils.findRequiredViewAsType(source, R.id.rl_detail, "field 'rlDetail'", RelativeLayout.class);
    // The NestedScrollView is bound like the other views; no scroll listener is attached here, so
    // any scroll handling lives in the activity.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.ivReport = Utils.findRequiredViewAsType(source, R.id.iv_report, "field 'ivReport'", ImageView.class);
    // Bound as Button, so the layout's btn_join element must be a Button or a subclass of it. A
    // plain View or TextView with that id fails the cast.
    target.btnJoin = Utils.findRequiredViewAsType(source, R.id.btn_join, "field 'btnJoin'", Button.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.rlShare = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
    target.tvReport = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'tvReport'", TextView.class);
    target.rlReport = Utils.findRequiredViewAsType(source, R.id.rl_report, "field 'rlReport'", RelativeLayout.class);
    target.llPic = Utils.findRequiredViewAsType(source, R.id.ll_pic, "field 'llPic'", LinearLayout.class);
    target.tvGoComment = Utils.findRequiredViewAsType(source, R.id.tv_go_comment, "field 'tvGoComment'", TextView.class);
    target.tvGoJoin = Utils.findRequiredViewAsType(source, R.id.tv_go_join, "field 'tvGoJoin'", TextView.class);
    target.tvTag1 = Utils.findRequiredViewAsType(source, R.id.tv_tag1, "field 'tvTag1'", TextView.class);
    target.tvTag2 = Utils.findRequiredViewAsType(source, R.id.tv_tag2, "field 'tvTag2'", TextView.class);
    // Last lookup. If the constructor returns at all, every field assigned above holds a non-null
    // view of the requested type.
    target.loadingFv = Utils.findRequiredViewAsType(source, R.id.loadingFv, "field 'loadingFv'", LoadingFrameView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the per-field resets below, which then
    // work through the local.
    PersonalDatingDetailActivity target = this.target;
    // A second call finds target already null and throws. Each binder therefore supports exactly
    // one unbind after a successful construction.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the resets, so the binder no longer refers to the activity and any later
    // unbind call trips the check above.
    this.target = null;

    // Nulling lets the views be garbage-collected once nothing else holds them, even if the
    // activity object lives on. Activity code that reads these fields afterwards gets null, so it
    // must check for that or run only while bound.
    target.tabLayout = null;
    target.viewpager = null;
    target.positionTv = null;
    target.tvTitleBg = null;
    target.positionSize = null;
    target.indicatorLl = null;
    target.rlTop = null;
    target.tvPeopleLeft = null;
    target.ivPersonalDating = null;
    target.tvTag = null;
    target.tvPrice = null;
    target.rlNoComment = null;
    target.rlNoJoin = null;
    target.tvTitle = null;
    target.vLine = null;
    target.ivTips = null;
    target.tvRemark = null;
    target.rlXiangyue = null;
    target.ivPosition = null;
    target.tvTogether = null;
    target.rlPosition = null;
    target.tvDateStart = null;
    target.tvDateEnd = null;
    target.tvEvaluate = null;
    target.tvGoodRate = null;
    target.tvEvaluateGo = null;
    target.rlEvaNum = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvTime = null;
    target.rlAvatar = null;
    target.tvDes = null;
    target.ivDes1 = null;
    target.ivDes2 = null;
    target.ivDes3 = null;
    target.rlEvaluate = null;
    target.tvAll = null;
    target.rlAll = null;
    target.rvJoinPeople = null;
    target.rlPeople = null;
    target.ivOwner = null;
    target.rlOwner = null;
    target.tvJoinGroup = null;
    target.rlContact = null;
    target.lineL = null;
    target.tvIntroduce = null;
    target.lineR = null;
    target.rlIntroduce = null;
    target.tvPointName = null;
    target.tvPointDes = null;
    target.rlPoint = null;
    target.tvDetailName = null;
    target.ivHaibao = null;
    target.rlDetail = null;
    target.scrollView = null;
    target.rlTitle = null;
    target.ivBack = null;
    target.ivShare = null;
    target.ivReport = null;
    target.btnJoin = null;
    target.tvBack = null;
    target.rlBack = null;
    target.tvShare = null;
    target.rlShare = null;
    target.tvReport = null;
    target.rlReport = null;
    target.llPic = null;
    target.tvGoComment = null;
    target.tvGoJoin = null;
    // Each field the constructor assigns has one reset in this list. A field added to the
    // constructor needs a matching line here, or its view stays referenced after unbind.
    target.tvTag1 = null;
    target.tvTag2 = null;
    // Nothing runs after the resets, so the order of the assignments in this method does not
    // matter beyond the check on target at the top.
    target.loadingFv = null;
  }
}
