/*
 * Binds GuideUserCenterActivity's annotated fields with ButterKnife. The constructor looks up each
 * view in the source tree, assigns it to the activity's field, and gives the six clickable views a
 * debouncing listener that forwards to onViewClicked. Those clickable views are also kept in this
 * object's fields so unbind can detach their listeners. unbind clears everything the constructor
 * set and can succeed only once per instance.
 */
package com.soltelor.guide.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.widget.CustomCircleImageView;
import com.google.android.material.appbar.AppBarLayout;

public class GuideUserCenterActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private GuideUserCenterActivity target;

    /**
     * Clickable views are kept here only so unbind can remove their listeners.
     */
    private View headIvView;
    private View backIvView;
    private View chatIvView;
    private View followedTv1View;
    private View tvFollowView;
    private View chatTv1View;

    /**
     * Binds against the window's decor view, so each id is searched across the whole activity
     * layout.
     */
    public GuideUserCenterActivity_ViewBinding(GuideUserCenterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GuideUserCenterActivity_ViewBinding(final GuideUserCenterActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the quoted field, when the id is missing or the
        // view has another type, so a layout that no longer matches these fields fails at bind
        // time rather than later.
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CustomCircleImageView.class);
        // Clickable views are found and cast in two steps, so the plain View can be kept for
        // unbind and given the listener.
        view = Utils.findRequiredView(source, R.id.head_iv, "field 'headIv' and method 'onViewClicked'");
        target.headIv = Utils.castView(view, R.id.head_iv, "field 'headIv'", ImageView.class);
        headIvView = view;
        // ButterKnife's DebouncingOnClickListener drops taps that repeat too quickly; every click
        // target forwards to the same onViewClicked, which branches on the view id.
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
        view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
        target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
        backIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.chat_iv, "field 'chatIv' and method 'onViewClicked'");
        target.chatIv = Utils.castView(view, R.id.chat_iv, "field 'chatIv'", ImageView.class);
        chatIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.signatureTv = Utils.findRequiredViewAsType(source, R.id.signature_tv, "field 'signatureTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.followed_tv1, "field 'followedTv1' and method 'onViewClicked'");
        target.followedTv1 = Utils.castView(view, R.id.followed_tv1, "field 'followedTv1'", TextView.class);
        followedTv1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onViewClicked'");
        target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
        tvFollowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.chat_tv1, "field 'chatTv1' and method 'onViewClicked'");
        target.chatTv1 = Utils.castView(view, R.id.chat_tv1, "field 'chatTv1'", TextView.class);
        chatTv1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.llChat = Utils.findRequiredViewAsType(source, R.id.ll_chat, "field 'llChat'", LinearLayout.class);
        // The toolbar id comes from the library module's R class rather than the app's.
        target.toolbar = Utils.findRequiredViewAsType(source, com.tellerex.yyblib.R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.llPics = Utils.findRequiredViewAsType(source, R.id.ll_pics, "field 'llPics'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // target is cleared before the fields, so a second call finds null and throws
        // IllegalStateException.
        GuideUserCenterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each bound field is reset to null so the activity holds no views after unbinding.
        target.ivHead = null;
        target.headIv = null;
        target.ivSex = null;
        target.sexTypeIv = null;
        target.userBg = null;
        target.tvName = null;
        target.nameTv = null;
        target.backIv = null;
        target.chatIv = null;
        target.signatureTv = null;
        target.followedTv1 = null;
        target.tvFollow = null;
        target.chatTv1 = null;
        target.tvAddress = null;
        target.llChat = null;
        target.toolbar = null;
        target.appbar = null;
        target.llPics = null;

        // Removing the listeners drops their references to the activity; each kept view is then
        // nulled too.
        headIvView.setOnClickListener(null);
        headIvView = null;
        backIvView.setOnClickListener(null);
        backIvView = null;
        chatIvView.setOnClickListener(null);
        chatIvView = null;
        followedTv1View.setOnClickListener(null);
        followedTv1View = null;
        tvFollowView.setOnClickListener(null);
        tvFollowView = null;
        chatTv1View.setOnClickListener(null);
        chatTv1View = null;
    }
}
