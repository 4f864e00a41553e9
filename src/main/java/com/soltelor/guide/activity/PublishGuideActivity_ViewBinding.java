/*
 * Connects the views of the guide publishing screen to fields and handlers on a
 * PublishGuideActivity, and detaches them again. The constructor looks up each required view by id
 * and stores it on the activity. It installs a text watcher on the description box and click
 * listeners on three views, keeping its own references to those views. unbind() must be called at
 * most once: it nulls the activity's fields and removes every listener it added.
 */
package com.soltelor.guide.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.widget.pictureupload.PictureUploadView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class PublishGuideActivity_ViewBinding implements Unbinder {
  private PublishGuideActivity target;

  /**
   * Kept alongside the watcher so unbind() can remove that exact watcher from this view.
   */
  private View descriptionEtView;

  private TextWatcher descriptionEtTextWatcher;

  /**
   * The three click views are kept only so unbind() can clear their listeners.
   */
  private View backIvView;

  private View commitTvView;

  private View locationRlView;

  /**
   * Uses the window's decor view as the root, so every id below must be found somewhere in the
   * activity's layout.
   */
  public PublishGuideActivity_ViewBinding(PublishGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PublishGuideActivity_ViewBinding(final PublishGuideActivity target, View source) {
    this.target = target;

    // The description string is only used in the error message when the view is missing or has the
    // wrong type.
    target.idEditorDetailFontCount = Utils.findRequiredViewAsType(source, R.id.id_editor_detail_font_count, "field 'idEditorDetailFontCount'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.description_et, "field 'descriptionEt' and method 'editTextDetailChange'");
    target.descriptionEt = Utils.castView(view, R.id.description_et, "field 'descriptionEt'", AppCompatEditText.class);
    descriptionEtView = view;
    // Only afterTextChanged forwards to the activity, passing the final Editable after each edit;
    // the other two callbacks do nothing.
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
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", AppCompatEditText.class);
    target.mPic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'mPic'", PictureUploadView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'mTvLocation'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.countLl = Utils.findRequiredViewAsType(source, R.id.count_ll, "field 'countLl'", LinearLayout.class);
    target.rvTag = Utils.findRequiredViewAsType(source, R.id.rv_tag, "field 'rvTag'", TagFlowLayout.class);
    // The back, commit and location views all call the same onViewClicked, so the activity must
    // tell them apart by the clicked view.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    // The debouncing listener drops clicks that arrive too close together, so a double tap on
    // commit does not trigger two calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commit_tv, "method 'onViewClicked'");
    commitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.location_rl, "method 'onViewClicked'");
    locationRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PublishGuideActivity target = this.target;
    // A second unbind() fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the activity can be collected even if a later step throws.
    this.target = null;

    target.idEditorDetailFontCount = null;
    target.descriptionEt = null;
    target.etPrice = null;
    target.mPic = null;
    target.mTvLocation = null;
    target.tvName = null;
    target.tvNo = null;
    target.ivAvatar = null;
    target.countLl = null;
    target.rvTag = null;

    ((TextView) descriptionEtView).removeTextChangedListener(descriptionEtTextWatcher);
    descriptionEtTextWatcher = null;
    descriptionEtView = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
    commitTvView.setOnClickListener(null);
    commitTvView = null;
    locationRlView.setOnClickListener(null);
    locationRlView = null;
  }
}
