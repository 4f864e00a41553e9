/*
 * Wires NoteSettingActivity's annotated view fields and click handler to the inflated layout, and
 * undoes that wiring on unbind.
 */
package com.soltelor.lvliao.netease.session.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;

/**
 * Holds the target until unbind. A null target marks the bindings as already cleared.
 */
public class NoteSettingActivity_ViewBinding implements Unbinder {
  private NoteSettingActivity target;

  /**
   * Kept only so unbind can remove the click listeners set on these views.
   */
  private View rightTvView;
  private View backIvView;

  /**
   * Binds against the window's decor view, so the content layout must already be set.
   */
  public NoteSettingActivity_ViewBinding(NoteSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoteSettingActivity_ViewBinding(final NoteSettingActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // One lookup serves both the right_tv field and its click handler.
    View view = Utils.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'onViewClicked'");
    target.right_tv = Utils.castView(view, R.id.right_tv, "field 'right_tv'", TextView.class);
    rightTvView = view;
    // Ignores rapid repeat clicks and forwards the rest to onViewClicked, which switches on the
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_title_container = Utils.findRequiredViewAsType(source, R.id.ll_title_container, "field 'll_title_container'", LinearLayout.class);
    target.v_bottom_line = Utils.findRequiredView(source, R.id.v_bottom_line, "field 'v_bottom_line'");
    target.et_note = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'et_note'", EditText.class);
    target.tv_statistics = Utils.findRequiredViewAsType(source, R.id.tv_statistics, "field 'tv_statistics'", TextView.class);
    // back_iv has no field, only a click binding routed to the same onViewClicked switch.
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
    NoteSettingActivity target = this.target;
    // A second unbind call throws instead of failing on already nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.right_tv = null;
    target.ll_title_container = null;
    target.v_bottom_line = null;
    target.et_note = null;
    target.tv_statistics = null;

    // Listeners are cleared before the references are dropped, so the views stop calling into the
    // activity.
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
