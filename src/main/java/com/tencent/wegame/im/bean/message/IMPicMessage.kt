/*
 * Exposes a picture message body as the original picture's address and size and the thumbnail's
 * URL and size. Each is stored in image_detail_info_list, in the entry whose size_type matches.
 * Every getter takes the first entry with the wanted size_type and falls back to an empty string
 * or Size(0, 0). Every setter first appends an entry of that size_type if none exists, then writes
 * into the first match. So setting the original address and then the original size both fill the
 * same PicDetail.
 */
package com.tencent.wegame.im.bean.message

import android.util.Size
import androidx.annotation.Keep
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.im.R
import com.tencent.privaza.service.business.im.bean.PicMessage

@Keep
class IMPicMessage() : IMUserMessage<PicMsgBody>(), PicMessage {
    override fun getDescForConversation(): String =
        AppUtils.getString(R.string.picture_name_2)

    override infix fun diff(o: Any?): MutableSet<String>? {
        return super<PicMessage>.diff(o)
    }

    companion object {
        const val FILE_PROTOCOL_PREFIX = "file://"
    }

    /** 原图的地址 */
    override var originalPicAddress: String
        get() = body.image_detail_info_list.firstOrNull { it.size_type == ImageSizeType.ORIGINAL.code }?.url?.removePrefix(FILE_PROTOCOL_PREFIX) ?: ""
        set(value) {
            // Appending before writing keeps one entry per size type; without it, firstOrNull
            // below would find nothing and the assignment would do nothing.
            if (!body.image_detail_info_list.any { it.size_type == ImageSizeType.ORIGINAL.code }) {
                val i = PicDetail()
                i.size_type = ImageSizeType.ORIGINAL.code
                body.image_detail_info_list.add(i)
            }
            body.image_detail_info_list.firstOrNull { it.size_type == ImageSizeType.ORIGINAL.code }?.url = value
        }

    /** 原图的地址是否是本地预览地址 */
    override val originalPicAddressIsLocal: Boolean
        get() = originalPicAddress.startsWith("/")

    /** 原图的尺寸 */
    override var originalPicDimenSize: Size
        get() = body.image_detail_info_list.firstOrNull { it.size_type == ImageSizeType.ORIGINAL.code }?.let {
            Size(it.width, it.height)
        } ?: Size(0, 0)
        set(value) {
            if (!body.image_detail_info_list.any { it.size_type == ImageSizeType.ORIGINAL.code }) {
                val i = PicDetail()
                i.size_type = ImageSizeType.ORIGINAL.code
                body.image_detail_info_list.add(i)
            }
            body.image_detail_info_list.firstOrNull { it.size_type == ImageSizeType.ORIGINAL.code }?.let {
                it.width = value.width
                it.height = value.height
            }
        }

    /** 缩略图的尺寸 */
    override var uploadedSmallPicDimenSize: Size
        get() = body.image_detail_info_list.firstOrNull { it.size_type == ImageSizeType.SMALL.code }?.let {
            Size(it.width, it.height)
        } ?: Size(0, 0)
        set(value) {
            if (!body.image_detail_info_list.any { it.size_type == ImageSizeType.SMALL.code }) {
                val i = PicDetail()
                i.size_type = ImageSizeType.SMALL.code
                body.image_detail_info_list.add(i)
            }
            body.image_detail_info_list.firstOrNull { it.size_type == ImageSizeType.SMALL.code }?.let {
                it.width = value.width
                it.height = value.height
            }
        }

    /** 缩略图的地址 */
    override var uploadedSmallPicUrl: String
        get() = body.image_detail_info_list.firstOrNull { it.size_type == ImageSizeType.SMALL.code }?.url ?: ""
        set(value) {
            if (!body.image_detail_info_list.any { it.size_type == ImageSizeType.SMALL.code }) {
                val i = PicDetail()
                i.size_type = ImageSizeType.SMALL.code
                body.image_detail_info_list.add(i)
            }
            body.image_detail_info_list.firstOrNull { it.size_type == ImageSizeType.SMALL.code }?.url = value
        }
}
