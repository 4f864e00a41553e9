// Stand-in for RichText (com.zzhoujay.richtext.RichText): shows HTML in a TextView through
// android.text.Html; <img> sources load through Glide into the text, sized by size(width, height), and
// a tap on an image reaches the imageClick listener. Texts bound to a tag are released by clear(tag).
package com.zzhoujay.richtext;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zzhoujay.richtext.callback.OnImageClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RichText {

    private static final Map<Object, List<TextView>> BOUND = new HashMap<>();
    private static File cacheDir;

    private final String html;
    private OnImageClickListener imageClickListener;
    private int width = Integer.MAX_VALUE;
    private int height = Integer.MIN_VALUE;
    private Object tag;

    private RichText(String html) {
        this.html = html == null ? "" : html;
    }

    /**
     * The folder is only kept and created; no image is ever written to it in this stub. RichText
     * itself caches downloaded images there, whereas here any caching is left to Glide.
     */
    public static void initCacheDir(File dir) {
        cacheDir = dir;
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
    }

    public static RichText fromHtml(String html) {
        return new RichText(html);
    }

    public RichText imageClick(OnImageClickListener listener) {
        imageClickListener = listener;
        return this;
    }

    /** Image size in px: Integer.MAX_VALUE width fills the TextView, Integer.MIN_VALUE height keeps the aspect. */
    public RichText size(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public RichText bind(Object tag) {
        this.tag = tag;
        return this;
    }

    public void into(final TextView textView) {
        if (tag != null) {
            List<TextView> views = BOUND.get(tag);
            if (views == null) {
                views = new ArrayList<>();
                BOUND.put(tag, views);
            }
            views.add(textView);
        }
        final List<String> sources = new ArrayList<>();
        Spannable text = new SpannableStringBuilder(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY,
                new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String source) {
                        sources.add(source);
                        return load(textView, source);
                    }
                }, null));
        if (imageClickListener != null) {
            ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
            for (ImageSpan image : images) {
                final int position = sources.indexOf(image.getSource());
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        imageClickListener.imageClicked(new ArrayList<>(sources), position);
                    }
                }, text.getSpanStart(image), text.getSpanEnd(image), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        textView.setText(text);
    }

    private Drawable load(final TextView textView, String source) {
        final ImageHolder holder = new ImageHolder();
        holder.setBounds(0, 0, 1, 1);
        if (textView.getContext() == null || source == null) {
            return holder;
        }
        Glide.with(textView.getContext()).asDrawable().load(source).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                int available = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                int w = width == Integer.MAX_VALUE ? (available > 0 ? available : resource.getIntrinsicWidth()) : width;
                int intrinsicWidth = Math.max(1, resource.getIntrinsicWidth());
                int h = height == Integer.MIN_VALUE ? resource.getIntrinsicHeight() * w / intrinsicWidth : height;
                resource.setBounds(0, 0, Math.max(1, w), Math.max(1, h));
                holder.image = resource;
                holder.setBounds(0, 0, Math.max(1, w), Math.max(1, h));
                textView.setText(textView.getText());
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
                holder.image = null;
            }
        });
        return holder;
    }

    /** Releases the texts bound to tag: their images are dropped. */
    public static void clear(Object tag) {
        List<TextView> views = BOUND.remove(tag);
        if (views == null) {
            return;
        }
        for (TextView view : views) {
            view.setText(null);
        }
    }

    /** Releases every bound text and forgets the cache folder. */
    public static void recycle() {
        for (Object tag : new ArrayList<>(BOUND.keySet())) {
            clear(tag);
        }
        cacheDir = null;
    }

    /** Stands in the text for an image until it has loaded, then draws it. */
    private static final class ImageHolder extends Drawable {
        Drawable image;
        private final Drawable placeholder = new ColorDrawable(0xFFEEEEEE);

        @Override
        public void draw(Canvas canvas) {
            Drawable drawable = image != null ? image : placeholder;
            drawable.setBounds(getBounds());
            drawable.draw(canvas);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
