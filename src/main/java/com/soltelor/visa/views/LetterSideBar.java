/*
 * A vertical index strip of the letters A–Z plus "#" that draws one letter per equal-height row,
 * circles the selected row and turns the touch position into a letter. Touch handling maps the y
 * coordinate to a row index, reports a change of row to the listener and shows a floating text
 * dialog with that letter. Lifting the finger clears the background tint and dismisses the dialog.
 * The dialog's look comes from styled attributes, with resource defaults, read once by initData
 * during construction. setChooseIndex moves the highlight without a touch.
 */
package com.soltelor.visa.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.widget.dialog.DLTextDialog;

/**
 * 字母索引表
 *
 */
public class LetterSideBar extends View {
    /**
     * Public, static and mutable, so it is shared by every instance; the row count in onDraw and
     * the index mapping in dispatchTouchEvent both come from its length of 27 entries.
     */
    public static String []mLetters={"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z","#"};
    /**
     * 触摸事件
     */
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * 选中
     */
    private int mChooseIndex = 0;

    private Paint mPaint = new Paint();
    private Paint mCircle=new Paint();

    private DLTextDialog mTextDialog;

    private int mDialogTextColor;
    private float mDialogTextSize;
    private Drawable mDialogTextBackground;
    private int mDialogTextBackgroundWidth;
    private int mDialogTextBackgroundHeight;

    private Context mContext;

    public LetterSideBar(Context context) {
        super(context);
        mContext = context;
        initData(null);
    }

    public LetterSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initData(attrs);
    }

    public LetterSideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initData(attrs);
    }

    /**
     * Reads resource defaults first, then lets attributes override them; with null attrs (the
     * one-argument constructor) every value falls back to its resource default.
     */
    private void initData(AttributeSet attrs) {
        Resources res = getResources();

        int defaultDialogTextColor = res.getColor(R.color.default_dialog_text_color);
        float defaultDialogTextSize = res.getDimension(R.dimen.default_dialog_text_size);
        Drawable defaultDialogTextBackground = res.getDrawable(R.drawable.default_dialog_text_background);
        int defaultDialogTextBackgroundWidth = res.getDimensionPixelSize(R.dimen.default_dialog_text_background_width);
        int defaultDialogTextBackgroundHeight = res.getDimensionPixelSize(R.dimen.default_dialog_text_background_height);

        TypedArray tArray = mContext.obtainStyledAttributes(attrs, R.styleable.DLSideBar);
        mDialogTextColor = tArray.getColor(R.styleable.DLSideBar_dl_dialog_text_color, defaultDialogTextColor);
        mDialogTextSize = tArray.getDimension(R.styleable.DLSideBar_dl_dialog_text_size, defaultDialogTextSize);
        // getDrawable has no default-value overload, so a missing attribute is caught by the null
        // check below.
        mDialogTextBackground = tArray.getDrawable(R.styleable.DLSideBar_dl_dialog_text_background);
        if (mDialogTextBackground == null) {
            mDialogTextBackground = defaultDialogTextBackground;
        }
        mDialogTextBackgroundWidth = tArray.getDimensionPixelSize(R.styleable.DLSideBar_dl_dialog_text_background_width, defaultDialogTextBackgroundWidth);
        mDialogTextBackgroundHeight = tArray.getDimensionPixelSize(R.styleable.DLSideBar_dl_dialog_text_background_height, defaultDialogTextBackgroundHeight);
        // Recycling must come after every read from tArray; the values are copied into fields
        // before this point.
        tArray.recycle();

        mTextDialog = new DLTextDialog(mContext, mDialogTextBackgroundWidth, mDialogTextBackgroundHeight, mDialogTextColor, mDialogTextSize, mDialogTextBackground);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer division: a 540 px tall view gives 540 / 27 = 20 px per row, and any remainder
        // is left empty at the bottom.
        int singleHeight = height / mLetters.length;

        mCircle.reset();
        mCircle.setColor(0xff1d2088);

        for (int i = 0; i < mLetters.length; i++) {
            mPaint.setColor(0xff323232);
            mPaint.setTypeface(Typeface.DEFAULT);
            mPaint.setAntiAlias(true);
            mPaint.setTextSize(36);

            // Centres the letter horizontally; width / 2 is integer division before the float
            // subtraction.
            float xPos = width / 2 - mPaint.measureText(mLetters[i]) / 2;
            // yPos is the text baseline at the bottom of row i, e.g. row 0 with 20 px rows draws
            // at y = 20.
            float yPos = singleHeight * i+ singleHeight;

            if (i == mChooseIndex) {
                mPaint.setColor(0xffffffff);
                mPaint.setFakeBoldText(true);
                // The circle is drawn before the text so the white letter sits on top of it,
                // offset 13 px right and up from the text origin with radius 30.
                canvas.drawCircle(xPos +13, yPos -13, 30, mCircle);

            }
            canvas.drawText(mLetters[i],xPos,yPos,mPaint);
            // Resetting clears the fake bold and white colour so the next letter starts plain,
            // which is why every property is set again at the top of the loop.
            mPaint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldIndex = mChooseIndex;
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        // Scales y to a row: y = 250 in a 540 px view gives 250 / 540 * 27 = 12.5, truncated to
        // 12, "M"; points below the view give 27 or more and are filtered out below.
        final int letterIndex = (int)(y / getHeight() * mLetters.length);

        switch (action) {
            case MotionEvent.ACTION_UP:
                // Only ACTION_UP clears the tint and hides the dialog; mChooseIndex is kept, so
                // the last letter stays highlighted.
                setBackgroundResource(android.R.color.transparent);
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.dismissD();
                }
                break;

            default:
                // Every other action, including down and move, tints the background.
                setBackgroundColor(0x55ffffff);
                if (oldIndex != letterIndex) {
                    if (letterIndex >= 0 && letterIndex < mLetters.length) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(mLetters[letterIndex]);
                        }
                        if (mTextDialog != null) {
                            mTextDialog.showD(mLetters[letterIndex]);
                        }

                        mChooseIndex = letterIndex;

                        invalidate();
                    }
                }
                break;
        }
        // Always consuming the event keeps the move and up events of the same gesture coming to
        // this view.
        return true;
    }

    /**
     * An index outside 0–26 matches no row in onDraw, so no letter is highlighted.
     */
    public void setChooseIndex(int i){
        mChooseIndex=i;
        invalidate();
    }

    /**
     * 接口
     */
    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    /**
     * 回调接口
     */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

}
