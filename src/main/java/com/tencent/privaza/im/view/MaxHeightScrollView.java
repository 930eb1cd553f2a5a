/*
 * Caps a scroll view's measured height at a configured pixel size. Constructors that get an
 * AttributeSet read the cap from a styleable dimension, falling back to 200 pixels. onMeasure then
 * hands the superclass an AT_MOST height spec of that size, so short content shrinks the view and
 * taller content scrolls within the cap.
 */
package com.tencent.privaza.im.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.tencent.privaza.im.ImStyleable;

public class MaxHeightScrollView extends ScrollView {

    private int maxHeight;

    public MaxHeightScrollView(Context context) {
        // No attributes are read here, so the cap uses the same 200 pixel fallback.
        super(context);
        maxHeight = 200;
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr,
                               int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {

        // With a null attribute set, maxHeight keeps its field default of 0, not 200.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ImStyleable.MaxHeightScrollView);
            maxHeight = a.getDimensionPixelSize(ImStyleable.MaxHeightScrollView_maxHeight, 200);
            // The TypedArray is recycled only after the value has been read from it.
            a.recycle();

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is dropped; for example, if the parent offers only 150 with a
        // cap of 200, this spec still allows up to 200.
        int heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }
}
