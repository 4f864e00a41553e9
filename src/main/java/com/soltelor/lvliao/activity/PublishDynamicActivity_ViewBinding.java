/*
 * Connects the publish-dynamic screen's views to its activity's fields and routes their events
 * back to that activity. The constructor looks up each required view under the source view and
 * stores it on the target. It attaches a text watcher to the description field and a click
 * listener to six controls, and all six clicks call the same onViewClicked. Views that receive
 * listeners are also kept in this object's own fields, so unbind can detach exactly those
 * listeners. unbind is meant to run once after construction; a second call throws because the
 * target has already been cleared.
 */
package com.soltelor.lvliao.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltelor.dating.utils.NoScrollRecyclerView;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.widget.pictureupload.PictureUploadView;

public class PublishDynamicActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings were already
   * released.
   */
  private PublishDynamicActivity target;

  private View descriptionEtView;

  /**
   * The same watcher instance is kept because removeTextChangedListener needs it; a new instance
   * would leave the original attached.
   */
  private TextWatcher descriptionEtTextWatcher;

  private View backIvView;

  private View commitTvView;

  private View locationRlView;

  private View saveTvView;

  private View gambitRlView;

  private View rlAaView;

  public PublishDynamicActivity_ViewBinding(PublishDynamicActivity target) {
    // Uses the window's decor view as the search root, so every bound id must exist somewhere in
    // the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public PublishDynamicActivity_ViewBinding(final PublishDynamicActivity target, View source) {
    this.target = target;

    View view;
    // If the id is absent or has the wrong type, findRequiredViewAsType throws with the quoted
    // field name, so a layout mismatch fails here at bind time.
    target.idEditorDetailFontCount = Utils.findRequiredViewAsType(source, R.id.id_editor_detail_font_count, "field 'idEditorDetailFontCount'", TextView.class);
    // The view is fetched once and used both as the field value and as the host of the text
    // watcher.
    view = Utils.findRequiredView(source, R.id.description_et, "field 'descriptionEt' and method 'editTextDetailChange'");
    target.descriptionEt = Utils.castView(view, R.id.description_et, "field 'descriptionEt'", AppCompatEditText.class);
    descriptionEtView = view;
    descriptionEtTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.editTextDetailChange(editable);
      }
    };
    ((TextView) view).addTextChangedListener(descriptionEtTextWatcher);
    target.mPic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'mPic'", PictureUploadView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'mTvLocation'", TextView.class);
    target.aaTv = Utils.findRequiredViewAsType(source, R.id.aa_tv, "field 'aaTv'", TextView.class);
    target.countLl = Utils.findRequiredViewAsType(source, R.id.count_ll, "field 'countLl'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", NoScrollRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    // The six click listeners below differ only in the view they are set on, so onViewClicked must
    // tell the sources apart by view id.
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
    view = Utils.findRequiredView(source, R.id.save_tv, "method 'onViewClicked'");
    saveTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gambit_rl, "method 'onViewClicked'");
    gambitRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_aa, "method 'onViewClicked'");
    rlAaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PublishDynamicActivity target = this.target;
    // Guards against a second unbind, which would otherwise touch fields that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idEditorDetailFontCount = null;
    target.descriptionEt = null;
    target.mPic = null;
    target.mTvLocation = null;
    target.aaTv = null;
    target.countLl = null;
    target.recyclerView = null;

    ((TextView) descriptionEtView).removeTextChangedListener(descriptionEtTextWatcher);
    descriptionEtTextWatcher = null;
    descriptionEtView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    commitTvView.setOnClickListener(null);
    commitTvView = null;
    locationRlView.setOnClickListener(null);
    locationRlView = null;
    saveTvView.setOnClickListener(null);
    saveTvView = null;
    gambitRlView.setOnClickListener(null);
    gambitRlView = null;
    rlAaView.setOnClickListener(null);
    rlAaView = null;
  }
}
