/*
 * An abstract share dialog that builds one button per ShareType and hands the chosen target to
 * ShareHelper. A caller first picks a mode with setWebShareContent (title, summary, link and image
 * list) or setImageShare (one image). onCreate then binds every button to the listener for that
 * mode through addButtons and bindButton. Subclasses decide where each visible button goes through
 * onButtonBound. On a click, an optional intercept callback may take over the share. In every case
 * the dialog is dismissed and the result callback is told which type was picked.
 */
package com.tencent.privaza.common.share

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.tencent.tauth.IUiListener
import com.tencent.privaza.common.share.handlers.WeChatShareMarker
import com.tencent.wegame.common.share.ShareFlags
import com.tencent.wegame.common.share.ShareIds
import com.tencent.wegame.common.share.ShareItemClickListener
import com.tencent.wegame.common.share.ShareItemViewHolder
import com.tencent.wegame.common.share.ShareService
import com.tencent.wegame.common.share.ShareStrings
import com.tencent.wegame.common.share.ShareToaster
import com.tencent.wegame.common.share.ShareType

abstract class ShareDialog(val activityValue: Activity, theme: Int, val layoutResId: Int) : Dialog(activityValue, theme) {
    /**
     * Read-only access to the extra parameters that the SHARE_TYPE_WX_* branches pass to
     * ShareHelper.
     */
    val shareParamsValue: WeChatShareMarker?
        get() = shareParams
    /**
     * In web mode only the first entry is used as the image, except for SHARE_TYPE_QZONE, which
     * gets the whole list. In image mode the list length decides whether a single-image share is
     * allowed.
     */
    private var imagePaths: List<String?>? = null
    private var shareTypes: List<ShareType>? = null
    /**
     * Per-type overrides that take priority over the icon and title defaults from the image loader
     * in bindButton.
     */
    private var buttonTypeIconMap: Map<ShareType, Int>? = null
    private var buttonTypeTitleMap: Map<ShareType, String>? = null
    /**
     * When its onItemClick returns true, the built-in share is skipped, but the dialog is still
     * dismissed and resultCallBack still runs.
     */
    private var interceptCallBack: ShareItemClickListener? = null
    private var resultCallBack: ShareItemClickListener? = null
    private var shareParams: WeChatShareMarker? = null
    /**
     * Passed as the completion listener to the QQ, QZone, Facebook and Twitter share calls in both
     * modes.
     */
    private var qqListener: IUiListener? = null
    private var title = ""
    private var summary = ""
    private var miniUserName = ""
    private var miniPath = ""
    private var downloadUrl = ""
    private var targetUrl = ""
    /**
     * Chooses the click listener in onCreate. It starts true, so a dialog shown without
     * setImageShare behaves as a web share.
     */
    private var isWebShare = true
    private var showImage = false

