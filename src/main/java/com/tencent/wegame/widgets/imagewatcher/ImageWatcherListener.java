package com.tencent.wegame.widgets.imagewatcher;

import android.net.Uri;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.tencent.wegame.widgets.imagewatcher.adapter.UriAdapter;
import com.tencent.wegame.widgets.imagewatcher.callback.ImageLoader;
import com.tencent.wegame.widgets.imagewatcher.callback.ImageLongPressListener;
import com.tencent.wegame.widgets.imagewatcher.callback.ImageStateListener;
import com.tencent.wegame.widgets.imagewatcher.callback.ViewProvider;
import com.tencent.wegame.widgets.imagewatcher.model.ImageInfo;

import java.util.List;

/**
 * Puts an ImageWatcher over one activity: the watcher lies over the activity's content when it
 * shows, and the back key closes it while it shows.
 */
public class ImageWatcherListener {

    private final FragmentActivity activity;
    private final ImageWatcher watcher;
    private final OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            if (!watcher.hide()) {
                // Not showing: the back key goes on to the activity as if the watcher were not here.
                setEnabled(false);
                activity.getOnBackPressedDispatcher().onBackPressed();
                setEnabled(true);
            }
        }
    };

    private ImageWatcherListener(FragmentActivity activity, ImageLoader loader) {
        this.activity = activity;
        this.watcher = new ImageWatcher(activity, loader);
        activity.getOnBackPressedDispatcher().addCallback(activity, backCallback);
    }

    public static ImageWatcherListener create(FragmentActivity activity, ImageLoader loader) {
        return new ImageWatcherListener(activity, loader);
    }

    public ImageWatcher getImageWatcher() {
        return watcher;
    }

    /**
     * Space kept free above the watcher's pages and decorations (e.g. for a status bar), in pixels.
     */
    public void setTopOffset(int topOffset) {
        watcher.setPadding(watcher.getPaddingLeft(), topOffset, watcher.getPaddingRight(), watcher.getPaddingBottom());
    }

    public void setPlaceholderImageRes(int placeholderImageRes) {
        watcher.setPlaceholderImageRes(placeholderImageRes);
    }

    public void setLongPressListener(ImageLongPressListener listener) {
        watcher.setLongPressListener(listener);
    }

    public void setStateListener(ImageStateListener listener) {
        watcher.setStateListener(listener);
    }

    public void setLoadingViewProvider(ViewProvider provider) {
        watcher.setLoadingViewProvider(provider);
    }

    public void setAdapter(UriAdapter adapter) {
        watcher.setAdapter(adapter);
    }

    public void addDecorationView(View decoration) {
        watcher.addDecorationView(decoration);
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        watcher.addOnPageChangeListener(listener);
    }

    public void show(List<Uri> uris, int position) {
        show(position, null, uris);
    }

    public void show(int position, SparseArray<ImageInfo> imageInfo, List<Uri> uris) {
        // Added when first shown rather than when made, so that a page which sets its content view
        // later does not drop it.
        if (watcher.getParent() == null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(watcher, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        watcher.show(position, imageInfo, uris);
    }

    public void release() {
        backCallback.remove();
        watcher.release();
    }
}
