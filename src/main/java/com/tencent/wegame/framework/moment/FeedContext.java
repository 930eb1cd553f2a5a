/*
 * Holds per-list state shared by feed rows: one section pool, an image layout config, and the
 * RecyclerView with its layout manager. The constructor subscribes to the RecyclerView's attach
 * state. Each time the list leaves the window, the pool is emptied and PerfMonitor.report runs.
 * recyclerView must be non-null, since it is dereferenced during construction.
 */
package com.tencent.wegame.framework.moment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wegame.framework.moment.metrics.PerfMonitor;
import com.tencent.wegame.framework.moment.pool.FeedSectionPool;
import com.tencent.wegame.framework.moment.imagelayout.ImageLayoutConfig;

import java.util.HashMap;

public abstract class FeedContext {
  /**
   * The key FeedAdapter.onBind uses to fetch this context.
   */
  public static final String KEY = "b";
  private FeedSectionPool sectionPool;
  public ImageLayoutConfig layoutHolder;
  public RecyclerView recyclerView;
  public RecyclerView.LayoutManager layoutManager;

  public FeedContext(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
    new HashMap<>();
    // One pool per context, so a content section recycled by one row can be reused by another.
    sectionPool = new FeedSectionPool();
    this.recyclerView = recyclerView;
    this.layoutManager = layoutManager;
    registerAttachListener();
  }

  private void registerAttachListener() {
    View.OnAttachStateChangeListener listener = new View.OnAttachStateChangeListener() {
      @Override
      public void onViewAttachedToWindow(View v) {

      }

      @Override
      public void onViewDetachedFromWindow(View v) {
        sectionPool.clear();
        PerfMonitor.report();
      }
    };
    recyclerView.addOnAttachStateChangeListener(listener);
  }

  public FeedSectionPool getSectionPool() {
    return sectionPool;
  }
}
