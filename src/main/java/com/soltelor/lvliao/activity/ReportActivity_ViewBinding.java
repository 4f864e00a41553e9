/*
 * Connects ReportActivity's annotated fields and handlers to its layout. It looks up the recycler,
 * the counter, the description field and the picture view, and forwards each finished description
 * edit to editTextDetailChange. Taps on the back and commit views reach onViewClicked through
 * ButterKnife's debouncing listener. Lookups throw when a required id is missing, and unbind
 * reverses every assignment and listener and may run only once.
 */
package com.soltelor.lvliao.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.widget.pictureupload.PictureUploadView;

public class ReportActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null target marks the bindings as already released.
   */
  private ReportActivity target;

  /**
   * Kept so unbind can remove the text watcher from this view.
   */
  private View descriptionEtView;

  private TextWatcher descriptionEtWatcher;

  /**
   * Kept so unbind can clear their click listeners.
   */
  private View backIvView;

  private View commitTvView;

  public ReportActivity_ViewBinding(ReportActivity target) {
    // Uses the window's decor view as the root for all lookups, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.idEditorDetailFontCount = Utils.findRequiredViewAsType(source, R.id.id_editor_detail_font_count, "field 'idEditorDetailFontCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.description_et, "field 'descriptionEt' and method 'editTextDetailChange'");
    target.descriptionEt = Utils.castView(view, R.id.description_et, "field 'descriptionEt'", AppCompatEditText.class);
    descriptionEtView = view;
    // Only afterTextChanged forwards to the activity, which matches the AFTER_TEXT_CHANGED
    // callback declared on editTextDetailChange.
    descriptionEtWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.editTextDetailChange(s);
      }
    };
    ((TextView) view).addTextChangedListener(descriptionEtWatcher);
    target.mPic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'mPic'", PictureUploadView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click has
    // been handled.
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
  }

  @Override
  public void unbind() {
    ReportActivity target = this.target;
    // A second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.idEditorDetailFontCount = null;
    target.descriptionEt = null;
    target.mPic = null;

    ((TextView) descriptionEtView).removeTextChangedListener(descriptionEtWatcher);
    descriptionEtWatcher = null;
    descriptionEtView = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
    commitTvView.setOnClickListener(null);
    commitTvView = null;
  }
}
