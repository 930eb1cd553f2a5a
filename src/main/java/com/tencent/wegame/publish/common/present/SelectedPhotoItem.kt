/*
 * Binds one selected-photo cell: it loads the image at photoPath into R.id.img with a light
 * placeholder and no transform. Tapping the delete button publishes a "del_photo" event carrying
 * that path.
 */
package com.tencent.wegame.publish.common.present

import android.content.Context
import android.widget.ImageView
import lib.common.list.adapter.core.DsItem
import lib.common.list.adapter.core.ViewHolder as ItemViewHolder
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.wegame.framework.resource.EmptyDrawableFactory
import com.tencent.wegame.publish.R

class SelectedPhotoItem(context: Context, private val photoPath: String) :
        DsItem(context) {
    override fun getLayoutId(): Int {
        return R.layout.selected_photo_item
    }

    override fun onBindViewHolder(viewHolder: ItemViewHolder, position: Int) {
        val photoView = viewHolder.getView(R.id.img) as ImageView
        ImageLoader.getLoader(context)
                .load(photoPath)
                .placeholder(EmptyDrawableFactory.getLightEmptyDrawable(context))
                .dontTransform()
                .into(photoView)
        // A new listener is set on every bind, so a recycled view always deletes the photo it
        // currently shows.
        viewHolder.getView<android.view.View>(R.id.btn_del)
                .setOnClickListener { publishEvent("del_photo", photoPath) }
    }

}
