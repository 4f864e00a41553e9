/*
 * Finds each widget of PublishDatingPersonalActivity by id in a source view, stores it in the
 * activity's fields and attaches click and text listeners; unbind later detaches all of them. The
 * one-argument constructor uses the window's decor view as the source. Clickable views call
 * target.onViewClicked through ButterKnife's DebouncingOnClickListener, and the description field
 * forwards afterTextChanged to target.editTextDetailChange. Each view that gets a listener is also
 * kept in a private field, so unbind can still remove the listener after it has nulled the
 * activity's fields. unbind works once; a second call throws IllegalStateException.
 */
package com.soltelor.dating.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.widget.pictureupload.PictureUploadView;

public class PublishDatingPersonalActivity_ViewBinding implements Unbinder {
  private PublishDatingPersonalActivity target;

  /**
   * Views that carry a listener are kept here because unbind nulls the target's fields first and
   * still needs these views to remove the listeners.
   */
  private View backIvView;

  private View tvTipsView;

  private View ivHaibaoView;

  private View tvChangeBgView;

  private View tvStartDateView;

  private View tvEndDateView;

  private View tvStopDateView;

  private View btnPublishView;

  /**
   * Kept so that this same watcher instance can be passed to removeTextChangedListener in unbind.
   */
  private TextWatcher descriptionEtTextWatcher;

  private View descriptionEtView;

