/*
 * Builds and shows share dialogs: one for web content with a title, summary, image and link, and
 * one for a local image file, which may come from a poster. showShareDialogWithNick assembles the
 * button list and trims the text. If no image URL is given, it first writes the launcher icon to
 * storage on a worker thread and then calls itself again on the main thread with that path. The
 * URI-driven entry points read query parameters, fill a dialog the caller supplies and register
 * two callbacks. The intercept callback handles private-message, community and save-image clicks
 * itself. The result callback either forwards to the caller's listener or sends a report event
 * through reportShare.
 */
package com.tencent.wegame.common.share

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.FileUtils
import com.tencent.wegame.common.share.model.ShareContent
import com.tencent.wegame.common.share.util.ShareLinkBuilder
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.framework.common.storage.StoragePaths
import com.tencent.wegame.resources.R
import com.tencent.wegame.service.business.ConfigServiceProtocol
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.privaza.service.business.upload.UploadCallback
import com.tencent.wegame.service.business.upload.UploadResult
import com.tencent.privaza.upload.FileUploaderServiceProtocol
import foundation.core.dispatch.flow.looper.ThreadHelper
import app.log2.Logger
import app.service.ServiceManager
import java.io.File
import java.net.URLEncoder
import java.util.Properties
import com.tencent.privaza.common.share.ShareDialog
import com.tencent.privaza.common.share.ShareHelper

/** 通用分享弹框工具类 */
object CommonShareHelper {
    private val logger = Logger(TAG)
    private const val TAG = "CommonShareHelper"

    /**
     * Report codes that reportShare sends as the "type" property; a ShareType with no entry here,
     * such as SHARE_TYPE_COPY, is sent as the text "null" by the string template.
     */
    private val shareTypeCodes = mapOf( // 上报分享方式要传的值
        ShareType.BUSS_DEFINE_5 to 0, // 私信
        ShareType.SHARE_TYPE_COMMUNITY to 1, // 社区
        ShareType.SHARE_TYPE_DOWNLOAD_IMAGE to 2, // 保存图片
        ShareType.SHARE_TYPE_WX_FRIEND to 3, // 微信好友
        ShareType.SHARE_TYPE_WX_PYQ to 4, // 微信朋友圈
        ShareType.SHARE_TYPE_QQ to 5, // QQ
        ShareType.SHARE_TYPE_QZONE to 6, // 空间
        ShareType.SHARE_TYPE_MORE to 7, // 更多
        ShareType.SHARE_TYPE_WHATSAPP to 8// WhatsApp
    )

    /**
     *  shareUrl, shareLocalUrl 区别 是 私信分享外部链接使用外部链接，房间内部分享链接使用内部链接
     */
    fun showShareDialog(
        context: Activity,
        id: String,
        from: String,
        shareTitle: String,
        shareSummary: String,
        shareImgUrl: String,
        shareUrl: String,
        shareLocalUrl:String,
        bussButtons: MutableList<ShareType>,
        buttonTitleMap: MutableMap<ShareType, String>,
        buttonIconMap: MutableMap<ShareType, Int>,
        bussClickCallBack: ShareItemClickListener,
        listener: ShareActionListener?
    ) {
        // Fills in a default nickname from a string resource and an empty face value, so callers
        // without user info reach the same path.
        val shareNick = AppUtils.getString(R.string.feed_menu_helper_9)
        showShareDialogWithNick(
            context, id, from, shareTitle, shareSummary, shareImgUrl, shareUrl,shareLocalUrl,
            shareNick, "", bussButtons, buttonTitleMap, buttonIconMap, bussClickCallBack, listener
        )
    }

    /**
     *  shareUrl, shareLocalUrl 区别 是 私信分享外部链接使用外部链接，房间内部分享链接使用内部链接
     */

