/*
 * Fills VisaActivity's @BindView fields with the views found by id under a root view, and sets
 * them back to null on unbind.
 */
package com.soltelor.visa.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;
import com.soltelor.visa.views.CardBanner;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class VisaActivity_ViewBinding implements Unbinder {
  private VisaActivity target;

  /**
   * Uses the window's decor view as the lookup root, so it must run after setContentView, as
   * VisaActivity's onCreate does.
   */
  public VisaActivity_ViewBinding(VisaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VisaActivity_ViewBinding(VisaActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has a
    // different type.
    target.titlebar_left = Utils.findRequiredViewAsType(source, R.id.titlebar_left, "field 'titlebar_left'", LinearLayout.class);
    target.titlebar_edit = Utils.findRequiredViewAsType(source, R.id.titlebar_edit, "field 'titlebar_edit'", TextView.class);
    target.titlebar_right = Utils.findRequiredViewAsType(source, R.id.titlebar_right, "field 'titlebar_right'", RelativeLayout.class);
    target.visa_banner = Utils.findRequiredViewAsType(source, R.id.visa_banner, "field 'visa_banner'", CardBanner.class);
    target.visa_service = Utils.findRequiredViewAsType(source, R.id.visa_service, "field 'visa_service'", LinearLayout.class);
    target.visa_tab = Utils.findRequiredViewAsType(source, R.id.visa_tab, "field 'visa_tab'", MagicIndicator.class);
    target.visa_pager = Utils.findRequiredViewAsType(source, R.id.visa_pager, "field 'visa_pager'", ViewPager.class);
    target.visa_more = Utils.findRequiredViewAsType(source, R.id.visa_more, "field 'visa_more'", TextView.class);
    target.visa_bottom1 = Utils.findRequiredViewAsType(source, R.id.visa_bottom1, "field 'visa_bottom1'", ImageView.class);
    target.visa_bottom2 = Utils.findRequiredViewAsType(source, R.id.visa_bottom2, "field 'visa_bottom2'", ImageView.class);
  }

  @Override
  public void unbind() {
    VisaActivity target = this.target;
    // unbind works once. It nulls target, so a second call fails here instead of silently clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the views be released along with the activity.
    target.titlebar_left = null;
    target.titlebar_edit = null;
    target.titlebar_right = null;
    target.visa_banner = null;
    target.visa_service = null;
    target.visa_tab = null;
    target.visa_pager = null;
    target.visa_more = null;
    target.visa_bottom1 = null;
    target.visa_bottom2 = null;
  }
}
