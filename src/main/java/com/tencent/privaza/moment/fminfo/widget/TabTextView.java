/*
 * A view that draws one line of text twice at the same spot, in originalColor and changeColor,
 * with alphas that add to 255. Setting textAlpha from 0 to 1 therefore cross-fades between the two
 * colors. At exactly 1 the text is bold at the selected size; at exactly 0 it is plain at the
 * unselected size. Measurement uses the larger size, so the view's size does not depend on
 * selection.
 */
package com.tencent.privaza.moment.fminfo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.tencent.wegame.moment.MomentResources;

public class TabTextView extends View {
    private int unselectTextSize;
    private int selectTextSize;
    private String text;
    private int changeColor;
    private int originalColor;
    private int textX;
    private int textY;
    /**
     * Starts at 0, the unselected look, and changes only through setTextAlpha.
     */
    private float textAlpha;
    private Paint textPaint;
    private Rect textBounds = new Rect();

    public TabTextView(Context context) {
        super(context);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public TabTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * XML path: attributes supply title, sizes and colors, with 10sp sizes and fixed default
     * colors when unset.
     */
    public TabTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, MomentResources.TabTextView, defStyleAttr, 0);
        text = typedArray.getString(MomentResources.TabTextView_title);
        selectTextSize = (int) typedArray.getDimension(MomentResources.TabTextView_select_text_size, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        unselectTextSize = (int) typedArray.getDimension(MomentResources.TabTextView_Unselect_text_size, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        changeColor = typedArray.getColor(MomentResources.TabTextView_text_change_color, Color.parseColor("#39C5D6"));
        originalColor = typedArray.getColor(MomentResources.TabTextView_text_origin_color,Color.parseColor("#777777"));
        typedArray.recycle();
    }

    /**
     * AT_MOST and UNSPECIFIED use text bounds plus vertical padding, with AT_MOST capped by the
     * parent's size; EXACTLY takes the given size. Example: bounds 60, padding 0, AT_MOST 150
     * gives 60.
     */
    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = 0;
        switch (specMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                result = textBounds.height() + getPaddingTop() + getPaddingBottom();
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return specMode == MeasureSpec.AT_MOST ? Math.min(result, specSize) : result;
    }

    /**
     * Same rule as measureHeight across the width, adding left and right padding.
     */
    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = 0;
        switch (specMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                result = textBounds.width() + getPaddingLeft() + getPaddingRight();
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return specMode == MeasureSpec.AT_MOST ? Math.min(result, specSize) : result;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Size and typeface change only at the two ends of the fade, so between them the text
        // keeps the last style set.
        if(textAlpha == 1){
            textPaint.setTextSize(selectTextSize);
            Typeface typeface = Typeface.create(Typeface.SANS_SERIF,Typeface.BOLD);
            textPaint.setTypeface(typeface);
        }else if(textAlpha==0){
            textPaint.setTextSize(unselectTextSize);
            textPaint.setTypeface(Typeface.DEFAULT);
        }
        // ceil keeps small fractions visible: 0.001 gives alpha 1, not 0. An alpha of 0.5 gives
        // 128, so the original color draws at 127 and the selected at 128.
        int alpha = (int) Math.ceil(textAlpha * 255);
        drawOriginalText(canvas, alpha);
        drawSelectedText(canvas, alpha);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Bounds use the larger text size so the view fits the text in either state.
        int max = selectTextSize > unselectTextSize ? selectTextSize : unselectTextSize;
        textPaint.setTextSize(max);
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));

        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        // Font metric top is negative, so subtracting a quarter of it moves the baseline down.
        // Example: height 150, bottom 15, top -80 gives 135/2 + 20 = 87.
        int baseline = (getMeasuredHeight() - fontMetricsInt.bottom) / 2 - fontMetricsInt.top/4;
        int centralX = getMeasuredWidth() / 2;
        // Centers the text horizontally using bounds measured at the larger size.
        textX = centralX - textBounds.width() / 2;
        textY = baseline;
    }


    public void setChangeColor(int changeColor) {
        this.changeColor = changeColor;
    }

    public void setOriginalColor(int originalColor) {
        this.originalColor = originalColor;
    }

    public void setSelectTextSize(int selectTextSize) {
        this.selectTextSize = selectTextSize;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * The only setter that redraws; color, size and text setters take effect at the next draw or
     * measure.
     */
    public void setTextAlpha(float textAlpha) {
        this.textAlpha = textAlpha;

        // 重新绘制文字
        invalidateSafely();
    }

    public void setUnSelectTextSize(int unSelectTextSize) {
        this.unselectTextSize = unSelectTextSize;
    }

    public void setIsSelecte(boolean isSelect) {
    }

    private void drawSelectedText(Canvas canvas, int alpha) {
        textPaint.setColor(changeColor);
        textPaint.setAlpha(alpha);
        canvas.drawText(text, textX, textY, textPaint);
    }

    private void drawOriginalText(Canvas canvas, int alpha) {
        textPaint.setColor(originalColor);
        textPaint.setAlpha(255 - alpha);
        canvas.drawText(text, textX, textY, textPaint);
    }

    /**
     * invalidate must run on the UI thread, so calls from other threads post the redraw instead.
     */
    private void invalidateSafely() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }
}
