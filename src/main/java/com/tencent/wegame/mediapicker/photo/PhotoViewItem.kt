/*
 * Binds one photo cell in the picker grid: the thumbnail, the selection number and the overlays,
 * and it turns taps into adapter events. Tapping the select badge sends onSelectedImg, and tapping
 * elsewhere on the cell sends gotoAlbumImgGallery; both events carry the photo.
 */
package com.tencent.wegame.mediapicker.photo

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.wegame.framework.resource.EmptyDrawableFactory
import com.tencent.wegame.mediapicker.R
import lib.common.list.adapter.core.BaseRecyclerAdapter
import lib.common.list.adapter.core.ViewHolder
import java.io.File

class PhotoViewItem(context: Context, val photo: Photo) : BaseRecyclerAdapter<Photo>(context, photo) {

    override fun getLayoutId(): Int {
        return R.layout.media_listitem_photo_grid
    }

    override fun bind(holder: ViewHolder, position: Int) {
        val loader = ImageLoader.getLoader(context)
        loader
            .asDrawable(File(photo.path))
            .dontTransform()
            .placeholder(EmptyDrawableFactory.getLightEmptyDrawable(context))
            .into(holder.findViewById<ImageView>(R.id.img))

        val isSelect = photo.selected
        //选择标识
        holder.findViewById<TextView>(R.id.select_state).isSelected = isSelect
        // index is zero-based, so a photo with index 0 shows 1; unselected photos show no text.
        holder.findViewById<TextView>(R.id.select_state).text = if (isSelect) (photo.index + 1).toString() else null
        holder.findViewById<View>(R.id.select_state_click).setOnClickListener {
            sendEvent("onSelectedImg", photo)
        }

        // 蒙层
        val iv_selected = holder.findViewById<View>(R.id.selected)
        iv_selected.visibility = if (isSelect) View.VISIBLE else View.GONE

        // 蒙层
        val unselectable = holder.findViewById<View>(R.id.unselectable)
        // The empty listener makes the overlay take taps itself, so where it covers the cell, taps
        // do not reach the cell's gallery listener.
        unselectable.setOnClickListener { }

        val unselectable2 = holder.findViewById<View>(R.id.unselectable)
        // The overlay is shown for disabled photos that are not selected and hidden otherwise.
        unselectable2.visibility = if (photo.disabled && !isSelect) View.VISIBLE else View.GONE

        holder.itemView.setOnClickListener {
            sendEvent("gotoAlbumImgGallery", photo)
        }

    }
}
