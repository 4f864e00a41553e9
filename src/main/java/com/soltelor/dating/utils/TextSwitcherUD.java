/*
 * Holds a copied list of texts and an index, and a main-thread Handler reposts the next runnable
 * every three seconds to advance the index and set the following text with the slide animations.
 * getResource starts a new roll and onDetachedFromWindow stops it; nothing here restarts it on
 * reattach, so a new getResource call is needed.
 */
package com.soltelor.dating.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rolls through its texts from bottom to top, one every few seconds, while it is attached.
 */
public class TextSwitcherUD extends TextSwitcher {
    private static final long INTERVAL = 3000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> texts = new ArrayList<>();
    private int index;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // With one text the runnable does nothing and does not repost, so the roll ends; with
            // three texts the index goes 1, 2, then (2 + 1) % 3 = 0.
            if (texts.size() > 1) {
                index = (index + 1) % texts.size();
                setText(texts.get(index));
                handler.postDelayed(this, INTERVAL);
            }
        }
    };

    public TextSwitcherUD(Context context) {
        this(context, null);
    }

    public TextSwitcherUD(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(() -> {
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setSingleLine();
            return textView;
        });
        // The incoming text slides from one own height below into place and the outgoing one from
        // its place to one height above, each in 300 ms.
        TranslateAnimation in = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        in.setDuration(300);
        TranslateAnimation out = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1);
        out.setDuration(300);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /** Takes the texts to roll through and shows the first. */
    public void getResource(List<String> strings) {
        texts.clear();
        // strings must not be null, since addAll throws on null; its elements are copied, so later
        // changes to the caller's list do not affect the roll.
        texts.addAll(strings);
        index = 0;
        // Cancelling the pending runnable first keeps two rolls from running at once when
        // getResource is called again.
        handler.removeCallbacks(next);
        if (!texts.isEmpty()) {
            // setCurrentText shows the first text without animation; later texts use setText,
            // which runs the slide.
            setCurrentText(texts.get(0));
            handler.postDelayed(next, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
