/*
 * Gathers contact helpers for the IM module: an add-friend flow, a keyword highlighter, relation
 * lookups through ImSdk and per-user values kept in MMKV. The add-friend flow runs
 * showAddFriendDialog, then ConfirmClickListener once the user confirms with text, then
 * sendAddFriendRequest, which posts to the profile service and reports the outcome by toast. The
 * relation helpers read the stored status from ImSdk for an owner, contact and scene, and either
 * attach it to the contact object or change it and write it back. Each stored setting is read and
 * written under a key that its getter and setter build the same way.
 */
package com.tencent.privaza.im.contact

import android.content.Context
import android.content.DialogInterface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.widget.Toast
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import app.log2.Logger
import app.service.ServiceManager
import com.tencent.mmkv.MMKV
import com.tencent.wegame.core.CoreConfig
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.dialog.LoadingDialog
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.wegame.core.dialog.DialogBuilder
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.im.ImColorRes
import com.tencent.privaza.im.ImStringRes
import com.tencent.privaza.im.contact.protocol.OnlineStateInfos
import com.tencent.privaza.im.contact.protocol.RequestAddFriendParam
import com.tencent.privaza.im.contact.protocol.RequestAddFriendResult
import com.tencent.privaza.im.contact.protocol.RequestAddFrientProtocol
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegamex.service.business.SessionServiceProtocol
import com.tencent.wg.im.contact.entity.FenmeDex
import im.sdk.ImSdk
import retrofit2.Call
import java.util.Properties
import java.util.regex.Pattern
import com.tencent.wegame.core.ServiceType

object ContactUtils {

    /**
     * Reads the typed verification text from the DialogBuilder passed in, so it must be given the
     * same builder that is shown.
     */
    private class ConfirmClickListener(
        val dialog: DialogBuilder,
        val context: Context,
        val userId: String,
        val from: String
    ) : DialogInterface.OnClickListener {

        override fun onClick(di: DialogInterface?, i: Int) {
            // An empty message only shows a toast and returns, leaving the dialog open because it
            // cannot be cancelled.
            if (TextUtils.isEmpty(dialog.inputText)) {
                ToastUtils.showToast(AppUtils.getString(ImStringRes.i_m_contact_utils))
                return
            }
            dialog.dismiss()

            // The dialog is closed and the confirm event traced before the request goes out, so
            // the trace is sent whether or not the request later succeeds.
            ServiceManager.getService(ReportServiceProtocol::class.java)
                .traceEvent(context, "52004004", Properties().apply {
                    put("friendId", userId)
                    put("from", from)
                })

            sendAddFriendRequest(context, dialog.inputText, userId)
        }

    }

    /**
     * Holds no state, so one shared object serves as the cancel handler for every dialog.
     */
    private object DismissClickListener : DialogInterface.OnClickListener {

        override fun onClick(di: DialogInterface?, i: Int) {
            di?.dismiss()
        }

    }

    var onlineStateInfos: HashMap<String, OnlineStateInfos> = hashMapOf()
    var relationStatuses: HashMap<String, Int> = hashMapOf()

    private fun sendAddFriendRequest(context: Context, verify_msg: String, target_user_id: String) {
        val service = CoreContext.getRetrofit(ServiceType.PROFILE)
            .create(RequestAddFrientProtocol::class.java)
        val call = service.post(RequestAddFriendParam().apply {
            this.target_user_id = target_user_id
            this.verify_msg = verify_msg
        })
        // The loading dialog is shown before the call starts and closed in both onSuccess and
        // onFailure, so every finished request removes it.
        val dialog = LoadingDialog(context).apply { show() }

        RetrofitCacheHttp.request(
            call,
            CacheMode.NetworkOnly,
            object : ResultListener<RequestAddFriendResult> {

                override fun onSuccess(call: Call<RequestAddFriendResult>, result: RequestAddFriendResult) {
                    context ?: return
                    dialog?.dismiss()

                    // A result of zero means the request was accepted; any other value shows the
                    // server's err_msg, or a fixed text when that is empty.
                    if (result.result == 0) {
                        ToastUtils.showToast(AppUtils.getString(ImStringRes.i_m_contact_utils_2), Toast.LENGTH_LONG)
                    } else {
                        val errorTips = if (TextUtils.isEmpty(result.err_msg))
                            AppUtils.getString(ImStringRes.i_m_contact_utils_3) else result.err_msg
                        ToastUtils.showToast(errorTips)
                    }
                }

                // Failures show the msg handed over by RetrofitCacheHttp as it is.
                override fun onFailure(call: Call<RequestAddFriendResult>, resultCode: Int, msg: String, t: Throwable) {
                    ToastUtils.showToast(msg)
                    dialog?.dismiss()
                }
            }
        )
    }

    // Default expiry is three days, in seconds
    fun getAddFriendExpiredTime(): Long {
        return MMKV.defaultMMKV().getLong("AddFriendExpiredTime", 3 * 24 * 60 * 60)
    }

