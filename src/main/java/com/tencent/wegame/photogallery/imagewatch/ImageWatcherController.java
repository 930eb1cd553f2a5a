/*
 * Builds and drives a full-screen image watcher for a FragmentActivity. The constructor wires in
 * the Glide-based loader, a placeholder, a long-press delegate to a share listener, a state logger
 * and a delayed progress spinner. It also registers a lifecycle observer so that release runs when
 * the host is destroyed. Callers can add a comment overlay with setCommentInfo and then call a
 * show overload, which wraps the URIs in a UriAdapter before showing. After release, host is null,
 * so setCommentInfo must be called before the watcher is released.
 */
package com.tencent.wegame.photogallery.imagewatch;

import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.util.SparseArray;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.viewpager.widget.ViewPager;

import com.tencent.wegame.photogallery.CommentCounts;
import com.tencent.wegame.photogallery.GalleryLikeCommentHandler;
import com.tencent.wegame.photogallery.GalleryCommentDecorationLayout;
import com.tencent.privaza.photogallery.PhotoGalleryDrawableIds;
import com.tencent.wegame.widgets.imagewatcher.ImageWatcher;
import com.tencent.wegame.widgets.imagewatcher.ImageWatcherListener;
import com.tencent.wegame.widgets.imagewatcher.adapter.UriAdapter;
import com.tencent.wegame.widgets.imagewatcher.callback.ImageLongPressListener;
import com.tencent.wegame.widgets.imagewatcher.callback.ImageStateListener;
import com.tencent.wegame.widgets.imagewatcher.model.ImageInfo;
import app.log2.Logger;

import java.util.ArrayList;
import java.util.List;

public class ImageWatcherController {

    private Logger.TagLogger log = new Logger.TagLogger("ImageWatcherController");
    private ImageWatcherListener imageWatcher;
    private ImageShareListener shareListener;
    private GalleryCommentDecorationLayout commentLayout;

    /**
     * The hosting activity; it is cleared on release.
     */
    private FragmentActivity host;

