/*
 * Holds a ViewPager over black, hidden until show() gives it a fresh Pages adapter and fades it
 * in; hide() fades it out, then hides it and drops the pages. Each page Pages builds starts
 * loading through load(), which shows a starting drawable, then swaps in what the ImageLoader
 * callback returns. The adapter, imageInfo, loading provider and listeners are shared fields that
 * the pages read when they are built, so setters should run before show(). Only one fade runs at a
 * time: starting another cancels the running one, and a cancelled fade skips its end work.
 */
package com.tencent.wegame.widgets.imagewatcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tencent.wegame.widgets.imagewatcher.adapter.UriAdapter;
import com.tencent.wegame.widgets.imagewatcher.callback.ImageLoader;
import com.tencent.wegame.widgets.imagewatcher.callback.ImageLongPressListener;
import com.tencent.wegame.widgets.imagewatcher.callback.ImageStateListener;
import com.tencent.wegame.widgets.imagewatcher.callback.ViewProvider;
import com.tencent.wegame.widgets.imagewatcher.model.ImageInfo;

import java.util.List;

/**
 * Full-screen image viewer: a pager over the adapter's images on black, each page loaded through
 * the ImageLoader it is given, with the provider's loading view until the image is ready. A tap on
 * an image closes it; a long press goes to the long-press listener. Decoration views lie over the
 * pager. It fades in on show and out on hide, telling the state listener as it goes.
 */
public class ImageWatcher extends FrameLayout {

    /**
     * Passed as actionTag to the state listener while a fade runs and when it ends.
     */
    public static final int STATE_ENTER_DISPLAYING = 1;
    public static final int STATE_EXIT_HIDING = 2;

    /**
     * Length of each fade, in milliseconds.
     */
    private static final long FADE_DURATION = 200;

    private final ImageLoader loader;
    private final ViewPager pager;
    private UriAdapter adapter;
    /**
     * True when show() built the adapter from its URIs, so the next show() replaces it;
     * setAdapter() clears it, so a caller's adapter is kept across shows.
     */
    private boolean ownAdapter;
    /**
     * Keyed by page position; never null after show(), and a page with no entry gets null.
     */
    private SparseArray<ImageInfo> imageInfo = new SparseArray<>();
    private int placeholderImageRes;
    private ViewProvider loadingViewProvider;
    private ImageLongPressListener longPressListener;
    private ImageStateListener stateListener;
    /**
     * Cleared at the start of hide(), not when the fade ends, so a second hide() during the fade
     * returns false.
     */
    private boolean showing;
    /**
     * The running fade, kept so a new fade or release() can cancel it.
     */
    private ValueAnimator fade;

    public ImageWatcher(Context context, ImageLoader loader) {
        super(context);
        this.loader = loader;
        setBackgroundColor(Color.BLACK);
        // Taps on the watcher must not reach the page below it.
        setClickable(true);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Stays hidden until show().
        setVisibility(GONE);
    }

    public void setAdapter(UriAdapter adapter) {
        this.adapter = adapter;
        ownAdapter = false;
    }

    public void setPlaceholderImageRes(int placeholderImageRes) {
        this.placeholderImageRes = placeholderImageRes;
    }

    public void setLoadingViewProvider(ViewProvider loadingViewProvider) {
        this.loadingViewProvider = loadingViewProvider;
    }

    public void setLongPressListener(ImageLongPressListener longPressListener) {
        this.longPressListener = longPressListener;
    }

