/*
 * Manages the video slot of a publish screen. handleResultIntent stores the first chosen video,
 * shows it in a VideoItemPanel, opens the title editor and disables the take-or-select button.
 * Selection state is shared over EventBus: the class posts FlagWrapper when a video is added or
 * cleared, and it disables its button while a FlagHolder event carries true. The confirm dialog
 * reverses each of these steps. The instance registers on EventBus when it is built, so the owner
 * must call unregister when done.
 */
package com.tencent.wegame.publish.common.present

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleObserver
import com.tencent.wegame.core.dialog.DialogBuilder
import com.tencent.privaza.face.keyboard.EmotionKeyboard
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.mediapicker.video.VideoFile as VideoFileInfo
import com.tencent.privaza.publish.PublishResourceIds
import com.tencent.wegame.publish.common.view.VideoItemPanel
import com.tencent.wegame.publish.flags.FlagHolder
import com.tencent.wegame.publish.flags.FlagWrapper
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.privaza.service.business.cloudvideo.CloudVideoInfo
import com.tencent.privaza.service.business.cloudvideo.CloudVideoServiceProtocol
import app.service.ServiceManager
import app.log2.Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.io.File
import java.util.Properties

open class SelectedVideoPresent(context: FragmentActivity, videoItemView: View, takeOrSelectVideoBtn: View, editTitleView: EditText, editDividerLineView: View) : LifecycleObserver {

    private val hostActivity: FragmentActivity = context
    val takeOrSelectVideoBtn: View
    val editTitleView: EditText
    private val videoItemView: View
    private val editDividerLineView: View
    var selectedVideo: SelectedVideo? = null
    private val reportPosition = "1"

    private val videoItemPanel: VideoItemPanel
    var sourceType: String = ""
        private set
    private var emotionKeyboard: EmotionKeyboard? = null

    /**
     * This value is passed as the tag to openCloudVideo and compared with the url of incoming
     * CloudVideoInfo events.
     */
    private val cloudVideoTag = "1"

    data class SelectedVideo(var filePath: String = "", var thumbPath: String = "", var duration: Long, var size: Long, var screenOrientation: Int = 0)

    init {

        this.videoItemView = videoItemView
        this.takeOrSelectVideoBtn = takeOrSelectVideoBtn
        this.editTitleView = editTitleView
        this.editDividerLineView = editDividerLineView

        videoItemPanel = VideoItemPanel(this.videoItemView)
        videoItemPanel.setDeleteVisible(false)
        /**
         * Tapping a bound video reopens it in the cloud video flow with its file and thumbnail
         * paths. Nothing happens when no video is selected.
         */
        videoItemPanel.setOnItemClickListener(View.OnClickListener {
            hideEmotionKeyboard()
            uploadSelectedVideo()
        })

        videoItemPanel.setOnDeleteClickListener(View.OnClickListener {

            showConfirmDialog()
        })

        this.takeOrSelectVideoBtn.setOnClickListener(View.OnClickListener {
            hideEmotionKeyboard()
            reportAndNotifyCloud()
        })

        EventBus.getDefault().register(this)
    }

    fun unregister() {
        EventBus.getDefault().unregister(this)
    }

    fun setEmotionKeyboard(emotionKeyboard: EmotionKeyboard?) {
        this.emotionKeyboard = emotionKeyboard
    }

    private fun showConfirmDialog() {
        val builder = DialogBuilder.Builder(hostActivity)
        builder.setPositiveButton(AppUtils.getString(PublishResourceIds.ok))
        builder.setNegativeButton(AppUtils.getString(PublishResourceIds.common_cancel))
        builder.setMessage(AppUtils.getString(PublishResourceIds.selected_video_present))
        // Confirming undoes every effect of bindSelectedVideo: the selection is cleared, the
        // button is re-enabled, the panel and title editor are hidden, and false is posted.
        builder.setPositiveButton(
                DialogInterface.OnClickListener { _, _ ->
                    builder.dismiss()
                    selectedVideo = null
                    takeOrSelectVideoBtn.isEnabled = true
                    videoItemView.visibility = View.GONE
                    toggleEditMode(false)
                    EventBus.getDefault().post(FlagWrapper(false))
                })
        builder.setNegativeButton(
                DialogInterface.OnClickListener { _, _ ->
                    builder.dismiss()
                })
        builder.show()
    }

