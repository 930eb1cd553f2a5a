/*
 * Binds one video cell in the media grid and decides whether the video can be opened. Duration and
 * size are checked on each bind. Videos that are too short, too large or locked get an overlay. A
 * tap on the thumbnail either shows a toast giving the reason or opens the video through the cloud
 * video service.
 */
package com.tencent.wegame.mediapicker.video

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.mediapicker.R
import com.tencent.privaza.service.business.cloudvideo.CloudVideoServiceProtocol
import app.log2.Logger
import lib.common.list.adapter.core.BaseRecyclerAdapter
import lib.common.list.adapter.core.ViewHolder
import app.service.ServiceManager
import java.io.File

class VideoItem(context: Context, private val fileInfo: VideoFile) : BaseRecyclerAdapter<VideoFile>(context, fileInfo) {
    override fun getLayoutId(): Int {
        return R.layout.media_item_ugc_video
    }

    override fun bind(holder: ViewHolder, position: Int) {

        // 选中标识 如果用户选择了，该项才设置为可见
        val iv_selected = holder.findViewById<View>(R.id.iv_selected)
        iv_selected.visibility = if (fileInfo.selected) View.VISIBLE else View.GONE

        // Duration is treated as milliseconds and cut to whole seconds first: 4999 ms gives 4 and
        // counts as too short, while 5000 ms does not.
        val isTooShort = fileInfo.duration / 1000 < 5

        // The limit is 300 MiB, or 314572800 bytes; a file of exactly that size is still allowed.
        val isTooLarge = fileInfo.size > 300 * 1024 * 1024

        //视频时长
        val tv_duration = holder.findViewById<TextView>(R.id.tv_duration)
        tv_duration.text = VideoTimeFormatter.format(fileInfo.duration / 1000)

        val loader = ImageLoader.getLoader(context)
        loader
            .asDrawable(Uri.fromFile(File(fileInfo.filePath)))
            .into(holder.findViewById(R.id.iv_thumb))

        // 蒙层
        val unselectable = holder.findViewById<View>(R.id.unselectable)
        // The overlay is hidden only when the video is not locked, not too short and not too
        // large.
        unselectable.visibility = if (!fileInfo.locked && !isTooShort && !isTooLarge) View.INVISIBLE else View.VISIBLE

        holder.findViewById<ImageView>(R.id.iv_thumb).setOnClickListener {
            // The checks run in this order, so a video that is both too short and too large shows
            // only the too-short toast.
            if (isTooShort) {
                ToastUtils.showToast(AppUtils.getString(R.string.video_bean_item))
                return@setOnClickListener
            }

            if (isTooLarge) {
                ToastUtils.showToast(AppUtils.getString(R.string.video_bean_item_1))
                return@setOnClickListener
            }

            // Locked is set while photos are selected, and such taps do nothing.
            if (fileInfo.locked) return@setOnClickListener

            try {
                val ugcVideoService = ServiceManager.getService(CloudVideoServiceProtocol::class.java)
                // The context is cast to Activity. If the cast fails or the service throws, the
                // error is only logged and the tap has no other effect.
                ugcVideoService.openCloudVideoWithExtra(context as Activity,
                        fileInfo.filePath,
                        fileInfo.coverPath)
            } catch (e: Throwable) {
                Logger.e(e)
            }

        }
    }
}
