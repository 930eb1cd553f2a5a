/*
 * A four-column grid picker for local photos and videos. initDelegate reads the selection limit
 * and modes from the launching intent's extras and URI query, resets the shared PhotoData
 * selection and registers with the EventBus. It then either starts the camera flow or requests
 * storage read permission and loads media into the adapter. Grid cells report taps as named
 * adapter events that toggle selection, open the gallery preview or take a photo, and the gallery
 * reports back through a subscribed topic. Selected photos leave as a PhotoListParams post, a
 * captured photo as ImagePathParams, and a chosen video as the activity result once its thumbnail
 * is written off the main thread.
 */
package com.tencent.wegame.mediapicker

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tencent.wegame.core.appbase.BaseActivity
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.privaza.i.EventBus
import com.tencent.privaza.i.Subscribe
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.mediapicker.base.BitmapFileSaver
import com.tencent.wegame.mediapicker.base.MediaDataSource
import com.tencent.wegame.mediapicker.base.MediaLogger
import com.tencent.wegame.mediapicker.base.MediaPathUtils
import com.tencent.wegame.mediapicker.constant.IntentKeys
import com.tencent.wegame.mediapicker.photo.Photo as ImageItem
import com.tencent.wegame.mediapicker.photo.PhotoChooseActivity
import com.tencent.wegame.mediapicker.photo.PhotoData
import com.tencent.wegame.mediapicker.photo.PhotoViewItem
import com.tencent.wegame.mediapicker.photo.TakePhotoItem
import com.tencent.wegame.mediapicker.photo.TakePhotoViewItem
import com.tencent.wegame.mediapicker.video.VideoFile
import com.tencent.wegame.mediapicker.video.VideoItem
import com.tencent.wegame.mediapicker.model.type.MediaType
import com.tencent.privaza.photogallery.AlbumImgGalleryActivity
import com.tencent.wegame.photogallery.GalleryData
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.privaza.service.business.photo.ImagePathParams
import com.tencent.privaza.service.business.photo.PhotoListParams
import com.tencent.privaza.service.business.photo.PhotoOptions
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import lib.common.list.adapter.core.DsAdapterBase
import lib.common.list.adapter.core.DsRegistry
import app.service.ServiceManager
import com.tencent.wegame.core.utils.CollectionUtils
import app.log2.Logger
import lib.permission.helper.PermissionHelper

import java.io.File
import java.util.Locale
import java.util.Properties

class MediaGridActivity : BaseActivity() {
    val tag = "MediaGridActivity"
    /**
     * The last loaded media result, null until the permission callback's load completes; several
     * handlers dereference it with !!, so they assume loading has finished.
     */
    var mediaData: MediaDataSource.Result? = null
    /**
     * Upper bound on selected photos: 9 unless the extra or the URI query in initDelegate sets
     * another value.
     */
    private var maxCount: Int = 0
    private var commitButton: View? = null
    private var originalImgView: TextView? = null
    private var permissionHelper: PermissionHelper? = null

    private var mediaAdapter: DsAdapterBase? = null

    /**
     * Sent as the "position" property with each trace event; initDelegate sets a fixed placeholder
     * when the intent has no position extra.
     */
    private var fromPosition = ""
    /**
     * Raw integer compared against the SearchType values in getCurrentMediaType.
     */
    private var mediaType = MediaDataSource.SearchType.All.value
    /**
     * Passed in PhotoListParams so the receiver can tell which page made the request; null is sent
     * as an empty string.
     */
    private var intentPageKey: String? = null
    /**
     * Passed to MediaDataSource.loadMedia; only the Select option type sets it to false.
     */
    private var showAll = true
    /**
     * When true, initDelegate skips the grid load and opens the camera, and onActivityResult
     * finishes the activity on a cancelled result.
     */
    private var launchTake = false

    private var totalSizeView: TextView? = null

    /**
     * Kept so onDestroy can dispose the thumbnail job before its observer touches a finished
     * activity.
     */
    private var thumbnailDisposable: Disposable? = null

    /**
     * Values of the option_type query parameter. A missing parameter counts as 0 (All); a value
     * outside 0 to 2 leaves both flags at their defaults.
     */
    enum class OptionType(val value: Int) {
        All(0),
        Take(1),
        Select(2)
    }

