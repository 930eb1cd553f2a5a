/*
 * Lists the device's images as albums through a single process-wide instance. loadAlbums queries
 * MediaStore for path, bucket id and bucket name, sorted by modification date, newest first. It
 * groups rows by bucket in a LinkedHashMap, caches the result and hands out copies of the list.
 * The cache is rebuilt only on the first call or when refresh is set.
 */
package com.tencent.wegame.photopicker.base;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's images from MediaStore, newest first, grouped into albums by folder
 * (bucket); the album list keeps the order in which each folder's newest image comes.
 */
public class AlbumLoader {

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static AlbumLoader instance;

    private final ContentResolver resolver;
    private List<Album> albums;

    private AlbumLoader(Context context) {
        // Holds only the application context's resolver, so the singleton keeps no activity alive.
        resolver = context.getApplicationContext().getContentResolver();
    }

    /**
     * Synchronized so two first callers cannot create two instances.
     */
    public static synchronized AlbumLoader getInstance(Context context) {
        if (instance == null) {
            instance = new AlbumLoader(context);
        }
        return instance;
    }

    /**
     * The albums, read again when refresh is set or on the first call.
     */
    public synchronized List<Album> loadAlbums(boolean refresh) {
        if (albums != null && !refresh) {
            // A copy, so callers may reorder or trim the list without changing the cache; the
            // Album objects themselves are shared.
            return new ArrayList<>(albums);
        }
        // Insertion order is the order in which each bucket first appears. Since rows come newest
        // first, each album sits where its newest image falls.
        Map<String, Album> byBucket = new LinkedHashMap<>();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = null;
        try {
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows without a file path are skipped, so they never become items or covers.
                if (path == null) {
                    continue;
                }
                String bucket = cursor.getString(1);
                Album album = byBucket.get(bucket);
                if (album == null) {
                    album = new Album();
                    album.name = cursor.getString(2);
                    // The first row seen for a bucket is its newest image, which becomes the
                    // cover.
                    album.coverPath = path;
                    byBucket.put(bucket, album);
                }
                album.items.add(new ImageItem(path));
                // Kept equal to the number of items after each add.
                album.count = album.items.size();
            }
        } catch (RuntimeException e) {
            // On a query failure the albums read so far are returned without being cached, so the
            // next call queries again.
            app.log2.Logger.printStackTrace(e);
            return new ArrayList<>(byBucket.values());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Only a complete read replaces the cache.
        albums = new ArrayList<>(byBucket.values());
        return new ArrayList<>(albums);
    }
}
