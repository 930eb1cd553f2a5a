/*
 * A nested-scroll parent that takes a nested child's scrolls and flings while its own scrollY is
 * below a limit given by a ScrollCallBack, so this view scrolls first up to that limit and the
 * child scrolls after. With no callback set, the fling hook declines and the pre-scroll hook keeps
 * only the base result.
 */
package com.tencent.privaza.moment.community.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.privaza.moment.fminfo.widget.GameInfoTopBar;
import com.tencent.privaza.scrollview.NestedScrollViewExt;

public class GameCommunityScrollView extends NestedScrollViewExt {
    private GameInfoTopBar topBar;
    private ScrollCallBack scrollCallBack;
    private int topBarScreenY;

    public GameCommunityScrollView(Context context) {
        super(context);
    }

    public GameCommunityScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameCommunityScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        if (scrollCallBack == null){
            return false;
        }
        // Below the callback's limit this view takes the fling, passing the vertical velocity to fling
        // and returning true so the child does not fling.
        if(getScrollY() < scrollCallBack.getScrollLimit()){
            fling((int) velocityY);
            return true;
        }else{
            return false;
        }
    }


    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(target, dx, dy, consumed);
        if (scrollCallBack == null || topBar == null){
            return;
        }
        // After the base pre-scroll, the view takes all of dx and dy and scrolls itself by dy
        // while scrollY is under the limit. It skips this when the top bar is at or below
        // topBarScreenY on screen and dy is negative. Example: limit 300, scrollY 100, dy 40 gives
        // consumed {dx, 40} and scrollY 140.
        int[] loc = new int[2];
        topBar.getLocationOnScreen(loc);
        if(loc[1] >= topBarScreenY && dy <0){
            return ;
        }else if(getScrollY() < scrollCallBack.getScrollLimit()){
            consumed[0] = dx;
            consumed[1] = dy;
            scrollBy(0,dy);
        }
    }

    /**
     * Until this is set to a non-null callback, both nested hooks pass scrolling through.
     */
    public  void setScrollCallBack(ScrollCallBack scrollCallBack) {
        this.scrollCallBack = scrollCallBack;
    }

    public interface ScrollCallBack{
        int getScrollLimit();
    }
}
