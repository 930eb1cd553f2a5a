/*
 * Implements ShareService on top of Glide, the app's ImageLoader and ClipboardUtils, with a static
 * icon table built once when the companion loads. saveImage hands off to loadBitmap with a
 * ShareImageSaveCallback, so saving is a bitmap load followed by an async PNG write and a toast.
 * downloadImage, loadImage and loadBitmap each choose their path from the url's prefix.
 */
package com.tencent.wegame.common.share

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.widget.ImageView
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.wegame.share.R
import java.io.File

class ShareServiceImpl : ShareService {

    companion object ShareServiceCompanion {
        /**
         * Each value is a two-element array: drawable resource first, string resource second. Only
         * the types set below have entries, so a lookup for any other type, such as BUSS_DEFINE_1,
         * returns null. WX_FRIEND, WX_MINI and REPORT share one drawable, as do MESSAGES and
         * MESSENGER.
         */
        private val SHARE_ICONS: HashMap<ShareType, Array<Int>> = HashMap()

        init {
            SHARE_ICONS[ShareType.SHARE_TYPE_WX_FRIEND] = arrayOf(R.drawable.share_icon_wx, R.string.common_share_wx)
            SHARE_ICONS[ShareType.SHARE_TYPE_WX_MINI] = arrayOf(R.drawable.share_icon_wx, R.string.common_share_wx_mini)
            SHARE_ICONS[ShareType.SHARE_TYPE_WX_PYQ] = arrayOf(R.drawable.share_icon_wx_pyq, R.string.common_share_wx_pyq)
            SHARE_ICONS[ShareType.SHARE_TYPE_QQ] = arrayOf(R.drawable.share_icon_qq, R.string.common_share_qq)
            SHARE_ICONS[ShareType.SHARE_TYPE_QZONE] = arrayOf(R.drawable.share_icon_qqzone, R.string.common_share_qzone)
            SHARE_ICONS[ShareType.SHARE_TYPE_DOWNLOAD_IMAGE] = arrayOf(R.drawable.share_icon_poster_download, R.string.common_share_download)
            SHARE_ICONS[ShareType.SHARE_TYPE_SINA] = arrayOf(R.drawable.share_icon_wb, R.string.common_share_sina)
            SHARE_ICONS[ShareType.SHARE_TYPE_COPY] = arrayOf(R.drawable.share_copy, R.string.common_share_copy)
            SHARE_ICONS[ShareType.SHARE_TYPE_FULL_IMAGE] = arrayOf(R.drawable.share_icon_full_image, R.string.common_share_full_image)
            SHARE_ICONS[ShareType.SHARE_TYPE_EDIT_GAMESHEET_TITLE] = arrayOf(R.drawable.share_icon_edit_gamesheet_title, R.string.common_share_edit_title)
            SHARE_ICONS[ShareType.SHARE_TYPE_DELETE] = arrayOf(R.drawable.share_icon_delete, R.string.common_share_delete)
            SHARE_ICONS[ShareType.SHARE_TYPE_REPORT] = arrayOf(R.drawable.share_icon_wx, R.string.common_share_report)
            SHARE_ICONS[ShareType.SHARE_TYPE_COMMUNITY] = arrayOf(R.drawable.share_icon_community, R.string.common_share_community)
            SHARE_ICONS[ShareType.BUSS_DEFINE_5] = arrayOf(R.drawable.share_icon_select_room, R.string.common_share_room)
            SHARE_ICONS[ShareType.SHARE_TYPE_MORE] = arrayOf(R.drawable.share_icon_more, R.string.share_title_more)
            SHARE_ICONS[ShareType.SHARE_TYPE_WHATSAPP] = arrayOf(R.drawable.share_icon_wa, R.string.share_title_whatsapp)
            SHARE_ICONS[ShareType.SHARE_TYPE_FACEBOOK] = arrayOf(R.drawable.share_icon_fb, R.string.share_title_facebook)
            SHARE_ICONS[ShareType.SHARE_TYPE_TWITTER] = arrayOf(R.drawable.share_icon_tw, R.string.share_title_twitter)
            SHARE_ICONS[ShareType.SHARE_TYPE_INSTAGRAM] = arrayOf(R.drawable.share_icon_ins, R.string.share_title_instagram)
            SHARE_ICONS[ShareType.SHARE_TYPE_MESSAGES] = arrayOf(R.drawable.share_icon_mes, R.string.share_title_messages)
            SHARE_ICONS[ShareType.SHARE_TYPE_MESSENGER] = arrayOf(R.drawable.share_icon_mes, R.string.share_title_messenger)
        }
    }

    /**
     * Returns the companion's map itself, so every instance and caller sees the same table.
     */
    override fun getShareIcons(): Map<ShareType, Array<Int>> {
        return SHARE_ICONS
    }

    /**
     * A null or empty url returns quietly with no toast; other urls go through loadBitmap, whose
     * listener toasts the result.
     */
    override fun saveImage(context: Context?, url: String?) {
        if (TextUtils.isEmpty(url)) {
            return
        }

        loadBitmap(context, url, ShareImageSaveCallback(context))
    }

    /**
     * Any url starting with http, https included, is fetched by Glide on the application context
     * and preloaded without a view. GlideFileListener later posts the cached file path, and
     * nothing is posted if the download fails. Any other string is passed back at once, unchanged,
     * on the caller's thread.
     */
    override fun downloadImage(url: String, callback: (String) -> Unit) {
        /** 尝试使用glide下载图片  */
        if (url.startsWith("http")) {
            val request = Glide.with(Utils.getApp()).downloadOnly()
            request.load(url)
            request.addListener(GlideFileListener(callback))
            request.preload()
        } else {
            // 非网络地址直接回调
            callback(url)
        }
    }

    /**
     * A url with the file: scheme is parsed as a Uri; anything else is taken as a local file path.
     */
    override fun loadImage(context: Context?, url: String?, view: ImageView?) {
        if (context == null || TextUtils.isEmpty(url) || view == null) return

        if (url!!.startsWith("file:")) {
            ImageLoader.of(context).asDrawable(Uri.parse(url)).into(view)
        } else {
            ImageLoader.of(context).asDrawable(File(url)).into(view)
        }
    }

    fun loadBitmap(context: Context?, url: String?, listener: ImageLoadListener?) {
        if (context == null || TextUtils.isEmpty(url) || listener == null) return

        var tempUrl: String = url!!
        if (url.startsWith("file:")) {
            tempUrl = url.replace("file://", "")
        }
        ImageLoader.of(context).asBitmap().load(tempUrl).listen(ShareBitmapCallback(listener, url))
    }

    /**
     * Null text does nothing; other text goes straight to ClipboardUtils.
     */
    override fun copyToClipboard(context: Context?, text: String?) {
        if (text != null) {
            com.blankj.utilcode.util.ClipboardUtils.copyText(text)
        }
    }

    /**
     * No action on selection here.
     */
    override fun onShareTypeSelected(type: ShareType) {

    }
}
