/*
 * Extends NestedScrollView to report scroll positions and an IDLE, TOUCH_SCROLL or FLING state to
 * registered listeners. onTouchEvent switches to TOUCH_SCROLL while a finger moves and, on
 * release, starts a Runnable that polls the scroll position every 50 ms on the view's Handler; it
 * reports FLING while the position keeps changing and IDLE once two polls match, then stops. The
 * state and the last polled position are shared between the touch path and the poller.
 */
package com.tencent.privaza.scrollview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NestedScrollViewExt
  extends NestedScrollView
{
  /**
   * Created with the no-argument constructor, so it posts to the looper of the thread that builds
   * the view.
   */
  private Handler handler = new Handler();
  private List<OnScrollListener> listeners = new ArrayList();
  /**
   * These sentinel start values make the first poll after the first release see a change, so it
   * reports FLING for one 50 ms step before IDLE even if nothing moved.
   */
  private int lastScrollX = -9999999;
  private int lastScrollY = -9999999;
  // Polls the scroll position until it stops changing to detect the end of a fling
  private Runnable scrollChecker = new Runnable()
  {
    public void run()
    {
      if ((NestedScrollViewExt.this.getScrollX() == NestedScrollViewExt.this.lastScrollX) && (NestedScrollViewExt.this.getScrollY() == NestedScrollViewExt.this.lastScrollY))
      {
        if (NestedScrollViewExt.this.scrollState != NestedScrollViewExt.ScrollState.IDLE)
        {
          NestedScrollViewExt.this.scrollState = NestedScrollViewExt.ScrollState.IDLE;
          NestedScrollViewExt.this.notifyStateChanged();
        }
        // Removing every pending post here also clears any extra copy queued by repeated releases.
        NestedScrollViewExt.this.handler.removeCallbacks(this);
        return;
      }
      if (NestedScrollViewExt.this.scrollState != NestedScrollViewExt.ScrollState.FLING)
      {
        NestedScrollViewExt.this.scrollState = NestedScrollViewExt.ScrollState.FLING;
        NestedScrollViewExt.this.notifyStateChanged();
      }
      NestedScrollViewExt view = NestedScrollViewExt.this;
      view.lastScrollX = view.getScrollX();
      view = NestedScrollViewExt.this;
      view.lastScrollY = view.getScrollY();
      NestedScrollViewExt.this.notifyScrolled();
      NestedScrollViewExt.this.handler.postDelayed(this, 50L);
    }
  };
  private ScrollState scrollState = ScrollState.IDLE;
  
  public NestedScrollViewExt(Context context)
  {
    super(context);
  }
  
  public void addOnScrollListener(OnScrollListener listener)
  {
    this.listeners.add(listener);
  }
  
  public NestedScrollViewExt(Context context, AttributeSet attributeSet)
  {
    super(context, attributeSet);
  }
  
  public NestedScrollViewExt(Context context, AttributeSet attributeSet, int defStyleAttr)
  {
    super(context, attributeSet, defStyleAttr);
  }
  
  /**
   * Null entries in the list are skipped.
   */
  private void notifyScrolled()
  {
    Iterator iterator = this.listeners.iterator();
    while (iterator.hasNext())
    {
      OnScrollListener listener = (OnScrollListener)iterator.next();
      if (listener != null) {
        listener.onScrolled(this, getScrollX(), getScrollY());
      }
    }
  }
  
  private void notifyStateChanged()
  {
    Iterator iterator = this.listeners.iterator();
    while (iterator.hasNext())
    {
      OnScrollListener listener = (OnScrollListener)iterator.next();
      if (listener != null) {
        listener.onScrollStateChanged(this, this.scrollState);
      }
    }
  }
  
  public boolean onTouchEvent(MotionEvent event)
  {
    switch (event.getAction())
    {
    default: 
      break;
    // Case 2 is MotionEvent.ACTION_MOVE; cancelling the pending poll stops a check from an earlier
    // release from overriding TOUCH_SCROLL.
    case 2: 
      if (this.scrollState != ScrollState.TOUCH_SCROLL)
      {
        this.scrollState = ScrollState.TOUCH_SCROLL;
        notifyStateChanged();
      }
      this.handler.removeCallbacks(this.scrollChecker);
      break;
    // Case 1 is ACTION_UP, which starts polling at once; other actions, such as ACTION_DOWN,
    // change no state.
    case 1: 
      this.handler.post(this.scrollChecker);
    }
    // Listeners get the current position on every touch event, even when it has not changed.
    notifyScrolled();
    return super.onTouchEvent(event);
  }
  
  public static abstract interface OnScrollListener
  {
    public abstract void onScrolled(NestedScrollViewExt view, int scrollX, int scrollY);
    
    public abstract void onScrollStateChanged(NestedScrollViewExt view, NestedScrollViewExt.ScrollState state);
  }
  
  public static enum ScrollState
  {
    IDLE,
    TOUCH_SCROLL,
    FLING
  }
}
