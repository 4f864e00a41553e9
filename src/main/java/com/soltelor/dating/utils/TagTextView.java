/*
 * Builds one styled text: each non-empty tag is padded with spaces, coloured and followed by a
 * plain space, and the content comes last.
 */
package com.soltelor.dating.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

/**
 * Description: 文字前带标签的 TextView（标签以色块显示，空标签不显示）
 */
public class TagTextView extends AppCompatTextView {

    public TagTextView(Context context) {
        super(context);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContentAndTag(String content, List<String> tags) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (tags != null) {
            for (String tag : tags) {
                // TextUtils.isEmpty skips null and empty tags, but a tag of only spaces still gets
                // a coloured block.
                if (TextUtils.isEmpty(tag)) {
                    continue;
                }
                int start = builder.length();
                builder.append(" ").append(tag).append(" ");
                // Spans run from start to the current end, padding included; for tags A and BC
                // with content x the blocks are 0 to 3 and 4 to 8, separator spaces sit at 3 and
                // 8, and x starts at 9.
                builder.setSpan(new BackgroundColorSpan(Color.parseColor("#683CF5")), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(Color.WHITE), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(" ");
            }
        }
        // Null content shows as nothing, so null tags with null content give an empty text.
        builder.append(content == null ? "" : content);
        setText(builder);
    }
}
