/*
 * Builds and caches the list of images in the device's external MediaStore, newest-modified first,
 * behind one shared instance. getPhotos runs scanPhotos on the first call or on a forced refresh.
 * scanPhotos fills thumbPaths through loadThumbnails and readThumbnails, then reads each image row
 * into a Photo with its path and modification time while recording each bucket's folder. A final
 * pass drops photos whose recorded folder exists but lists no files. Callers only receive copies
 * of the cached list.
 */
package com.tencent.wegame.mediapicker.photo;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import lib.base.common.log.Logging;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AlbumHelper {

    private static final Logging.Logger LOG = new Logging.Logger("photo", AlbumHelper.class.getSimpleName());

    /**
     * Maps an image id, as a decimal string, to its thumbnail path. It is only ever added to, so a
     * rescan overwrites matching ids and keeps the rest.
     */
    private HashMap<String, String> thumbPaths = new HashMap<>();

    private ContentResolver resolver;

    private static AlbumHelper instance;

    private List<Photo> items = new ArrayList<>();

    /**
     * Set only at the end of scanPhotos. A scan that returns early because the query gave no
     * cursor leaves it false, so the next getPhotos scans again.
     */
    private boolean loaded;

    private AlbumHelper(Context context) {
        // Keeps the application context's resolver so the shared instance does not hold on to the
        // activity that first asked for it.
        resolver = context.getApplicationContext().getContentResolver();
    }

    public static AlbumHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AlbumHelper(context);
        }
        return instance;
    }

    private void loadThumbnails() {
        String[] projection = {MediaStore.Images.Thumbnails._ID, MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA};

        Cursor cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection, null, null, null);
        if (cursor != null) {
            readThumbnails(cursor);
            cursor.close();
        }
    }

    private void readThumbnails(Cursor cursor) {
        // An empty cursor adds nothing. When two rows share an image id, the later row's path
        // wins.
        if (cursor.moveToFirst()) {
            int thumbImageId = cursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
            int thumbIndex = cursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
            do {
                int img_id = cursor.getInt(thumbImageId);
                String path = cursor.getString(thumbIndex);
                thumbPaths.put(String.valueOf(img_id), path);
            } while (cursor.moveToNext());
        }
    }

    private void scanPhotos() {
        // Clearing first keeps a forced refresh from duplicating the photos already held.
        items.clear();
        loadThumbnails();

        Map<String, String> bucketIdsMap = new HashMap<String, String>();
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.IS_PRIVATE, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_MODIFIED};
        Cursor cursor = null;
        try {
            // Sorting DATE_MODIFIED descending in the query is what gives items its newest-first
            // order. The removal pass below keeps that order.
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            if (cursor == null) {
                return;
            }

            if (cursor.moveToFirst()) {
                int id = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                int data = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                int bucketName = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                int bucketId = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
                int dataModified = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED);

                do {
                    String imgId = cursor.getString(id);
                    String path = cursor.getString(data);
                    String name = cursor.getString(bucketName);
                    String bucket = cursor.getString(bucketId);
                    long modified = cursor.getLong(dataModified);

                    Photo photo = new Photo();
                    photo.path = path;
                    String thumbPath = thumbPaths.get(imgId);
                    photo.dateModified = modified;

                    items.add(photo);

                    //保存相册id 对应的目录
                    int index = path.lastIndexOf("/");
                    // Strips the file name to get the folder, e.g. /sdcard/DCIM/Camera/a.jpg gives
                    // /sdcard/DCIM/Camera. A path whose only slash is at position 0 is skipped.
                    // The photo is already added at this point, and a null path throws here and
                    // ends the loop.
                    if (index > 0) {
                        // One folder per bucket id; a later row of the same bucket replaces the
                        // earlier folder.
                        bucketIdsMap.put(bucket, path.substring(0, index));
                    }
                } while (cursor.moveToNext());
            }

        } catch (Throwable e) {
            // A failure part way through keeps the photos read so far, and the cleanup pass and
            // the loaded flag below still run.
            Logging.logThrowable(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        //最后处理相册的情况，有时候相册明明没有照片，但是相册id仍然存在
        Iterator<Map.Entry<String, String>> iterator = bucketIdsMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String path = entry.getValue();
            File file = new File(path);
            if (file.isDirectory() && file.exists()) {
                String[] files = file.list();
                // Only a folder that lists as empty counts; a null listing leaves its photos in
                // place. Matching on the folder plus a slash keeps /a/b from also matching
                // /a/bc/x.jpg.
                if (files != null && files.length == 0) {
                    Iterator<Photo> photoIterator = items.iterator();
                    while (photoIterator.hasNext()) {
                        String photoPath = photoIterator.next().path;
                        if (photoPath != null && photoPath.startsWith(path + "/")) {
                            photoIterator.remove();
                        }
                    }
                }
            }
        }
        loaded = true;
    }

    public List<Photo> getPhotos(boolean forceRefresh) {
        // A fresh list holding the cached Photo objects, so callers can reorder or trim it without
        // touching the cache. If the scan throws, the list comes back empty.
        List<Photo> results = new ArrayList<>();
        try {
            if (forceRefresh || !loaded) {
                scanPhotos();
            }

            results.addAll(items);
        } catch (Throwable t) {
            LOG.error(t.getMessage());
        }
        return results;
    }
}
