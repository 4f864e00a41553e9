/*
 * Connects UserDetailsActivity to its layout. The constructor looks up each view by id from a root
 * view and stores it in the matching activity field. It also wires six clickable views to the
 * activity's single onViewClicked handler, which has to tell them apart by the clicked view. Those
 * six views are kept in this object's own fields so unbind can detach their listeners later.
 * unbind is meant to run once, when the bindings are no longer needed: it clears every activity
 * field and removes the listeners, and a second call throws.
 */
package com.soltelor.lvliao.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.widget.CustomCircleImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class UserDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which sets it to null and uses that null to reject
     * a second call.
     */
    private UserDetailsActivity target;

    /**
     * Held only so unbind can remove the click listeners; each anonymous listener references
     * target, so a listener left on a view keeps the activity reachable through that view.
     */
    private View headIvView;
    private View backIvView;
    private View followedTv1View;
    private View tvFollowView;
    private View chatTv1View;
    private View chatIvView;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set when this runs, or the required lookups fail.
     */
    public UserDetailsActivity_ViewBinding(UserDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UserDetailsActivity_ViewBinding(final UserDetailsActivity target, View source) {
        this.target = target;

        // Each findRequired call fails with an exception naming the field when the id is missing
        // from the layout or the view has another type, so every id here must exist in the
        // inflated layout.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", XTabLayout.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CustomCircleImageView.class);
        // Clickable views are fetched untyped first, so the same View can be cast for the field
        // and also receive the listener.
        View view = Utils.findRequiredView(source, R.id.head_iv, "field 'headIv' and method 'onViewClicked'");
        target.headIv = Utils.castView(view, R.id.head_iv, "field 'headIv'", ImageView.class);
        headIvView = view;
        // DebouncingOnClickListener drops a further click that arrives before the current one has
        // been handled, then passes the clicked view to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
        target.sexTypeIv = Utils.findRequiredViewAsType(source, R.id.sex_type_iv, "field 'sexTypeIv'", ImageView.class);
        target.userBg = Utils.findRequiredViewAsType(source, R.id.user_bg, "field 'userBg'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
        target.backIv = Utils.castView(view2, R.id.back_iv, "field 'backIv'", ImageView.class);
        backIvView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivCopy = Utils.findRequiredViewAsType(source, R.id.iv_copy, "field 'ivCopy'", ImageView.class);
        target.signatureTv = Utils.findRequiredViewAsType(source, R.id.signature_tv, "field 'signatureTv'", TextView.class);
        target.certStatusTv = Utils.findRequiredViewAsType(source, R.id.certStatus_tv, "field 'certStatusTv'", TextView.class);
        View view3 = Utils.findRequiredView(source, R.id.followed_tv1, "field 'followedTv1' and method 'onViewClicked'");
        target.followedTv1 = Utils.castView(view3, R.id.followed_tv1, "field 'followedTv1'", TextView.class);
        followedTv1View = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onViewClicked'");
        target.tvFollow = Utils.castView(view4, R.id.tv_follow, "field 'tvFollow'", TextView.class);
        tvFollowView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.chat_tv1, "field 'chatTv1' and method 'onViewClicked'");
        target.chatTv1 = Utils.castView(view5, R.id.chat_tv1, "field 'chatTv1'", TextView.class);
        chatTv1View = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
        target.followedTv = Utils.findRequiredViewAsType(source, R.id.followed_tv, "field 'followedTv'", TextView.class);
        target.fansTv = Utils.findRequiredViewAsType(source, R.id.fans_tv, "field 'fansTv'", TextView.class);
        target.likeTv = Utils.findRequiredViewAsType(source, R.id.like_tv, "field 'likeTv'", TextView.class);
        target.dianzansTv = Utils.findRequiredViewAsType(source, R.id.dianzans_tv, "field 'dianzansTv'", TextView.class);
        target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.llChat = Utils.findRequiredViewAsType(source, R.id.ll_chat, "field 'llChat'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.collapseActionView = Utils.findRequiredViewAsType(source, R.id.collapseActionView, "field 'collapseActionView'", CollapsingToolbarLayout.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        // chat_iv has no activity field; chatIvView is the only reference kept to it, and unbind
        // needs that reference to clear its listener.
        View view6 = Utils.findRequiredView(source, R.id.chat_iv, "method 'onViewClicked'");
        chatIvView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets this.target be cleared first, so a second unbind call sees null and
        // throws instead of clearing twice.
        UserDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.tabLayout = null;
        target.ivHead = null;
        target.headIv = null;
        target.ivSex = null;
        target.sexTypeIv = null;
        target.userBg = null;
        target.tvName = null;
        target.nameTv = null;
        target.backIv = null;
        target.ivCopy = null;
        target.signatureTv = null;
        target.certStatusTv = null;
        target.followedTv1 = null;
        target.tvFollow = null;
        target.chatTv1 = null;
        target.ivMore = null;
        target.followedTv = null;
        target.fansTv = null;
        target.likeTv = null;
        target.dianzansTv = null;
        target.tvAccount = null;
        target.tvAddress = null;
        target.llChat = null;
        target.toolbar = null;
        target.collapseActionView = null;
        target.appbar = null;

        // Listeners are removed before the references are dropped; each listener still captures
        // the activity, so this cuts the link from the views back to it.
        headIvView.setOnClickListener(null);
        headIvView = null;
        backIvView.setOnClickListener(null);
        backIvView = null;
        followedTv1View.setOnClickListener(null);
        followedTv1View = null;
        tvFollowView.setOnClickListener(null);
        tvFollowView = null;
        chatTv1View.setOnClickListener(null);
        chatTv1View = null;
        chatIvView.setOnClickListener(null);
        chatIvView = null;
    }
}
