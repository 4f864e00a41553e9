/*
 * Wires a MessageFragment to its inflated layout: the constructor looks up seven views by id and
 * stores them in the fragment's fields, then fetches seven clickable views and attaches a
 * debouncing click listener to each. Every one of those listeners forwards to the same
 * target.onViewClicked, so that method has to tell the views apart by the view it receives. The
 * binding keeps its own references to the clickable views only so that unbind can detach their
 * listeners later. unbind must be called at most once, after which the fragment's bound fields are
 * null again.
 */
package com.soltelor.lvliao.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltelor.lvliao.R;

public class MessageFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind sets it to null, and a second unbind call is rejected by
     * checking for that null.
     */
    private MessageFragment target;
    /**
     * Each of these holds a clickable view found in the constructor, kept only so unbind can
     * remove its listener and drop the reference.
     */
    private View searchTv;
    private View notificationRl;
    private View noticeRl;
    private View transactionRl;
    private View interactionRl;
    private View contactsIv;
    private View rlBtnClear;

    public MessageFragment_ViewBinding(final MessageFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted description if the id is missing from the
        // layout or the view is not of the given class, so a layout change shows up here at bind
        // time rather than as a null later.
        target.titleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
        target.notificationDot = Utils.findRequiredViewAsType(source, R.id.notification_dot, "field 'notificationDot'", ImageView.class);
        target.noticeDot = Utils.findRequiredViewAsType(source, R.id.notice_dot, "field 'noticeDot'", ImageView.class);
        target.transactionDot = Utils.findRequiredViewAsType(source, R.id.transaction_dot, "field 'transactionDot'", ImageView.class);
        target.interactionDot = Utils.findRequiredViewAsType(source, R.id.interaction_dot, "field 'interactionDot'", ImageView.class);
        target.ll_unread_container = Utils.findRequiredViewAsType(source, R.id.ll_unread_container, "field 'll_unread_container'", LinearLayout.class);
        target.tv_unread_desc = Utils.findRequiredViewAsType(source, R.id.tv_unread_desc, "field 'tv_unread_desc'", TextView.class);


        // The one local variable is reused for each clickable view; its value is copied into the
        // matching field before being reassigned.
        View view = Utils.findRequiredView(source, R.id.search_tv, "method 'onViewClicked'");
        searchTv = view;
        // DebouncingOnClickListener collapses rapid repeat clicks, so a double tap calls
        // onViewClicked once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.notification_rl, "method 'onViewClicked'");
        notificationRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.notice_rl, "method 'onViewClicked'");
        noticeRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.transaction_rl, "method 'onViewClicked'");
        transactionRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.interaction_rl, "method 'onViewClicked'");
        interactionRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.contacts_iv, "method 'onViewClicked'");
        contactsIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // Same pattern as the six listeners above, so tapping the clear button also reaches
        // onViewClicked with the clicked view.
        view = Utils.findRequiredView(source, R.id.rl_btn_clear, "method 'onViewClicked'");
        rlBtnClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MessageFragment target = this.target;
        // Reading target into a local before clearing the field lets the method both detect a
        // repeated call and still null the fragment's fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleRl = null;
        target.notificationDot = null;
        target.noticeDot = null;
        target.transactionDot = null;
        target.interactionDot = null;

        target.ll_unread_container = null;
        target.tv_unread_desc = null;

        // Removing the listeners first stops the views, which can outlive this binding, from
        // keeping the fragment reachable through the anonymous listeners.
        searchTv.setOnClickListener(null);
        searchTv = null;
        notificationRl.setOnClickListener(null);
        notificationRl = null;
        noticeRl.setOnClickListener(null);
        noticeRl = null;
        transactionRl.setOnClickListener(null);
        transactionRl = null;
        interactionRl.setOnClickListener(null);
        interactionRl = null;
        contactsIv.setOnClickListener(null);
        contactsIv = null;
        rlBtnClear.setOnClickListener(null);
        rlBtnClear = null;

    }
}
