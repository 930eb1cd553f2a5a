/*
 * Handles previewImages links. canHandle accepts a URI only when its scheme is one of two
 * configured app schemes and its host is "previewImages". onHandle reads the current index and a
 * JSON array of image URLs, checks them, and opens an ImageWatcherController whose long-press
 * listener carries game_id and from. Any bad input is logged, and nothing is shown.
 */
package com.tencent.wegame.photogallery.imagewatch;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.tencent.privaza.photogallery.PhotoGalleryResourceIds;
import com.tencent.wegame.framework.common.opensdk.FlagInterceptor;
import app.log2.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

// 处理 previewImages?current=<序号>&urls=<图片地址的JSON数组>
public class PreviewImagesHandler implements FlagInterceptor {
    private Logger.TagLogger log = new Logger.TagLogger("PreviewImagesHandler");

    @Override
    public boolean canHandle(Context context, String url) {
        Uri uri = Uri.parse(url);

        // The scheme must match the call scheme or the old page scheme exactly, and the host must
        // be exactly "previewImages"; a missing scheme or host is rejected.
        if (uri == null
                || uri.getScheme() == null
                || !(uri.getScheme().equals(context.getResources().getString(PhotoGalleryResourceIds.app_call_scheme))
                ||
                uri.getScheme().equals(context.getResources().getString(PhotoGalleryResourceIds.app_page_scheme_old))
        )
                || uri.getHost() == null
                || !uri.getHost().equals("previewImages")) {
            return false;
        }

        return true;
    }

    @Override
    public void onHandle(Context context, String url, int duration) {

        Uri uri = Uri.parse(url);
        if (uri == null) {
            log.error("url is null");
            return;
        }

        // For example, current=1 with urls=["a","b"] opens the watcher on "b"; an empty or missing
        // current or urls stops the handler before any parsing.
        String currentStr = uri.getQueryParameter("current");
        if (TextUtils.isEmpty(currentStr)) {
            log.error("current is empty");
            return;
        }

        String urlsStr = uri.getQueryParameter("urls");
        if (TextUtils.isEmpty(urlsStr)) {
            log.error("urls is empty");
            return;
        }

        // A missing from becomes "", but game_id is passed through as is and may be null.
        String from = uri.getQueryParameter("from");
        if (TextUtils.isEmpty(from)) {
            from = "";
        }
        String gameId = uri.getQueryParameter("game_id");
        try {

            JSONArray array = new JSONArray(urlsStr);
            List<String> urls = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                urls.add(array.getString(i));
            }
            // A non-numeric current or invalid JSON throws, and the catch below logs it.
            int current = Integer.parseInt(currentStr);

            // Accepts only 0 <= current < urls.size(); for example, current=2 with two URLs is
            // rejected.
            if (current >= urls.size() || current < 0) {
                log.error("current is bigger then urls.size() or smaller then 0");
                return;
            }

            // The context is cast to FragmentActivity; any other context throws, and the catch
            // below logs it.
            ImageWatcherController controller = new ImageWatcherController((FragmentActivity) context);
            // A listener built from the link's game_id and from replaces the controller's default
            // long-press wrapper.
            controller.setLongPressListener(new ImageShareListener(gameId, from));
            controller.show(current, urls);


        } catch (Exception e) {
            log.error(e.getMessage());
        }
    }
}
