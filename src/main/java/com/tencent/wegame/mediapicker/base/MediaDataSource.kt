/*
 * Loads the device's photos and videos off the main thread and returns them as one list for the
 * picker. loadMedia queues a LoadTask on the background executor. The task queries photos, videos
 * or both, depending on SearchType. It checks each item against the shared
 * PhotoData.selectedImages set, builds the combined item list and posts the Result to the callback
 * executor. Selection state is read from that shared set during the load, so it must be current
 * before loadMedia is called.
 */
package com.tencent.wegame.mediapicker.base

import android.content.Context
import app.concurrent.ThreadPools
import com.tencent.wegame.mediapicker.photo.AlbumHelper
import com.tencent.wegame.mediapicker.photo.Photo
import com.tencent.wegame.mediapicker.photo.PhotoData
import com.tencent.wegame.mediapicker.photo.TakePhotoItem
import com.tencent.wegame.mediapicker.video.TCVideoEditerMgr
import com.tencent.wegame.mediapicker.video.VideoFile
import app.log2.Logger

object MediaDataSource {

    val tag = "MediaDataSource"

    /**
     * Returns at once; the result arrives later through callBack.onMediaLoaded, run on the
     * callback executor.
     */
    fun loadMedia(context: Context, searchType: SearchType, withTakePhoto: Boolean, callBack: Callback2) {
        ThreadPools.getInstance().getBackgroundExecutor().execute(LoadTask(searchType, context, withTakePhoto, callBack))
    }

    /**
     * Numbers selected photos by their position in this list, not by the order they were chosen:
     * with photos A, B, C where A and C are selected, A gets index 0 and C gets index 1.
     */
    private fun assignPhotoIndices(photos: List<Photo>) {
        var index = 0
        photos.forEach { photo ->
            val isSelected = PhotoData.selectedImages.contains(photo.path)
            if (isSelected) {
                photo.selected = true
                photo.index = index
                index++
            }
        }
    }

    private fun mergeMedia(photos: List<Photo>, videos: List<VideoFile>): List<MediaItem> {
        val tmp = mutableListOf<MediaItem>()
        tmp.addAll(videos)
        tmp.addAll(photos)

        // Sorted newest first. The sort is stable and videos are added before photos, so a video
        // and a photo with equal time keep the video ahead.
        return tmp.sortedWith(TimeComparator())
    }

    private fun setVideoSelectable(videos: List<VideoFile>) {
        videos.forEach {
            // Videos become locked only when at least one photo is already selected. VideoItem
            // then ignores taps on them.
            it.locked = PhotoData.selectedImages.isNotEmpty()
        }
    }

    interface Callback2 {
        fun onMediaLoaded(result: Result)
    }

    class Result{
        val items: MutableList<MediaItem> = ArrayList()
        val photos: MutableList<Photo> = ArrayList()
        val videos: MutableList<VideoFile> = ArrayList()
    }

    class TimeComparator : Comparator<MediaItem> {
        override fun compare(o: MediaItem, o1: MediaItem): Int {
            // The arguments are swapped to sort in descending order: times 100 and 200 put 200
            // first.
            return compareValues(o1.time, o.time)
        }
    }

    private class LoadTask(private val searchType: SearchType,
                   private val context: Context, private val withTakePhoto: Boolean, private val callBack: Callback2) : Runnable{

        override fun run() {
            val startTime = System.currentTimeMillis()

            val result = Result()

            result.photos.clear()
            if (searchType in arrayOf(SearchType.All, SearchType.Photo)) {
                result.photos.addAll(AlbumHelper.getInstance(context).getPhotos(true))
                //设置已经选择
                assignPhotoIndices(result.photos)
            }

            result.videos.clear()
            if (searchType in arrayOf(SearchType.All, SearchType.Video)) {
                result.videos.addAll(TCVideoEditerMgr.getInstance(context).allVideo)
                setVideoSelectable(result.videos)
            }

            result.items.clear()
            // The take-photo tile is added before the sorted media, so it always stays at the head
            // of items.
            if (withTakePhoto) {
                result.items.add(TakePhotoItem())
            }
            result.items.addAll(mergeMedia(result.photos, result.videos))

            Logger.i(tag, "getAllMediaData query time(ms):" + (System.currentTimeMillis() - startTime))

            ThreadPools.getInstance().getCallbackExecutor().execute{
                callBack.onMediaLoaded(result)
            }
        }
    }

    enum class SearchType(val value: Int){
        All(0),
        Photo(1),
        Video(2)
    }
}