    /**
     * Any Throwable from tracing or opening the cloud video is caught and logged rather than
     * passed on. A missing cloud service is skipped by the null-safe call.
     */
    private fun reportAndNotifyCloud() {
        try {
            val properties = Properties()
            properties.setProperty("position", reportPosition)
            ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(hostActivity, "14001006", properties)

            val cloudVideoService = ServiceManager.getService(CloudVideoServiceProtocol::class.java)
            cloudVideoService?.openCloudVideo(hostActivity, cloudVideoTag)
        } catch (t: Throwable) {
            Logger.logError(t)
        }
    }

    private fun hideEmotionKeyboard() {
        if (emotionKeyboard != null) {
            emotionKeyboard!!.hideSoftInput()
        }
    }

    private fun uploadSelectedVideo() {
        if (selectedVideo != null) {
            val protocol = ServiceManager.getService(CloudVideoServiceProtocol::class.java)
            protocol.openCloudVideoWithExtra(hostActivity, selectedVideo!!.filePath, selectedVideo!!.thumbPath)
        }
    }

    @Subscribe
    fun onRecordSuccessEvent(event: CloudVideoInfo?) {
        if (event == null) {
            return
        }

        // Only events whose url equals cloudVideoTag get past this check; null events and all
        // others return early.
        if (cloudVideoTag != event.url) {
            return
        }

        if (event.source != null) {
            val url = event.source!!.url
            throw NullPointerException()
        }
    }

    @Subscribe
    fun onSelectedPhotoEvent(selectedPhotoEvent: FlagHolder) {
        // A true value disables the take-or-select button and false enables it again, so no video
        // can be added here while the flag is true.
        takeOrSelectVideoBtn.isEnabled = !selectedPhotoEvent.value
    }

    /**
     * The title field and the divider line are always shown or hidden together.
     */
    private fun toggleEditMode(editTitleOpen: Boolean) {
        editTitleView.visibility = if (editTitleOpen) View.VISIBLE else View.GONE
        editDividerLineView.visibility = if (!editTitleOpen) View.GONE else View.VISIBLE
    }

    private fun bindVideoInfo(frameCover: String, videoPath: String, videoSize: Long, videoDuration: Long) {
        videoItemView.visibility = View.VISIBLE
        videoItemPanel.setThumbnail(frameCover)

        val videoFile = File(videoPath)
        // Size and duration are shown only if the file exists and at least one of them is
        // positive. For example, size 0 and duration 0 leaves only the thumbnail.
        if (videoFile.exists() && (videoSize > 0 || videoDuration > 0)) {
            videoItemPanel.setFileSize(videoSize)
            videoItemPanel.setDuration(videoDuration)
        }
    }

    private fun selectVideo(video: SelectedVideo) {
        bindSelectedVideo(video)
    }

    /**
     * selectedVideo is stored first so a tap on the panel can reopen it. The button is disabled
     * last and stays disabled until the confirm dialog clears the selection.
     */
    private fun bindSelectedVideo(e: SelectedVideo) {
        selectedVideo = e
        bindVideoInfo(e.thumbPath, e.filePath, e.size, e.duration)

        // ModeEdit
        toggleEditMode(true)

        // notify
        EventBus.getDefault().post(FlagWrapper(true))

        this.takeOrSelectVideoBtn.isEnabled = false
    }

    fun handleResultIntent(data: Intent) {
        Logger.info("InputFaceMainPresent", "showResultIntentData")
        var videoInfoList: List<VideoFileInfo>? = null
        try {
            // If the extra is missing or is not an ArrayList, the cast throws. The exception is
            // swallowed, so the empty check below returns early.
            val obj = data.getSerializableExtra("CHOOSED_VIDEOS")
            videoInfoList = obj as ArrayList<VideoFileInfo>
        } catch (e: Exception) {
        }

        if (videoInfoList == null || videoInfoList.isEmpty()) {
            return
        }

        // data
        val video = videoInfoList[0]
        // Only the first chosen video is used; its coverPath becomes the thumbnail and orientation
        // is fixed at 0.
        selectVideo(SelectedVideo(video.filePath, video.coverPath, video.duration, video.size, 0))
        // sourceType is set only on this path and is not reset when the selection is cleared, so
        // it stays empty until a video arrives here.
        sourceType = "album"

        // tracking
        val properties = Properties()
        properties.setProperty("position", reportPosition)
        ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(hostActivity, "14001007", properties)
    }
}
