/*
 * Looks up the title bar views, the two add buttons and the two LinearLayout containers of a
 * StudyinfoActivity by id, assigns them to its fields and nulls them on unbind; the study and work
 * rows that StudyinfoActivity inflates into those containers are found in its own code, not here.
 */
package com.soltelor.visa.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;

public class StudyinfoActivity_ViewBinding implements Unbinder {
  private StudyinfoActivity target;

  /**
   * Searches from the decor view, so it has to run after setContentView has installed the layout
   * that holds all eleven ids.
   */
  public StudyinfoActivity_ViewBinding(StudyinfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StudyinfoActivity_ViewBinding(StudyinfoActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another class, makes the lookup throw IllegalStateException with
    // the quoted field name in the message, so a layout change that drops one of these ids fails
    // here at bind time.
    target.titlebar_ll = Utils.findRequiredViewAsType(source, R.id.titlebar_ll, "field 'titlebar_ll'", LinearLayout.class);
    target.main_statuTop = Utils.findRequiredView(source, R.id.main_statuTop, "field 'main_statuTop'");
    target.titlebar_text = Utils.findRequiredViewAsType(source, R.id.titlebar_text, "field 'titlebar_text'", TextView.class);
    target.titlebar_left = Utils.findRequiredViewAsType(source, R.id.titlebar_left, "field 'titlebar_left'", LinearLayout.class);
    target.titlebar_lefti = Utils.findRequiredViewAsType(source, R.id.titlebar_lefti, "field 'titlebar_lefti'", ImageView.class);
    target.titlebar_right = Utils.findRequiredViewAsType(source, R.id.titlebar_right, "field 'titlebar_right'", LinearLayout.class);
    target.titlebar_rightt = Utils.findRequiredViewAsType(source, R.id.titlebar_rightt, "field 'titlebar_rightt'", TextView.class);
    target.info_study_add = Utils.findRequiredViewAsType(source, R.id.info_study_add, "field 'info_study_add'", TextView.class);
    target.info_studys = Utils.findRequiredViewAsType(source, R.id.info_studys, "field 'info_studys'", LinearLayout.class);
    target.info_work_add = Utils.findRequiredViewAsType(source, R.id.info_work_add, "field 'info_work_add'", TextView.class);
    target.info_works = Utils.findRequiredViewAsType(source, R.id.info_works, "field 'info_works'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StudyinfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before the fields makes any later unbind call fail at the null check
    // above instead of nulling the fields twice.
    this.target = null;

    target.titlebar_ll = null;
    target.main_statuTop = null;
    target.titlebar_text = null;
    target.titlebar_left = null;
    target.titlebar_lefti = null;
    target.titlebar_right = null;
    target.titlebar_rightt = null;
    target.info_study_add = null;
    target.info_studys = null;
    target.info_work_add = null;
    target.info_works = null;
  }
}
