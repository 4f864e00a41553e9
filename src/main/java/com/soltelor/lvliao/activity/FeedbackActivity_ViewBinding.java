/*
 * Connects FeedbackActivity's annotated fields, text-change handler and click handler to its
 * layout views. The editor gets a TextWatcher whose afterTextChanged forwards to
 * editTextDetailChange, while the commit, back and phone views get DebouncingOnClickListener
 * instances that call onViewClicked. The editor view, its watcher and the clickable views are held
 * in fields so unbind can remove the listeners and null the activity's view references.
 */
package com.soltelor.lvliao.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View view7f0800e5;

  private View view7f080097;

  /**
   * Kept so unbind can remove this exact watcher instance from the editor.
   */
  private TextWatcher view7f080097TextWatcher;

  private View view7f080204;

  private View view7f080345;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The editor and commit views are both a field and an event source, so each is found once and
   * then cast to its field type.
   */
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_editor_detail, "field 'idEditorDetail' and method 'editTextDetailChange'");
    target.idEditorDetail = Utils.castView(view, R.id.id_editor_detail, "field 'idEditorDetail'", EditText.class);
    view7f080097 = view;
    // Only the after-change callback forwards to the activity; the before and on callbacks are
    // intentionally empty.
    view7f080097TextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(view7f080097TextWatcher);
    target.idEditorDetailFontCount = Utils.findRequiredViewAsType(source, R.id.id_editor_detail_font_count, "field 'idEditorDetailFontCount'", TextView.class);
    // The commit view is stored on the activity as commitTv and also forwards clicks to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.commit_tv, "field 'commitTv' and method 'onViewClicked'");
    target.commitTv = Utils.castView(view, R.id.commit_tv, "field 'commitTv'", TextView.class);
    view7f080204 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view7f0800e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The phone view gets no activity field; it only routes clicks to onViewClicked.
    view = Utils.findRequiredView(source, R.id.phone_tv, "method 'onViewClicked'");
    view7f080345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // Calling unbind twice throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields go null after this, so any later handler that reads them would
    // hit null.
    target.tvTitle = null;
    target.idEditorDetail = null;
    target.idEditorDetailFontCount = null;
    target.commitTv = null;

    ((TextView) view7f080097).removeTextChangedListener(view7f080097TextWatcher);
    // The watcher is removed from the editor before the stored references are dropped, so later
    // edits no longer call editTextDetailChange.
    view7f080097TextWatcher = null;
    view7f080097 = null;
    // Each click listener is cleared before its view field is nulled, so debounced clicks stop
    // reaching onViewClicked.
    view7f080204.setOnClickListener(null);
    view7f080204 = null;
    view7f0800e5.setOnClickListener(null);
    view7f0800e5 = null;
    view7f080345.setOnClickListener(null);
    view7f080345 = null;
  }
}