    /**
     * Ties the watcher's lifetime to the host by running release on ON_DESTROY.
     */
    private LifecycleObserver lifecycleObserver = new LifecycleObserver() {

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            release();
        }

    };

    public ImageWatcherController(FragmentActivity fragment) {
        host = fragment;
        host.getLifecycle().addObserver(lifecycleObserver);

        // The default share listener has an empty game id and source; it receives long presses
        // only until setLongPressListener replaces the wrapper below.
        shareListener = new ImageShareListener("", "");
        imageWatcher = ImageWatcherListener.create(fragment, new ImagePreviewLoader());

        imageWatcher.setTopOffset(0);

        imageWatcher.setPlaceholderImageRes(PhotoGalleryDrawableIds.dark_empty_icon);// 空白占位图

        // This wrapper forwards both the press and later actions to shareListener.
        imageWatcher.setLongPressListener(new ImageLongPressListener() {

            @Override
            public void onImageLongPress(ImageView imageView, Uri uri, int index) {
                shareListener.onImageLongPress(imageView, uri, index);
            }

            @Override
            public void onAction(String action) {
                shareListener.onAction(action);
            }
        });

        // 监听图片show、hide过程的回调方法。
        imageWatcher.setStateListener(new ImageStateListener() {

            // Both state callbacks only log; they do not change any state.
            @Override
            public void onStateChangeUpdate(ImageWatcher imageWatcher, ImageView clicked, int position, Uri uri, float animatedValue, int actionTag) {
                log.info("onStateChangeUpdate [" + position + "][" + uri + "][" + animatedValue + "][" + actionTag + "]");
            }

            @Override
            public void onStateChanged(ImageWatcher imageWatcher, int position, Uri uri, int actionTag) {
                log.info("onStateChanged [" + position + "][" + uri + "]");
            }

        });

        // 注册'加载中'视图提供者。
        imageWatcher.setLoadingViewProvider(new ProgressViewProvider());

    }

    // 销毁资源
    private void releaseWatcher() {

        // Host is cleared only after the watcher is released, so a later release call skips
        // removeObserver.
        if (imageWatcher != null) {
            imageWatcher.release();

            host = null;
        }
    }

    /**
     * The overlay is sized by getRemainingSize and is registered both as a decoration view and as
     * a page-change listener, so GalleryCommentDecorationLayout must be a View and a
     * ViewPager.OnPageChangeListener. Calling this after release passes a null host.
     */
    public void setCommentInfo(CommentCounts commentCounts, final GalleryLikeCommentHandler galleryLikeCommentHandler) {

        commentLayout = new GalleryCommentDecorationLayout(host, getRemainingSize(host));

        commentLayout.bindCounts(commentCounts);
        commentLayout.setCommentViewListener(galleryLikeCommentHandler);
        commentLayout.onImageWatcherChanged(imageWatcher);

        imageWatcher.addDecorationView((View) commentLayout);
        imageWatcher.addOnPageChangeListener((ViewPager.OnPageChangeListener) commentLayout);
    }

    /**
     * Returns the display size available to the app, which can be smaller than the physical size
     * when system bars take space.
     */
    public static Point getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    /**
     * Returns the full physical display size, including the areas taken by system decorations.
     */
    public static Point getRealScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        Point outPoint = new Point();
        display.getRealSize(outPoint);

        return outPoint;
    }

    /**
     * Returns the strip the app cannot use; width is checked first. For example, real 1080x2160
     * and usable 1080x2034 give (1080, 126), while real 2040x1080 and usable 1920x1080 give (120,
     * 1080). Equal sizes give (0, 0).
     */
    public static Point getRemainingSize(Context context) {
        //获取应用可用高度以及宽度
        Point outSize = getScreenSize(context);
        //获取实际宽高
        Point outRealSize = getRealScreenSize(context);
        //把剩余宽高返回
        if (outSize.x < outRealSize.x) {
            return new Point(outRealSize.x - outSize.x, outSize.y);
        } else if (outSize.y < outRealSize.y) {
            return new Point(outSize.x, outRealSize.y - outSize.y);
        }
        return new Point();
    }

    /**
     * Replaces the constructor's wrapper, so the default shareListener no longer receives presses
     * or actions.
     */
    public void setLongPressListener(ImageLongPressListener listener) {

        if (imageWatcher != null) {
            imageWatcher.setLongPressListener(listener);
        }
    }

    /**
     * Shows the images without thumbnail geometry; each string is parsed into a Uri in the same
     * order.
     */
    public void show(int currentPos, List<String> imageUrls) {
        List<Uri> uris = new ArrayList<>();
        for (String url : imageUrls) {
            uris.add(Uri.parse(url));
        }

        imageWatcher.setAdapter(new UriAdapter(uris));
        imageWatcher.show(uris, currentPos);
    }

    public void release() {
        if (host != null) {
            host.getLifecycle().removeObserver(lifecycleObserver);
        }
        releaseWatcher();
    }

    /**
     * Looks up keys 0 to size()-1, so the array is expected to be keyed by consecutive positions.
     * A missing or null view gets a null ImageInfo at that index.
     */
    public void show(int currentPos, SparseArray<ImageView> all, List<String> imageUrls) {
        SparseArray<ImageInfo> imageInfo = new SparseArray<>();
        for (int i = 0; i < all.size(); i++) {
            ImageView imageView = all.get(i);
            if (imageView == null) {
                imageInfo.append(i, null);
            } else {
                // Records each thumbnail's on-screen position, size and current drawable for the
                // watcher.
                int[] location = new int[2];
                imageView.getLocationOnScreen(location);
                ImageInfo info = new ImageInfo();
                info.setWidth(imageView.getWidth());
                info.setHeight(imageView.getHeight());
                info.setX(location[0]);
                info.setY(location[1]);
                info.setDrawable(imageView.getDrawable());
                imageInfo.put(i, info);
            }
        }

        List<Uri> uris = new ArrayList<>();
        for (String url : imageUrls) {
            uris.add(Uri.parse(url));
        }

        show(currentPos, uris, imageInfo);
    }

    /**
     * The same URI list feeds both the adapter and the show call, so positions in imageInfo line
     * up with the URI indexes.
     */
    public void show(int currentPos, List<Uri> imageUrls, SparseArray<ImageInfo> imageInfo) {
        imageWatcher.setAdapter(new UriAdapter(imageUrls));
        imageWatcher.show(currentPos, imageInfo, imageUrls);
    }

}
