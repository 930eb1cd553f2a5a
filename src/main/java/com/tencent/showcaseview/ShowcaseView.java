/*
 * The Builder fills the fields, then show checks and marks the slot in CoreShowcase. show then
 * attaches the view to the decor view, asks the animator to move from the current position to the
 * target's point, and tells the listener. Nothing is drawn until setShowcasePosition gives
 * coordinates of 0 or more. dispatchDraw then paints the dim layer with the showcase into an
 * off-screen bitmap, copies it to the canvas and places the text drawable below it. hide detaches
 * the view only when the animator's end callback runs.
 */
package com.tencent.showcaseview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.showcaseview.targets.Target;

/**
 * A guide laid over the whole window: the window is dimmed, the showcase drawable is drawn at
 * the target (moved by the drawer offsets, scaled by the drawer scales) with its text drawable
 * beside it. It shows once per slot (CoreShowcase) and may block every touch below it.
 */
public class ShowcaseView extends FrameLayout {
    /**
     * Black dim with alpha 0xB3 out of 0xFF.
     */
    private static final int DIM_COLOR = 0xB3000000;

    private final Activity activity;
    private final ScalingDrawer drawer;
    private final ShowcaseAnimationCallback animator;
    private Drawable textDrawable;
    private Target target;
    private int drawerOffsetX;
    private int drawerOffsetY;
    private boolean blockAllTouches;
    /**
     * -1 means no slot: show then skips the once-only check and shows every time.
     */
    private long slotId = -1;
    /**
     * -1 until setShowcasePosition is called; while either is negative, dispatchDraw draws only
     * the children.
     */
    private int showcaseX = -1;
    private int showcaseY = -1;
    /**
     * Reused between frames and recreated only when the view's size changes.
     */
    private Bitmap bitmapBuffer;
    private OnShowcaseEventListener listener;

    /**
     * Not public, so a guide is made through Builder.
     */
    ShowcaseView(Activity activity, int drawableResId, ShowcaseAnimationCallback animator) {
        super(activity);
        this.activity = activity;
        this.animator = animator;
        drawer = new ScalingDrawer(activity.getResources(), activity.getTheme(), drawableResId);
        drawer.setBgColor(DIM_COLOR);
        // A ViewGroup is set not to draw by default; this turns the view's own drawing on.
        setWillNotDraw(false);
    }

    public void setOnShowcaseEventListener(OnShowcaseEventListener listener) {
        this.listener = listener;
    }

    public void setShowcaseDrawerScaleX(float scaleX) {
        drawer.setScaleX(scaleX);
    }

    public void setShowcaseDrawerScaleY(float scaleY) {
        drawer.setScaleY(scaleY);
    }

    public void setShowcasePosition(int x, int y) {
        showcaseX = x;
        showcaseY = y;
        invalidate();
    }

    /** Adds the guide to the window, unless its slot has been shown already. */
    public void show() {
        if (slotId >= 0) {
            // The slot is marked before the view is added, so any later show for this slot returns
            // early, in this process or a later one.
            CoreShowcase coreShowcase = new CoreShowcase(activity);
            coreShowcase.setSlotId(slotId);
            if (coreShowcase.hasShown()) {
                return;
            }
            coreShowcase.markShown();
        }
        // Keeps a repeated show from adding the view to the decor view twice.
        if (getParent() == null) {
            ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (target != null) {
            Point point = target.getPoint();
            // The first time this starts from (-1, -1); the position callback does nothing.
            animator.moveTo(this, new Point(showcaseX, showcaseY), point, () -> { });
        }
        setVisibility(VISIBLE);
        if (listener != null) {
            listener.onShowcaseViewShow(this);
        }
        // The listener's visible call waits for the animator to report the start.
        animator.onStart(this, 0, () -> {
            if (listener != null) {
                listener.onShowcaseViewVisible(this);
            }
        });
    }

    /** Shows again a guide that was hidden while its page was away. */
    public void redisplay() {
        // A guide that hide has already removed has no parent, so redisplay does nothing for it;
        // the slot is not checked again.
        if (getParent() != null) {
            setVisibility(VISIBLE);
            if (listener != null) {
                listener.onShowcaseViewVisible(this);
            }
        }
    }

    public void hide() {
        if (listener != null) {
            listener.onShowcaseViewHide(this);
        }
        // Removal and the did-hide call happen only in the animator's end callback; until it runs,
        // the view stays attached.
        animator.onEnd(this, 0, () -> {
            setVisibility(GONE);
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
            if (listener != null) {
                listener.onShowcaseViewDidHide(this);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With blockAllTouches every event is consumed and reported to the listener; otherwise
        // FrameLayout's default handling decides.
        if (blockAllTouches) {
            if (listener != null) {
                listener.onShowcaseViewTouchBlocked(event);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (getWidth() > 0 && getHeight() > 0 && showcaseX >= 0 && showcaseY >= 0) {
            if (bitmapBuffer == null || bitmapBuffer.getWidth() != getWidth() || bitmapBuffer.getHeight() != getHeight()) {
                bitmapBuffer = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            }
            drawer.eraseBackground(bitmapBuffer);
            // Example: a showcase position of (300, 500) with offsets (0, -40) draws at (300,
            // 460).
            float cx = showcaseX + drawerOffsetX;
            float cy = showcaseY + drawerOffsetY;
            drawer.drawAt(bitmapBuffer, cx, cy, 1f);
            // The drawer paints into the off-screen bitmap, which is then drawn onto the canvas in
            // one step.
            drawer.drawBitmap(canvas, bitmapBuffer);
            if (textDrawable != null) {
                // The text is centred on cx and starts half the drawer's height below cy. Example:
                // text 200 wide, cx 300 and drawer height 160 with cy 460 give left 200 and top
                // 540.
                int left = (int) cx - textDrawable.getIntrinsicWidth() / 2;
                int top = (int) cy + drawer.getHeight() / 2;
                textDrawable.setBounds(left, top, left + textDrawable.getIntrinsicWidth(), top + textDrawable.getIntrinsicHeight());
                textDrawable.draw(canvas);
            }
        }
        // Children are drawn after the dim layer, so they appear above it.
        super.dispatchDraw(canvas);
    }

    /**
     * Builds a guide over an activity's window with the showcase drawable of the resource id.
     */
    public static class Builder {
        private final ShowcaseView showcaseView;

        public Builder(Activity activity, int drawableResId, ShowcaseAnimationCallback animator) {
            showcaseView = new ShowcaseView(activity, drawableResId, animator);
        }

        public Builder setTarget(Target target) {
            showcaseView.target = target;
            return this;
        }

        /** The guide's look; the dim colour is the guide's own. */
        public Builder setStyle(int styleResId) {
            return this;
        }

        public Builder setDrawerOffsetX(int offsetX) {
            showcaseView.drawerOffsetX = offsetX;
            return this;
        }

        public Builder setDrawerOffsetY(int offsetY) {
            showcaseView.drawerOffsetY = offsetY;
            return this;
        }

        /** The guide has no button: it goes on a timer or a touch. */
        public Builder hideButton() {
            return this;
        }

        public Builder setTextDrawable(Drawable textDrawable) {
            showcaseView.textDrawable = textDrawable;
            return this;
        }

        public Builder blockAllTouches() {
            showcaseView.blockAllTouches = true;
            return this;
        }

        public Builder setSlotId(long slotId) {
            showcaseView.slotId = slotId;
            return this;
        }

        /**
         * Returns the same instance on every call, so building twice yields one view.
         */
        public ShowcaseView build() {
            return showcaseView;
        }
    }
}
