/*
 * Shows a room's QR share card in a dialog built from URI query parameters, and finishes the
 * activity when the dialog is dismissed. parseIntent fills roomItem and builds a scheme URL from
 * the category prefix, room id, encoded name and room type. It then passes that URL, the
 * background URL and the share types to showShareDialog. On each share tap, ShareClickListener
 * captures the dialog's room view to an image. It handles the community and custom share types
 * itself and returns false for every other type.
 */
package com.tencent.wegame.im.settings

import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.log2.Logger
import com.tencent.wegame.common.share.CommonShareHelper
import com.tencent.wegame.common.share.ShareItemClickListener
import com.tencent.wegame.common.share.ShareType
import com.tencent.wegame.common.share.ShareTypes
import com.tencent.wegame.common.share.util.ShareLinkBuilder
import com.tencent.wegame.core.appbase.StatusBarUtils
import com.tencent.wegame.framework.common.capture.ViewCaptureHelper
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.privaza.im.item.RoomItem
import java.net.URLEncoder
import com.tencent.privaza.im.settings.RoomShareDialog

/**
 * 房间二维码分享页
 */
class IMJoinQbarActivity : AppCompatActivity() {

    /**
     * Filled from the URI in parseRoomItem; each missing parameter becomes an empty string.
     */
    private var roomItem = RoomItem()
    private var gameId: String = ""
    /**
     * Set by ShareClickListener after a successful capture, and read when sharing to the
     * community.
     */
    private var shareUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setTransparentStatusBar(this)
        parseIntent()
    }

    private fun parseIntent() {
        val sourceUri: Uri? = intent.data
        if (sourceUri == null) {
            // Without a URI there is nothing to share, so the activity closes before any dialog is
            // built.
            logger.warn(" intent.data [null]")
            finish()
            return
        }

        parseRoomItem(sourceUri)
        gameId = sourceUri.getQueryParameter("gameId") ?: ""
        val backgroundUrl: String = sourceUri.getQueryParameter("backgroundUrl") ?: ""
        val category = sourceUri.getQueryParameter("category") ?: ""

        //拼装原有分享数据data
        var mShareSchemeUrl = StringBuilder()

        var roomType: String? = null
        // Only "org_qr" and "room_qr" start the URL with a prefix and the room id; any other
        // category leaves it to the name and type parts. For org, room_type defaults to "0"; for
        // room it may stay null and is then left out. Example: room_qr, roomId 12, roomName "a b",
        // room_type 1 gives the room prefix followed by "12|a+b|1".
        if (category == orgCategory) {
            mShareSchemeUrl.append(orgSchemePrefix)
            mShareSchemeUrl.append(roomItem.roomId)
            roomType = sourceUri.getQueryParameter("room_type") ?: "0"
        } else if (category == roomCategory) {
            mShareSchemeUrl.append(roomSchemePrefix)
            mShareSchemeUrl.append(roomItem.roomId)
            roomType = sourceUri.getQueryParameter("room_type")
        }

        if (!TextUtils.isEmpty(roomItem.roomName)) {
            val roomName = URLEncoder.encode(roomItem.roomName)
            mShareSchemeUrl.append("|")
            mShareSchemeUrl.append(roomName)
        }
        if (!TextUtils.isEmpty(roomType)) {
            mShareSchemeUrl.append("|")
            mShareSchemeUrl.append(roomType)
        }

        val shareTypeList = mutableListOf<ShareType>()
        // 添加自定义分享类型
        shareTypeList.add(ShareType.BUSS_DEFINE_5)
        shareTypeList.add(ShareType.SHARE_TYPE_DOWNLOAD_IMAGE)
        ShareTypes.addDefaultShareTypes(shareTypeList)
        // The map is empty but not null, so showShareDialog gets past its null check.
        var resMap = hashMapOf<ShareType, Int>()
        showShareDialog(backgroundUrl, resMap, shareTypeList, mShareSchemeUrl.toString(), category)
    }

    private fun parseRoomItem(uri: Uri?) {
        roomItem.roomId = uri?.getQueryParameter("roomId") ?: ""
        roomItem.roomName = uri?.getQueryParameter("roomName") ?: ""
        roomItem.roomDes = uri?.getQueryParameter("roomDes") ?: ""
        roomItem.roomNumb = uri?.getQueryParameter("roomNumb") ?: ""
        roomItem.roomIcon = uri?.getQueryParameter("roomIcon") ?: ""
        roomItem.roomQbarDes = uri?.getQueryParameter("roomQbarDes") ?: ""
    }

    /**
     * 展示分享会话框
     */
    private fun showShareDialog(backgroundUrl: String, iconMap: HashMap<ShareType, Int>?, shareTypeList: List<ShareType>?, schemeUrl: String, category: String) {
        // Only a null map skips the dialog; an empty map still shows it.
        if (iconMap == null) {
            return
        }

        // ShareClickListener adds each saved capture path to this list, and the dialog receives
        // the same list through setShareData.
        val imagePaths: ArrayList<String> = arrayListOf()
        val dialog = RoomShareDialog(this, category)
        dialog.setSchemeUrl(schemeUrl)
        if (category == roomCategory) {
            // 普通房间 不显示房间头像
            dialog.setRoomIconVisible(false)
        } else if (category == orgCategory) {
            dialog.setRoomIconVisible(true)
        }
        dialog.bindRoom(roomItem, category)
        dialog.loadQbarBackground(backgroundUrl)
        dialog.setButtonTypeIconMap(iconMap)
        dialog.setShareData(shareTypeList, imagePaths)
        dialog.setInterceptCallBack(ShareClickListener(this, dialog, imagePaths))
        // However the dialog is closed, the activity finishes with it.
        dialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(p0: DialogInterface?) {
                finish()
            }
        })
        dialog.show()
    }

    class ShareClickListener(private var activity: IMJoinQbarActivity, private val dialog: RoomShareDialog, private val imagePaths: ArrayList<String>) : ShareItemClickListener {
        override fun onItemClick(view: View, type: ShareType): Boolean {
            var savePath: String = ""
            // Every tap captures the room container to an image. On success, the path goes into
            // imagePaths and is turned into the community share URL.
            ViewCaptureHelper.captureAndSave(dialog.roomContainer!!, null, ViewCaptureHelper.OnSaveListener { isSuccess, _, path ->
                if (isSuccess) {
                    path?.let { imagePaths?.add(it) }

                    activity.shareUrl = ShareLinkBuilder.buildPublishMomentUri(dialog?.context, activity.gameId, path)
                    savePath = path
                }
            })

            // The type is read from the clicked view's tag, which must be a ShareType or the cast
            // throws.
            val shareType = view.tag as ShareType
            // 分享到社区
            if (shareType == ShareType.SHARE_TYPE_COMMUNITY) {
                if (!TextUtils.isEmpty(activity.shareUrl)) {
                    val sdkService = OpenSDK.peekInstance()
                    sdkService.handle(activity, activity.shareUrl)
                }
                // Both handled types return true even when nothing is shared because the URL or
                // path is empty; every other type returns false.
                return true
            } else if (shareType == ShareType.BUSS_DEFINE_5) {
                // 分享保存的房间图片
                if (!TextUtils.isEmpty(savePath)) {
                    CommonShareHelper.uploadAndShare(activity, savePath, "")
                }
                return true
            }
            return false
        }

    }

    companion object {
        private var logger: Logger = Logger("IMJoinActivity", "IMJoinActivity")
        /**
         * Compared against the category query parameter and passed to RoomShareDialog.
         */
        val roomCategory = "room_qr"
        val orgCategory = "org_qr"

        /**
         * Each prefix is followed by the room id and the "|"-separated name and type to form the
         * scheme URL.
         */
        private var roomSchemePrefix = "https://link.example/s=room_qr|"
        private var orgSchemePrefix = "https://link.example/s=org_qr|"
    }
}
