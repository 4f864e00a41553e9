/*
 * Connects the views of the circle publishing screen to fields and handlers on the activity, and
 * undoes that connection later. The constructor finds each required view in the source view, casts
 * it, and stores it in the target's field. It then attaches a text watcher or a debounced click
 * listener that forwards to the target. The one-argument constructor uses the window's decor view
 * as the source. unbind clears the target's fields, detaches the listeners and drops the stored
 * view references; it works once, because a second call finds target null and throws.
 */
package com.soltelor.lvliao.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;

public class CirclePublishActivity_ViewBinding implements Unbinder {
  private CirclePublishActivity target;

  /**
   * These views are kept only so unbind can remove the listeners that were set on them.
   */
  private View descriptionEtView;
  /**
   * The watcher instance is kept because removeTextChangedListener needs the same object that was
   * added.
   */
  private TextWatcher descriptionEtTextWatcher;
  private View ivAvatarView;
  private View tvHistoryView;
  private View btnCreateView;
  private View backIvView;

  public CirclePublishActivity_ViewBinding(CirclePublishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CirclePublishActivity_ViewBinding(final CirclePublishActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the source, and the description string
    // names the field and method for that error.
    view = Utils.findRequiredView(source, R.id.description_et, "field 'descriptionEt' and method 'editTextDetailChange'");
    target.descriptionEt = Utils.castView(view, R.id.description_et, "field 'descriptionEt'", AppCompatEditText.class);
    descriptionEtView = view;
    descriptionEtTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Only afterTextChanged forwards anything: after each edit the activity gets the
        // description's resulting Editable, and the other two callbacks are empty.
        target.editTextDetailChange(s);
      }
    };
    ((TextView) view).addTextChangedListener(descriptionEtTextWatcher);
    // etTitle gets no listener, so no view reference is stored for it.
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    ivAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views call the same target.onViewClicked, which receives the clicked
        // view to tell them apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_history, "field 'tvHistory' and method 'onViewClicked'");
    target.tvHistory = Utils.castView(view, R.id.tv_history, "field 'tvHistory'", TextView.class);
    tvHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_create, "field 'btnCreate' and method 'onViewClicked'");
    target.btnCreate = Utils.castView(view, R.id.btn_create, "field 'btnCreate'", Button.class);
    btnCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // back_iv is bound only for its click and has no field on the activity.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CirclePublishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing anything makes any later unbind call hit the check above.
    this.target = null;

    target.descriptionEt = null;
    target.etTitle = null;
    target.ivAvatar = null;
    target.tvHistory = null;
    target.btnCreate = null;

    ((TextView) descriptionEtView).removeTextChangedListener(descriptionEtTextWatcher);
    descriptionEtTextWatcher = null;
    descriptionEtView = null;
    // Clearing each click listener stops these views from calling into the activity after unbind.
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    tvHistoryView.setOnClickListener(null);
    tvHistoryView = null;
    btnCreateView.setOnClickListener(null);
    btnCreateView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
