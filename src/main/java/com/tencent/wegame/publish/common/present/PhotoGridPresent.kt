/*
 * Keeps a list of up to nine picked image paths and shows it in a three-column grid, with an add
 * button that opens the media picker. The list changes through several paths: the initial photos,
 * bus events for picker selections, camera shots and gallery deletions, the grid's delete dialog,
 * and a video pick that empties it. Each change ends in refreshPhotoViews, which hides or shows
 * the grid, passes the list to the adapter, posts a FlagHolder saying whether any photos remain,
 * and enables the add button only below the limit. The instance subscribes to the global EventBus
 * in its constructor and stays subscribed until unregister is called.
 */
package com.tencent.wegame.publish.common.present

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.privaza.i.EventBus
import com.tencent.privaza.i.Subscribe
import com.tencent.wegame.core.dialog.DialogBuilder
import com.tencent.wegame.core.utils.CollectionUtils
import com.tencent.privaza.face.keyboard.EmotionKeyboard
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.view.SafeClickListener as ViewClickListener
import com.tencent.wegame.mediapicker.MediaGridActivity
import com.tencent.wegame.mediapicker.model.type.MediaType
import com.tencent.wegame.photogallery.GalleryData
import com.tencent.privaza.photogallery.ImgGalleryWithDeleteActivity
import com.tencent.privaza.publish.PublishResourceIds
import com.tencent.wegame.publish.flags.FlagHolder
import com.tencent.wegame.publish.flags.FlagWrapper
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.privaza.service.business.photo.ImagePathParams
import com.tencent.privaza.service.business.photo.PhotoListParams
import lib.common.list.adapter.core.DsAdapterBase
import lib.common.list.adapter.core.DsItemFactory
import lib.common.list.adapter.core.DsItem
import com.tencent.wegame.framework.moment.FeedAdapter
import lib.common.list.adapter.core.DsEventListener
import lib.common.list.adapter.core.DsRegistry
import app.service.ServiceManager
import app.log2.Logger
import io.reactivex.functions.Consumer
import rx_activity_result2.Result
import rx_activity_result2.RxActivityResult
import java.util.Properties

/**
 * 图片挂件
 */
