/*
 * Tests how MediaDataSource merges photos and videos from MediaStore into the picker's list, with
 * DeviceMedia registered as the "media" provider so its fixed rows answer the queries. load()
 * registers the provider and starts loadMedia with a callback that stores the result. It then
 * sleeps and drains the main looper until the callback has fired, so a callback posted there gets
 * to run. PhotoData's selection is shared state: the first test fills it before loading, and
 * tearDown resets it so each test starts with nothing selected.
 */
package com.tencent.wegame.mediapicker

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import com.tencent.wegame.mediapicker.base.MediaDataSource
import com.tencent.wegame.mediapicker.photo.Photo
import com.tencent.wegame.mediapicker.photo.PhotoData
import com.tencent.wegame.mediapicker.photo.TakePhotoItem
import com.tencent.wegame.mediapicker.video.VideoFile
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The picker's media list as MediaDataSource builds it from the device's MediaStore. */
@RunWith(RobolectricTestRunner::class)
class MediaDataSourceTest {

    /** The device's media: photos (path, DATE_MODIFIED; the three below unless given) and videos (path, duration ms, size, DATE_MODIFIED). */
    class DeviceMedia(private val shots: List<Pair<String, Long>> = photos) : ContentProvider() {
        override fun onCreate() = true
        /**
         * Answers images and video queries with fixed rows and any other URI with an empty cursor;
         * selection, args and sort are ignored, so any order in the result comes from
         * MediaDataSource.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
            // Columns follow the caller's projection; a null projection gives a cursor with no
            // columns.
            val cursor = MatrixCursor(projection ?: arrayOf())
            val rows: List<Map<String, Any>> = when (uri) {
                // Each photo gets its list index as _ID, and all share one camera bucket.
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI -> shots.mapIndexed { i, (path, time) ->
                    mapOf(MediaStore.Images.Media._ID to "$i", MediaStore.Images.Media.DATA to path, MediaStore.Images.Media.DATE_MODIFIED to time,
                        MediaStore.Images.Media.BUCKET_ID to "camera", MediaStore.Images.Media.BUCKET_DISPLAY_NAME to "Camera")
                }
                // Every video gets an 8000 ms duration and a size of 1024, which the first test
                // reads back.
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI -> videos.map { (path, time) ->
                    mapOf(MediaStore.Video.Media.DATA to path, MediaStore.Video.Media.DURATION to 8000L,
                        MediaStore.Video.Media.SIZE to 1024L, MediaStore.Video.Media.DATE_MODIFIED to time)
                }
                else -> emptyList()
            }
            // Values are laid out in the projection's column order; a column the row map lacks
            // gets null.
            rows.forEach { row -> cursor.addRow(cursor.columnNames.map { row[it] }) }
            return cursor
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    companion object {
        /**
         * Times are DATE_MODIFIED values: new 300, tie 200, old 100; the clip's 200 equals
         * tie.jpg's, to test the order at equal times.
         */
        val photos = listOf("/dcim/new.jpg" to 300L, "/dcim/tie.jpg" to 200L, "/dcim/old.jpg" to 100L)
        val videos = listOf("/dcim/clip.mp4" to 200L)
    }

    @After
    fun tearDown() = PhotoData.reset()

    private fun load(type: MediaDataSource.SearchType, withTakePhoto: Boolean): MediaDataSource.Result {
        // "media" is MediaStore's authority, so queries on its content URIs reach DeviceMedia.
        Robolectric.buildContentProvider(DeviceMedia::class.java).create("media")
        var result: MediaDataSource.Result? = null
        MediaDataSource.loadMedia(RuntimeEnvironment.getApplication(), type, withTakePhoto, object : MediaDataSource.Callback2 {
            override fun onMediaLoaded(loaded: MediaDataSource.Result) {
                result = loaded
            }
        })
        // Waits at most 60 s; if the callback never comes, result!! throws.
        val end = System.currentTimeMillis() + 60_000
        while (result == null && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return result!!
    }

    @Test
    fun mediaAreListedNewestFirstAfterTheTakePhotoCell() {
        // Picked in reverse of the list order, old before new, to show that numbering follows the
        // list.
        PhotoData.selectedImages.addAll(listOf("/dcim/old.jpg", "/dcim/new.jpg"))

        val result = load(MediaDataSource.SearchType.All, withTakePhoto = true)

        // the take-photo cell first; then by time, newest first; at equal times the video before the photo
        assertTrue(result.items[0] is TakePhotoItem)
        val order = result.items.drop(1).map { (it as? Photo)?.path ?: (it as VideoFile).filePath }
        // new (300), clip (200), tie (200), old (100): at the tie of 200 the video comes first.
        assertEquals(listOf("/dcim/new.jpg", "/dcim/clip.mp4", "/dcim/tie.jpg", "/dcim/old.jpg"), order)
        // selected photos are numbered in list order, whatever order they were picked in
        val selected = result.photos.filter { it.selected }.associate { it.path to it.index }
        // new.jpg is first in the list, so it gets index 0 and old.jpg index 1.
        assertEquals(mapOf("/dcim/new.jpg" to 0, "/dcim/old.jpg" to 1), selected)
        assertFalse(result.photos.first { it.path == "/dcim/tie.jpg" }.selected)
        // with photos selected, videos are flagged locked (VideoItem ignores their taps)
        assertTrue(result.videos.single().locked)
        assertEquals(8000L, result.videos.single().duration)
    }

    @Test
    fun aPhotoSearchLeavesVideosOutAndNoSelectionLeavesThemUnflagged() {
        // A photo search with no take-photo cell yields exactly the three photos as items.
        val photosOnly = load(MediaDataSource.SearchType.Photo, withTakePhoto = false)
        assertTrue(photosOnly.videos.isEmpty())
        assertEquals(3, photosOnly.items.size)
        assertTrue(photosOnly.items.none { it is TakePhotoItem })

        val videosOnly = load(MediaDataSource.SearchType.Video, withTakePhoto = false)
        assertTrue(videosOnly.photos.isEmpty())
        // With PhotoData reset by tearDown, no photo is selected here, so the video stays
        // unlocked.
        assertFalse(videosOnly.videos.single().locked)
    }
}