    /**
     * The commit button starts disabled; toggleImageSelection enables it whenever at least one
     * photo is selected.
     */
    private fun initViews() {
        findViewById<TextView>(R.id.action_bar_title).text = AppUtils.getString(R.string.media_grid_activity_1,)

        findViewById<View>(R.id.back).setOnClickListener { finish() }
        commitButton = findViewById(R.id.commit)
        commitButton!!.isEnabled = false
        commitButton!!.setOnClickListener { sendSelectedImages() }
        // The preview button does nothing while the selection is empty; otherwise it opens the
        // gallery at position 0.
        findViewById<View>(R.id.btn_preview).setOnClickListener {
            if (PhotoData.selectedImages.size > 0) {
                openGallery(0)
            }
        }

        originalImgView = findViewById(R.id.original_img)
        // The original-image toggle only changes what is displayed: updateTotalSize shows the
        // summed file size while it is selected and clears the text otherwise.
        originalImgView!!.setOnClickListener {
            originalImgView!!.isSelected = !originalImgView!!.isSelected
            updateTotalSize()
        }
    }

    private fun updateSelectableItems() {
        // Returns early when no videos were loaded, including before the first load and in take
        // mode.
        if (mediaData?.videos == null) {
            return
        }

        for (item in mediaData!!.videos!!) {
            // Videos are marked locked exactly when at least one image is selected.
            item.locked = !PhotoData.selectedImages.isEmpty()
        }
    }

    /**
     * Any raw value matching neither Photo nor Video falls back to All instead of failing.
     */
    private fun getCurrentMediaType(): MediaDataSource.SearchType {
        return when {
            mediaType == MediaDataSource.SearchType.Photo.value -> MediaDataSource.SearchType.Photo
            mediaType == MediaDataSource.SearchType.Video.value -> MediaDataSource.SearchType.Video
            else -> MediaDataSource.SearchType.All
        }
    }

    private inner class PermissionResultHandler : PermissionHelper.OnGrantedListener {
        /**
         * Loads media whatever the granted and denied arrays hold; an outright denial goes to the
         * OnDeniedListener, which finishes the activity.
         */
        override fun onGranted(granted: Array<String>?, denied: Array<String>?) {
            MediaDataSource.loadMedia(
                this@MediaGridActivity, getCurrentMediaType(), showAll,
                MediaDataCallback()
            )
        }

        private inner class MediaDataCallback : MediaDataSource.Callback2 {
            override fun onMediaLoaded(mediaData: MediaDataSource.Result) {
                // Stored before refreshing the adapter, because the event handlers and the gallery
                // result read mediaData.photos and videos.
                this@MediaGridActivity.mediaData = mediaData

                mediaAdapter?.refreshItems(mediaData.items)
            }
        }
    }

    private fun initRecyclerView() {
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerview)
        // The span count of 4 matches the one given to SpacingItemDecoration, so spacing lines up
        // with the columns.
        recyclerView.layoutManager = GridLayoutManager(this, 4)
        mediaAdapter = DsAdapterBase(this)
        recyclerView.adapter = mediaAdapter
        recyclerView.addItemDecoration(
            SpacingItemDecoration(
                4,
                resources.getDimensionPixelSize(R.dimen.media_grid_padding)
            )
        )
        // The view items emit these event names; each payload is cast to the bean type the handler
        // expects.
        mediaAdapter?.getEventBus()?.addListener(
            "onSelectedImg"
        ) { _, _, listener ->
            toggleImageSelection(listener as ImageItem)
        }

        mediaAdapter?.getEventBus()?.addListener(
            "gotoAlbumImgGallery"
        ) { _, _, listener ->
            val index = mediaData!!.photos.indexOf(listener as ImageItem)
            if (index >= 0) {
                val properties = Properties()
                properties["position"] = fromPosition
                ServiceManager.getService(ReportServiceProtocol::class.java)
                    .traceEvent(context, "14001003", properties)
                openGallery(index)
            }
        }

        mediaAdapter?.getEventBus()?.addListener("TakePhoto") { _, _, _ ->
            takePhoto()
        }

