/*
 * Builds a full-screen share dialog for a chat room or organization, showing a room card with its
 * icon, texts and a QR code, and below it a row of share buttons. The base ShareDialog calls
 * onButtonBound for each share type, and each visible button gets the shared click listener. That
 * listener reports the choice, lets an intercept callback take over, and otherwise sends the first
 * image path to the chosen ShareHelper channel. Callers should set the scheme URL before bindRoom,
 * because the QR code is encoded from it on a background thread.
 */
package com.tencent.privaza.im.settings

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.privaza.common.share.ShareDialog
import com.tencent.wegame.common.share.ShareFlags
import com.tencent.privaza.common.share.ShareHelper
import com.tencent.wegame.common.share.ShareType
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.privaza.im.ImDrawableRes
import com.tencent.privaza.im.ImLayoutRes
import com.tencent.privaza.im.ImStringRes
import com.tencent.privaza.im.ImStyleRes
import com.tencent.privaza.im.ImViewIds
import com.tencent.privaza.im.item.RoomItem
import com.tencent.privaza.qbar.api.QbarProtocol
import com.tencent.wegame.service.business.ConfigServiceProtocol
import com.tencent.wegame.service.business.ReportServiceProtocol
import app.service.ServiceManager
import java.util.Properties
import com.tencent.wegame.im.settings.IMJoinQbarActivity

/**
 * The category decides which report event id a share click sends and how bindRoom labels the room
 * id.
 */
