/*
 * Strips a set of pictographic code points from an EditText after each change by rebuilding the
 * text without them and putting it back.
 */
package com.soltelor.visa.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps emoji out of a form field: whatever is typed or pasted loses its emoji at once.
 */
public class EmojiTextWatcher implements TextWatcher {
    protected EditText edit;

    public EmojiTextWatcher(EditText editText) {
        this.edit = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        StringBuilder kept = new StringBuilder();
        // Steps by code point, not by char, so a surrogate pair such as U+1F600 is tested and
        // dropped as one character.
        for (int i = 0; i < s.length(); ) {
            int codePoint = Character.codePointAt(s, i);
            if (!isEmoji(codePoint)) {
                kept.appendCodePoint(codePoint);
            }
            i += Character.charCount(codePoint);
        }
        // setText fires afterTextChanged again; that second pass finds nothing to drop, the
        // lengths match and the recursion stops. Text with nothing removed is left untouched.
        if (kept.length() != s.length()) {
            // Example: "ab" plus a two-char emoji with the cursor at 4 becomes "ab" with the
            // cursor at 2; a selection start of -1 is raised to 0 below.
            int cursor = Math.min(edit.getSelectionStart(), kept.length());
            edit.setText(kept);
            edit.setSelection(Math.max(cursor, 0));
        }
    }

    /**
     * True for every code point from U+1F000 up, the U+2600..U+27BF symbol blocks, the variation
     * selectors U+FE00..U+FE0F and the zero-width joiner U+200D, so joined emoji sequences lose
     * their glue as well.
     */
    private static boolean isEmoji(int codePoint) {
        return codePoint >= 0x1F000
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)
                || codePoint == 0x200D;
    }
}
