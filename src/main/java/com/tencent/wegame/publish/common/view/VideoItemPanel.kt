/*
 * Binds the publish page's selected-video row. The views are found once in the constructor.
 * Callers set the thumbnail path, size in bytes and duration in milliseconds, and attach listeners
 * for the whole row and the delete button.
 */
package com.tencent.wegame.publish.common.view

import android.text.format.Formatter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.wegame.mediapicker.video.VideoTimeFormatter
import com.tencent.wegame.publish.R

/** The selected video's row on the publish page: its thumbnail, file size, duration and delete button. */
class VideoItemPanel(private val itemView: View) {
    /**
     * Found once, so the row layout must contain all four ids or construction fails.
     */
    private val thumbnail: ImageView = itemView.findViewById(R.id.iv_thumb)
    private val fileSize: TextView = itemView.findViewById(R.id.total_size)
    private val duration: TextView = itemView.findViewById(R.id.tv_duration)
    private val deleteButton: View = itemView.findViewById(R.id.btn_del)

    fun setDeleteVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so the button takes no space when hidden.
        deleteButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setOnItemClickListener(listener: View.OnClickListener) {
        itemView.setOnClickListener(listener)
    }

    fun setOnDeleteClickListener(listener: View.OnClickListener) {
        deleteButton.setOnClickListener(listener)
    }

    fun setThumbnail(path: String) {
        // The thumbnail comes from the local path through the app's image loader, which fills the
        // view when it is ready.
        ImageLoader.getLoader(itemView.context).load(path).into(thumbnail)
    }

    /** Size in bytes. */
    fun setFileSize(size: Long) {
        // Formatted with the platform's short units for the context's locale.
        fileSize.text = Formatter.formatShortFileSize(itemView.context, size)
    }

    /** Duration in milliseconds. */
    fun setDuration(durationMs: Long) {
        // Integer division drops the fraction, so 65999 ms is passed as 65 whole seconds.
        duration.text = VideoTimeFormatter.format(durationMs / 1000)
    }
}