open class RoomShareDialog(context: Activity,
                      private val category: String,
                      styleRes: Int = ImStyleRes.privaza_dialog) : ShareDialog(context, styleRes, ImLayoutRes.layout_share_item) {

    /**
     * This stays readable from outside, but only initViews assigns it.
     */
    var roomContainer: ViewGroup? = null
        private set
    private var shareBgView: ImageView? = null
    private var shareContainer: ViewGroup? = null
    private var cancelButton: Button? = null

    /**
     * This is read once at construction and used to size every share button in onButtonBound.
     */
    private val screenWidth: Int

    private var roomItem: RoomItem? = null
    private var schemeUrl: String? = null
    private var itemClickListener: View.OnClickListener? = null

    init {
        setContentView(ImLayoutRes.im_view_dialog_share)
        if (this.window != null) {
            // A fully transparent background plus MATCH_PARENT makes the window cover the screen,
            // so the layout draws its own backdrop.
            this.window.setBackgroundDrawable(ColorDrawable(0x00000000))
            this.window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        val height = context.resources.displayMetrics.heightPixels
        screenWidth = context.resources.displayMetrics.widthPixels

        // This must run before any other method, because every view reference below comes from it.
        initViews()

        // This listener is attached to each visible share button in onButtonBound.
        itemClickListener = object : View.OnClickListener {
            override fun onClick(v: View) {
                val type = v.tag as ShareType
                if (category == IMJoinQbarActivity.roomCategory) {
                    reportShareEvent("51007002", type.name)
                } else if (category == IMJoinQbarActivity.orgCategory) {
                    reportShareEvent("50005002", type.name)
                }
                // An intercept callback that returns true takes over the share: the dialog closes
                // and the result callback still fires, but no ShareHelper call is made.
                if (getInterceptCallBack() != null && getInterceptCallBack()?.onItemClick(v, type)?:false) {
                    dismiss()
                    if (getResultCallBack() != null) {
                        getResultCallBack()?.onItemClick(v, type)
                    }
                    return
                }
                // Only the first image path is shared, and an empty or null list yields "".
                val imgPath = if (getImagePaths() != null && getImagePaths()!!.size > 0)
                    getImagePaths()!![0]
                else
                    ""
                if (imgPath == null) {
                    return
                }

                // This is false for both zero and several images, so most channels below show the
                // multi-image error in either case.
                val isSingleImg = getImagePaths() != null && getImagePaths()?.size == 1

                val imgPathFinal = if (imgPath.indexOf("file://", 0, false) > -1) {
                    val path = imgPath.replace("file://", "", false)
                    if (!path.startsWith("/", false)) {
                        "/$path"
                    }
                    else {
                        path
                    }
                } else {
                    imgPath
                }
                when (type) {
                    ShareType.SHARE_TYPE_WX_FRIEND -> {
                        if (isSingleImg) {
                            ShareHelper.getInstance().shareImageToWxTimeline(imgPathFinal, null)
                        } else {
                            showMultiImageError()
                        }
                    }
                    ShareType.SHARE_TYPE_WX_PYQ -> {
                        if (isSingleImg) {
                            ShareHelper.getInstance().shareImageToWxSession(imgPathFinal, null)
                        } else {
                            showMultiImageError()
                        }
                    }
                    ShareType.SHARE_TYPE_QQ -> {
                        if (isSingleImg) {
                            ShareHelper.getInstance().shareImageToQq(activityValue, imgPathFinal, getQqListener())
                        } else {
                            showMultiImageError()
                        }
                    }
                    ShareType.SHARE_TYPE_QZONE -> {
                        if (isSingleImg) {
                            ShareHelper.getInstance().shareLocalImageToQZone(activityValue, imgPathFinal, getQqListener())
                        } else {
                            showMultiImageError()
                        }
                    }
                    // Unlike the other channels, this one ignores the image count and needs title,
                    // summary and target URL set, or the !! throws.
                    ShareType.SHARE_TYPE_SINA -> {
                        ShareHelper.getInstance().shareLinkToSystemApps(activityValue, getTitle()!!, getSummary()!!, getTargetUrl()!!, imgPathFinal)
                    }
                    ShareType.SHARE_TYPE_MORE -> {
                        if (isSingleImg) {
                            ShareHelper.getInstance().shareImageToAllApps(activityValue, imgPathFinal)
                        } else {
                            showMultiImageError()
                        }
                    }
                    // Saving also ignores the image count, so with an empty list it receives "".
                    ShareType.SHARE_TYPE_DOWNLOAD_IMAGE -> {
                        ShareHelper.getInstance().saveImage(activityValue, imgPathFinal)
                    }
                    ShareType.SHARE_TYPE_WHATSAPP -> {
                        if (isSingleImg) {
                            val configService = ServiceManager.getService(ConfigServiceProtocol::class.java)
                            // WhatsApp shares carry the app download URL from the config service
                            // along with the image.
                            val downloadUrl = configService.getAppConfig().appDownloadUrl

                            ShareHelper.getInstance().shareImageToWhatsapp(activityValue, imgPathFinal, downloadUrl)
                        } else {
                            showMultiImageError()
                        }
                    }
                    else -> {
                    }
                }
                // Every handled or unhandled type ends here, so the dialog always closes and the
                // result callback fires after a non-intercepted click.
                dismiss()
                if (getResultCallBack() != null) {
                    getResultCallBack()?.onItemClick(v, type)
                }
            }
        }
    }

    /**
     * The view ids must exist in im_view_dialog_share, and a missing cancel button is tolerated.
     */
    private fun initViews() {
        shareBgView = findViewById(ImViewIds.imShareBg)
        shareContainer = findViewById(ImViewIds.imShareContainer)
        roomContainer = findViewById(ImViewIds.roomContainer)
        cancelButton = findViewById(ImViewIds.cancel)

        if (cancelButton != null) {
            cancelButton?.setOnClickListener { dismiss() }
        }
    }

    /**
     * This must be called before bindRoom's background task runs, or no QR code is drawn.
     */
    fun setSchemeUrl(schemeUrl: String) {
        this.schemeUrl = schemeUrl
    }

    fun setRoomIconVisible(visible: Boolean) {
        if (visible) {
            findViewById<ImageView>(ImViewIds.roomIcon).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(ImViewIds.roomIcon).visibility = View.GONE
        }
    }

    /**
     * This fills the room card from roomItem and starts QR generation. It only shows the id with a
     * prefix when it is non-empty and the category matches one of the two known values.
     */
    fun bindRoom(roomItem: RoomItem, category: String) {

        this.roomItem = roomItem

        // The default face covers both the loading state and a failed load.
        ImageLoader.Key.getLoader(context)
                .load(roomItem.roomIcon)
                .error(ImDrawableRes.icon_im_chatroom_default_face)
                .placeholder(ImDrawableRes.icon_im_chatroom_default_face)
                .dontTransform()
                .into(findViewById<ImageView>(ImViewIds.roomIcon))
        if (!TextUtils.isEmpty(roomItem.roomId)) {

            if (category == IMJoinQbarActivity.roomCategory) {
                findViewById<TextView>(ImViewIds.roomId).text = context.getString(ImStringRes.room_id_prefix) + " " + roomItem.roomId
            } else if (category == IMJoinQbarActivity.orgCategory) {
                findViewById<TextView>(ImViewIds.roomId).visibility = View.GONE
                findViewById<TextView>(ImViewIds.roomId).text = context.getString(ImStringRes.org_id_prefix) + " " + roomItem.roomId
            }

        } else {
            findViewById<TextView>(ImViewIds.roomId).visibility = View.GONE
        }
        findViewById<TextView>(ImViewIds.roomName).text = roomItem.roomName
        findViewById<TextView>(ImViewIds.roomNumb).text = roomItem.roomNumb
        findViewById<TextView>(ImViewIds.roomDes).text = roomItem.roomDes

        try {
            val imageView = findViewById<ImageView>(ImViewIds.roomQbar)
            // Posting defers the QR work until the view's queue runs, so the task reads the
            // ImageView's size later than this call.
            imageView.post(QbarRenderTask(roomItem))
        } catch (ex: Exception) {
            // Only failures thrown while scheduling reach this toast, since the encoding itself
            // runs on another thread.
            ToastUtils.showToast(context.getString(ImStringRes.generate_qbar_fail))

        }

        findViewById<TextView>(ImViewIds.roomQbarDes).text = roomItem.roomQbarDes
    }

    /**
     * This is called by the base dialog per share type. Each label is sized to a fixed fraction of
     * the screen, for example 1080 / 4.5 = 240 px.
     */
    override fun onButtonBound(position: Int, convertView: View, viewHolderInfo: ShareFlags) {
        val tvName = convertView.findViewById<TextView>(ImViewIds.tv_name)

        val firstPosWidth = (screenWidth / 4.5).toInt()

        val lps = tvName.layoutParams
        lps.width = firstPosWidth
        tvName.layoutParams = lps


        // Hidden types still get their label width set, but they are neither clickable nor added
        // to the container.
        if (!viewHolderInfo.isVisible) {
            return
        }
        convertView.setOnClickListener(itemClickListener)

        when {
            // With more than four types each button is given the fixed width and WRAP_CONTENT
            // height (-2). With four or fewer it uses the container's default params.
            getShareTypes()!!.size > 4 -> shareContainer!!.addView(convertView, LinearLayout.LayoutParams(firstPosWidth, -2))
            else -> shareContainer!!.addView(convertView)
        }
    }

    /**
     * A null or failing URL falls back to the bundled share background. initViews must have found
     * imShareBg, or the !! throws.
     */
    fun loadQbarBackground(imageUrl: String?) {

        ImageLoader.Key.getLoader(context)
                .load(imageUrl)
                .dontTransform()
                .error(ImDrawableRes.im_chatroom_qbar_share_bg)
                .placeholder(ImDrawableRes.im_chatroom_qbar_share_bg)
                .into(shareBgView!!)
    }

    /**
     * Both setters are forwarded to the base class, where the click listener reads them back
     * through getShareTypes and getImagePaths.
     */
    open fun setShareData(shareTypes: List<ShareType>?, imgDatas: List<String>) {
        setShareTypes(shareTypes)
        setImagePaths(imgDatas)
    }

    /**
     * This sends one trace event per click, keyed by category as room_id or org_id, with the
     * channel name under "channalId". Other categories send only the channel.
     */
    private fun reportShareEvent(protocol: String, type: String) {
        val properties = Properties()


        if (category == IMJoinQbarActivity.roomCategory) {
            // When roomItem is null, toString yields the text "null".
            properties.setProperty("room_id", (roomItem?.roomId
                    ?: null).toString())
        } else if (category == IMJoinQbarActivity.orgCategory) {
            properties.setProperty("org_id", (roomItem?.roomId
                    ?: null).toString())
        }

        properties.setProperty("channalId", type)

        val reportService = ServiceManager.getService(ReportServiceProtocol::class.java)
        reportService.traceEvent(this.context, protocol, properties)
    }

    /**
     * This is posted on the UI thread and only starts a worker thread, so encoding does not run on
     * the UI thread.
     */
    inner class QbarRenderTask(private val roomItem: RoomItem) : Runnable {

        override fun run() {
            Thread(QbarBitmapTask()).start()
        }

        internal inner class QbarBitmapTask : Runnable {

            override fun run() {

                // An unset or empty scheme URL skips QR generation entirely.
                if (TextUtils.isEmpty(schemeUrl)) return

                // The QR size matches the ImageView's measured width and height. The resulting
                // param is stored on roomItem, and a null service leaves it null.
                roomItem.roomQbarParam = ServiceManager.getService(QbarProtocol::class.java)?.createBarParam(findViewById<ImageView>(ImViewIds.roomQbar).width,
                        findViewById<ImageView>(ImViewIds.roomQbar).height,
                        schemeUrl!!)


                if (roomItem.roomQbarParam!=null) {

                    val bitmap = ServiceManager.getService(QbarProtocol::class.java)?.encodeBitmap(roomItem.roomQbarParam!!)

                    // The bitmap is made on the worker thread but must be set back on the main
                    // thread through the view's post.
                    findViewById<ImageView>(ImViewIds.roomQbar).post(object : Runnable {
                        override fun run() {
                            findViewById<ImageView>(ImViewIds.roomQbar).setImageBitmap(bitmap)
                        }
                    })
                }
            }
        }
    }
}
