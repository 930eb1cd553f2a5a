/*
 * ViewPager whose paging can be locked, with the lock acting differently for the inner and the
 * outer pager of a nested pair. INNER and OUTER are fixed by the mode attribute, while SMART
 * decides at attach time by looking for a ViewPager among the ancestors. A locked inner pager
 * hides its horizontal scrollability from its parent; a locked outer pager neither intercepts nor
 * pages.
 */
package com.tencent.wegame.widgets.viewpager;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.viewpager.widget.ViewPager;

import com.tencent.wegame.x.ResourceIds;

public class LockableViewPager extends ViewPager {

    public enum ScrollMode {
        /**
         * The default smart mode. Reference to {@link LockableViewPager#innerScrollMode}.
         */
        SMART,
        /**
         * Scroll inner. Used for page in a outer LockableViewPager
         */
        INNER,
        /**
         * Scroll outer. Used for page with a sub LockableViewPager
         */
        OUTER
    }

    private ScrollMode mode = ScrollMode.SMART;

    /**
     * null for calculate logic. otherwise fixed.
     */
    private Boolean innerScrollMode = null;

    /**
     * default not locked.
     */
    private boolean locked = false;

    public LockableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public LockableViewPager(Context context) {
        super(context);
        initAttributes(context, null);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, ResourceIds.LockableViewPager);
        if (attributes != null) {
            // The stored int is used as an ordinal, so the attribute's values must follow the enum
            // order SMART, INNER, OUTER.
            mode = ScrollMode.values()[attributes.getInt(ResourceIds.LockableViewPager_mode, mode.ordinal())];
            if (mode == ScrollMode.INNER) {
                innerScrollMode = true;
            }
            else if (mode == ScrollMode.OUTER) {
                innerScrollMode = false;
            }
            locked = attributes.getBoolean(ResourceIds.LockableViewPager_locked, locked);
            attributes.recycle();
        }
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // used for inner
        if (Boolean.valueOf(true).equals(innerScrollMode) && locked) {
            // Reporting no horizontal scroll in either direction lets an enclosing ViewPager take
            // the drag for itself.
            return false;
        }
        return super.canScrollHorizontally(direction);
    }

    public ScrollMode getMode() {
        return mode;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mode == ScrollMode.SMART) {
            // Resolved again on every attach: the pager becomes inner exactly when some ancestor
            // is a ViewPager.
            innerScrollMode = findViewPager(LockableViewPager.this, false) != null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // used for outer
        if (Boolean.valueOf(false).equals(innerScrollMode) && locked) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // used for outer
        if (Boolean.valueOf(false).equals(innerScrollMode) && locked) {
            // The event is consumed without going to ViewPager, so a locked outer pager keeps the
            // gesture but never pages.
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setMode(ScrollMode mode) {
        this.mode = mode;
    }

    /**
     * Recursive search up the parents. include is false on the first call, so the starting view is
     * skipped. The search ends with null once a parent is not a View, such as the view root.
     */
    private static ViewPager findViewPager(View view, boolean include) {
        if (view instanceof ViewPager && include) {
            return (ViewPager) view;
        }
        ViewParent parentView = view.getParent();
        if (!(parentView instanceof View)) {
            return null;
        }
        return findViewPager((View) parentView, true);
    }
}
