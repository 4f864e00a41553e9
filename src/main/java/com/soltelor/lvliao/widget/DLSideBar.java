/*
 * Adds nothing but the two constructors, so drawing, touch handling and attributes all come from
 * LetterSideBar unchanged.
 */
package com.soltelor.lvliao.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.soltelor.visa.views.LetterSideBar;

/**
 * The letter index bar beside a contact list: the same bar as LetterSideBar (letters, touch
 * callback with the letter, the DLSideBar attributes).
 */
public class DLSideBar extends LetterSideBar {

    public DLSideBar(Context context) {
        super(context);
    }

    public DLSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
