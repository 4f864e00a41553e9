/*
 * A ViewGroup that turns a list of urls into RatioImageView children and places them itself.
 * setUrlList rebuilds the children and hands each picture to displayImage, or to displayOneImage
 * when there is only one. The subclass may then call setOneImageLayoutParams with that picture's
 * real size. onMeasure and onLayout share columns() and the spacing, so the grid shape depends
 * only on the child count.
 */
package com.soltelor.lvliao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out up to nine pictures (all of them when showAll): one picture at the size that
 * displayOneImage gives it, four in two columns, any other count in three square columns.
 * Subclasses load the pictures and handle taps.
 */
public abstract class NineGridLayout extends ViewGroup {
    private static final int MAX_COUNT = 9;
    private static final float SPACING_DP = 4;

    protected Context mContext;
    /**
     * Gap between cells in pixels: 4 dp times the density, cut to an int.
     */
    private final int spacing;
    private List<String> urlList = new ArrayList<>();
    private boolean showAll;
    /**
     * Real size of a single picture, set through setOneImageLayoutParams; zero means no size was
     * given and the default square is used.
     */
    private int oneWidth;
    private int oneHeight;

    public NineGridLayout(Context context) {
        this(context, null);
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        spacing = (int) (SPACING_DP * context.getResources().getDisplayMetrics().density);
    }

    public void setIsShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    public void setUrlList(List<String> urlList) {
        // A null list becomes empty; a non-null list is kept as passed, so the click callbacks get
        // that same list.
        this.urlList = urlList == null ? new ArrayList<>() : urlList;
        removeAllViews();
        // The size of any earlier single picture is reset, so it does not carry over to the new
        // list.
        oneWidth = 0;
        oneHeight = 0;
        // Without showAll, more than nine urls are cut to nine; with it, every url gets a cell, in
        // rows of three.
        int count = showAll ? this.urlList.size() : Math.min(this.urlList.size(), MAX_COUNT);
        for (int i = 0; i < count; i++) {
            final int index = i;
            final String url = this.urlList.get(i);
            RatioImageView imageView = new RatioImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // index and url are captured for each cell, so a tap reports that cell's own position.
            imageView.setOnClickListener(v -> onClickImage(index, url, this.urlList));
            addView(imageView);
            if (count == 1) {
                displayOneImage(imageView, url, getWidth());
            } else {
                displayImage(imageView, url);
            }
        }
        requestLayout();
    }

    /** Gives the single picture its size (in pixels, narrowed to the layout's width). */
    protected void setOneImageLayoutParams(RatioImageView imageView, int width, int height) {
        oneWidth = width;
        oneHeight = height;
        requestLayout();
    }

    private int columns() {
        int count = getChildCount();
        // Example: a count of 1 gives one column and 4 gives two (a 2×2 block); 2, 3 and 5 or more
        // give three.
        return count == 1 ? 1 : count == 4 ? 2 : 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        if (count == 0) {
            setMeasuredDimension(width, 0);
            return;
        }
        if (count == 1) {
            // Example: width 300, spacing 8 gives a cell of 94, so with no size given the picture
            // is 188×188; a picture given as 600×400 is narrowed to 300 wide and scaled to 200
            // high.
            int cell = (width - 2 * spacing) / 3;
            int w = oneWidth > 0 ? Math.min(oneWidth, width) : cell * 2;
            int h = oneWidth > 0 ? oneHeight * w / oneWidth : cell * 2;
            getChildAt(0).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, h);
            return;
        }
        // Cells are always a third of the width, so the four-picture block leaves the right third
        // empty.
        int cell = (width - 2 * spacing) / 3;
        int rows = (count + columns() - 1) / columns();
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        }
        // Example: five pictures, cell 94, spacing 8 give two rows, and the height is 2·94 + 8 =
        // 196.
        setMeasuredDimension(width, rows * cell + (rows - 1) * spacing);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int columns = columns();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Uses each child's measured size, so a single picture sits at the top left at its own
            // size.
            int left = (i % columns) * (child.getMeasuredWidth() + spacing);
            int top = (i / columns) * (child.getMeasuredHeight() + spacing);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    /** Loads the only picture; returns whether its default size is kept. */
    protected abstract boolean displayOneImage(RatioImageView imageView, String url, int parentWidth);

    protected abstract void displayImage(RatioImageView imageView, String url);

    protected abstract void onClickImage(int position, String url, List<String> urlList);
}
