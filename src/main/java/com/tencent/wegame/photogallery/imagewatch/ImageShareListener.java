/*
 * On a long press, copies the pressed ImageView's drawing cache into a JPEG in the external cache
 * dir and opens a share dialog. The dialog is driven by a share-action URI that carries the file
 * path, game id, source tag and original image URI. The latest dialog is kept in a volatile field
 * so that a later "dismiss" action can close it.
 */
package com.tencent.wegame.photogallery.imagewatch;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.tencent.wegame.common.share.CommonShareHelper;
import com.tencent.wegame.common.share.ShareDialog2;
import com.tencent.privaza.photogallery.PhotoGalleryResourceIds;
import com.tencent.wegame.widgets.imagewatcher.callback.ImageLongPressListener;
import app.log2.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageShareListener implements ImageLongPressListener {

    private String gameId;
    private String from;
    // 由传入的activity创建 , 用于分享相关
    private volatile ShareDialog2 shareDialog;

    /**
     * The source tag defaults to an empty string.
     */
    public ImageShareListener(String gameId) {
        this(gameId, "");
    }

    public ImageShareListener(String gameId, String from) {
        this.gameId = gameId;
        this.from = from;
    }

    @Override
    public void onImageLongPress(ImageView imageView, Uri uri, int postion) {
        // The current time in milliseconds gives each snapshot its file name.
        File file = new File(imageView.getContext().getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
        imageView.buildDrawingCache(true);
        imageView.buildDrawingCache();
        // The bitmap comes from the view's drawing cache; if it is null, the method returns
        // without writing a file or sharing.
        Bitmap bm = imageView.getDrawingCache();
        imageView.buildDrawingCache(false);
        if (bm == null) {
            return;
        }
        // Writes the JPEG at quality 100, and try-with-resources also closes the stream; on an
        // IOException it logs the error and skips the share.
        try (FileOutputStream fout = new FileOutputStream(file)) {
            bm.compress(Bitmap.CompressFormat.JPEG,
                    100, fout);
            fout.flush();
            fout.close();
        } catch (IOException e) {
            Logger.error("RNPictureLongPressListener", e.getMessage());
            return;
        }

        // The view's context is cast to Activity, so this listener only works for views hosted
        // directly in an Activity.
        shareImage((Activity) imageView.getContext(), file, gameId, uri);
    }

    @Override
    public void onAction(String action) {
        // Only the "dismiss" action is handled, and only when a dialog exists and is showing;
        // every other action is ignored.
        if (action.equals("dismiss")) {
            if (shareDialog != null && shareDialog.isShowing()) {
                shareDialog.dismiss();
            }
        }
    }

    private void shareImage(Activity activity, File file, String gameId, Uri originalUrl) {
        // A null or destroyed activity stops the share before any dialog is created.
        if (activity == null || activity.isDestroyed()) {
            return;
        }

        // Each share replaces the stored dialog, so "dismiss" reaches only the most recent one.
        shareDialog = new ShareDialog2(activity);

        Uri.Builder builder = new Uri.Builder();
        // The scheme comes from an app resource, and the authority "share_action" with the path
        // "photoPop" selects the photo share flow.
        builder.scheme(activity.getString(PhotoGalleryResourceIds.app_page_scheme))
                .authority("share_action")
                .path("photoPop")
                .appendQueryParameter("file", file.getAbsolutePath())
                .appendQueryParameter("gameId", gameId)
                .appendQueryParameter("from", from)
                .appendQueryParameter("originalUrl", originalUrl.toString());

        CommonShareHelper.INSTANCE.shareFromUri(activity, shareDialog, builder.build());
    }
}