    /**
     * Web-mode click handler. The order is: record the type, let the intercept callback claim the
     * click, otherwise dispatch the share by type, then dismiss and notify resultCallBack. Types
     * with no branch still dismiss and notify.
     */
    private val itemClickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            val shareType = v.tag as ShareType
            if (shareType != null) {
                recordShareType(shareType)
                val callBack: ShareItemClickListener? = interceptCallBack
                if (callBack != null) {
                    if (callBack.onItemClick(v, shareType)) {
                        dismiss()
                        resultCallBack?.onItemClick(v, shareType)
                        return
                    }
                }
                // Picks the first path, falling back to "" when the list is null, empty or starts
                // with null. For example, listOf(null, "b.png") yields "", not "b.png".
                var imgPath = if (imagePaths != null && imagePaths!!.isNotEmpty()) imagePaths!![0] ?: "" else ""
                when (shareType) {
                    ShareType.SHARE_TYPE_WX_FRIEND -> {
                        ShareHelper.getInstance().shareImageToWxFriend(title, summary, targetUrl, imgPath, shareParams)
                    }
                    ShareType.SHARE_TYPE_WX_PYQ -> {
                        ShareHelper.getInstance().shareImageToWxQuan(title, summary, targetUrl, imgPath, shareParams)
                    }
                    ShareType.SHARE_TYPE_WX_MINI -> {
                        ShareHelper.getInstance().shareMiniProgramToWx(title, summary, targetUrl, miniUserName, miniPath, imgPath, shareParams)
                    }
                    ShareType.SHARE_TYPE_QQ -> {
                        ShareHelper.getInstance().shareLinkToQq(activityValue, title, summary, targetUrl, imgPath, qqListener)
                    }
                    ShareType.SHARE_TYPE_QZONE -> {
                        // Unlike the other branches, this one passes the full imagePaths list
                        // rather than just the first path.
                        ShareHelper.getInstance().shareImageToQZone(activityValue, title, summary, targetUrl, imagePaths, qqListener)
                    }
                    ShareType.SHARE_TYPE_SINA -> {
                        ShareHelper.getInstance().shareLinkToSinaWeibo(activityValue, title, summary, targetUrl, imgPath)
                    }
                    ShareType.SHARE_TYPE_DOWNLOAD_IMAGE -> {
                        ShareHelper.getInstance().saveImage(activityValue, imgPath)
                    }
                    ShareType.SHARE_TYPE_COPY -> {
                        // The copy-success toast is shown right after targetUrl is handed to
                        // ShareHelper, without checking any result from that call.
                        ShareHelper.getInstance().shareUrlToBrowser(targetUrl)
                        ShareToaster.showToastRes(activityValue, ShareStrings.common_share_copy_success)
                    }
                    ShareType.SHARE_TYPE_MORE -> {
                        ShareHelper.getInstance().shareImageAndTextToAll(activityValue, title, summary, targetUrl, imgPath)
                    }
                    ShareType.SHARE_TYPE_WHATSAPP -> {
                        ShareHelper.getInstance().shareImageAndTextToWhatsapp(activityValue, title, summary, targetUrl, imgPath, downloadUrl)
                    }
                    ShareType.SHARE_TYPE_FACEBOOK -> {
                        // Only summary and targetUrl are passed here. Title and image are not part
                        // of this share.
                        ShareHelper.getInstance().shareLinkToSystem(activityValue, summary, targetUrl, qqListener)
                    }
                    ShareType.SHARE_TYPE_TWITTER -> {
                        ShareHelper.getInstance().shareLinkToTwitter(activityValue, summary, targetUrl, imgPath, qqListener)
                    }
                    ShareType.SHARE_TYPE_MESSAGES -> {
                        ShareHelper.getInstance().shareImageAndTextToMessages(activityValue,title, summary, targetUrl, imgPath, downloadUrl)
                    }
                    ShareType.SHARE_TYPE_INSTAGRAM -> {
                        ShareHelper.getInstance().shareImageAndTextToInstagram(activityValue, title, summary, targetUrl, imgPath, downloadUrl)
                    }
                    ShareType.SHARE_TYPE_MESSENGER -> {
                        ShareHelper.getInstance().shareImageAndTextToMessenger(activityValue, title, summary, targetUrl, imgPath)
                    }
                    else -> Unit
                }
                dismiss()
                resultCallBack?.onItemClick(v, shareType)
            }
        }
    }

    /**
     * Image-mode click handler. It follows the same record, intercept, dispatch, dismiss and
     * notify sequence as the web-mode handler. It also converts the image path, and it limits
     * several targets to a single image.
     */
    private val imageClickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            val shareType = v.tag as ShareType
            if (shareType != null) {
                // An empty or null list gives "" and the share continues. A null first entry gives
                // null, which returns here before the type is recorded or any callback runs.
                var imgPath = if(imagePaths!=null && imagePaths!!.isNotEmpty()) imagePaths!![0] else ""
                if (imgPath == null) {
                    return
                }
                recordShareType(shareType)
                val callBack: ShareItemClickListener? = interceptCallBack
                if (callBack != null) {
                    if (callBack.onItemClick(v, shareType)) {
                        dismiss()
                        resultCallBack?.onItemClick(v, shareType)
                        return
                    }
                }
                // This is true only for exactly one path, which setImageShare always produces.
                // With two paths, SHARE_TYPE_WX_FRIEND shows the multi-image toast instead of
                // sharing, then still dismisses and notifies resultCallBack.
                val useLocalImage: Boolean = imagePaths != null && imagePaths!!.size == 1
                // Turn a file:// URI into an absolute file path
                val index: Int = imgPath.indexOf("file://")
                if (index > -1) {
                    imgPath = imgPath.replace("file://", "")
                    if (!imgPath.startsWith("/")) {
                        imgPath = "/$imgPath"
                    }
                }
                when (shareType) {
                    ShareType.SHARE_TYPE_WX_FRIEND -> {
                        if (useLocalImage) {
                            ShareHelper.getInstance().shareImageToWxSession(imgPath, shareParams)
                        } else {
                            showMultiImageError()
                        }
                    }
                    ShareType.SHARE_TYPE_WX_PYQ -> {
                        if (useLocalImage) {
                            ShareHelper.getInstance().shareImageToWxTimeline(imgPath, shareParams)
                        } else {
                            showMultiImageError()
                        }
                    }
                    ShareType.SHARE_TYPE_QQ -> {
                        if (useLocalImage) {
                            ShareHelper.getInstance().shareImageToQq(activityValue, imgPath, qqListener)
                        } else {
                            showMultiImageError()
                        }
                    }
                    ShareType.SHARE_TYPE_QZONE -> {
                        if (useLocalImage) {
                            ShareHelper.getInstance().shareLocalImageToQZone(activityValue, imgPath, qqListener)
                        } else {
                            showMultiImageError()
                        }
                    }
                    ShareType.SHARE_TYPE_SINA -> {
                        // No single-image check applies to this target or to
                        // SHARE_TYPE_DOWNLOAD_IMAGE and the types from SHARE_TYPE_FACEBOOK on.
                        // They always share the converted first path, except SHARE_TYPE_FACEBOOK,
                        // which gets the whole list.
                        ShareHelper.getInstance().shareImageToSinaWeibo(activityValue, title, summary, targetUrl, imgPath)
                    }
                    ShareType.SHARE_TYPE_DOWNLOAD_IMAGE -> {
                        ShareHelper.getInstance().saveImage(activityValue, imgPath)
                    }
                    ShareType.SHARE_TYPE_MORE -> {
                        if (useLocalImage) {
                            ShareHelper.getInstance().shareImageToAllApps(activityValue, imgPath)
                        } else {
                            showMultiImageError()
                        }
                    }
                    ShareType.SHARE_TYPE_WHATSAPP -> {
                        if (useLocalImage) {
                            ShareHelper.getInstance().shareImageToWhatsapp(activityValue, imgPath, downloadUrl)
                        } else {
                            showMultiImageError()
                        }
                    }
                    ShareType.SHARE_TYPE_FACEBOOK -> {
                        ShareHelper.getInstance().shareImagesToFacebook(activityValue, imagePaths, qqListener)
                    }
                    ShareType.SHARE_TYPE_TWITTER -> {
                        ShareHelper.getInstance().shareImageToTwitter(activityValue, imgPath, qqListener)
                    }
                    ShareType.SHARE_TYPE_MESSAGES -> {
                        ShareHelper.getInstance().shareImageToMessages(activityValue, imgPath, downloadUrl)
                    }
                    ShareType.SHARE_TYPE_INSTAGRAM -> {
                        ShareHelper.getInstance().shareImageToInstagram(activityValue, imgPath, downloadUrl)
                    }
                    ShareType.SHARE_TYPE_MESSENGER -> {
                        ShareHelper.getInstance().shareImageToMessenger(activityValue, imgPath)
                    }
                    else -> Unit
                }
                dismiss()
                resultCallBack?.onItemClick(v, shareType)
            }
        }
    }

    protected fun setShareTypes(shareTypes: List<ShareType>?) {
        this.shareTypes = shareTypes
    }

    protected fun setImagePaths(imagePaths: List<String?>?) {
        this.imagePaths = imagePaths
    }

    /**
     * Subclass access to the stored state. The String getters never return null here, because the
     * fields start as "" and are only assigned non-null values.
     */
    protected fun getShareTypes(): List<ShareType>? {
        return shareTypes
    }

    protected fun getResultCallBack(): ShareItemClickListener? {
        return resultCallBack
    }

    protected fun getInterceptCallBack(): ShareItemClickListener? {
        return interceptCallBack
    }

    protected fun getQqListener(): IUiListener? {
        return qqListener
    }

    protected fun getTitle(): String? {
        return title
    }

    protected fun getDownloadUrl(): String? {
        return downloadUrl
    }

    protected fun getSummary(): String? {
        return summary
    }

    protected fun getMiniPath(): String? {
        return miniPath
    }

    protected fun getTargetUrl(): String? {
        return targetUrl
    }

    protected fun getImagePaths(): List<String?>? {
        return imagePaths
    }

    protected fun getMiniUserName(): String? {
        return miniUserName
    }


    /**
     * Toast shown by the image-mode branches when more than one image path is set.
     */
    protected fun showMultiImageError() {
        ShareToaster.showToastRes(context, ShareStrings.can_not_share_multiple_image)
    }

    /**
     * Dialog calls onCreate once, when the dialog is first created. The mode setters and
     * setShareTypes must therefore run before show, or the buttons are built from stale or missing
     * state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isWebShare) {
            // Web mode never touches the preview ImageView, so it keeps whatever visibility the
            // layout gives it.
            addButtons(itemClickListener)
        } else {
            addButtons(imageClickListener)
            val imageView = findViewById<ImageView>(ShareIds.share_img)
            if (imageView != null) {
                if (showImage) {
                    // This parses as (size ?: 0) > 0. The preview only becomes visible with
                    // showImage set and at least one path, and it is loaded from the first path.
                    if (imagePaths?.size ?: 0 > 0) {
                        imageView.visibility = View.VISIBLE
                        val loader: ShareService? = ShareHelper.getInstance().imageLoader
                        loader?.loadImage(context, imagePaths?.get(0) ?: "", imageView)
                    }
                }
            }
        }
    }

    fun setResultCallBack(callBack: ShareItemClickListener) {
        resultCallBack = callBack
    }

    fun setInterceptCallBack(callBack: ShareItemClickListener) {
        interceptCallBack = callBack
    }

    fun setButtonTypeIconMap(buttonTypeIconMap: Map<ShareType, Int>) {
        this.buttonTypeIconMap = buttonTypeIconMap
    }

    fun setButtonTypeTitleMap(buttonTypeTitleMap: Map<ShareType, String>?) {
        this.buttonTypeTitleMap = buttonTypeTitleMap
    }

    /**
     * Wraps the single path in a one-element list so that useLocalImage is true in the image click
     * handler. It switches the dialog to image mode.
     */
    open fun setImageShare(shareTypes: List<ShareType>, imgPath: String, showImage: Boolean) {
        this.shareTypes = shareTypes
        val paths: MutableList<String?> = ArrayList()

        paths.add(imgPath)
        this.imagePaths = paths
        isWebShare = false
        this.showImage = showImage
    }

    /**
     * Switches to web mode. showImage is left as it was, since only image mode reads it, and
     * imagePaths may be null.
     */
    fun setWebShareContent(shareTypes: List<ShareType>, title: String, summary: String, targetUrl: String, imagePaths: List<String?>?, downloadUrl: String) {
        this.shareTypes = shareTypes
        this.title = title
        this.summary = summary
        this.targetUrl = targetUrl
        this.imagePaths = imagePaths
        this.downloadUrl = downloadUrl
        isWebShare = true
    }

    /**
     * Requires shareTypes to be set, or the !! throws. Each button gets its own view inflated with
     * no parent. Hidden buttons are skipped, so onButtonBound sees the original indices, possibly
     * with gaps, such as 0 and 2 when item 1 has no icon.
     */
    open fun addButtons(listener: View.OnClickListener) {
        val size: Int = shareTypes!!.size
        for (i in 0 until size) {
            val convertView: View = LayoutInflater.from(context).inflate(layoutResId, null)
            val flags = bindButton(i, convertView, listener)
            if (!flags.isVisible) {
                continue
            }
            onButtonBound(i, convertView, flags)
        }
    }

    /**
     * Resolves the icon and label for one position. Explicit maps come first. Otherwise the
     * loader's share-icon entry is used, with index 0 as the drawable and index 1 as the string
     * resource. If either the icon or the label has no source, flags.isVisible becomes false.
     */
    protected fun bindButton(position: Int, convertView: View, buttonClickListener: View.OnClickListener): ShareFlags {
        val holder: ShareItemViewHolder = ShareItemViewHolder()
        holder.imageView = convertView.findViewById(ShareIds.iv_icon)
        holder.textView = convertView.findViewById(ShareIds.tv_name)
        // The tag carries the ShareType that both click handlers read back from the clicked view.
        // The tag and click listener are set even on buttons that end up hidden.
        convertView.tag = shareTypes?.get(position)
        convertView.setOnClickListener(buttonClickListener)
        val flags = ShareFlags()
        flags.isVisible = true
        val shareType: ShareType? = shareTypes?.get(position)
        val shareInfoMap = ShareHelper.getInstance()?.imageLoader?.getShareIcons()
        val resId: Int? = buttonTypeIconMap?.get(shareType)
        if (resId == null) {
            if (shareInfoMap?.containsKey(shareType) == true) {
                holder.imageView?.setImageResource(shareInfoMap?.get(shareType)?.get(0) ?: 0)
            } else {
                flags.isVisible = false
            }
        } else {
            holder.imageView?.setImageResource(resId)
        }
        val name: String? = buttonTypeTitleMap?.get(shareType)
        if (name == null) {
            if (shareInfoMap?.containsKey(shareType) == true) {
                // The value is an Int here, so setText treats it as a string resource id, not as
                // literal text.
                holder.textView?.setText(shareInfoMap?.get(shareType)?.get(1) ?: 0)
            } else {
                flags.isVisible = false
            }
        } else {
            holder.textView?.setText(name ?: "")
        }
        // Each button label takes a fifth of the screen width
        val width = (com.blankj.utilcode.util.ScreenUtils.getScreenWidth() / 5.0f).toInt()
        val params: ViewGroup.LayoutParams? = holder.textView?.layoutParams
        params?.width = width
        holder.textView?.setLayoutParams(params)
        return flags
    }

    /**
     * Runs before the intercept callback, so an intercepted selection is still reported to the
     * image loader when one is set.
     */
    open fun recordShareType(shareType: ShareType) {
        ShareHelper.getInstance()?.imageLoader?.onShareTypeSelected(shareType)
    }


    /**
     * Nothing here adds convertView to a parent, so a subclass must attach each visible button in
     * this method for it to appear. i is the button's index in shareTypes.
     */
    abstract fun onButtonBound(i: Int, convertView: View, flags: ShareFlags)

}