    public void setStateListener(ImageStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void addDecorationView(View decoration) {
        addView(decoration);
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pager.addOnPageChangeListener(listener);
    }

    public ViewPager getPager() {
        return pager;
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Opens the watcher at position over the adapter's images (the given URIs when no adapter was
     * set). imageInfo may hold, by position, what each image looked like before it opened.
     */
    public void show(int position, SparseArray<ImageInfo> imageInfo, List<Uri> uris) {
        // A caller's adapter is reused and the URIs are ignored; the watcher's own adapter is
        // rebuilt each time, and null URIs give zero pages.
        if (adapter == null || ownAdapter) {
            adapter = new UriAdapter(uris);
            ownAdapter = true;
        }
        this.imageInfo = imageInfo == null ? new SparseArray<ImageInfo>() : imageInfo;
        // A new Pages each time makes the pager rebuild every page, so the pages pick up this
        // call's imageInfo and the current loading provider.
        pager.setAdapter(new Pages());
        // false jumps straight to the page without scrolling through the ones before it.
        pager.setCurrentItem(position, false);
        showing = true;
        setVisibility(VISIBLE);
        // Puts the watcher above the sibling views added after it.
        bringToFront();
        fade(0f, 1f, STATE_ENTER_DISPLAYING);
    }

    /**
     * Closes the watcher; false when it was not showing.
     */
    public boolean hide() {
        if (!showing) {
            return false;
        }
        // Cleared before the fade, so the watcher counts as closed while it is still fading out.
        showing = false;
        fade(1f, 0f, STATE_EXIT_HIDING);
        return true;
    }

    private void fade(float from, float to, final int actionTag) {
        // A show() during the hide fade cancels that fade, so its end cannot hide the watcher
        // again.
        if (fade != null) {
            fade.cancel();
        }
        // Captured once, so the listener hears the page that was current when the fade began, even
        // if the pager moves during the fade.
        final int position = pager.getCurrentItem();
        // null when there is no adapter or the position is out of range.
        final Uri uri = adapter == null ? null : adapter.getUri(position);
        // Sets the start alpha at once, before the animator's first frame.
        setAlpha(from);
        fade = ValueAnimator.ofFloat(from, to).setDuration(FADE_DURATION);
        fade.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                setAlpha(value);
                if (stateListener != null) {
                    // Reported progress runs from 0 to 1 both ways: entering passes the value as
                    // is; hiding passes 1 - value, so at value 0.25 it reports 0.75.
                    float progress = actionTag == STATE_ENTER_DISPLAYING ? value : 1f - value;
                    stateListener.onStateChangeUpdate(ImageWatcher.this, null, position, uri, progress, actionTag);
                }
            }
        });
        fade.addListener(new AnimatorListenerAdapter() {
            // Each fade gets its own flag, so cancelling one fade does not affect the next.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The animator calls onAnimationEnd after onAnimationCancel as well, and this
                // return keeps a replaced fade from hiding the watcher or reporting an end.
                if (cancelled) {
                    return;
                }
                if (actionTag == STATE_EXIT_HIDING) {
                    setVisibility(GONE);
                    // Drops the pages, and with them their image views and drawables, once the
                    // hide fade is done.
                    pager.setAdapter(null);
                }
                if (stateListener != null) {
                    stateListener.onStateChanged(ImageWatcher.this, position, uri, actionTag);
                }
            }
        });
        fade.start();
    }

    /**
     * Stops what runs and drops the listeners; the watcher is not used after this.
     */
    public void release() {
        if (fade != null) {
            fade.cancel();
        }
        showing = false;
        // Removes the pages without a fade and with no state callbacks.
        pager.setAdapter(null);
        pager.clearOnPageChangeListeners();
        stateListener = null;
        longPressListener = null;
        // Takes the watcher out of whatever layout it was added to.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private void load(final ImageView image, final View loading, Uri uri, ImageInfo info) {
        // Starting drawable: the drawable already on screen, else the info's placeholder; with
        // neither, placeholderImageRes is used, and 0 means none.
        Drawable shown = info == null ? null
                : info.getDrawable() != null ? info.getDrawable() : info.getPlaceholderDrawable();
        if (shown != null) {
            image.setImageDrawable(shown);
        } else if (placeholderImageRes != 0) {
            image.setImageResource(placeholderImageRes);
        }
        // Keeps the loader's placeholder from covering the drawable already shown.
        final boolean hasStartImage = shown != null;
        loader.load(getContext(), uri, new ImageLoader.Callback() {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                if (placeholder != null && !hasStartImage) {
                    image.setImageDrawable(placeholder);
                }
                // loading is non-null only when a provider was set when this page was built.
                if (loading != null) {
                    loadingViewProvider.showLoading(loading);
                }
            }

            @Override
            public void onResourceReady(Drawable resource) {
                image.setImageDrawable(resource);
                if (loading != null) {
                    loadingViewProvider.hideLoading(loading);
                }
            }

            @Override
            public void onLoadFailed(Drawable error) {
                // On failure the error drawable wins, then placeholderImageRes; with neither, the
                // starting image stays.
                if (error != null) {
                    image.setImageDrawable(error);
                } else if (placeholderImageRes != 0) {
                    image.setImageResource(placeholderImageRes);
                }
                if (loading != null) {
                    loadingViewProvider.hideLoading(loading);
                }
            }
        });
    }

    /**
     * Reads the watcher's adapter on each call, so it has zero pages while there is none.
     */
    private class Pages extends PagerAdapter {

        @Override
        public int getCount() {
            return adapter == null ? 0 : adapter.getCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            Context context = container.getContext();
            FrameLayout page = new FrameLayout(context);
            final ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            page.addView(image, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            View loading = null;
            if (loadingViewProvider != null) {
                loading = loadingViewProvider.createView(context);
                // Stays hidden until the loader reports that loading has started.
                loading.setVisibility(GONE);
                // Added after the image, so it draws over the image.
                page.addView(loading);
            }
            // Can be null for an out-of-range position, and that null goes on to the loader and
            // the long-press listener.
            final Uri uri = adapter.getUri(position);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on any page's image closes the whole watcher.
                    hide();
                }
            });
            image.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (longPressListener != null) {
                        longPressListener.onImageLongPress(image, uri, position);
                    }
                    // Consumes the long press even with no listener, so the click that closes the
                    // watcher does not follow it.
                    return true;
                }
            });
            // A position with no entry passes null, so only the placeholder resource can show
            // before the image loads.
            load(image, loading, uri, imageInfo.get(position));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // object is the page view that instantiateItem returned.
            container.removeView((View) object);
        }
    }
}
