/*
 * Horizontal RecyclerView that shows a looping, page-snapping banner. setAdapter wraps the
 * caller's adapter in WrapperAdapter, which reports a near-endless count and maps positions back
 * onto the real items modulo their count. It then starts at a middle position aligned to item 0,
 * so the user can swipe either way. Auto-play lives in the wrapper's AutoPlayTimer and is driven
 * by pause/resume calls, window attach and detach, and a scroll listener. The autoPlayPaused flag
 * keeps a caller's pause across detach. Subclasses can swap the layout manager, snap helper or
 * decoration through protected factories that run from the constructor.
 */
package com.tencent.wegame.widgets.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.tencent.wegame.x.ResourceIds;

import java.util.List;

public class BannerRecyclerView extends RecyclerView {

    private final long pageDurationMillis;
    private final boolean autoPlayEnabled;
    private final SnapHelper snapHelper;

    private WrapperAdapter wrapperAdapter;

    private boolean autoPlayPaused;

    /**
     * Runs from the constructor, so an override executes before the subclass's own field
     * initializers.
     */
    protected void initDecoration(Context context, AttributeSet attrs, int defStyle) {
        addItemDecoration(new BannerIndicatorDecoration(context, attrs));
    }

    /**
     * A replacement must still be a LinearLayoutManager, because the decoration and the timer cast
     * to it.
     */
    protected LayoutManager createLayoutManager(Context context, AttributeSet attrs, int defStyle) {
        return new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
    }

    /**
     * Attached in onAttachedToWindow and detached in onDetachedFromWindow, not in the constructor.
     */
    protected SnapHelper createSnapHelper(Context context, AttributeSet attrs, int defStyle) {
        return new androidx.recyclerview.widget.PagerSnapHelper();
    }

    public BannerRecyclerView(Context context) {
        this(context, null);
    }

