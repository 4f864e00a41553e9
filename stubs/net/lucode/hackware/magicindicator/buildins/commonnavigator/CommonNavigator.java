// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator):
// a scrolling row of the adapter's title views with its indicator drawn over them; in adjust mode the
// titles share the width equally instead of scrolling.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's CommonNavigator, which is a FrameLayout holding its own scroll view, this
 * stub is itself the HorizontalScrollView.
 */
public class CommonNavigator extends HorizontalScrollView {

    private final FrameLayout mContainer;
    private final LinearLayout mTitleContainer;
    private final List<View> mTitleViews = new ArrayList<>();
    private CommonNavigatorAdapter mAdapter;
    private IPagerIndicator mIndicator;
    private boolean mAdjustMode;
    private int mSelectedIndex = -1;

    public CommonNavigator(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mContainer = new FrameLayout(context);
        mTitleContainer = new LinearLayout(context);
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        mContainer.addView(mTitleContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
        if (mAdapter != null) {
            build();
        }
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        build();
    }

    private void build() {
        mTitleContainer.removeAllViews();
        mTitleViews.clear();
        if (mIndicator instanceof View) {
            mContainer.removeView((View) mIndicator);
        }
        mIndicator = null;
        mSelectedIndex = -1;
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView titleView = mAdapter.getTitleView(getContext(), i);
            if (!(titleView instanceof View)) {
                continue;
            }
            View view = (View) titleView;
            LinearLayout.LayoutParams lp = mAdjustMode
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mTitleContainer.addView(view, lp);
            mTitleViews.add(view);
            titleView.onDeselected(i, count);
        }
        mIndicator = mAdapter.getIndicator(getContext());
        if (mIndicator instanceof View) {
            mContainer.addView((View) mIndicator, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mIndicator.onPositionDataProvide(mTitleViews);
        }
        if (!mTitleViews.isEmpty()) {
            onPageSelected(0);
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (position < 0 || position >= mTitleViews.size()) {
            return;
        }
        int count = mTitleViews.size();
        if (mSelectedIndex >= 0 && mSelectedIndex < count && mSelectedIndex != position) {
            ((IPagerTitleView) mTitleViews.get(mSelectedIndex)).onDeselected(mSelectedIndex, count);
        }
        mSelectedIndex = position;
        ((IPagerTitleView) mTitleViews.get(position)).onSelected(position, count);
        // This stub's indicator has no onPageSelected, which the library's has, so a selection
        // reaches it as a scroll at offset 0 under the chosen title.
        onPageScrolled(position, 0f, 0);
        View title = mTitleViews.get(position);
        if (!mAdjustMode && title.getWidth() > 0) {
            smoothScrollTo(title.getLeft() - (getWidth() - title.getWidth()) / 2, 0);
        }
    }
}