        // These mappings tell the adapter which view item to build for each bean class in
        // mediaData.items.
        DsRegistry.getInstance().register(ImageItem::class.java) { context, bean -> PhotoViewItem(context, bean) }
        DsRegistry.getInstance().register(VideoFile::class.java) { context, bean -> VideoItem(context, bean) }
        DsRegistry.getInstance().register(TakePhotoItem::class.java) { context, bean -> TakePhotoViewItem(context, bean) }
    }
    private fun sendSelectedImages() {
        Logger.i(tag, "onSelectedImgSend intentPageKey:$intentPageKey")
        // ArrayList makes a copy, so later changes to PhotoData.selectedImages do not alter the
        // list subscribers received.
        EventBus.getInstance().post(
            PhotoListParams(
                intentPageKey ?: "",
                ArrayList(PhotoData.selectedImages)
            )
        )
        finish()
    }

    private fun takePhoto() {
        val properties = Properties()
        properties["position"] = fromPosition
        ServiceManager.getService(ReportServiceProtocol::class.java)
            .traceEvent(context, "14001004", properties)
        // Request code 123 is the one onActivityResult matches to read the captured image path.
        PhotoChooseActivity.launchForResult(this, 123)
    }

    private fun updateTotalSize() {
        if (totalSizeView == null) {
            // The view is looked up lazily on first use and cached.
            this.totalSizeView = findViewById(R.id.total_size)
        }
        if (!originalImgView!!.isSelected) {
            this.totalSizeView!!.text = ""
            return
        }
        var totalSize = 0L
        val selCount = PhotoData.selectedImages.size
        // Files that no longer exist add nothing. For example, selected files of 600 and 700 bytes
        // sum to 1300, shown as "1.3KB"; a total of 0 clears the text.
        for (i in 0 until selCount) {
            val file = File(PhotoData.selectedImages[i])
            if (file.exists()) {
                totalSize += file.length()
            }
        }
        if (totalSize > 0) {
            this.totalSizeView!!.text = formatFileSize(totalSize)
        } else {
            this.totalSizeView!!.text = ""
        }
    }

    @SuppressLint("CheckResult")
    override fun initDelegate() {
        // Order matters: views and the adapter with its listeners come first, PhotoData.reset runs
        // before the initial selection is added, and EventBus registration happens before any
        // other activity is launched.
        super.initDelegate()

        setContentView(R.layout.activity_media_grid)

        initViews()
        initRecyclerView()

        // The extra defaults to 9; a non-empty max_count query parameter overrides it. A
        // non-numeric value throws in toInt, is logged, and the extra's value stays.
        maxCount = intent.getIntExtra("max_count", 9)
        try {
            val d = intent.data?.getQueryParameter("max_count") ?: ""
            if (!TextUtils.isEmpty(d)) {
                maxCount = d.toInt()
            }
        } catch (e: Throwable) {
            Logger.printStackTrace(e)
        }

        if (intent.hasExtra(FROM_POSITION)) {
            fromPosition = intent.getStringExtra(
                FROM_POSITION
            )
        } else {
            fromPosition = "unkown"
        }

        // The type extra takes precedence; the query parameter is read only when the extra is
        // absent.
        if (intent.hasExtra(typeKey)) {
            mediaType = intent.getIntExtra(typeKey, 0)
        } else {
            try {
                val typeStr = intent.data?.getQueryParameter(typeKey) ?: ""
                if (!TextUtils.isEmpty(typeStr)) {
                    mediaType = typeStr.toInt()
                }
            } catch (e: Throwable) {
                Logger.printStackTrace(e)
            }
        }

        try {
            // An empty or missing parameter becomes 0, the All option; a parse failure is logged
            // and both flags keep their defaults.
            val optionTypeStr = intent.data?.getQueryParameter(optionTypeKey) ?: ""
            val optionType =
                if (!TextUtils.isEmpty(optionTypeStr)) optionTypeStr.toInt() else 0
            when {
                optionType == OptionType.Take.value -> launchTake = true
                optionType == OptionType.Select.value -> {
                    showAll = false
                    launchTake = false
                }
                optionType == OptionType.All.value -> {
                    showAll = true
                    launchTake = false
                }
            }
        } catch (e: Throwable) {
            Logger.printStackTrace(e)
        }

        // The page key comes only from the URI query, never from an extra.
        intentPageKey = intent.data?.getQueryParameter(pageKeyKey)

        // Clears the shared selection left by any earlier picker session before the initial paths
        // are added.
        PhotoData.reset()
        val initSelectedImages = intent.getStringArrayListExtra("init_selection")
        if (initSelectedImages != null) {
            PhotoData.selectedImages.addAll(initSelectedImages)
        }

        EventBus.getInstance().register(this)

        // In take mode no permission is requested and no media is loaded, so mediaData stays null.
        if (launchTake) {
            takePhoto()
        } else {
            permissionHelper = PermissionHelper()
            permissionHelper?.setOnGrantedListener(PermissionResultHandler())
            permissionHelper?.setOnDeniedListener(object : PermissionHelper.OnDeniedListener {
                override fun onDenied(permissions: Array<String>) {
                    finish()
                }
            })

            // Only READ_EXTERNAL_STORAGE is requested; the granted handler loads the grid and the
            // denied handler closes the activity.
            permissionHelper?.request(
                this,
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                null
            )
        }
    }

    override fun isImmersiveStatusBar(): Boolean {
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or empty result closes the activity only in take mode, where no grid was
        // loaded; in grid mode the picker stays open.
        if (resultCode != Activity.RESULT_OK || data == null) {
            if (launchTake) {
                finish()
            }
            return
        }

        when (requestCode) {
            // Result of takePhoto: a non-empty path is posted as ImagePathParams, and the activity
            // finishes whether or not a path came back.
            123 -> {
                val imgPath = data.getStringExtra(IntentKeys.imgPathKey)
                if (!TextUtils.isEmpty(imgPath)) {
                    EventBus.getInstance().post(ImagePathParams(imgPath))
                }
                finish()
            }
        }
    }

    @Subscribe(topic = "AlbumImgGalleryResult")
    fun onAlbumImgGalleryResult(albumImgGalleryResult: AlbumImgGalleryActivity.SelectionResult) {
        // The gallery's list replaces the whole selection rather than merging with it.
        PhotoData.selectedImages.clear()
        if (!CollectionUtils.isEmpty(albumImgGalleryResult.imgList)) {
            PhotoData.selectedImages.addAll(albumImgGalleryResult.imgList)
        }

        // When the gallery confirmed, the selection is sent at once; otherwise each photo's
        // selected flag and index are rebuilt from its position in the new list. For example, list
        // [b, a] gives b index 0 and a index 1.
        if (albumImgGalleryResult.selected) {
            sendSelectedImages()
        } else {
            for (item in mediaData!!.photos) {
                val idx = PhotoData.selectedImages.indexOf(item.path)
                if (idx >= 0) {
                    item.selected = true
                    item.index = idx
                } else {
                    item.selected = false
                }
            }

            updateSelectableItems()
            refreshAll()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // An empty PhotoOptions is posted on every destroy, whatever the outcome, then topic
        // callbacks stop and the thumbnail job is disposed.
        EventBus.getInstance()
            .post(PhotoOptions())
        EventBus.getInstance().unregister(this)
        thumbnailDisposable?.dispose()
        thumbnailDisposable = null
    }

    @Subscribe(topic = "PlayVideoPreviewSure")
    fun onPlayVideoPreviewSure(videoPath: String) {
        for (item in this.mediaData!!.videos!!) {
            if (videoPath == item.filePath) {
                onVideoSelected(item)
                break
            }
        }
    }

    private fun formatFileSize(fileS: Long): String {
        // Thresholds are 1024, 1024² and 1024³ bytes, with one decimal in the default locale. For
        // example, 5242880 bytes gives "5.0MB".
        return when {
            fileS < 0 -> "shouldn't be less than zero!"
            fileS < 1024 -> java.lang.String.format(Locale.getDefault(), "%.1fB", fileS.toDouble())
            fileS < 1048576 -> java.lang.String.format(
                Locale.getDefault(),
                "%.1fKB",
                fileS.toDouble() / 1024
            )
            fileS < 1073741824 -> java.lang.String.format(
                Locale.getDefault(),
                "%.1fMB",
                fileS.toDouble() / (1048576)
            )
            else -> java.lang.String.format(
                Locale.getDefault(),
                "%.1fGB",
                fileS.toDouble() / (1073741824)
            )
        }
    }

    private fun openGallery(index: Int) {
        val imgUrls = ArrayList<String>()
        // With a single-pick limit and one photo selected, the preview shows only that photo at
        // position 0 with limit 1; otherwise it shows every loaded photo from the tapped index
        // with maxCount.
        if (maxCount == 1 && PhotoData.selectedImages.size == 1) {
            imgUrls.add(PhotoData.selectedImages[0])
            AlbumImgGalleryActivity.LAUNCHER.launch(
                this, GalleryData(0, imgUrls),
                PhotoData.selectedImages, 1
            )
        } else {
            for (m in mediaData!!.photos) {
                imgUrls.add(m.path)
            }

            // An empty photo list only logs; no gallery is opened.
            if (!imgUrls.isEmpty()) {
                AlbumImgGalleryActivity.LAUNCHER.launch(
                    this, GalleryData(index, imgUrls),
                    PhotoData.selectedImages, maxCount
                )
            } else {
                Logger.e(tag, "gotoAlbumImgGalleryActivity imgUrls is empty")
            }
        }
    }

    private fun toggleImageSelection(imgData: ImageItem) {
        val imgPath = imgData.path
        val selCount = PhotoData.selectedImages.size
        // At or over the limit, every change is blocked except deselecting a selected photo when
        // the count equals maxCount. For example, with maxCount 3 and 3 selected, tapping a
        // selected photo clears it, while tapping an unselected one shows the toast.
        if (selCount >= maxCount && !(PhotoData.selectedImages.size == maxCount && imgData.selected)) {
            ToastUtils.showToast(
                this,
                java.lang.String.format(
                    resources.getString(R.string.maxselected_img_tip),
                    maxCount
                )
            )
        } else {
            imgData.selected = !imgData.selected
            if (imgData.selected) {
                if (!PhotoData.selectedImages.contains(imgPath)) {
                    PhotoData.selectedImages.add(imgPath)
                }
                // The index is the photo's 0-based position in the selection list.
                imgData.index = PhotoData.selectedImages.size - 1
            } else {
                // Photos numbered after the removed one shift down by one, so indices stay
                // contiguous; removing index 1 from 0, 1, 2 turns 2 into 1.
                for (item in mediaData!!.photos) {
                    if (item.index > imgData.index) {
                        item.index = item.index - 1
                    }
                }
                PhotoData.selectedImages.remove(imgPath)
            }
        }
        // Runs after both branches, the blocked one included; once the count reaches maxCount
        // every photo becomes unselectable.
        commitButton?.isEnabled = PhotoData.selectedImages.size > 0
        setAllSelectable(PhotoData.selectedImages.size < maxCount)

        updateSelectableItems()
        refreshAll()
    }

    fun setAllSelectable(selectable: Boolean) {
        for (item in mediaData!!.photos) {
            item.selectable = selectable
        }
    }

    private fun onVideoSelected(videoFile: VideoFile?) {
        // Checks run in order: a null file, an unreadable duration, then a missing file. Only a
        // video passing all three gets a thumbnail, as a one-element list.
        if (videoFile == null) {
            Logger.d(tag, "select file null")
            return
        }
        if (isUnsupportedVideo(videoFile)) {
            showErrorDialog(AppUtils.getString(R.string.media_grid_activity_2,))
            return
        }
        if (!File(videoFile.filePath).exists()) {
            showErrorDialog(AppUtils.getString(R.string.media_grid_activity_3,))
            return
        }

        val videoList = ArrayList<VideoFile>()
        videoList.add(videoFile)
        generateThumbnails(videoList)
    }

    private fun isUnsupportedVideo(videoFile: VideoFile): Boolean {
        // A nonzero recorded duration is accepted without opening the file. Otherwise the video is
        // unsupported if the retriever throws, returns no duration or returns "0".
        if (videoFile.duration == 0L) {
            val metadataRetriever = MediaMetadataRetriever()
            return try {
                metadataRetriever.setDataSource(videoFile.filePath)
                val duration =
                    metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                if (TextUtils.isEmpty(duration) || duration?.toInt() == 0) {
                    true
                } else {
                    false
                }
            } catch (e: Exception) {
                true
            } finally {
                // Errors from release are caught and logged, so they cannot replace the value
                // already chosen in the try or catch block.
                try {
                    metadataRetriever.release()
                } catch (ex: Throwable) {
                    Logger.printStackTrace(ex)
                }

            }
        }
        return false
    }

    private fun showErrorDialog(errMsg: String) {
        // The dialog cannot be cancelled, and the positive button has no listener, so it only
        // dismisses; the picker stays open.
        val dialogBuilder =
            AlertDialog.Builder(this, R.style.ConfirmDialogStyle)
        dialogBuilder.setMessage(errMsg)
        dialogBuilder.setCancelable(false)
        dialogBuilder.setPositiveButton(AppUtils.getString(R.string.guide_layout_down_1,), null)
        dialogBuilder.show()
    }

    private fun refreshAll() {
        // Redraws the whole grid, since one toggle can change the index, selectable or locked
        // state of many cells.
        this.mediaAdapter?.notifyDataSetChanged()
        updateTotalSize()
    }

    // Writes a cached thumbnail for each video, then returns the videos as the activity result
    private fun generateThumbnails(videoList: ArrayList<VideoFile>) {
        Logger.d(tag, "generateThumbnail start")

        // Because of observeOn, every callback runs on the main thread; onNext keeps the list so
        // onComplete can put it in the result.
        val observer = object : Observer<ArrayList<VideoFile>> {
            private var selectedVideos: ArrayList<VideoFile>? = null

            override fun onError(e: Throwable) {
                Toast.makeText(
                    this@MediaGridActivity,
                    AppUtils.getString(R.string.media_grid_activity_4,),
                    Toast.LENGTH_LONG
                ).show()
            }

            override fun onComplete() {
                val intent = Intent()
                intent.putExtra("CHOOSED_VIDEOS", selectedVideos)
                // The caller reads the chosen videos and their media type from these two extras.
                intent.putExtra("MEDIA_TYPE", MediaType.Video)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }

            override fun onNext(files: ArrayList<VideoFile>) {
                selectedVideos = files
            }

            override fun onSubscribe(d: Disposable) {
                thumbnailDisposable = d
            }
        }

        // The work runs on the io scheduler. Thumbnail names come from MediaPathUtils.fileKey of
        // the video path, so a thumbnail already in the external cache is reused instead of
        // regenerated.
        Observable.create(object : ObservableOnSubscribe<ArrayList<VideoFile>> {
            @Throws(Exception::class)
            override fun subscribe(e: ObservableEmitter<ArrayList<VideoFile>>) {

                if (videoList.isNotEmpty()) {
                    for (file in videoList) {
                        val video = file.filePath
                        val thumbName = "video_temp_" + MediaPathUtils.fileKey(video) + ".png"
                        val thumbFile = File(externalCacheDir, thumbName)
                        if (!thumbFile.exists()) {
                            val bitmap: Bitmap =
                                ThumbnailUtils.createVideoThumbnail(
                                    video,
                                    MediaStore.Video.Thumbnails.FULL_SCREEN_KIND
                                )
                                    ?: run {
                                        MediaLogger.log(
                                            tag,
                                            "generateThumbnail can't createVideoThumbnail for selected video"
                                        )
                                        // Returning after onError means onNext and onComplete are
                                        // never emitted. The observer only shows a toast and the
                                        // activity stays open; after onDestroy disposed it, the
                                        // error is dropped.
                                        e.tryOnError(Exception("generateThumbnail can't createVideoThumbnail for selected video"))
                                        return
                                    }
                            // Saved as PNG at quality 100, and the bitmap is recycled once the
                            // file is written.
                            BitmapFileSaver.save(
                                bitmap,
                                thumbFile,
                                Bitmap.CompressFormat.PNG,
                                100
                            )
                            bitmap.recycle()
                        }
                        // The thumbnail becomes the video's cover, so the videos returned in
                        // CHOOSED_VIDEOS carry both the video and its thumbnail location.
                        file.coverPath = thumbFile.absolutePath

                    }
                }
                // Emitted even when the list is empty, so onComplete still sets a result and
                // finishes.
                e.onNext(videoList)
                e.onComplete()
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribe(observer)

    }

    /**
     * Holds the intent keys. createIntent sets the initial selection, limit, button label and
     * position as extras; type, option type and page key come from the launching URI, and type may
     * also come from an extra.
     */
    companion object IntentFactory {
        private var sendBtnLabelKey = "send_btn_label"
        private var FROM_POSITION = "from_position"
        private var typeKey = "type"
        private var pageKeyKey = "intent_pageKey"
        private var optionTypeKey = "option_type"

        fun createIntent(
            activity: Activity, maxCount: Int, initSelection: ArrayList<String>, sendBtnLabel: String,
            position: String
        ): Intent {
            val intent = Intent(activity, MediaGridActivity::class.java)
            // init_selection seeds PhotoData.selectedImages after initDelegate resets it;
            // max_count can still be overridden by the URI query.
            intent.putStringArrayListExtra("init_selection", initSelection)
            intent.putExtra("max_count", maxCount)
            intent.putExtra(sendBtnLabelKey, sendBtnLabel)
            intent.putExtra(FROM_POSITION, position)
            return intent
        }
    }
}
