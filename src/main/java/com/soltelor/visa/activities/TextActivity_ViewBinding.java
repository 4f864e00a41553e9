/*
 * Binds main_statuTop, titlebar_left, titlebar_text and text_content of a TextActivity from its
 * view tree, and nulls them on unbind.
 */
package com.soltelor.visa.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;

public class TextActivity_ViewBinding implements Unbinder {
  private TextActivity target;

  /**
   * Uses the decor view as the root, so the layout must already be set.
   */
  public TextActivity_ViewBinding(TextActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TextActivity_ViewBinding(TextActivity target, View source) {
    this.target = target;

    target.main_statuTop = Utils.findRequiredView(source, R.id.main_statuTop, "field 'main_statuTop'");
    target.titlebar_left = Utils.findRequiredViewAsType(source, R.id.titlebar_left, "field 'titlebar_left'", LinearLayout.class);
    target.titlebar_text = Utils.findRequiredViewAsType(source, R.id.titlebar_text, "field 'titlebar_text'", TextView.class);
    target.text_content = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'text_content'", TextView.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws, because this.target is cleared before the fields.
    TextActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_statuTop = null;
    target.titlebar_left = null;
    target.titlebar_text = null;
    target.text_content = null;
  }
}
