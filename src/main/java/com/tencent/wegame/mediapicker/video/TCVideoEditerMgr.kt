/*
 * getInstance builds one shared instance with double-checked locking over the volatile field. The
 * instance keeps only the application context's ContentResolver, so no Activity is held. Each read
 * of allVideo runs a fresh MediaStore query and returns a new list, which is empty when the query
 * fails or returns null.
 */
package com.tencent.wegame.mediapicker.video

import android.content.ContentResolver
import android.content.Context
import android.provider.MediaStore
import app.log2.Logger

/**
 * Lists the device's videos from MediaStore, newest first.
 */
class TCVideoEditerMgr private constructor(context: Context) {

    private val resolver: ContentResolver = context.applicationContext.contentResolver

    val allVideo: List<VideoFile>
        get() {
            val videos = ArrayList<VideoFile>()
            val projection = arrayOf(
                MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATE_MODIFIED
            )
            try {
                resolver.query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                    MediaStore.Video.Media.DATE_MODIFIED + " DESC"
                )?.use { cursor ->
                    while (cursor.moveToNext()) {
                        // Rows without a file path are skipped rather than stored with a null
                        // path.
                        val path = cursor.getString(0) ?: continue
                        // Column indexes follow the projection order: 1 is duration, 2 is size and
                        // 3 is DATE_MODIFIED.
                        videos.add(VideoFile(path, cursor.getLong(1), cursor.getLong(2), cursor.getLong(3)))
                    }
                }
            } catch (e: Throwable) {
                // An error part way through keeps the rows read so far in the returned list.
                Logger.printStackTrace(e)
            }
            return videos
        }

    companion object {
        @Volatile
        private var instance: TCVideoEditerMgr? = null

        @JvmStatic
        fun getInstance(context: Context): TCVideoEditerMgr =
            instance ?: synchronized(this) { instance ?: TCVideoEditerMgr(context).also { instance = it } }
    }
}