  /**
   * Binds against the whole activity window, so the activity's content view must already be set
   * for the ids to be found.
   */
  public PublishDatingPersonalActivity_ViewBinding(PublishDatingPersonalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PublishDatingPersonalActivity_ViewBinding(final PublishDatingPersonalActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description when the id is missing, and castView
    // throws when the view has the wrong type, so layout mismatches fail at bind time.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // DebouncingOnClickListener ignores a click that arrives while another debounced click is
    // still pending, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without handlers are found and cast in one step and need no private copy.
    target.titleDescriptionEt = Utils.findRequiredViewAsType(source, R.id.title_description_et, "field 'titleDescriptionEt'", AppCompatEditText.class);
    target.mPic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'mPic'", PictureUploadView.class);
    view = Utils.findRequiredView(source, R.id.description_et, "field 'descriptionEt' and method 'editTextDetailChange'");
    target.descriptionEt = Utils.castView(view, R.id.description_et, "field 'descriptionEt'", AppCompatEditText.class);
    descriptionEtView = view;
    // Only afterTextChanged forwards; the other two callbacks are empty, so editTextDetailChange
    // receives the final Editable after each edit.
    descriptionEtTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.editTextDetailChange(p0);
      }
    };
    ((TextView) view).addTextChangedListener(descriptionEtTextWatcher);
    target.idEditorDetailFontCount = Utils.findRequiredViewAsType(source, R.id.id_editor_detail_font_count, "field 'idEditorDetailFontCount'", TextView.class);
    target.etRl = Utils.findRequiredViewAsType(source, R.id.et_rl, "field 'etRl'", RelativeLayout.class);
    // tvTips, ivHaibao, tvChangeBg, the three date views, backIv and btnPublish all share
    // onViewClicked, which must tell them apart by the view it is passed.
    view = Utils.findRequiredView(source, R.id.tv_tips, "field 'tvTips' and method 'onViewClicked'");
    target.tvTips = Utils.castView(view, R.id.tv_tips, "field 'tvTips'", TextView.class);
    tvTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_haibao, "field 'ivHaibao' and method 'onViewClicked'");
    target.ivHaibao = Utils.castView(view, R.id.iv_haibao, "field 'ivHaibao'", ImageView.class);
    ivHaibaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_bg, "field 'tvChangeBg' and method 'onViewClicked'");
    target.tvChangeBg = Utils.castView(view, R.id.tv_change_bg, "field 'tvChangeBg'", TextView.class);
    tvChangeBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlHaibao = Utils.findRequiredViewAsType(source, R.id.rl_haibao, "field 'rlHaibao'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate' and method 'onViewClicked'");
    target.tvStartDate = Utils.castView(view, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    tvStartDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate' and method 'onViewClicked'");
    target.tvEndDate = Utils.castView(view, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    tvEndDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stop_date, "field 'tvStopDate' and method 'onViewClicked'");
    target.tvStopDate = Utils.castView(view, R.id.tv_stop_date, "field 'tvStopDate'", TextView.class);
    tvStopDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These form fields and the layouts around them get no listeners, so unbind only nulls them.
    target.etTogether = Utils.findRequiredViewAsType(source, R.id.et_together, "field 'etTogether'", EditText.class);
    target.etGoal = Utils.findRequiredViewAsType(source, R.id.et_goal, "field 'etGoal'", EditText.class);
    target.etLimit = Utils.findRequiredViewAsType(source, R.id.et_limit, "field 'etLimit'", EditText.class);
    target.etFate = Utils.findRequiredViewAsType(source, R.id.et_fate, "field 'etFate'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.etLeastNumber = Utils.findRequiredViewAsType(source, R.id.et_least_number, "field 'etLeastNumber'", EditText.class);
    target.llRemark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'llRemark'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_publish, "field 'btnPublish' and method 'onViewClicked'");
    target.btnPublish = Utils.castView(view, R.id.btn_publish, "field 'btnPublish'", Button.class);
    btnPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both check boxes and their labels are bound without listeners.
    target.checkbox1 = Utils.findRequiredViewAsType(source, R.id.checkbox1, "field 'checkbox1'", CheckBox.class);
    target.tvCheck1 = Utils.findRequiredViewAsType(source, R.id.tv_check1, "field 'tvCheck1'", TextView.class);
    target.checkbox2 = Utils.findRequiredViewAsType(source, R.id.checkbox2, "field 'checkbox2'", CheckBox.class);
    target.tvCheck2 = Utils.findRequiredViewAsType(source, R.id.tv_check2, "field 'tvCheck2'", TextView.class);
  }

  @Override
  public void unbind() {
    PublishDatingPersonalActivity target = this.target;
    // Checking and clearing target first makes a repeated unbind fail on the null check before any
    // views are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the bound view tree.
    target.backIv = null;
    target.titleDescriptionEt = null;
    target.mPic = null;
    target.descriptionEt = null;
    target.idEditorDetailFontCount = null;
    target.etRl = null;
    target.tvTips = null;
    target.ivHaibao = null;
    target.tvChangeBg = null;
    target.rlHaibao = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.tvStopDate = null;
    target.etTogether = null;
    target.etGoal = null;
    target.etLimit = null;
    target.etFate = null;
    target.etRemark = null;
    target.etLeastNumber = null;
    target.llRemark = null;
    target.btnPublish = null;
    target.checkbox1 = null;
    target.tvCheck1 = null;
    target.checkbox2 = null;
    target.tvCheck2 = null;

    // The listeners are removed through the views saved in this object, because the target fields
    // were already nulled above.
    backIvView.setOnClickListener(null);
    backIvView = null;
    ((TextView) descriptionEtView).removeTextChangedListener(descriptionEtTextWatcher);
    descriptionEtTextWatcher = null;
    descriptionEtView = null;
    tvTipsView.setOnClickListener(null);
    tvTipsView = null;
    ivHaibaoView.setOnClickListener(null);
    ivHaibaoView = null;
    tvChangeBgView.setOnClickListener(null);
    tvChangeBgView = null;
    tvStartDateView.setOnClickListener(null);
    tvStartDateView = null;
    tvEndDateView.setOnClickListener(null);
    tvEndDateView = null;
    tvStopDateView.setOnClickListener(null);
    tvStopDateView = null;
    btnPublishView.setOnClickListener(null);
    btnPublishView = null;
  }
}
