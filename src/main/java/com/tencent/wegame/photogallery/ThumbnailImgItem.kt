/*
 * List item that binds one ThumbnailImgBean into the thumbnail_img_item layout. It sets the
 * highlight background, shows an overlay for unselected images, and loads the image.
 */
package com.tencent.wegame.photogallery

import android.content.Context
import android.view.View
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.wegame.framework.resource.EmptyDrawableFactory
import lib.common.list.adapter.core.DsItem
import lib.common.list.adapter.core.ViewHolder

class ThumbnailImgItem(context: Context,val thumbnailImgBean:ThumbnailImgBean) : DsItem(context) {
    override fun bind(viewHolder: ViewHolder, position: Int) {
        // Each branch sets the background, so a highlight left on this holder by an earlier bind
        // is cleared when the bean is not highlighted.
        if (thumbnailImgBean.isHighlighted){
            viewHolder.itemView.background = context.resources.getDrawable(R.drawable.thumbnail_img_selectedbg)
        }else{
            viewHolder.itemView.background = null
        }
        if (thumbnailImgBean.isSelected){
            // The unselected_bg overlay shows only for unselected beans; INVISIBLE keeps the
            // view's layout space.
            viewHolder.findViewById<View>(R.id.unselected_bg).visibility = View.INVISIBLE
        }else{
            viewHolder.findViewById<View>(R.id.unselected_bg).visibility = View.VISIBLE
        }
        // The same dark empty drawable serves as both placeholder and error image, and
        // dontTransform loads the image without transformations.
        val emptyDrawable = EmptyDrawableFactory.getDarkEmptyDrawable(context)
        ImageLoader.getLoader(context).load(thumbnailImgBean.imgurl).dontTransform().placeholder(emptyDrawable).error(emptyDrawable).into(viewHolder.findViewById(R.id.img))
    }

    override fun getLayoutId(): Int {
        return R.layout.thumbnail_img_item
    }
}