class PhotoGridPresent(
    val context: FragmentActivity,
    private val photoGridRecyclerView: RecyclerView,
    private val takeOrSelectPicBtn: View,
    photos: List<String>?
) {
    /**
     * Set by the owner; when present, its soft input is hidden before the picker opens.
     */
    var emotionKeyboard: EmotionKeyboard? = null

    private val reportPosition = "1"
    private val logTag = "InputFaceMainPresent"

    /**
     * Shared list behind the grid and the same instance passed to the gallery and to the picker
     * intent factory, so it is only cleared and refilled, never reassigned.
     */
    val selectedPhotos = arrayListOf<String>()
    /**
     * Limit for the picker and the add button: with 9 photos the button is disabled, with 8 it
     * stays enabled.
     */
    val maxPhotoCount = 9

    /**
     * Receives the picker's result intent when a video was chosen.
     */
    var intentListener: IntentResultListener? = null

    private var photoAdapter: DsAdapterBase? = null

    init {
        // The factory is registered before the adapter gets any String items, because it builds
        // the grid cell for each path.
        DsRegistry.getInstance().register(String::class.java, PhotoItemFactory)
        photoGridRecyclerView.layoutManager = GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)

        photoAdapter = DsAdapterBase(context)
        photoGridRecyclerView.adapter = photoAdapter
        // Tapping a cell opens the deletable gallery at that index over the whole selected list;
        // deletions there come back through the ImgGalleryImgsAfterDelete topic.
        photoAdapter!!.setOnItemClickListener(object : FeedAdapter.OnItemClickListener {
            override fun onItemClick(item: DsItem?, position: Int): Boolean {
                ImgGalleryWithDeleteActivity.launch(context, GalleryData(position, selectedPhotos))
                return true
            }
        })

        // Cells raise del_photo with the photo path as the third argument; any payload that is not
        // a String is ignored.
        photoAdapter!!.getEventBus().addListener("del_photo", object : DsEventListener {
            override fun onEvent(sender: Any?, eventId: String?, context: Any?) {
                if (context is String) {
                    showDeleteDialog(context)
                }
            }
        })

        takeOrSelectPicBtn.setOnClickListener(AddPhotoClickListener())

        // Registers the @Subscribe methods below; unregister undoes this.
        EventBus.getInstance().register(this)

        // Null or empty initial photos skip the refresh, so the grid keeps the visibility its
        // layout gave it.
        setPhotos(photos)
    }

    interface IntentResultListener {
        fun onIntentResult(data: Intent)
    }

    inner class AddPhotoClickListener : ViewClickListener() {
        override fun onClicked(v: View?) {
            val properties = Properties().apply {
                setProperty("position", reportPosition)
            }
            ServiceManager.getService(ReportServiceProtocol::class.java)
                .traceEvent(
                    context,
                    "14001002", properties
                )

            hideEmotionKeyboard()

            // The picker result comes back through the Consumer passed to c and is handed to
            // forwardPickResult.
            RxActivityResult.on(context)
                .startIntent(
                    MediaGridActivity.createIntent(
                        context,
                        maxPhotoCount, selectedPhotos, AppUtils.getString(PublishResourceIds.ok), reportPosition
                    )
                )
                .c(object : Consumer<Result<FragmentActivity>> {
                    override fun accept(result: Result<FragmentActivity>) {
                        forwardPickResult(result)
                    }
                })
        }
    }

    private fun hideEmotionKeyboard() {
        emotionKeyboard?.hideSoftInput()
    }

    private fun refreshPhotoViews() {
        // An empty list hides the grid without clearing the adapter's items; they are replaced on
        // the next non-empty refresh.
        if (CollectionUtils.isEmpty(selectedPhotos)) {
            photoGridRecyclerView.visibility = View.GONE
            EventBus.getInstance().post(FlagHolder(false))
        } else {
            photoGridRecyclerView.visibility = View.VISIBLE
            photoAdapter?.setItems(selectedPhotos)
            EventBus.getInstance().post(FlagHolder(true))
        }

        // This overrides any disabling done by onSelectedVideoEvent whenever the list changes.
        takeOrSelectPicBtn.isEnabled = (selectedPhotos.size < maxPhotoCount)
    }

    @Subscribe(topic = "ImgGalleryImgsAfterDelete")
    fun onImgGalleryWitSelectedImgs(selectedImgList: List<String>) {
        try {
            selectedPhotos.clear()

            if (!CollectionUtils.isEmpty(selectedImgList)) {
                selectedPhotos.addAll(selectedImgList)
            }

            refreshPhotoViews()
        } catch (e: Throwable) {
            Logger.error(e)
        }
    }

    @Subscribe
    fun onSelectPhotoEvent(photoListParams: PhotoListParams) {
        reportAndSetPhotos(photoListParams.photoList)
    }

    @Subscribe
    fun onSelectedVideoEvent(flagWrapper: FlagWrapper) {
        // A true flag disables adding photos; the next refreshPhotoViews recomputes the state from
        // the photo count alone.
        takeOrSelectPicBtn.isEnabled = !flagWrapper.value
    }

    @Subscribe
    fun onTakePhotoEvent(imagePathParams: ImagePathParams) {
        try {
            val properties = Properties().apply {
                setProperty("position", reportPosition)
            }
            ServiceManager.getService(ReportServiceProtocol::class.java)
                .traceEvent(
                    context,
                    "14001009", properties
                )
            val path = imagePathParams.imgPath

            Logger.info(logTag, "img path: $path")
            // A path already in the list returns before refreshPhotoViews, so nothing is redrawn;
            // an exception instead falls through to the refresh.
            if (selectedPhotos.contains(path)) {
                return
            }

            selectedPhotos.add(path)
        } catch (e: Exception) {
            Logger.error(e)
        }
        refreshPhotoViews()
    }

    private fun showDeleteDialog(photoPath: String) {
        val dialog = DialogBuilder(context)
        dialog.setPositiveText(AppUtils.getString(PublishResourceIds.ok))
        dialog.setNegativeText(AppUtils.getString(PublishResourceIds.common_cancel))
        dialog.setMessage(AppUtils.getString(PublishResourceIds.img_gallery_with_delete_activity))
        // Confirming removes the first entry equal to the path and redraws; cancel only closes the
        // dialog.
        dialog.setPositiveListener(DialogInterface.OnClickListener { di, i ->
            dialog.dismiss()
            selectedPhotos.remove(photoPath)
            refreshPhotoViews()
        })
        dialog.setNegativeListener(DialogInterface.OnClickListener { di, i -> dialog.dismiss() })
        dialog.show()
    }

    private fun forwardPickResult(result: Result<FragmentActivity>) {
        val resultCode = result.b()
        val data = result.a()
        // A non-OK outcome or a missing intent is logged and dropped without touching the list.
        if (resultCode != Activity.RESULT_OK || data == null) {
            Logger.info(logTag, "illegal state onSelectedPictureResult")
            return
        }

        val mediaType = data.getSerializableExtra("MEDIA_TYPE") as? MediaType
        // Only a video pick is handled here; any other media type returns with the list unchanged.
        if (mediaType == null || mediaType != MediaType.Video) {
            return
        }

        onVideoSelected(data)
    }

    private fun reportAndSetPhotos(photos: List<String>?) {
        // A null or empty pick returns before the report, so only non-empty selections are traced.
        if (CollectionUtils.isEmpty(photos)) {
            return
        }

        ServiceManager.getService(ReportServiceProtocol::class.java)
            .traceEvent(
                context,
                "14001008"
            )
        setPhotos(photos)
    }

    private fun setPhotos(photos: List<String>?) {
        // Null or empty input is ignored rather than clearing the list; otherwise it replaces the
        // whole selection.
        if (CollectionUtils.isEmpty(photos)) {
            return
        }
        selectedPhotos.clear()
        selectedPhotos.addAll(photos!!)
        refreshPhotoViews()
    }

    private fun onVideoSelected(data: Intent) {
        // A video replaces the photos: the list is emptied and redrawn before the intent is
        // forwarded to intentListener.
        selectedPhotos.clear()
        refreshPhotoViews()

        intentListener?.onIntentResult(data)
    }

    /**
     * Builds one SelectedPhotoItem for each path string the adapter receives.
     */
    object PhotoItemFactory : DsItemFactory<String> {
        override fun create(ctx: Context, bean: String): SelectedPhotoItem {
            return SelectedPhotoItem(ctx, bean)
        }
    }

    /**
     * Call this when the owner is torn down; until then the bus can still deliver events to this
     * instance.
     */
    fun unregister() {
        EventBus.getInstance().unregister(this)
    }
}
