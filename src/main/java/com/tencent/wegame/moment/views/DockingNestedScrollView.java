/*
 * Scroll container that sizes a pager so that an indicator plus the pager exactly fill its height.
 * It scrolls itself before letting the nested child scroll or fling. Until its own offset reaches
 * the scroll range, positive-dy drags and all flings are taken here; after that, the child and
 * ancestors get them.
 */
package com.tencent.wegame.moment.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import com.tencent.privaza.moment.MomentViewIds;

public class DockingNestedScrollView extends NestedScrollView {

    public DockingNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getScrollRange() {
        if (getChildCount() == 0) {
            return 0;
        }

        // Can be negative when the child is shorter than this view; callers act only when it is
        // positive.
        return getChildAt(0).getHeight() - getHeight();
    }


    private View indicatorView;
    private View pagerView;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int gh = MeasureSpec.getSize(heightMeasureSpec);

        // Looked up once; both ids must exist below this view, since pagerView is dereferenced
        // right after.
        if (indicatorView == null || pagerView == null) {
            indicatorView = findViewById(MomentViewIds.org_collapse_indicator);
            pagerView = findViewById(MomentViewIds.view_pager);
        }

        ViewGroup.LayoutParams vlp = pagerView.getLayoutParams();
        // Uses the indicator's height from the last layout, so on the first pass it may still be
        // 0.
        vlp.height = gh - indicatorView.getHeight();

        pagerView.setLayoutParams(vlp);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        int scrollRange = getScrollRange();
        int offset = getScrollY();

        if (scrollRange > 0 && offset < scrollRange) {
            // Returning true stops the child from also flinging.
            fling((int) velocityY);
            return true;
        }

        return super.onNestedPreFling(target, velocityX, velocityY);
    }

    private final int[] scrollConsumed = new int[2];

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        int scrollRange = getScrollRange();
        int offset = getScrollY();

        if ((dy > 0 && scrollRange > 0 && offset < scrollRange)) {
            scrollBy(0, dy);
            // scrollBy stops at the range edge, so this records only what was taken: with range
            // 300, offset 250 and dy 80, 50 is consumed.
            consumed[1] = getScrollY() - offset;
        }

        // The remainder goes to ancestors; scrollConsumed is reused across events and added on top
        // of this view's share.
        if (dispatchNestedPreScroll(dx - consumed[0], dy - consumed[1], scrollConsumed, null)) {
            consumed[0] += scrollConsumed[0];
            consumed[1] += scrollConsumed[1];
        }
    }
}
