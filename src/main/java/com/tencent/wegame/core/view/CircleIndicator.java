package com.tencent.wegame.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots under a pager, one per real page; the current page's dot shows the selected image.
 * With a looping adapter the page index is taken modulo the real count.
 */
public class CircleIndicator extends LinearLayout {
    private int selectResId;
    private int unSelectResId;
    private int count;

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setSelectBitmapResID(int resId) {
        selectResId = resId;
    }

    public void setUnSelectBitmapResId(int resId) {
        unSelectResId = resId;
    }

    public void setViewPager(ViewPager viewPager, int realCount) {
        count = realCount;
        removeAllViews();
        for (int i = 0; i < realCount; i++) {
            addView(new ImageView(getContext()));
        }
        select(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    private void select(int position) {
        for (int i = 0; i < count; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == position % count ? selectResId : unSelectResId);
        }
    }
}
