/*
 * Connects ten views of the share dialog layout to ShareOrderDialogActivity.onViewClicked, each
 * through Butter Knife's DebouncingOnClickListener. The constructor looks up each id in the source
 * view, keeps the view in a field and sets its listener. unbind removes every listener, clears
 * every field and the target, and may run only once. Any id missing from the layout makes
 * construction fail, so the layout and this class must change together.
 */
package com.soltelor.lvliao.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;

public class ShareOrderDialogActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, so a null value marks the bindings as already cleared.
     */
    private ShareOrderDialogActivity target;

    /**
     * Each view is kept only so that unbind can detach its listener later.
     */
    private View view7f09023c;
    private View view7f090327;
    private View view7f090bf2;
    private View view7f090bf5;
    private View view7f09071a;
    private View view7f09071b;
    private View view7f090643;
    private View view7f090642;
    private View view7f090180;
    private View view7f09016b;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set when this runs.
     */
    public ShareOrderDialogActivity_ViewBinding(ShareOrderDialogActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Utils.findRequiredView throws when an id is not found under source; the quoted text only
     * names the bound method in that error.
     */
    public ShareOrderDialogActivity_ViewBinding(final ShareOrderDialogActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.dialog_bg, "method 'onViewClicked'");
        view7f09023c = view;
        // Butter Knife's debouncing listener ignores clicks that come in quick succession, so a
        // double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // friend_tv is bound and forwarded, although onViewClicked has no case for it.
        view = Utils.findRequiredView(source, R.id.friend_tv, "method 'onViewClicked'");
        view7f090327 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.wx_circle_tv, "method 'onViewClicked'");
        view7f090bf2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.wx_tv, "method 'onViewClicked'");
        view7f090bf5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.qq_tv, "method 'onViewClicked'");
        view7f09071a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.qq_zone_tv, "method 'onViewClicked'");
        view7f09071b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // order_edit_tv is likewise forwarded but is not handled by onViewClicked.
        view = Utils.findRequiredView(source, R.id.order_edit_tv, "method 'onViewClicked'");
        view7f090643 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.order_del_tv, "method 'onViewClicked'");
        view7f090642 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.chat_share_tv, "method 'onViewClicked'");
        view7f090180 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onViewClicked'");
        view7f09016b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second call throws instead of quietly clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing each listener drops the anonymous listeners, which hold references to the
        // target.
        view7f09023c.setOnClickListener(null);
        view7f09023c = null;
        view7f090327.setOnClickListener(null);
        view7f090327 = null;
        view7f090bf2.setOnClickListener(null);
        view7f090bf2 = null;
        view7f090bf5.setOnClickListener(null);
        view7f090bf5 = null;
        view7f09071a.setOnClickListener(null);
        view7f09071a = null;
        view7f09071b.setOnClickListener(null);
        view7f09071b = null;
        view7f090643.setOnClickListener(null);
        view7f090643 = null;
        view7f090642.setOnClickListener(null);
        view7f090642 = null;
        view7f090180.setOnClickListener(null);
        view7f090180 = null;
        view7f09016b.setOnClickListener(null);
        view7f09016b = null;
    }
}
