/*
 * Horizontal row of star ImageViews whose images reflect a float rating, set from code or by
 * tapping. The constructor reads star size, spacing, count, step mode, drawables and clickability
 * from XML attributes, builds one view per star, then shows the initial value through setStar.
 * setStar is the single path that changes the rating: it records the value, notifies the listener,
 * then repaints whole, empty and half stars from the integer and fractional parts. Each star's
 * click handler compares its index with the current value to pick the new whole-star rating.
 */
package com.soltelor.lvliao.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.soltelor.lvliao.R;

import java.math.BigDecimal;

public class RatingBar extends LinearLayout {

    private int[] drawables={R.drawable.rating_yes,R.drawable.rating_yes,R.drawable.rating_yes,R.drawable.rating_yes,R.drawable.rating_yes};
    private float ratingNumber = 0;

    /**
     * Half maps to attribute value 0 and Full to 1.
     */
    public enum StepSize {
        Half(0), Full(1);

        int step;

        StepSize(int step) {
            this.step = step;
        }

        /**
         * Any attribute value other than 0 or 1 throws IllegalArgumentException, so a bad stepSize
         * attribute makes inflation fail.
         */
        public static StepSize fromStep(int step) {
            for (StepSize ss : StepSize.values()) {
                if (ss.step == step) {
                    return ss;
                }
            }
            throw new IllegalArgumentException();
        }
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float RatingCount);
    }

    private float starImageSize; // 星星的大小
    private float starPadding; // 星星之间的间距

    private boolean mClickable;
    /**
     * Holds the current rating; the click handlers read it to find the last lit star.
     */
    private float starStep; // 默认显示的星星个数
    private int starCount; // 星星的总数
    private StepSize stepSize; // 每步的大小。

    private Drawable starEmptyDrawable; // 空心星星的图片
    private Drawable starFillDrawable;  // 实心星星的图片
    private Drawable starHalfDrawable;   // 半个星星的图片
    private OnRatingChangeListener onRatingChangeListener;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);

        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RatingBar);
        starImageSize = array.getDimension(R.styleable.RatingBar_starImageSize, 20);
        starPadding = array.getDimension(R.styleable.RatingBar_starPadding, 10);
        starStep = array.getFloat(R.styleable.RatingBar_starStep, 1);
        stepSize = StepSize.fromStep(array.getInt(R.styleable.RatingBar_stepSize, 1));
        starCount = array.getInteger(R.styleable.RatingBar_starCount, 5);
        starEmptyDrawable = array.getDrawable(R.styleable.RatingBar_starEmpty);
        starFillDrawable = array.getDrawable(R.styleable.RatingBar_starFill);
        starHalfDrawable = array.getDrawable(R.styleable.RatingBar_starHalf);
        // The styled attributes are read in full before recycle, since the TypedArray must not be
        // used afterwards.
        mClickable = array.getBoolean(R.styleable.RatingBar_clickable, true);

        array.recycle();

        for (int i = 0; i < starCount; i++) {
            final ImageView imageView = getStarImageView();
            imageView.setImageDrawable(starEmptyDrawable);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mClickable) {
                        return;
                    }
                    //获取当前星星的整数部分
                    int currentInt = (int)starStep;
                    // Subtracting via decimal strings yields the fraction as printed, e.g. 2.5
                    // gives exactly 0.5, instead of float residue.
                    BigDecimal b1 = new BigDecimal(Float.toString(starStep));
                    BigDecimal b2 = new BigDecimal(Integer.toString(currentInt));
                    //获取当前星星的小数部分
                    float decimalPart = b1.subtract(b2).floatValue();
                    // A whole value means the last lit star is one index lower: rating 3.0 gives
                    // currentInt 2, the third star.
                    if (decimalPart == 0) {
                        currentInt--;
                    }
                    //点击当前分值之后的星星，设为整数分值
                    if (indexOfChild(v) > currentInt ) {
                        setStar(indexOfChild(v)+1);
                    } else if (indexOfChild(v) == currentInt) {
                        //如果是整星模式直接返回
                        if (stepSize == StepSize.Full) {
                            return;
                        }
                        if (starHalfDrawable != null &&
                                imageView.getDrawable().getCurrent().getConstantState()
                                        .equals(starHalfDrawable.getConstantState())) {
                            setStar(indexOfChild(v)+1);
                        }
                    } else {
                        // Tapping an earlier star lowers the rating to that star, e.g. index 0
                        // gives 1.
                        setStar(indexOfChild(v) + 1);
                    }
                }
            });
            addView(imageView);
        }
        setStar(starStep);
    }

    /**
     * These three setters only store the drawable; star views pick it up on the next setStar call.
     */
    public void setStarHalfDrawable(Drawable starHalfDrawable) {
        this.starHalfDrawable = starHalfDrawable;
    }

    public void setStarFillDrawable(Drawable starFillDrawable) {
        this.starFillDrawable = starFillDrawable;
    }

    public void setStarEmptyDrawable(Drawable starEmptyDrawable) {
        this.starEmptyDrawable = starEmptyDrawable;
    }

    @Override
    public void setClickable(boolean clickable) {
        this.mClickable = clickable;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    /**
     * Star views are built in the constructor, so a size set here does not resize the existing
     * stars.
     */
    public void setStarImageSize(float starImageSize) {
        this.starImageSize = starImageSize;
    }

    public void setStepSize(StepSize stepSize) {
        this.stepSize = stepSize;
    }

    private ImageView getStarImageView() {
        ImageView imageView = new ImageView(getContext());
        // Size is rounded to whole pixels; the right margin adds starPadding after every star,
        // including the last.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Math.round(starImageSize), Math.round(starImageSize));
        params.setMargins(0, 0, Math.round(starPadding), 0);
        imageView.setLayoutParams(params);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageDrawable(starEmptyDrawable);
        imageView.setMinimumWidth(10);
        imageView.setMaxHeight(10);
        return imageView;
    }

    /**
     * The listener is notified on every call, even when the value is unchanged; during
     * construction it is still null, so the initial value raises no callback.
     */
    public void setStar(float starMark) {
        ratingNumber = starMark;
        if (onRatingChangeListener != null) {
            onRatingChangeListener.onRatingChange(starMark);
        }
        this.starStep = starMark;
        int intPart = (int)starStep;
        // Same decimal-string split as the click handler, so both agree on whether a fraction is
        // present.
        BigDecimal b1 = new BigDecimal(Float.toString(starMark));
        BigDecimal b2 = new BigDecimal(Integer.toString(intPart));
        float decimalPart = b1.subtract(b2).floatValue(); // 获得小数部分
        //小于当前分值的 都设置成实心
        for ( int i = 0; i < intPart; i++) {
            ImageView iv = (ImageView) getChildAt(i);
            // Whole stars take their image from the drawables resource array by position, not from
            // starFillDrawable.
            iv.setImageResource(drawables[i]);
        }
        //大于当前分值的 都设成空心
        for ( int i = intPart; i < starCount; i++) {
            ImageView iv = (ImageView) getChildAt(i);
            iv.setImageDrawable(starEmptyDrawable);
        }
        //有小数点 设置当前分数位 设置半个星星
        if (decimalPart > 0) {
            ImageView iv = (ImageView) getChildAt(intPart);
            iv.setImageDrawable(starHalfDrawable);
        }
    }

    public float getRatingNumber(){

        return ratingNumber;
    }

}
