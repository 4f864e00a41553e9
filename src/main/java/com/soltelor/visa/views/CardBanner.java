/*
 * Image carousel that loops by giving its ViewPager two extra pages: page 0 repeats the last image
 * and page size+1 repeats the first. When scrolling settles on one of these copies, the pager
 * jumps without animation to the matching real page. toRealPosition maps pager positions to image
 * indexes for the points, tips, click and page callbacks. A Handler advances one page each
 * autoplay interval, and touches pause and resume it. Images come from either a resource list or a
 * URL list, and the mIsImageUrl flag chooses which list every method reads.
 */
package com.soltelor.visa.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.soltelor.lvliao.R;
import com.soltelor.visa.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个简单好用的轮播条
 */
public class CardBanner extends RelativeLayout {
    public static final int CENTER = 0;
    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    /**
     * Message code used both to schedule and to cancel the autoplay step.
     */
    private static final int WHAT_AUTO_PLAY = 1000;
    private static final int RWP = RelativeLayout.LayoutParams.WRAP_CONTENT;
    private static final int LWC = LinearLayout.LayoutParams.WRAP_CONTENT;
    private static final int RMP = RelativeLayout.LayoutParams.MATCH_PARENT;
    private List<String> mImageUrls;
    private List<Integer> mImages;
    private boolean mIsImageUrl = false;
    private boolean mIsOneImg = false;
    private boolean mAutoPlayAble = true;
    private boolean mIsAutoPlaying = false;
    /**
     * Autoplay interval in milliseconds.
     */
    private int mAutoPalyTime = 5000;
    private OnItemClickListener mOnItemClickListener;
    private Drawable mPointContainerBackgroundDrawable;
    private ViewPager mViewPager;
    private LinearLayout mPointRealContainerLl;
    private int mPointPosition = 0;
    private int mPointDrawableResId = R.drawable.selector_bgabanner_point;
    private TextView mTips;
    /**
     * Texts shown in mTips as pages change; setTexts appends to this list rather than replacing
     * it.
     */
    private List<String> mTipsDatas = new ArrayList<>();
    private RelativeLayout.LayoutParams mPointRealContainerLp;
    /**
     * Pager position of the current page, counting the copy pages; the autoplay step increments
     * it.
     */
    private int mCurrentPositon;
    private boolean mPointsIsVisible = true;

    public CardBanner(Context context) {
        this(context, null);
    }

