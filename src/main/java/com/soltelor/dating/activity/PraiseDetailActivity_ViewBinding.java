/*
 * Links each of the activity's view fields to the view with the matching layout id, and clears
 * those links later. The one-argument constructor searches the window's decor view; the
 * two-argument one searches under any given root. Each lookup fails with an exception that carries
 * the quoted field description when the id is missing or the view has the wrong type. unbind can
 * succeed only once, because it drops the target before clearing fields, and a second call throws.
 */
package com.soltelor.dating.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.widget.CustomCircleImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PraiseDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value means the bindings are already
   * cleared.
   */
  private PraiseDetailActivity target;

  public PraiseDetailActivity_ViewBinding(PraiseDetailActivity target) {
    // The decor view is the window's top-level view, so every id in the activity's content layout
    // is found under it.
    this(target, target.getWindow().getDecorView());
  }

  public PraiseDetailActivity_ViewBinding(PraiseDetailActivity target, View source) {
    this.target = target;

    // Each lookup checks both that the id exists under source and that the view casts to the given
    // class, and names the field in the error if not.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.titleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    // vBottomLine is declared as a plain View, so it is looked up without a type check.
    target.vBottomLine = Utils.findRequiredView(source, R.id.v_bottom_line, "field 'vBottomLine'");
    target.llTitleContainer = Utils.findRequiredViewAsType(source, R.id.ll_title_container, "field 'llTitleContainer'", LinearLayout.class);
    target.headIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIv'", CustomCircleImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.llStar = Utils.findRequiredViewAsType(source, R.id.ll_star, "field 'llStar'", LinearLayout.class);
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.description_tv, "field 'descriptionTv'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.ivDes1 = Utils.findRequiredViewAsType(source, R.id.iv_des1, "field 'ivDes1'", ImageView.class);
    target.ivDes2 = Utils.findRequiredViewAsType(source, R.id.iv_des2, "field 'ivDes2'", ImageView.class);
    target.ivDes3 = Utils.findRequiredViewAsType(source, R.id.iv_des3, "field 'ivDes3'", ImageView.class);
    target.llImage = Utils.findRequiredViewAsType(source, R.id.ll_image, "field 'llImage'", LinearLayout.class);
    target.praiseIv = Utils.findRequiredViewAsType(source, R.id.praise_iv, "field 'praiseIv'", ImageView.class);
    target.praiseTv = Utils.findRequiredViewAsType(source, R.id.praise_tv, "field 'praiseTv'", TextView.class);
    target.momentIv = Utils.findRequiredViewAsType(source, R.id.moment_iv, "field 'momentIv'", ImageView.class);
    target.momentTv = Utils.findRequiredViewAsType(source, R.id.moment_tv, "field 'momentTv'", TextView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.tvDivider = Utils.findRequiredViewAsType(source, R.id.tv_divider, "field 'tvDivider'", TextView.class);
    target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'recyclerView1'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.chatTv = Utils.findRequiredViewAsType(source, R.id.chat_tv, "field 'chatTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PraiseDetailActivity target = this.target;
    // Checked before anything is cleared, so a repeated unbind fails here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field removes the activity's references to its views. Code that checks a
    // field for null, such as the dismiss callback, then sees the views as gone.
    target.tvTitle = null;
    target.backIv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.titleRl = null;
    target.vBottomLine = null;
    target.llTitleContainer = null;
    target.headIv = null;
    target.nameTv = null;
    target.timeTv = null;
    target.llStar = null;
    target.descriptionTv = null;
    target.tvMore = null;
    target.ivDes1 = null;
    target.ivDes2 = null;
    target.ivDes3 = null;
    target.llImage = null;
    target.praiseIv = null;
    target.praiseTv = null;
    target.momentIv = null;
    target.momentTv = null;
    target.rlBottom = null;
    target.tvDivider = null;
    target.recyclerView1 = null;
    target.refreshLayout = null;
    target.chatTv = null;
  }
}
