package com.tencent.privaza.comment

import android.content.Context
import android.util.Size
import android.view.View
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.tencent.wegame.main.commont_api.ImageInfo

/** Reads a comment's picture (pic_info or an image url) and places the sort popup by its anchor. */
object ImageInfoParser {

    /**
     * The picture that pic_info names: the first of a JSON array of {url, width, height}, a single
     * such object, or a plain url. Text that names no picture gives an ImageInfo without url.
     */
    @JvmStatic
    fun parse(text: String?): ImageInfo {
        val info = ImageInfo()
        val value = text?.trim() ?: return info
        if (value.isEmpty()) return info
        if (!value.startsWith("[") && !value.startsWith("{")) {
            info.url = value
            return info
        }
        val element: JsonElement = try {
            JsonParser.parseString(value)
        } catch (e: RuntimeException) {
            return info
        }
        val pic = when {
            element.isJsonArray && element.asJsonArray.size() > 0 -> element.asJsonArray[0]
            element.isJsonObject -> element
            else -> return info
        }
        if (!pic.isJsonObject) return info
        val obj = pic.asJsonObject
        info.url = obj.get("url")?.takeIf { it.isJsonPrimitive }?.asString
        info.width = obj.get("width")?.takeIf { it.isJsonPrimitive }?.asInt ?: 0
        info.height = obj.get("height")?.takeIf { it.isJsonPrimitive }?.asInt ?: 0
        return info
    }

    /** A posted comment's pic_info: the picture alone in an array, sent as [{url, width, height}]. */
    @JvmStatic
    fun toPicInfo(image: ImageInfo): Array<Any> = arrayOf(image)

    /** The url a just-posted comment shows its picture from. */
    @JvmStatic
    fun toImageUrl(image: ImageInfo): String = image.url ?: ""

    /**
     * The size a comment's picture shows at: its own proportions within a 160dp square (a picture
     * with no size shows as the full square).
     */
    @JvmStatic
    fun getImageSize(context: Context, image: ImageInfo): Size {
        val box = (160 * context.resources.displayMetrics.density).toInt()
        if (image.width <= 0 || image.height <= 0) return Size(box, box)
        return if (image.width >= image.height) Size(box, maxOf(1, box * image.height / image.width))
        else Size(maxOf(1, box * image.width / image.height), box)
    }

    /** Where a popup goes under [anchor]: the anchor's left and bottom on screen. */
    @JvmStatic
    fun computeLocation(anchor: View, popup: View?): IntArray {
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        return intArrayOf(location[0], location[1] + anchor.height)
    }
}
