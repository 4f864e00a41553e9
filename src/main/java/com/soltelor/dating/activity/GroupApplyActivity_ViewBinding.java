/*
 * Connects GroupApplyActivity's @BindView fields to the views in its layout and later detaches
 * them. Construction looks up each id once and assigns the matching field; unbind nulls the same
 * fields and drops the held target. Both lists must cover the same fields, and unbind may run only
 * once per instance.
 */
package com.soltelor.dating.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;

public class GroupApplyActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; a null value means the bindings are already
   * cleared.
   */
  private GroupApplyActivity target;

  public GroupApplyActivity_ViewBinding(GroupApplyActivity target) {
    // This form searches the Activity's whole window through its decor view, so the content view
    // must already be set when it is called.
    this(target, target.getWindow().getDecorView());
  }

  public GroupApplyActivity_ViewBinding(GroupApplyActivity target, View source) {
    // Each lookup uses ButterKnife's findRequiredViewAsType, which throws when the id is absent or
    // the view is not of the given class. The quoted field name goes into that message. Every
    // field is assigned before the constructor returns.
    this.target = target;

    // Adding a bound field to the Activity needs a lookup here and a matching null in unbind;
    // otherwise the field stays unset or keeps its view after unbinding.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    target.tvPositionTitle = Utils.findRequiredViewAsType(source, R.id.tv_position_title, "field 'tvPositionTitle'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tvGoal = Utils.findRequiredViewAsType(source, R.id.tv_goal, "field 'tvGoal'", TextView.class);
    target.llGoal = Utils.findRequiredViewAsType(source, R.id.ll_goal, "field 'llGoal'", LinearLayout.class);
    target.rlPos = Utils.findRequiredViewAsType(source, R.id.rl_pos, "field 'rlPos'", RelativeLayout.class);
    target.tvJuan1 = Utils.findRequiredViewAsType(source, R.id.tv_juan1, "field 'tvJuan1'", TextView.class);
    target.tvJuanNum = Utils.findRequiredViewAsType(source, R.id.tv_juan_num, "field 'tvJuanNum'", TextView.class);
    target.tvJuanPrice = Utils.findRequiredViewAsType(source, R.id.tv_juan_price, "field 'tvJuanPrice'", TextView.class);
    target.ivJuanGo = Utils.findRequiredViewAsType(source, R.id.iv_juan_go, "field 'ivJuanGo'", ImageView.class);
    target.rlJuan = Utils.findRequiredViewAsType(source, R.id.rl_juan, "field 'rlJuan'", RelativeLayout.class);
    target.tvFapiao1 = Utils.findRequiredViewAsType(source, R.id.tv_fapiao1, "field 'tvFapiao1'", TextView.class);
    target.tvFapiao = Utils.findRequiredViewAsType(source, R.id.tv_fapiao, "field 'tvFapiao'", TextView.class);
    target.ivFapiaoGo = Utils.findRequiredViewAsType(source, R.id.iv_fapiao_go, "field 'ivFapiaoGo'", ImageView.class);
    target.rlFapiao = Utils.findRequiredViewAsType(source, R.id.rl_fapiao, "field 'rlFapiao'", RelativeLayout.class);
    target.rlFirst = Utils.findRequiredViewAsType(source, R.id.rl_first, "field 'rlFirst'", RelativeLayout.class);
    target.ivMinus = Utils.findRequiredViewAsType(source, R.id.iv_minus, "field 'ivMinus'", ImageView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.ivPlus = Utils.findRequiredViewAsType(source, R.id.iv_plus, "field 'ivPlus'", ImageView.class);
    target.llNumber = Utils.findRequiredViewAsType(source, R.id.ll_number, "field 'llNumber'", LinearLayout.class);
    target.rlNumber = Utils.findRequiredViewAsType(source, R.id.rl_number, "field 'rlNumber'", RelativeLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    target.sendCodeTv = Utils.findRequiredViewAsType(source, R.id.send_code_tv, "field 'sendCodeTv'", TextView.class);
    target.llContract = Utils.findRequiredViewAsType(source, R.id.ll_contract, "field 'llContract'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.btnApply = Utils.findRequiredViewAsType(source, R.id.btn_apply, "field 'btnApply'", Button.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tv01 = Utils.findRequiredViewAsType(source, R.id.tv01, "field 'tv01'", TextView.class);
    target.tv02 = Utils.findRequiredViewAsType(source, R.id.tv02, "field 'tv02'", TextView.class);
    target.tvSaveAll = Utils.findRequiredViewAsType(source, R.id.tv_save_all, "field 'tvSaveAll'", TextView.class);
    target.tv03 = Utils.findRequiredViewAsType(source, R.id.tv03, "field 'tv03'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before the member is cleared, so the fields can still be reached below.
    GroupApplyActivity target = this.target;
    // A second call finds target null and throws instead of silently unbinding twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first, so any later call, even one that fails partway, sees the bindings as gone.
    this.target = null;

    // Nulling every view reference lets the view hierarchy be collected even while the Activity
    // object lives on. After this, code that touches these fields sees null, which is why the
    // timer callbacks check sendCodeTv before using it.
    target.ivBack = null;
    target.tvTitle = null;
    target.rlTitle = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvStartDate = null;
    target.tvPositionTitle = null;
    target.tvPosition = null;
    target.tv1 = null;
    target.tvGoal = null;
    target.llGoal = null;
    target.rlPos = null;
    target.tvJuan1 = null;
    target.tvJuanNum = null;
    target.tvJuanPrice = null;
    target.ivJuanGo = null;
    target.rlJuan = null;
    target.tvFapiao1 = null;
    target.tvFapiao = null;
    target.ivFapiaoGo = null;
    target.rlFapiao = null;
    target.rlFirst = null;
    target.ivMinus = null;
    target.tvNumber = null;
    target.ivPlus = null;
    target.llNumber = null;
    target.rlNumber = null;
    target.etName = null;
    target.etPhone = null;
    target.etVerifyCode = null;
    target.sendCodeTv = null;
    target.llContract = null;
    target.scrollView = null;
    target.btnApply = null;
    target.tvAmount = null;
    target.tv01 = null;
    target.tv02 = null;
    target.tvSaveAll = null;
    target.tv03 = null;
  }
}