    /**
     * Null falls back to the same three-day default the getter uses, 3*24*60*60 = 259200 seconds,
     * under the shared key AddFriendExpiredTime.
     */
    fun setAddFriendExpiredTime(expiredTime: Long?) {
        Logger.i("IMContact", "setAddFriendExpiredTime:$expiredTime")
        MMKV.defaultMMKV().encode("AddFriendExpiredTime", expiredTime ?: (3 * 24 * 60 * 60L))
    }

    fun showAddFriendDialog(context: Context, userId: String, from: String) {
        val builder = DialogBuilder(context)
        builder.positiveText = AppUtils.getString(ImStringRes.confirm_txt)
        builder.negativeText = AppUtils.getString(ImStringRes.common_share_cancel)
        builder.title = AppUtils.getString(ImStringRes.i_m_contact_utils)
        builder.message = AppUtils.getString(ImStringRes.i_m_contact_utils_1)
        builder.setShowEditText(true)
        // Verification text is capped at 20 characters; cancelable is off so only the two buttons
        // close the dialog.
        builder.setMaxLength(20)
        builder.setCancelable(false)
        builder.setPositiveListener(ConfirmClickListener(builder, context, userId, from))
        builder.setNegativeListener(DismissClickListener)
        builder.show()
        // The open event is traced right after show, separate from the confirm event sent by
        // ConfirmClickListener.
        ServiceManager.getService(ReportServiceProtocol::class.java)
            .traceEvent(context, "52005001", Properties().apply {
                put("friendId", userId)
                put("from", from)
            })
    }

    // Colours every case-insensitive occurrence of key in text
    fun highlightKeyword(context: Context, key: String, text: String): SpannableStringBuilder {
        // Pattern.quote makes key match literally, so a key like a.b matches only that exact text.
        val p = Pattern.compile("(?i)" + Pattern.quote(key))
        val m = p.matcher(text)
        var lastIndex = 0
        val ssb = SpannableStringBuilder()
        while (m.find()) {
            val start = m.start()
            val end = m.end()
            // Unmatched text before each match is copied first, so ssb stays index-aligned with
            // text; for key ab and text xAbyab the spans cover 1..3 and 4..6, and the original
            // case Ab is kept.
            if (start > lastIndex) {
                ssb.append(text.subSequence(lastIndex, start))
            }
            ssb.append(text.subSequence(start, end))
            ssb.setSpan(ForegroundColorSpan(context.resources.getColor(ImColorRes.C2)), start, ssb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            lastIndex = end
        }
        // Copies any text after the last match, or all of text when nothing matched.
        if (lastIndex < text.length) {
            ssb.append(text.subSequence(lastIndex, text.length))
        }

        return ssb
    }

    /**
     * Starts from the status stored in ImSdk and applies follow through addFlag on it, so the
     * write sends the combined flags rather than follow alone.
     */
    fun updateContactRelation(ownerId: String, contactId: String, scene: Int, follow: Int) {
        val params = ContactRelationParams()
        val status = ImSdk.getInstance().getRelationStatus(ownerId, contactId, scene)
        params.flags = status
        params.addFlag(follow)
        ImSdk.getInstance().updateRelation(ownerId, contactId, scene, params.flags)
    }

    /**
     * Looks up the contact by contactId only; ownerId and scene only choose the relation status
     * copied onto it. When the contact is unknown it returns null and skips the status lookup.
     */
    fun getContact(ownerId: String, contactId: String, scene: Int): FenmeDex? {
        val fenmeDex = ImSdk.getInstance().getContact(contactId)
        if (fenmeDex != null) {
            val status = ImSdk.getInstance().getRelationStatus(ownerId, contactId, scene)
            fenmeDex.ownerId = ownerId
            fenmeDex.contactRelationType = scene
            fenmeDex.contactRelationStatus = status
        }
        return fenmeDex
    }

    /**
     * Joins the parts with underscores, e.g. u1, 7, 2 gives u1_7_2.
     */
    fun buildContactKey(userId: String, sceneId: Long, scene: Int): String {
        return userId + "_" + sceneId + "_" + scene
    }

    /**
     * The key is scoped by game and current session user, so each user keeps a separate area per
     * game; the getter builds the identical key.
     */
    fun setSelectedGameAreaId(gameId: Long, areaId: Int) {
        val guestToken = ServiceManager.getService(SessionServiceProtocol::class.java).userId
        MMKV.defaultMMKV().encode("im_select_game_area_id_${gameId}_$guestToken$", areaId)
    }

    /**
     * Returns 0 when no area has been saved for this game and user.
     */
    fun getSelectedGameAreaId(gameId: Long): Int {
        val guestToken = ServiceManager.getService(SessionServiceProtocol::class.java).userId
        return MMKV.defaultMMKV().decodeInt("im_select_game_area_id_${gameId}_$guestToken$", 0)
    }
}
