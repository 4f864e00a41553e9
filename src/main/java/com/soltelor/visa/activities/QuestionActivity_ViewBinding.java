/*
 * Assigns the title bar views and the question_edit, question_count and question_country views of
 * a QuestionActivity from its view tree to the activity's fields, and sets those fields back to
 * null on unbind.
 */
package com.soltelor.visa.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;

public class QuestionActivity_ViewBinding implements Unbinder {
  private QuestionActivity target;

  /**
   * Uses the window's decor view as the search root, so setContentView must already have installed
   * the layout that holds every id looked up below.
   */
  public QuestionActivity_ViewBinding(QuestionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuestionActivity_ViewBinding(QuestionActivity target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife's Utils throws IllegalStateException naming the quoted
    // field when the id is absent, and the AsType variant also fails when the found view is not of
    // the given class; main_statuTop is kept as a plain View, so no class check applies.
    target.titlebar_ll = Utils.findRequiredViewAsType(source, R.id.titlebar_ll, "field 'titlebar_ll'", LinearLayout.class);
    target.main_statuTop = Utils.findRequiredView(source, R.id.main_statuTop, "field 'main_statuTop'");
    target.titlebar_text = Utils.findRequiredViewAsType(source, R.id.titlebar_text, "field 'titlebar_text'", TextView.class);
    target.titlebar_left = Utils.findRequiredViewAsType(source, R.id.titlebar_left, "field 'titlebar_left'", LinearLayout.class);
    target.titlebar_lefti = Utils.findRequiredViewAsType(source, R.id.titlebar_lefti, "field 'titlebar_lefti'", ImageView.class);
    target.titlebar_right = Utils.findRequiredViewAsType(source, R.id.titlebar_right, "field 'titlebar_right'", LinearLayout.class);
    target.titlebar_rightt = Utils.findRequiredViewAsType(source, R.id.titlebar_rightt, "field 'titlebar_rightt'", TextView.class);
    target.question_edit = Utils.findRequiredViewAsType(source, R.id.question_edit, "field 'question_edit'", EditText.class);
    target.question_count = Utils.findRequiredViewAsType(source, R.id.question_count, "field 'question_count'", TextView.class);
    target.question_country = Utils.findRequiredViewAsType(source, R.id.question_country, "field 'question_country'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying the target locally and nulling this.target before the fields are cleared means a
    // second unbind call throws IllegalStateException instead of running again.
    QuestionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar_ll = null;
    target.main_statuTop = null;
    target.titlebar_text = null;
    target.titlebar_left = null;
    target.titlebar_lefti = null;
    target.titlebar_right = null;
    target.titlebar_rightt = null;
    target.question_edit = null;
    target.question_count = null;
    target.question_country = null;
  }
}