    fun showShareDialogWithNick(
        activity: Activity,
        id: String,
        from: String,
        shareTitle: String,
        shareSummary: String,
        shareImgUrl: String,
        shareUrl: String,
        shareLocalUrl:String,
        shareNick: String,
        shareFace: String,
        bussButtons: MutableList<ShareType>,
        buttonTitleMap: MutableMap<ShareType, String>,
        buttonIconMap: MutableMap<ShareType, Int>,
        bussClickCallBack: ShareItemClickListener,
        listener: ShareActionListener?
    ) {
        // onStart fires only once an image URL exists. When the image is missing, the first pass
        // skips it and the recursive call with the saved logo path fires it, so it runs once. It
        // never runs if saving the logo fails.
        if (listener != null && shareImgUrl.isNotEmpty()) {
            listener.onStart()
        }

        if (shareImgUrl.isEmpty()) {
            // 分享图片没有定义，默认app logo占位
            val runnable1 = object : Runnable {
                override fun run() {
                    // Set on the worker thread and read inside runnable2 on the main thread; the
                    // posting through asyncToMainThread orders the write before the read.
                    var reslut = false
                    val bitmap = BitmapFactory.decodeResource(
                        activity.resources,
                        R.mipmap.ic_launcher
                    )
                    val path = StoragePaths.getRootPath() + File.separator + "def_app_logo.png"

                    val file: File = File(path)
                    val length: Long = file.length()
                    // A non-empty logo file from an earlier call is reused instead of encoding the
                    // bitmap again.
                    if (file.exists() && length > 0) {
                        reslut = true
                    } else {
                        reslut = ImageUtils.save(
                            bitmap, path, Bitmap.CompressFormat.PNG, true
                        )
                    }

                    val runnable2 = object : Runnable {
                        override fun run() {
                            if (reslut == true) {
                                // Re-enters with the saved file path as shareImgUrl, so this
                                // branch cannot run twice for one request.
                                showShareDialogWithNick(
                                    activity,
                                    id, from, shareTitle, shareSummary, path, shareUrl,shareLocalUrl,
                                    shareNick, shareFace, bussButtons, buttonTitleMap, buttonIconMap, bussClickCallBack, listener
                                )
                            } else {
                                Toast.makeText(
                                    activity,
                                    AppUtils.getString(R.string.share_fail),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                    ThreadHelper.asyncToMainThread(runnable2)
                }
            }
            ThreadHelper.asyncToWorkThread(runnable1)
            // Returns at once; the dialog is built later on the main thread, or a failure toast is
            // shown.
            return
        }

        // Share info is attached only for a non-empty id, with the id as the title and from as the
        // description; otherwise null is passed.
        var shareContent: ShareContent? = null
        if (!TextUtils.isEmpty(id)) {
            shareContent = ShareContent()
            shareContent.setTitle(id)
            shareContent.setDesc(from)
        }

        val shareDialog = ShareDialog2(activity)
        shareDialog.setButtonTypeIconMap(buttonIconMap)
        shareDialog.setButtonTypeTitleMap(buttonTitleMap)
        shareDialog.setShareInfo(shareContent)

        // Button order is the private-message button (only when the room config is valid), then
        // copy, then the international external targets, and the business buttons last.
        val shareTypes: MutableList<ShareType> = ArrayList()
        if (ServiceManager.getService(ConfigServiceProtocol::class.java).getAppConfig().isRoomValid) {
            // 加入房间，则显示私信分享
            shareTypes.add(ShareType.BUSS_DEFINE_5)
        }
        shareTypes.add(ShareType.SHARE_TYPE_COPY)
        shareTypes.addAll(ShareTypeHelper.getExternalIntl())

        shareTypes.addAll(bussButtons)

        var shareTitleTrim = shareTitle
        // Titles over 40 characters keep their first 39, so a 50-character title becomes 39
        // characters and a 40-character title is kept whole. Summaries over 120 are cut the same
        // way to 119.
        if (shareTitle.length > 40) {
            shareTitleTrim = shareTitle.substring(0, 39)
        }
        var shareSummaryTrim = shareSummary
        if (shareSummary.length > 120) {
            shareSummaryTrim = shareSummary.substring(0, 119)
        }

        val appDownloadCodeUrl =
            ServiceManager.getService(ConfigServiceProtocol::class.java).getAppConfig().appDownloadUrl
        shareDialog.setWebShareContent(
            shareTypes, shareTitleTrim, shareSummaryTrim, shareUrl, listOf(shareImgUrl), appDownloadCodeUrl
        )

        // Returning true tells the dialog the click is handled here. The private-message button is
        // consumed, and every other type is left to the caller's listener.
        shareDialog.setInterceptCallBack(object : ShareItemClickListener {
            override fun onItemClick(view: View, type: ShareType): Boolean {
                if (type == ShareType.BUSS_DEFINE_5) {
                    // 添加私信分享
                    var tmpUrl = shareLocalUrl
                    // Prefers the in-app link for private messages and falls back to the external
                    // shareUrl when it is empty.
                    if ( tmpUrl.isEmpty()){
                        tmpUrl = shareUrl
                    }
                    if (tmpUrl.startsWith("http",true) || tmpUrl.startsWith("https",true)){
                        val actionBar = "1"
                        tmpUrl =  activity.getResources().getString(R.string.app_page_scheme) + "://web?url=" +  URLEncoder.encode(tmpUrl,"UTF-8") +  "&actionBar=" + actionBar // 封装H5跳转scheme
                    }
                    // The IM message uses the untrimmed title and summary, unlike the dialog's web
                    // content.
                    val message = ShareLinkBuilder.buildImMessage(
                        shareTitle, shareSummary, shareImgUrl, tmpUrl,shareNick,shareFace
                    ) // IM消息
                    val roomScheme = ShareLinkBuilder.buildChatRoomUri(activity, message, from)
                    OpenSDK.peekInstance()
                        .handle(activity, roomScheme)
                    return true
                }

                // 交给业务外侧处理
                return bussClickCallBack.onItemClick(view, type)
            }
        })

        // Reports each completed share to the optional listener and always returns true.
        shareDialog.setResultCallBack(object : ShareItemClickListener {
            override fun onItemClick(view: View, type: ShareType): Boolean {
                if (listener != null) {
                    listener.onItemShared(type)
                }
                return true
            }
        })

        shareDialog.show()
    }

    fun shareFromUri(context: Context, dialog: ShareDialog, uri: Uri?): Boolean {
        // Passes a null callback, so completed shares are reported through reportShare.
        return shareFromUri(context, dialog, uri, null)
    }

    fun shareFromUri(
        context: Context, dialog: ShareDialog, uri: Uri?, callBack: ShareItemClickListener?
    ): Boolean {
        if (uri == null) {
            Toast.makeText(context, AppUtils.getString(R.string.share_fail), Toast.LENGTH_SHORT).show()
            logger.e("url is null")
            return false
        }
        // "file" is the local image path the dialog shares; without it, nothing is shown and false
        // is returned.
        val file = uri.getQueryParameter("file")
        if (TextUtils.isEmpty(file)) {
            logger.e("file is empty")
            return false
        }
        // Reads "gameId" first and falls back to "game_id" when it is missing or empty.
        val gameId = uri.getQueryParameter("gameId").run {
            if (isNullOrEmpty()) {
                logger.w("gameId is empty")
                uri.getQueryParameter("game_id")
            } else this
        }
        val orgId = uri.getQueryParameter("org_id").run {
            if (isNullOrEmpty()) {
                logger.w("org_id is empty")
                null
            } else this
        }

        // The save-image button later saves this URL, not the file path, so it is required as
        // well.
        val originalUrl = uri.getQueryParameter("originalUrl")
        if (TextUtils.isEmpty(originalUrl)) {
            logger.e("originalUrl is empty")
            return false
        }
        val from = uri.getQueryParameter("from") ?: ""

        // org_id takes precedence over the game id as the target of the community publish link.
        // The community button is added only if the built link is non-empty.
        val python2CommunityUri = ShareLinkBuilder.buildPublishMomentUri(
            context, if (!orgId.isNullOrEmpty()) orgId else gameId, file.toString()
        )

        val buttonIconMap: MutableMap<ShareType, Int> = HashMap()
        val buttonTitleMap: MutableMap<ShareType, String> = HashMap()
        val shareTypes: MutableList<ShareType> = ArrayList()
        if (ServiceManager.getService(ConfigServiceProtocol::class.java).getAppConfig().isRoomValid) {
            // 加入房间，则显示私信分享
            shareTypes.add(ShareType.BUSS_DEFINE_5)
        }
        if (!TextUtils.isEmpty(python2CommunityUri)) {
            shareTypes.add(ShareType.SHARE_TYPE_COMMUNITY)
        }
        shareTypes.add(ShareType.SHARE_TYPE_DOWNLOAD_IMAGE)
        // The download button gets a custom icon, but no custom titles are set, so buttonTitleMap
        // stays empty.
        ShareTypeHelper.addDefaultShareTypes(shareTypes)

        buttonIconMap[ShareType.SHARE_TYPE_DOWNLOAD_IMAGE] =
            R.drawable.share_icon_poster_download

        dialog.setInterceptCallBack(object : ShareItemClickListener {
            override fun onItemClick(view: View, type: ShareType): Boolean {
                // Dispatches on the view's tag rather than the type argument.
                val shareType = view.tag as ShareType
                if (shareType == ShareType.SHARE_TYPE_COMMUNITY) {
                    if (!TextUtils.isEmpty(python2CommunityUri)) {
                        val peekInstance = OpenSDK.peekInstance()
                        peekInstance.handle(context, python2CommunityUri.toString())
                    }
                    return true
                }

                if (shareType == ShareType.SHARE_TYPE_DOWNLOAD_IMAGE) {
                    ShareHelper.getInstance().saveImage(context.applicationContext, originalUrl!!)
                    return true
                }

                if (shareType == ShareType.BUSS_DEFINE_5) {
                    // The private-message path uploads the local file first; the chat room opens
                    // only after the upload succeeds.
                    uploadAndShare(context, file!!, from)
                    return true
                }

                // False lets the dialog run its own handling for every other type.
                return false
            }
        })

        dialog.setResultCallBack(object : ShareItemClickListener {
            override fun onItemClick(view: View, type: ShareType): Boolean {
                // A caller-supplied callback replaces the report entirely, and its return value is
                // passed back to the dialog.
                if (callBack != null) {
                    return callBack.onItemClick(view, type)
                }
                reportShare(context, from, type)
                return false
            }
        })

        dialog.setButtonTypeIconMap(buttonIconMap)
        dialog.setButtonTypeTitleMap(buttonTitleMap)
        // The false argument is passed through to setImageShare unchanged.
        dialog.setImageShare(shareTypes, file!!, false)
        dialog.show()
        return true
    }

    fun uploadAndShare(context: Context, file: String, from: String) {
        val service = ServiceManager.getService(FileUploaderServiceProtocol::class.java)
        // Uploads the single file, with an empty second argument and the fixed "104" as passed.
        // Progress is ignored.
        service!!.uploadImages(context, "", listOf(file),
            "104", object : UploadCallback<UploadResult?> {
                override fun onProgress(progress: Int) {
                }

                override fun onSuccess(returnObj: List<UploadResult?>?) {
                    // A null or empty result, or an empty first URL, counts as failure and shows
                    // the same toast as onFailure.
                    if (returnObj == null || returnObj.size == 0 || TextUtils.isEmpty(
                            returnObj[0]?.url
                        )
                    ) {
                        Toast.makeText(context, R.string.edit_activity_1, Toast.LENGTH_SHORT).show()
                        return
                    }

                    val opts = BitmapFactory.Options()
                    // Only reads the image bounds without allocating pixels, so width and height
                    // cost no bitmap memory. A file that cannot be decoded leaves them at -1.
                    opts.inJustDecodeBounds = true
                    BitmapFactory.decodeFile(file, opts)
                    val width: Int = opts.outWidth // 获取图片的原始宽度
                    val height: Int = opts.outHeight

                    val im = ShareLinkBuilder.buildImPage(
                        returnObj[0]?.url, width, height
                    )
                    // Turns the IM page built from the uploaded URL and the image size into a chat
                    // room URI, which OpenSDK then opens.
                    val roomSchemem = ShareLinkBuilder.buildChatRoomUri(context,im,from)
                    logger.i("selectRoomScheme:" + roomSchemem)
                    OpenSDK.peekInstance()
                        .handle(context, roomSchemem)
                }

                override fun onFailure(args: List<UploadResult?>?, t: String?) {
                    Toast.makeText(context, R.string.edit_activity_1, Toast.LENGTH_SHORT).show()
                }
            })
    }

    fun sharePosterFromUri(context: Context, dialog: PosterShareDialog, uri: Uri): Boolean {
        return sharePosterFromUri(context, dialog, uri, null)
    }

    fun sharePosterFromUri(
        context: Context, dialog: PosterShareDialog, uri: Uri, callBack: ShareItemClickListener?
    ): Boolean {
        val poster = uri.getQueryParameter("poster")
        val backgroundUrl = uri.getQueryParameter("backgroundUrl")
        if (TextUtils.isEmpty(poster) || TextUtils.isEmpty(backgroundUrl)) {
            logger.e("poster or backgroundUrl is null")
            return false
        }

        val posterPath: String?
        posterPath = if (poster!!.startsWith("file://")) {
            poster.substring(7)
        } else {
            poster
        }

        if (TextUtils.isEmpty(posterPath) || !File(posterPath).exists()) {
            logger.e("poster path is not exists")
            return false
        }

        // Copies the poster into the external cache under a millisecond timestamp name. The dialog
        // and later sharing then work on this copy, not the caller's file.
        val copy = File(
            context.externalCacheDir, System.currentTimeMillis().toString() + ".jpg"
        )
        if (!FileUtils.copy(posterPath, copy.absolutePath)) {
            logger.e("copy file failed")
            return false
        }
        dialog.showPoster(copy.absolutePath)
        dialog.showBlurredBackground(backgroundUrl)

        // Points both "file" and "originalUrl" at the copy, so shareFromUri's required parameters
        // are filled. Saving the image then stores the local copy.
        val newUri = uri.buildUpon().appendQueryParameter("file", copy.absolutePath)
            .appendQueryParameter("originalUrl", copy.absolutePath).build()

        return if (callBack == null) {
            shareFromUri(context, dialog, newUri)
        } else {
            shareFromUri(context, dialog, newUri, callBack)
        }
    }

    /**
     * Sends nothing if no report service is registered. A null from is sent as an empty string.
     */
    private fun reportShare(context: Context, from: String?, type: ShareType) {
        val service = ServiceManager.getService(ReportServiceProtocol::class.java)
        if (service != null) {
            val properties = Properties()
            properties.setProperty("type", "${shareTypeCodes[type]}")
            properties.setProperty("from", from ?: "")
            service.traceEvent(context, "20014001", properties)
        }
    }

    /**
     * Lets callers observe the web-share dialog: onStart once the share image is ready, and
     * onItemShared for each result the dialog reports.
     */
    interface ShareActionListener {
        /**
         * 弹框显示
         */
        fun onStart()
        fun onItemShared(type: ShareType)
    }
}
