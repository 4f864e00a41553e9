/*
 * Connects each of MatchActivity's view fields to its view in the layout, and clears them again.
 * Binding looks up every field by id with findRequiredViewAsType, which fails with the quoted
 * field name if a view is missing or has the wrong type. unbind nulls every field and then the
 * stored target. A second unbind call on the same binding throws.
 */
package com.soltelor.match.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class MatchActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it is null after unbind, which is how a repeated unbind is detected.
   */
  private MatchActivity target;

  /**
   * Searches from the window's decor view, so the content view must already be set when this runs.
   */
  public MatchActivity_ViewBinding(MatchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MatchActivity_ViewBinding(MatchActivity target, View source) {
    this.target = target;

    // These ids must match the @BindView ids on MatchActivity's fields; a missing view fails here
    // at bind time, not later at first use.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    target.ivMyself = Utils.findRequiredViewAsType(source, R.id.iv_myself, "field 'ivMyself'", ImageView.class);
    target.ivMatchPeople = Utils.findRequiredViewAsType(source, R.id.iv_match_people, "field 'ivMatchPeople'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'tagLayout'", TagFlowLayout.class);
    target.tvMatchName = Utils.findRequiredViewAsType(source, R.id.tv_match_name, "field 'tvMatchName'", TextView.class);
    target.tvMatchRate = Utils.findRequiredViewAsType(source, R.id.tv_match_rate, "field 'tvMatchRate'", TextView.class);
    target.tvRateTip = Utils.findRequiredViewAsType(source, R.id.tv_rate_tip, "field 'tvRateTip'", TextView.class);
    target.ivUserCenter = Utils.findRequiredViewAsType(source, R.id.iv_user_center, "field 'ivUserCenter'", ImageView.class);
    target.ivAgain = Utils.findRequiredViewAsType(source, R.id.iv_again, "field 'ivAgain'", ImageView.class);
    target.ivChat = Utils.findRequiredViewAsType(source, R.id.iv_chat, "field 'ivChat'", ImageView.class);
    target.ivMatching = Utils.findRequiredViewAsType(source, R.id.iv_matching, "field 'ivMatching'", ImageView.class);
    target.ivBackMatching = Utils.findRequiredViewAsType(source, R.id.iv_back_matching, "field 'ivBackMatching'", ImageView.class);
    target.rlMatching = Utils.findRequiredViewAsType(source, R.id.rl_matching, "field 'rlMatching'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MatchActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the fields means any later unbind throws before touching them.
    this.target = null;

    // After this, MatchActivity callbacks see null fields; the null check in its loading timer
    // covers this state.
    target.ivBack = null;
    target.ivSelect = null;
    target.ivMyself = null;
    target.ivMatchPeople = null;
    target.tvName = null;
    target.tvAge = null;
    target.tvHeight = null;
    target.tvJob = null;
    target.tagLayout = null;
    target.tvMatchName = null;
    target.tvMatchRate = null;
    target.tvRateTip = null;
    target.ivUserCenter = null;
    target.ivAgain = null;
    target.ivChat = null;
    target.ivMatching = null;
    target.ivBackMatching = null;
    target.rlMatching = null;
  }
}
