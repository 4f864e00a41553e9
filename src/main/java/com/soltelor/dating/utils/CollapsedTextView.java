/*
 * Starts at four lines and, on each click while tipsClickable is true, flips between unlimited
 * lines and four; the flag is read inside the listener, so turning it off stops toggling without
 * removing the listener.
 */
package com.soltelor.dating.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text shown in at most a few lines; when the tip is clickable, a tap shows it all and a second
 * tap folds it again.
 */
public class CollapsedTextView extends AppCompatTextView {
    private static final int COLLAPSED_LINES = 4;
    private boolean tipsClickable = true;
    private boolean expanded;

    public CollapsedTextView(Context context) {
        this(context, null);
    }

    public CollapsedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(COLLAPSED_LINES);
        setOnClickListener(v -> {
            if (tipsClickable) {
                expanded = !expanded;
                setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
            }
        });
    }

    public void setTipsClickable(boolean tipsClickable) {
        // setClickable mirrors the flag so a disabled view takes no clicks; the expanded state is
        // kept, so a view turned off while open stays open.
        this.tipsClickable = tipsClickable;
        setClickable(tipsClickable);
    }
}
