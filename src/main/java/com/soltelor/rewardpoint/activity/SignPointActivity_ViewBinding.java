/*
 * Binds the sign-point screen's views by ID into its fields, and clears them again. The
 * constructor looks up each single view and the five groups of seven. It stores each group as a
 * list in the order of its IDs, 1 to 7, so list index i is cell i+1, which the screen's index
 * arithmetic depends on. unbind nulls every bound field and may run only once per binding.
 */
package com.soltelor.rewardpoint.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 签到积分
 */
public class SignPointActivity_ViewBinding implements Unbinder {
  /**
   * The screen whose fields are filled. unbind sets it to null and uses that to detect a second
   * call.
   */
  private SignPointActivity target;

  /**
   * Binds against the whole window through its decor view, so the content view must already be set
   * when this runs.
   */
  public SignPointActivity_ViewBinding(SignPointActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing ID, or a view of another type, makes the helper fail here
   * rather than leave a null field.
   */
  public SignPointActivity_ViewBinding(SignPointActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvSignMark = Utils.findRequiredViewAsType(source, R.id.tv_sign_mark, "field 'tvSignMark'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.btnSign = Utils.findRequiredViewAsType(source, R.id.btn_sign, "field 'btnSign'", Button.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // Each group is looked up in order 1 to 7. listFilteringNull drops null entries, but the
    // required lookups fail instead of returning null, so each list holds all seven views.
    target.tvPoints = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_point1, "field 'tvPoints'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_point2, "field 'tvPoints'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_point3, "field 'tvPoints'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_point4, "field 'tvPoints'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_point5, "field 'tvPoints'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_point6, "field 'tvPoints'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_point7, "field 'tvPoints'", TextView.class));
    target.tvWeeks = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_week1, "field 'tvWeeks'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_week2, "field 'tvWeeks'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_week3, "field 'tvWeeks'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_week4, "field 'tvWeeks'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_week5, "field 'tvWeeks'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_week6, "field 'tvWeeks'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_week7, "field 'tvWeeks'", TextView.class));
    target.ivWeeks = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_week1, "field 'ivWeeks'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_week2, "field 'ivWeeks'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_week3, "field 'ivWeeks'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_week4, "field 'ivWeeks'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_week5, "field 'ivWeeks'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_week6, "field 'ivWeeks'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_week7, "field 'ivWeeks'", ImageView.class));
    target.ivSigns = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_sign1, "field 'ivSigns'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_sign2, "field 'ivSigns'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_sign3, "field 'ivSigns'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_sign4, "field 'ivSigns'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_sign5, "field 'ivSigns'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_sign6, "field 'ivSigns'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_sign7, "field 'ivSigns'", ImageView.class));
    // rlWeeks holds the cell backgrounds, and its size bounds the loop in setData that repaints
    // the strip.
    target.rlWeeks = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.rl_week1, "field 'rlWeeks'", RelativeLayout.class),
        Utils.findRequiredViewAsType(source, R.id.rl_week2, "field 'rlWeeks'", RelativeLayout.class),
        Utils.findRequiredViewAsType(source, R.id.rl_week3, "field 'rlWeeks'", RelativeLayout.class),
        Utils.findRequiredViewAsType(source, R.id.rl_week4, "field 'rlWeeks'", RelativeLayout.class),
        Utils.findRequiredViewAsType(source, R.id.rl_week5, "field 'rlWeeks'", RelativeLayout.class),
        Utils.findRequiredViewAsType(source, R.id.rl_week6, "field 'rlWeeks'", RelativeLayout.class),
        Utils.findRequiredViewAsType(source, R.id.rl_week7, "field 'rlWeeks'", RelativeLayout.class));
  }

  /**
   * Clears only the bound view fields; the screen's adapter, task list and dialog fields are left
   * as they are.
   */
  @Override
  public void unbind() {
    SignPointActivity target = this.target;
    // Nulling target right after this check makes any second unbind throw instead of repeating
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvRight = null;
    target.tvSignMark = null;
    target.recyclerView = null;
    target.btnSign = null;
    target.refreshLayout = null;
    target.tvPoints = null;
    target.tvWeeks = null;
    target.ivWeeks = null;
    target.ivSigns = null;
    target.rlWeeks = null;
  }
}
