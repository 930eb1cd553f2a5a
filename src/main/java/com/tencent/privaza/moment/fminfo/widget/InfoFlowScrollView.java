/*
 * A NestedScrollView that never intercepts touches, so children receive every gesture. As a nested
 * parent, it takes its child's scrolls and flings while its scrollY is below the ScrollCallBack
 * limit. The fling hook reads the callback without a null check, so the callback must be set
 * before any nested fling reaches this view.
 */
package com.tencent.privaza.moment.fminfo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

public class InfoFlowScrollView extends NestedScrollView {
    private GameInfoTopBar topBar;
    private ScrollCallBack scrollCallBack;
    private int topBarScreenY;

    public InfoFlowScrollView(Context context) {
        super(context);
    }

    public InfoFlowScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InfoFlowScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        if(getScrollY() < scrollCallBack.getScrollLimit()){
            fling((int) velocityY);
            return true;
        }else{
            return false;
        }
    }


    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        if (topBar == null) {
            super.onNestedPreScroll(target, dx, dy, consumed);
            return;
        }
        int[] loc = new int[2];
        topBar.getLocationOnScreen(loc);
        // The top bar's screen position is read before the base pre-scroll runs. While scrollY is
        // below the limit, all of dx and dy is then marked consumed and the view scrolls by dy.
        // This is skipped when the bar sits at or below topBarScreenY and dy is negative.
        super.onNestedPreScroll(target, dx, dy, consumed);
        if(loc[1] >= topBarScreenY && dy <0){
            return ;
        }else if(getScrollY() < scrollCallBack.getScrollLimit()){
            consumed[0] = dx;
            consumed[1] = dy;
            scrollBy(0,dy);
        }
    }

    public void setScrollCallBack(ScrollCallBack scrollCallBack) {
        this.scrollCallBack = scrollCallBack;
    }

    public interface ScrollCallBack{
        int getScrollLimit();
    }
}