    public CardBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Points start hidden and centered; setPointsIsVisible must be called to show them.
        mPointsIsVisible = false;
        mPointPosition = 0;
        setLayout(context);
    }

    private void setLayout(Context context) {

        setOverScrollMode(OVER_SCROLL_NEVER);

        if (mPointContainerBackgroundDrawable == null) {
            // The alpha byte 00 makes the point bar background fully transparent.
            mPointContainerBackgroundDrawable = new ColorDrawable(Color.parseColor("#00aaaaaa"));
        }

        // The pager is added before the point bar, so the bar is drawn over the bottom of the
        // images.
        mViewPager = new ViewPager(context);
        RelativeLayout.LayoutParams vlp = new RelativeLayout.LayoutParams(RMP, RMP);
        addView(mViewPager, vlp);

        // 指示点容器，位于底部
        RelativeLayout pointRl = new RelativeLayout(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            pointRl.setBackgroundDrawable(mPointContainerBackgroundDrawable);
        } else {
            pointRl.setBackgroundDrawable(mPointContainerBackgroundDrawable);
        }
        // Padding is in pixels, not density-independent units.
        pointRl.setPadding(0, 10, 0, 10);
        RelativeLayout.LayoutParams rippa = new RelativeLayout.LayoutParams(RMP, RWP);
        rippa.addRule(ALIGN_PARENT_BOTTOM);
        addView(pointRl, rippa);

        mPointRealContainerLl = new LinearLayout(context);
        mPointRealContainerLl.setOrientation(LinearLayout.HORIZONTAL);
        mPointRealContainerLp = new RelativeLayout.LayoutParams(RWP, RWP);
        pointRl.addView(mPointRealContainerLl, mPointRealContainerLp);
        if (mPointRealContainerLl != null) {
            if (mPointsIsVisible) {
                mPointRealContainerLl.setVisibility(VISIBLE);
            } else {
                mPointRealContainerLl.setVisibility(GONE);
            }
        }
        // The rule is added after addView, but the bar is not laid out yet, so the rule still
        // applies at the first layout.
        if (mPointPosition == CENTER) {
            mPointRealContainerLp.addRule(CENTER_HORIZONTAL);
        }
        if (mPointPosition == LEFT) {
            mPointRealContainerLp.addRule(ALIGN_PARENT_LEFT);
        }
        if (mPointPosition == RIGHT) {
            mPointRealContainerLp.addRule(ALIGN_PARENT_RIGHT);
        }
    }

    /**
     * Must be called with a non-null list; an empty or single-item list counts as one image, which
     * turns off the points and autoplay.
     */
    public void setImages(List<Integer> images) {
        mIsImageUrl = false;
        mImages = images;
        mIsOneImg = images.size() <= 1;
        initViewPager();
    }

    public void setImagesUrl(List<String> imageUrls) {
        mIsImageUrl = true;
        mImageUrls = imageUrls;
        mIsOneImg = imageUrls.size() <= 1;
        initViewPager();
    }

    public void setTexts(TextView textView, List<String> texts) {
        mTips = textView;
        mTipsDatas.addAll(texts);
    }

    /**
     * 设置指示点的可见性
     *
     * @param pointsIsVisible
     */
    public void setPointsIsVisible(boolean pointsIsVisible) {
        if (mPointRealContainerLl != null) {
            if (pointsIsVisible) {
                mPointRealContainerLl.setVisibility(VISIBLE);
            } else {
                mPointRealContainerLl.setVisibility(GONE);
            }
        }
    }

    public void setPoinstPosition(int postion) {
        if (postion == CENTER) {
            mPointRealContainerLp.addRule(CENTER_HORIZONTAL);
        }
        if (postion == LEFT) {
            mPointRealContainerLp.addRule(ALIGN_PARENT_LEFT);
        }
        if (postion == RIGHT) {
            mPointRealContainerLp.addRule(ALIGN_PARENT_RIGHT);
        }
    }

    /**
     * Points are built only for two or more images, because switchToPoint needs at least one child
     * to enable.
     */
    private void initViewPager() {
        //加轮播点的容器
        if (!mIsOneImg) {
            addPoints();
        }
        FlyPageAdapter flyPageAdapter = new FlyPageAdapter();
        mViewPager.setAdapter(flyPageAdapter);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
        // Item 1 is the first real image; with a single image the adapter has one page and
        // ViewPager clamps this to page 0.
        mViewPager.setCurrentItem(1, false);
        if (!mIsOneImg) {
            startAutoPlay();
        }
    }

    /**
     * 把当前位置换算成与图片数组长度对应的位置
     *
     * @param position
     * @return
     */
    private int toRealPosition(int position) {
        // Example with 3 images: pager position 0 gives (0-1)%3 = -1, corrected to 2 (the last
        // image); position 4 gives 3%3 = 0 (the first); position 2 gives 1. An empty list returns
        // 0.
        if (mIsImageUrl ? mImageUrls.isEmpty() : mImages.isEmpty()) return 0;
        int realPosition;
        if (mIsImageUrl) {
            realPosition = (position - 1) % mImageUrls.size();
            if (realPosition < 0) realPosition += mImageUrls.size();
        } else {
            realPosition = (position - 1) % mImages.size();
            if (realPosition < 0) realPosition += mImages.size();
        }
        return realPosition;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the real image index, not the pager position.
     */
    public OnPageChangeListener listener;

    /**
     * 添加轮播点
     */
    private void addPoints() {
        // Old points are removed so that a second setImages call does not stack a new set onto the
        // old one.
        mPointRealContainerLl.removeAllViews();
        LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(LWC, LWC);
        vlp.setMargins(10, 10, 10, 10);
        int size = mIsImageUrl ? mImageUrls.size() : mImages.size();
        for (int i = 0; i < size; i++) {
            ImageView point = new ImageView(getContext());
            point.setLayoutParams(vlp);
            point.setImageResource(mPointDrawableResId);
            mPointRealContainerLl.addView(point);
        }
        switchToPoint(0);
    }

    /**
     * Disables every point and enables only currentPoint, so the enabled state marks the shown
     * image.
     */
    private void switchToPoint(final int currentPoint) {
        for (int i = 0; i < mPointRealContainerLl.getChildCount(); i++) {
            mPointRealContainerLl.getChildAt(i).setEnabled(false);
        }
        mPointRealContainerLl.getChildAt(currentPoint).setEnabled(true);
    }

    /**
     * Runs on the looper of the thread that built the view; each step schedules the next, so it
     * loops until stopAutoPlay removes the pending message.
     */
    private Handler mAutoPlayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mCurrentPositon++;
            mViewPager.setCurrentItem(mCurrentPositon);
            mAutoPlayHandler.sendEmptyMessageDelayed(WHAT_AUTO_PLAY, mAutoPalyTime);
        }
    };

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (mIsImageUrl) {
                // The value stays in 0..size+1 and includes the copy pages; toRealPosition
                // converts it for the points, the listener and the tips.
                mCurrentPositon = position % (mImageUrls.size() + 2);
            } else {
                mCurrentPositon = position % (mImages.size() + 2);
            }
            switchToPoint(toRealPosition(mCurrentPositon));
            if (listener != null) {
                listener.onPageChange(toRealPosition(mCurrentPositon));
            }
            if (mTipsDatas.size() > 0) {
                // Tips are indexed by the real image position from toRealPosition, so the leading
                // copy page is not counted.
                int tipIndex = toRealPosition(mCurrentPositon) % mTipsDatas.size();
                if (mTips != null) {
                    mTips.setText(mTipsDatas.get(tipIndex));
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {//用来监听View的滑动状态。
            // Wraparound happens only when scrolling settles. Example with 3 images: idle on page
            // 0 jumps to page 3, and idle on page 4 jumps to page 1, both without animation, so
            // the user never sees the copies end.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                int currentItem = mViewPager.getCurrentItem();
                int itemCount = mViewPager.getAdapter().getCount() - 2;//真实的轮播图数量
                if (currentItem == 0) {
                    mViewPager.setCurrentItem(itemCount, false);
                } else if (currentItem == itemCount + 1) {
                    mViewPager.setCurrentItem(1, false);
                }
            }
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Autoplay pauses while a finger is down and resumes when it lifts or the gesture is
        // cancelled; the event is still passed on, so swipes work normally.
        if (mAutoPlayAble && !mIsOneImg) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    stopAutoPlay();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    startAutoPlay();
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void startAutoPlay() {
        // The mIsAutoPlaying guard keeps repeated calls, for example one per ACTION_UP, from
        // queueing more than one autoplay loop.
        if (mAutoPlayAble && !mIsAutoPlaying) {
            mIsAutoPlaying = true;
            mAutoPlayHandler.sendEmptyMessageDelayed(WHAT_AUTO_PLAY, mAutoPalyTime);
        }
    }

    public void stopAutoPlay() {
        // Removing the pending message ends the self-rescheduling loop.
        if (mAutoPlayAble && mIsAutoPlaying) {
            mIsAutoPlaying = false;
            mAutoPlayHandler.removeMessages(WHAT_AUTO_PLAY);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private class FlyPageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // One page for a single image; otherwise the real count plus the two copy pages.
            if (mIsOneImg) {
                return 1;
            } else {
                return mIsImageUrl ? mImageUrls.size() + 2 : mImages.size() + 2;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The click reports toRealPosition(position), so tapping a copy page gives the same
            // index as its real page.
            ImageView simpleDraweeView = new ImageView(getContext());
            simpleDraweeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(toRealPosition(position));
                    }
                }
            });
            simpleDraweeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // An empty list leaves the page without an image instead of indexing into it.
            if (mIsImageUrl && !mImageUrls.isEmpty()) {
                GlideUtils.setGlide(mImageUrls.get(toRealPosition(position)), R.drawable.shape_white6, simpleDraweeView);
            } else if (!mIsImageUrl && !mImages.isEmpty()) {
                GlideUtils.setGlide(mImages.get(toRealPosition(position)), R.drawable.shape_white6, simpleDraweeView);
            }
            // Each image sits in a CardView with a 30 px corner radius inside a padded
            // FrameLayout; the FrameLayout is the page object returned and later removed.
            CardView cardView = new CardView(getContext());
            cardView.setRadius(30);
            cardView.addView(simpleDraweeView);
            FrameLayout frameLayout = new FrameLayout(getContext());
            frameLayout.addView(cardView);
            frameLayout.setPadding(30, 20, 30, 20);
            container.addView(frameLayout);
            return frameLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the FrameLayout returned by instantiateItem, which isViewFromObject matches
            // by identity.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    public interface OnPageChangeListener {
        void onPageChange(int position);
    }
}