    public BannerRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Defaults when no attributes are given: auto-play off, one second per page.
        int pageDurationSeconds = 1;
        boolean autoPlay = false;

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.BannerRecyclerView);
            autoPlay = a.getBoolean(ResourceIds.BannerRecyclerView_brv_auto_play, false);
            pageDurationSeconds = a.getInt(ResourceIds.BannerRecyclerView_brv_page_duration, 1);
            a.recycle();
        }

        this.autoPlayEnabled = autoPlay;
        // Attribute is in whole seconds, e.g. 3 becomes 3000 ms.
        this.pageDurationMillis = pageDurationSeconds * 1000L;
        this.snapHelper = createSnapHelper(context, attrs, defStyle);

        setLayoutManager(createLayoutManager(context, attrs, defStyle));
        initDecoration(context, attrs, defStyle);
    }

    /**
     * The flag is kept even with no adapter set; onAttachedToWindow reads it to decide whether to
     * resume.
     */
    public void pauseAutoPlay() {
        autoPlayPaused = true;
        WrapperAdapter wrapperAdapter = this.wrapperAdapter;

        if (wrapperAdapter != null) {
            wrapperAdapter.pauseAutoPlay();
        }
    }

    public void resumeAutoPlay() {
        autoPlayPaused = false;
        WrapperAdapter wrapperAdapter = this.wrapperAdapter;

        if (wrapperAdapter != null) {
            wrapperAdapter.resumeAutoPlay();
        }
    }

    /**
     * Returns the wrapper, which BannerIndicatorDecoration requires; getOriginalAdapter gives the
     * caller's adapter.
     */
    @Override
    public Adapter getAdapter() {
        return wrapperAdapter;
    }

    /**
     * Requires an adapter to have been set; with none, wrapperAdapter is null and this throws
     * NullPointerException.
     */
    public Adapter getOriginalAdapter() {
        return wrapperAdapter.getOriginalAdapter2();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (adapter == null) {
            // Clearing the wrapper turns later pause and resume calls into flag changes only.
            wrapperAdapter = null;
            super.setAdapter(null);
            return;
        }
        super.setAdapter((wrapperAdapter = wrapAdapter(adapter, autoPlayEnabled, pageDurationMillis)));
        // Starts mid-range on real item 0: with 3 items, MAX_VALUE/2 = 1073741823 is already a
        // multiple of 3, so the start is 1073741823, which maps to 0.
        super.scrollToPosition(wrapperAdapter.getInitialPosition());
    }

    private static <VH extends ViewHolder> WrapperAdapter<VH> wrapAdapter(Adapter<VH> adapter, boolean autoPlayEnabled, long pageDurationMillis) {
        // An adapter that is already wrapped is reused as is, keeping the timer settings it was
        // built with.
        if (adapter instanceof WrapperAdapter) {
            return (WrapperAdapter<VH>) adapter;
        }

        return new WrapperAdapter<>(adapter, autoPlayEnabled, pageDurationMillis);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(scrollListener);
        // Resumes only if the caller has not paused; resuming also reposts the timer.
        if (!autoPlayPaused) {
            resumeAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Drops any pending auto-play callback so it does not fire after the view leaves the
        // window; a pause asked for by the caller still holds when the view is attached again.
        boolean paused = autoPlayPaused;
        pauseAutoPlay();
        autoPlayPaused = paused;
        removeOnScrollListener(scrollListener);
        snapHelper.attachToRecyclerView(null);
    }

    /**
     * Dragging stops the timer, and reaching idle restarts it. This is also what chains auto-play:
     * after the timer's smooth scroll settles, idle reposts the next tick.
     */
    private OnScrollListener scrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            if (newState == SCROLL_STATE_DRAGGING) {
                pauseAutoPlay();
            } else if (newState == SCROLL_STATE_IDLE) {
                resumeAutoPlay();
            }
        }
    };

    // wrap original item adapter for infinite scroll
    static class WrapperAdapter<VH extends ViewHolder> extends Adapter<VH> {

        private final Adapter<VH> innerAdapter;
        private final AutoPlayTimer autoPlayTimer;

        private WrapperAdapter(Adapter<VH> innerAdapter, boolean autoPlayEnabled, long pageDurationMillis) {
            this.innerAdapter = innerAdapter;
            this.autoPlayTimer = new AutoPlayTimer(autoPlayEnabled, pageDurationMillis);

            // Mirrors the inner adapter's stable-id setting; the setHasStableIds override below
            // also forwards it back to the inner adapter.
            this.setHasStableIds(this.innerAdapter.hasStableIds());
        }

        @Override
        public void onBindViewHolder(VH holder, int dataPosition, List<Object> payloads) {
            // The inner adapter always sees the real index, never the endless position.
            innerAdapter.onBindViewHolder(holder, toRealPosition(dataPosition), payloads);
            androidx.recyclerview.widget.ViewHolderPositions.setPosition(holder, dataPosition);
        }

        @Override
        public VH onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return innerAdapter.onCreateViewHolder(viewGroup, viewType);
        }

        @Override
        public void onBindViewHolder(VH holder, int dataPosition) {
            innerAdapter.onBindViewHolder(holder, toRealPosition(dataPosition));
            androidx.recyclerview.widget.ViewHolderPositions.setPosition(holder, dataPosition);
        }

        @Override
        public int getItemCount() {
            // Three real items give Integer.MAX_VALUE, while one item gives 1 and zero gives 0, so
            // a single item does not loop.
            final int count = getRealItemCount();
            // a huge count lets the banner scroll as if endless
            return count > 1 ? Integer.MAX_VALUE : count;
        }

        public int getRealItemCount() {
            return innerAdapter.getItemCount();
        }

        int getInitialPosition() {
            final int realCount = getRealItemCount();

            // Aligns the middle of the range down to a multiple of the real count, so the start
            // maps to real item 0; an empty adapter starts at 0.
            return realCount > 0 ? (getItemCount() / 2) - ((getItemCount() / 2) % realCount) : 0;
        }

        public int toRealPosition(int position) {
            final int count = getRealItemCount();

            // Wraps endless positions: with 3 real items, position 7 gives 1, and positions below
            // the count pass through unchanged.
            return position < count ? position : position % count;
        }

        public Adapter getOriginalAdapter2() {
            return innerAdapter;
        }

        @Override
        public int getItemViewType(int position) {
            return innerAdapter.getItemViewType(toRealPosition(position));
        }

        @Override
        public boolean onFailedToRecycleView(VH holder) {
            return innerAdapter.onFailedToRecycleView(holder);
        }

        @Override
        public long getItemId(int position) {
            return innerAdapter.getItemId(toRealPosition(position));
        }

        @Override
        public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
            super.registerAdapterDataObserver(observer);
            // Also registering on the inner adapter lets its change notifications reach the
            // RecyclerView without passing through the wrapper.
            innerAdapter.registerAdapterDataObserver(observer);
        }

        @Override
        public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
            super.unregisterAdapterDataObserver(observer);
            innerAdapter.unregisterAdapterDataObserver(observer);
        }

        @Override
        public void onViewRecycled(VH holder) {
            super.onViewRecycled(holder);
            innerAdapter.onViewRecycled(holder);
        }

        @Override
        public void onViewAttachedToWindow(VH holder) {
            super.onViewAttachedToWindow(holder);
            innerAdapter.onViewAttachedToWindow(holder);
        }

        @Override
        public void onViewDetachedFromWindow(VH holder) {
            super.onViewDetachedFromWindow(holder);
            innerAdapter.onViewDetachedFromWindow(holder);
        }

        @Override
        public void setHasStableIds(boolean hasStableIds) {
            super.setHasStableIds(hasStableIds);
            innerAdapter.setHasStableIds(hasStableIds);
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            innerAdapter.onAttachedToRecyclerView(recyclerView);

            // The timer is bound only for two or more real items, so a single-item banner never
            // auto-scrolls.
            if (getRealItemCount() > 1) {
                autoPlayTimer.setRecyclerView(recyclerView);
                autoPlayTimer.restartTimerIfCan("onAttachedToRecyclerView");
            }
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            super.onDetachedFromRecyclerView(recyclerView);
            innerAdapter.onDetachedFromRecyclerView(recyclerView);
            // Stops before unbinding, because stopTimer needs the view to remove the pending
            // callback.
            autoPlayTimer.stopTimer("onDetachedFromRecyclerView");
            autoPlayTimer.setRecyclerView(null);
        }

        public void pauseAutoPlay() {
            // Delegates to the timer, which clears any pending tick and sets its own paused flag.
            autoPlayTimer.pauseAutoPlay();
        }

        public void resumeAutoPlay() {
            autoPlayTimer.resumeAutoPlay();
        }
    }
}
