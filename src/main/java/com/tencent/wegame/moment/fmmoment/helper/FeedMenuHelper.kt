/*
 * Builds a feed item's share dialog with five extra action entries (delete, report, elite, top,
 * hide), runs the chosen action against the server, and reports the outcome through toasts and a
 * ShareListener. showMenu rebuilds menuItems and picks the visible subset by calling
 * enableShareType, which fills shareTypes, shareMessages and shareIcons. It then assembles the
 * share text and URLs and opens CommonShareHelper's dialog. A tap reaches shareListener, which
 * finds the entry by bussType and runs its ActionCallback; delete and hide first ask for
 * confirmation and show a loading dialog. Each request ends in onShareResult, which looks the
 * entry up again to pick the toast text, so every result reads the state of the most recent
 * showMenu call.
 */
package com.tencent.wegame.moment.fmmoment.helper

import com.tencent.wegame.core.ServiceType
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.text.TextUtils
import android.view.View
import app.service.ServiceManager
import com.tencent.wegame.drawable2.player.NetworkUtils
import app.cache.CacheRequest
import app.cache.RequestCallback
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import com.tencent.wegame.common.share.CommonShareHelper
import com.tencent.wegame.common.share.ShareItemClickListener
import com.tencent.wegame.common.share.ShareType
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServerConfig
import com.tencent.wegame.core.dialog.DialogBuilder
import com.tencent.wegame.core.dialog.LoadingDialog
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.wegame.core.user.UserSessionUtils
import com.tencent.privaza.framework.common.feed.FeedType
import com.tencent.privaza.framework.common.locale.AppUtils as ResGet
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.moment.R
import com.tencent.wegame.moment.fmmoment.FeedType as FeedItemType
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.moment.fmmoment.proto.DeleteParam
import com.tencent.wegame.moment.fmmoment.proto.EssentialParam
import com.tencent.wegame.moment.fmmoment.proto.FeedDeleteProtocol
import com.tencent.wegame.moment.fmmoment.proto.FeedEssentialProtocol
import com.tencent.wegame.moment.fmmoment.proto.FeedHideProtocol
import com.tencent.wegame.moment.fmmoment.proto.FeedTopProtocol
import com.tencent.wegame.moment.fmmoment.proto.HideParam
import com.tencent.wegame.moment.fmmoment.proto.ResponseDeleteInfo
import com.tencent.wegame.moment.fmmoment.proto.ResponseEssentInfo
import com.tencent.wegame.moment.fmmoment.proto.ResponseHideInfo
import com.tencent.wegame.moment.fmmoment.proto.ResponseTopInfo
import com.tencent.wegame.moment.fmmoment.proto.TopParam
import com.tencent.wegame.moment.util.JsonUtils
import com.tencent.wegame.service.business.BuildConfigServiceProtocol
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegame.service.business.SceneCodes
import com.tencent.wegamex.service.business.SessionServiceProtocol
import java.lang.ref.WeakReference
import java.util.Properties
import retrofit2.Call
import retrofit2.Response
import com.tencent.privaza.moment.fmmoment.helper.ActionCallback
import com.tencent.privaza.moment.fmmoment.helper.ActionState

/**
 * One instance keeps the state of the last menu shown. Until showMenu has run, shareListener,
 * reportCallback and onShareResult find contextRef null or menuItems empty and do nothing.
 */
class FeedMenuHelper {
    /**
     * Holds all five entries from the last showMenu call, whether visible or not; lookups by
     * bussType take the first match.
     */
    private val menuItems = ArrayList<ActionState>()
    /**
     * Weak so the helper does not keep the Activity alive; once the referent is cleared, the
     * listeners and onShareResult return early.
     */
    private var contextRef: WeakReference<Context>? = null
    /**
     * Base properties for the two report events; replaced on each showMenu call and cloned, never
     * changed, by onItemShared.
     */
    private var reportProps = Properties()
    /**
     * The visible subset passed to the share dialog, in the order enableShareType was called.
     */
    private val shareTypes = mutableListOf<ShareType>()
    /**
     * Label per visible type, copied from the matching entry's label.
     */
    private val shareMessages = mutableMapOf<ShareType, String>()
    /**
     * Icon drawable resource per visible type, copied from the entry's count field.
     */
    private val shareIcons = mutableMapOf<ShareType, Int>()

    /**
     * Returns true when the tap is consumed here, false when it is not one of this helper's action
     * entries.
     */
    private val shareListener = object : ShareItemClickListener {

        override fun onItemClick(
            view: View,
            type: ShareType
        ): Boolean {
            // Reports the tap as not handled when the context has been collected.
            if (contextRef?.get() == null) {
                return false
            }
            // With no network the tap is consumed after a toast, and the action never runs.
            if (!NetworkUtils.isNetworkAvailable(contextRef?.get())) {
                ToastUtils.showPersistentToast(ResGet.getString(R.string.no_network))
                return true
            }
            // Share channels that have no entry in menuItems fall through to false.
            for (item in menuItems) {
                if (item.bussType == type) {
                    item.callback?.onComplete()
                    return true
                }
            }
            return false
        }
    }

    /**
     * Inner so the confirm listener can call the outer requestDelete. The request is sent only
     * from the positive button of the confirmation dialog.
     */
    inner class DeleteAction(
        private val contextRef: WeakReference<Context>,
        private val dialog: Dialog?,
        private val session: SessionServiceProtocol,
        private val bean: FeedBean,
        private val shareCallback: ShareListener
    ) : ActionCallback {

        override fun onComplete() {
            contextRef.get() ?: return

            // Requires the stored context to be an Activity, because the cast has no fallback.
            val builder =
                DialogBuilder.create(contextRef.get() as Activity)
            builder.setMessage(
                ResGet.getString(R.string.feed_menu_helper_2)
            )
            builder.setPositiveButton(
                ResGet.getString(R.string.ok),
                DeleteConfirmListener()
            )
            builder.setNegativeButton(
                ResGet.getString(R.string.common_cancel),
                DialogInterface.OnClickListener { di, _ -> di.dismiss() }
            )
            builder.show()
        }

        /**
         * Inner so it reads the dialog, session, bean and callback captured by DeleteAction.
         */
        inner class DeleteConfirmListener : DialogInterface.OnClickListener {
            override fun onClick(
                di: DialogInterface,
                which: Int
            ) {
                // The confirmation is dismissed before the loading dialog appears; requestDelete
                // dismisses the loading dialog on both success and failure.
                di.dismiss()
                dialog?.show()

                // Deletes a single feed. Its iid is also passed on its own so the response's
                // op_list entry can be matched to it.
                val param = DeleteParam(
                    session.userId,
                    listOf(bean.iid)
                )

                requestDelete(
                    param,
                    bean.iid,
                    ShareType.BUSS_DEFINE_3,
                    dialog,
                    shareCallback
                )
            }
        }
    }

    /**
     * Same confirm-then-request flow as DeleteAction, but it also carries the scene-derived topOp
     * into the request.
     */
    inner class HideAction(
        private val contextRef: WeakReference<Context>,
        private val dialog: Dialog?,
        private val session: SessionServiceProtocol,
        private val bean: FeedBean,
        private val topOp: Int,
        private val shareCallback: ShareListener
    ) : ActionCallback {

        override fun onComplete() {
            contextRef.get() ?: return

            val builder =
                DialogBuilder.create(contextRef.get() as Activity)
            builder.setMessage(
                ResGet.getString(R.string.feed_menu_helper_8)
            )
            builder.setPositiveButton(
                ResGet.getString(R.string.ok),
                HideConfirmListener()
            )
            builder.setNegativeButton(
                ResGet.getString(R.string.common_cancel),
                DialogInterface.OnClickListener { di, _ -> di.dismiss() }
            )
            builder.show()
        }

        inner class HideConfirmListener : DialogInterface.OnClickListener {
            override fun onClick(
                di: DialogInterface,
                which: Int
            ) {
                di.dismiss()
                dialog?.show()

                // game_id is sent as a string, and topOp comes from mapTopOp for the scene the
                // menu was opened from.
                val param = HideParam(
                    session.userId,
                    bean.game_id.toString(),
                    bean.iid,
                    topOp
                )

                requestHide(
                    param,
                    ShareType.BUSS_DEFINE_4,
                    dialog,
                    shareCallback
                )
            }
        }
    }

    /**
     * Not inner, since it only navigates and never touches the helper's state or onShareResult.
     */
    class ReportAction(
        private val contextRef: WeakReference<Context>,
        private val session: SessionServiceProtocol,
        private val bean: FeedBean
    ) : ActionCallback {

        override fun onComplete() {
            contextRef.get() ?: return

            // A logged-out user is sent to the login page instead; the report page is not opened
            // afterwards, so the user must tap again.
            if (!session.isLoggedIn) {
                OpenSDK.peekInstance().handle(
                    contextRef.get() as Activity,
                    "${(contextRef.get() as Activity).resources.getString(R.string.app_page_scheme)}://app_login"
                )
                return
            }

            // Opens the report page for this feed, passing its iid and the DYNAMIC_STATE feed type
            // value.
            OpenSDK.peekInstance().handle(
                contextRef.get() as Activity,
                "${(contextRef.get() as Activity).resources.getString(R.string.app_page_scheme)}://app_expose?uuid=${bean.iid}&type=${FeedType.DYNAMIC_STATE.value}"
            )
        }
    }

    /**
     * Must be called before any tap or result can be handled, since it sets contextRef, menuItems
     * and reportProps. showSpec and showEliteAndTop gate the elite, top and hide entries, and
     * sceneCode selects the top_op value sent by the top and hide requests.
     */
    fun showMenu(
        contextRef: WeakReference<Context>,
        bean: FeedBean,
        showSpec: Boolean,
        shareCallback: ShareListener,
        showEliteAndTop: Boolean = false,
        sceneCode: Int = 0
    ) {
        // Cleared first so lookups never hit the previous feed's entries.
        menuItems.clear()
        this.contextRef = contextRef
        // Null when the context is already gone; the actions then skip showing the loading dialog,
        // and hideDialog ignores null.
        val dialog = contextRef.get()?.let { createLoadingDialog(it) }

        val session =
            ServiceManager.getService(SessionServiceProtocol::class.java)
        val userInfo = bean.owner_info

        // True when either the owner's uid or the owner field equals session.userId. It
        // decides between delete and report below.
        val isGuest =
            userInfo?.uid == session.userId ||
                    bean.owner == session.userId

        val top_op = mapTopOp(sceneCode)

        // Rebuilt here so report events carry this feed's iid, game id and type.
        reportProps = buildReportProps(bean)

        // All five entries are always built; enableShareType later decides which ones are shown.
        // onShareResult reads desc on success and id on failure, because delete always reports
        // with isJson true.
        run {
            val actionState = ActionState()
            actionState.bussType = ShareType.BUSS_DEFINE_3
            actionState.label = ResGet.getString(R.string.common_share_delete)
            actionState.count = R.drawable.moment_more_delete
            actionState.desc = ResGet.getString(R.string.feed_menu_helper)
            actionState.id = ResGet.getString(R.string.feed_menu_helper_1)
            actionState.callback =
                DeleteAction(
                    contextRef,
                    dialog,
                    session,
                    bean,
                    shareCallback
                )
            menuItems.add(actionState)
        }

        // Carries only label, icon and callback, since its action navigates and never reaches
        // onShareResult.
        run {
            val actionState = ActionState()
            actionState.bussType = ShareType.SHARE_TYPE_REPORT
            actionState.label = ResGet.getString(R.string.complain_txt)
            actionState.count = R.drawable.moment_more_report
            actionState.callback =
                ReportAction(
                    contextRef,
                    session,
                    bean
                )
            menuItems.add(actionState)
        }

        // Worked example: essential_code 2 (binary 10) gives isElite true, so the label offers
        // un-elite and the request sends -1. essential_code 5 (binary 101) gives isElite false, so
        // the request sends 1.
        run {
            // bit 1 of essential_code flags an elite feed
            val isElite = ((bean.essential_code shr 1) and 1) == 1

            val actionState = ActionState()
            actionState.bussType = ShareType.BUSS_DEFINE_1
            actionState.label =
                if (isElite) ResGet.getString(R.string.un_elite) else ResGet.getString(
                    R.string.add_elite
                )
            actionState.count = R.drawable.moment_more_elite
            actionState.desc = ResGet.getString(R.string.feed_menu_helper_3)
            actionState.buttonText = ResGet.getString(R.string.feed_menu_helper_4)
            // isElite is captured when the menu is built, so the operation reflects the state at
            // that moment, not at the time of the tap.
            actionState.callback = object : ActionCallback {
                override fun onComplete() {
                    contextRef.get() ?: return
                    val param = EssentialParam(
                        session.userId,
                        bean.game_id.toString(),
                        if (isElite) -1 else 1,
                        bean.iid
                    )
                    // oper 1 makes isJson true in onShareResult, so adding and removing elite pick
                    // different message fields.
                    requestEssential(
                        param,
                        ShareType.BUSS_DEFINE_1,
                        shareCallback
                    )
                }
            }
            menuItems.add(actionState)
        }

        // The label shows the un-top text only when top_flag is exactly 1.
        run {
            val actionState = ActionState()
            actionState.bussType = ShareType.BUSS_DEFINE_2
            actionState.label =
                if (bean.top_flag == 1) ResGet.getString(R.string.un_page_up) else ResGet.getString(
                    R.string.fragment_focus_games
                )
            actionState.count = R.drawable.moment_more_top
            actionState.desc = ResGet.getString(R.string.comments_view_controller_1)
            actionState.buttonText = ResGet.getString(R.string.feed_menu_helper_5)
            actionState.callback = object : ActionCallback {
                override fun onComplete() {
                    contextRef.get() ?: return
                    // Only top_flag 0 sends 1; any other value, including 1, sends -1.
                    val param = TopParam(
                        session.userId,
                        bean.game_id.toString(),
                        if (bean.top_flag == 0) 1 else -1,
                        bean.iid,
                        top_op
                    )
                    requestTop(param, ShareType.BUSS_DEFINE_2, shareCallback)
                }
            }
            menuItems.add(actionState)
        }

        // Like delete, hide always reports with isJson true, so only desc (success) and id
        // (failure) supply its messages.
        run {
            val actionState = ActionState()
            actionState.bussType = ShareType.BUSS_DEFINE_4
            actionState.label = ResGet.getString(R.string.hide_txt)
            actionState.count = R.drawable.moment_more_hide
            actionState.desc = ResGet.getString(R.string.feed_menu_helper_6)
            actionState.id = ResGet.getString(R.string.feed_menu_helper_7)
            actionState.callback =
                HideAction(
                    contextRef,
                    dialog,
                    session,
                    bean,
                    top_op,
                    shareCallback
                )
            menuItems.add(actionState)
        }


        // Either condition alone unlocks the elite, top and hide entries below.
        val isCertification =  UserSessionUtils.isGameBound(
            bean.game_id.toString()
        ) || UserSessionUtils.getLoginType() == 1

        // Cleared so visible types from a previous call do not carry over into this dialog.
        shareTypes.clear()
        shareMessages.clear()
        shareIcons.clear()

        // Exactly one of delete or report is always shown.
        if (isGuest) {
            enableShareType(ShareType.BUSS_DEFINE_3)
        } else {
            enableShareType(ShareType.SHARE_TYPE_REPORT)
        }

        // Worked example: isGuest true, isCertification true, showSpec true and showEliteAndTop
        // false show only delete. With isGuest false and showEliteAndTop true, report, elite, hide
        // and, unless top_flag is 2, top are shown.
        if (isCertification && showSpec) {
            if (showEliteAndTop) {
                enableShareType(ShareType.BUSS_DEFINE_1)
                if (bean.top_flag != 2) {
                    enableShareType(ShareType.BUSS_DEFINE_2)
                }
            }

            if (!isGuest) {
                enableShareType(ShareType.BUSS_DEFINE_4)
            }
        }

        // A missing or null value in shareInfo becomes empty and then falls back to the default
        // text below.
        var title = bean.shareInfo["title"]?.toString() ?: ""
        var abstract = bean.shareInfo["abstract"]?.toString() ?: ""

        val image = bean.shareInfo["image"]?.toString() ?: ""

        if (title.isEmpty()) {
            title = ResGet.getString(
                R.string.some_one_publish_dynamic,
                userInfo?.nick ?: ""
            )
        }
        if (abstract.isEmpty()) {
            abstract = ResGet.getString(R.string.click_check_detail)
        }

        val imageUrl: String = if (image.isNotEmpty() && !image.startsWith("http")) {
            if (image.startsWith("//")) {
                "https:$image"
            } else {
                "https://$image"
            }
        } else {
            image
        }

        // Only forwarded feeds carry an origin iid. An empty value selects the h5 URL without
        // origin_iid.
        val originIid: String? = if (bean.isForward) bean.tiid else ""
        // Falls back to "0" when the service returns null or an empty id; TextUtils.isEmpty treats
        // null as empty.
        var appId = ServiceManager.getService(BuildConfigServiceProtocol::class.java)?.getAppId()
        if (TextUtils.isEmpty(appId)) {
            appId = 0.toString()
        }
        val h5Url: String
        if (originIid.isNullOrEmpty()) {
            h5Url = "${ServerConfig.baseUrl}/app/game/moment/index.html?iid=${bean.iid}&feedstype=${bean.type}&appid=${appId}"
        }else{
            h5Url = "${ServerConfig.baseUrl}/app/game/moment/index.html?iid=${bean.iid}&feedstype=${bean.type}&origin_iid=${originIid}&appid=${appId}"
        }

        // Builds an in-app deep link to the moment detail page; appendQueryParameter encodes the
        // iid.
        val builder = Uri.Builder()
        val wxUrl =  builder
            .scheme(contextRef.get()?.resources?.getString(R.string.app_page_scheme))
            .authority("moment_detail")
            .appendQueryParameter("iid", bean.iid).build().toString()


        // The context must still be a live Activity here, because the cast has no fallback.
        CommonShareHelper.showShareDialogWithNick(
            contextRef.get() as Activity,
            "",
            "feed_share",
            title,
            abstract,
            imageUrl,
            h5Url,
            wxUrl,
            (userInfo?.nick?:ResGet.getString(R.string.feed_menu_helper_9)),
            (userInfo?.picurl?:""),
            shareTypes,
            shareMessages,
            shareIcons,
            shareListener,
            reportCallback
        )
    }


    /**
     * ownerOk is whether the server accepted the action, and isJson selects which message field is
     * used. The listener is told first, even when no toast follows. If the context or the entry is
     * gone, the method returns before notifying the listener.
     */
    fun onShareResult(
        ownerOk: Boolean,
        isJson: Boolean,
        shareType: ShareType,
        msg: String,
        shareCallback: ShareListener
    ) {
        // A context that is not an Activity ends the method quietly.
        val context = contextRef?.get() as? Activity ?: return
        val item = findMenuItem(shareType) ?: return

        shareCallback.onShare(item.bussType, ownerOk, isJson)

        // Worked example: a failed hide has ownerOk false and isJson true, so the entry's id text
        // is used. A failed top with a server msg shows that msg instead.
        var text: String? = if (ownerOk && isJson) {
            pickMessage(msg, item.desc)
        } else if (ownerOk && !isJson) {
            pickMessage(msg, item.buttonText)
        } else if (!ownerOk && isJson) {
            pickMessage(msg, item.id)
        } else {
            pickMessage(msg, item.tag)
        }
        // An empty result means neither the server nor the entry supplied a message, so no toast
        // is shown.
        if (text == null || text.isEmpty()) {
            return
        }
        // Success uses the success toast, and every failure uses the persistent toast.
        if (ownerOk) {
            ToastUtils.showSuccessToast(context, text)
        } else {
            ToastUtils.showPersistentToast(context, text)
        }
    }

    /**
     * A server message wins over the entry's default text. Only an empty string counts as missing,
     * so whitespace is still shown.
     */
    fun pickMessage(
        msg: String,
        defaultMsg: String
    ): String {
        if (msg.isEmpty()) {
            return defaultMsg
        }
        return msg
    }

    /**
     * Non-cancelable so the user cannot dismiss it while a request runs; the request callbacks
     * dismiss it.
     */
    private fun createLoadingDialog(context: Context): Dialog {
        val dialog = LoadingDialog(context)
        dialog.setCancelable(false)
        return dialog
    }

    private fun hideDialog(dialog: Dialog?) {
        if (dialog != null) {
            dialog.dismiss()
        }
    }

    // maps the scene the menu is opened from to the top operation type
    private fun mapTopOp(sceneCode: Int): Int {
        // The two known scene codes map to 2 and 1; every other scene, including the default 0,
        // maps to 0.
        var top_op = 0
        if (sceneCode == SceneCodes.topOp2Scene) {
            top_op = 2
        } else if (sceneCode == SceneCodes.topOp1Scene) {
            top_op = 1
        }
        return top_op
    }

    /**
     * Returns null before showMenu has built entries, or for a type with no entry.
     */
    private fun findMenuItem(shareType: ShareType): ActionState? {
        if (menuItems.size == 0) {
            return null
        }
        for (state in menuItems) {
            if (state.bussType == shareType) {
                return state
            }
        }
        return null
    }

    /**
     * Appends at most once per call, because of the break. A type with no entry adds nothing, so
     * the dialog simply omits it.
     */
    private fun enableShareType(shareType: ShareType) {
        for (state in menuItems) {
            if (state.bussType == shareType) {
                shareTypes.add(state.bussType)
                shareMessages.put(state.bussType, state.label)
                shareIcons.put(state.bussType, state.count)
                break
            }
        }
    }

    /**
     * pos is fixed at 2, and type is the feed's report code, which is empty for feed types not
     * mapped in toFeedTypeCode.
     */
    private fun buildReportProps(bean: FeedBean): Properties {
        val result = Properties()
        result["pos"] = 2
        result["type"] = toFeedTypeCode(bean.type)
        result["iid"] = bean.iid
        result["gameId"] = bean.game_id.toString()
        return result
    }

    /**
     * onStart reports the dialog opening with the base props; onItemShared adds the chosen
     * channel.
     */
    private val reportCallback = object : CommonShareHelper.ShareActionListener {
        override fun onStart() {
            if (ServiceManager.getService(ReportServiceProtocol::class.java) == null) {
                return
            }
            val context = contextRef?.get() ?: return

            ServiceManager.getService(ReportServiceProtocol::class.java)
                .traceEvent(context, "15001001", reportProps)
        }

        override fun onItemShared(shareType: ShareType) {
            // Cloned so the channel does not stick in reportProps and leak into later events.
            val propsWithChannel = reportProps.clone() as Properties

            if (shareType != null) {
                // The four listed channels get short codes; every other type reports its enum
                // name.
                val channelShortName: String = when (shareType) {
                    ShareType.SHARE_TYPE_WX_PYQ -> "1"
                    ShareType.SHARE_TYPE_WX_FRIEND -> "2"
                    ShareType.SHARE_TYPE_QZONE -> "3"
                    ShareType.SHARE_TYPE_QQ -> "4"
                    else -> shareType.name
                }

                propsWithChannel["channel"] = channelShortName
            }

            if (ServiceManager.getService(ReportServiceProtocol::class.java) == null) {
                return
            }

            val context = contextRef?.get() ?: return

            ServiceManager.getService(ReportServiceProtocol::class.java)
                .traceEvent(context, "15001002", propsWithChannel)
        }
    }

    /**
     * ARTICLE maps to "1", VIDEO and UGC to "2", and TEXT, IMAGE_GALLERY and IMAGE to "3";
     * anything else maps to "".
     */
    private fun toFeedTypeCode(type: Int): String {
        if (type == FeedItemType.ARTICLE.code) {
            return "1"
        } else if (type == FeedItemType.TEXT.code || type == FeedItemType.IMAGE_GALLERY.code || type == FeedItemType.IMAGE.code) {
            return "3"
        } else if (type == FeedItemType.VIDEO.code || type == FeedItemType.UGC.code) {
            return "2"
        } else {
            return ""
        }
    }



    /**
     * The result message is always taken from the entry's defaults, because an empty msg is passed
     * to onShareResult on both paths.
     */
    private fun requestEssential(
        params: EssentialParam,
        shareType: ShareType,
        shareCallback: ShareListener
    ) {

        val body = JsonUtils.toJson(params)
        val call = CoreContext.getRetrofit(ServiceType.PROFILE2)
            .create(FeedEssentialProtocol::class.java)
            .query(body)

        CacheRequest.request(call, object :
            RequestCallback<ResponseEssentInfo> {
            override fun onSuccess(
                call: Call<ResponseEssentInfo>,
                response: Response<ResponseEssentInfo>
            ) {
                val body = response.body()
                val data = body?.data
                // Success requires a body, its data and a result of 0; a missing body or data
                // counts as failure.
                val ownerOk = body != null && data != null && data.result == 0
                onShareResult(
                    ownerOk,
                    params.oper == 1,
                    shareType,
                    "",
                    shareCallback
                )
            }

            override fun onFailure(call: Call<ResponseEssentInfo>, t: Throwable) {
                onShareResult(false, params.oper == 1, shareType, "", shareCallback)
            }
        })
    }

    /**
     * Success is reported as soon as the callback fires, without inspecting the response. Failure
     * passes the server msg on, so it replaces the default text.
     */
    private fun requestTop(
        params: TopParam,
        shareType: ShareType,
        shareCallback: ShareListener
    ) {

        val body = JsonUtils.toJson(params)
        val call = CoreContext.getRetrofit(ServiceType.PROFILE2)
            .create(FeedTopProtocol::class.java)
            .query(body)

        // Uses NetworkOnly mode with a cache key derived from the request.
        RetrofitCacheHttp.requestWithCallback(
            call,
            CacheMode.NetworkOnly,
            object : ResultListener<ResponseTopInfo> {
                override fun onSuccess(call: Call<ResponseTopInfo>, response: ResponseTopInfo) {
                    onShareResult(
                        true,
                        params.oper == 1,
                        shareType,
                        "",
                        shareCallback
                    )
                }

                override fun onFailure(
                    call: Call<ResponseTopInfo>,
                    errorCode: Int,
                    msg: String,
                    t: Throwable
                ) {
                    onShareResult(false, params.oper == 1, shareType, msg, shareCallback)
                }
            },
            ResponseTopInfo::class.java,
            RetrofitCacheHttp.cacheKeyFor(call.request(), "")
        )
    }

    /**
     * Unlike the other requests, the params object is passed directly rather than serialized to a
     * JSON string first.
     */
    private fun requestDelete(
        params: DeleteParam,
        iid: String,
        shareType: ShareType,
        dialog: Dialog?,
        shareCallback: ShareListener
    ) {

        val call = CoreContext.getRetrofit(ServiceType.PROFILE2)
            .create(FeedDeleteProtocol::class.java)
            .query(params)

        CacheRequest.request(call, object :
            RequestCallback<ResponseDeleteInfo> {
            override fun onSuccess(
                call: Call<ResponseDeleteInfo>,
                response: Response<ResponseDeleteInfo>
            ) {
                // Dismissed before the result toast, on both paths.
                hideDialog(dialog)

                val body = response.body()
                val data = body?.data
                val op_list = data?.op_list

                // Worked example: with iid "a", an op_list of [{iid "a", result 0}] reports
                // success. [{iid "a", result 3}] or a list without "a" reports failure, and a null
                // op_list also fails.
                if (op_list != null) {
                    for (item in op_list) {
                        if (item.iid == iid && item.result == 0) {
                            onShareResult(
                                true,
                                true,
                                shareType,
                                "",
                                shareCallback
                            )
                            return
                        }
                    }
                    onShareResult(false, true, shareType, "", shareCallback)
                    return
                }

                onShareResult(false, true, shareType, "", shareCallback)
            }

            override fun onFailure(call: Call<ResponseDeleteInfo>, t: Throwable) {
                hideDialog(dialog)
                onShareResult(false, true, shareType, "", shareCallback)
            }
        })
    }

    /**
     * Same flow as requestEssential, but it dismisses the loading dialog first and always reports
     * with isJson true.
     */
    private fun requestHide(
        params: HideParam,
        shareType: ShareType,
        dialog: Dialog?,
        shareCallback: ShareListener
    ) {

        val body = JsonUtils.toJson(params)
        val call = CoreContext.getRetrofit(ServiceType.PROFILE2)
            .create(FeedHideProtocol::class.java)
            .query(body)

        CacheRequest.request(call, object :
            RequestCallback<ResponseHideInfo> {
            override fun onSuccess(
                call: Call<ResponseHideInfo>,
                response: Response<ResponseHideInfo>
            ) {
                hideDialog(dialog)
                val body = response.body()
                val data = body?.data
                // A missing body or data, or any non-zero result, is reported as failure.
                val ownerOk = body != null && data != null && data.result == 0
                onShareResult(ownerOk, true, shareType, "", shareCallback)
            }

            override fun onFailure(call: Call<ResponseHideInfo>, t: Throwable) {
                hideDialog(dialog)
                onShareResult(false, true, shareType, "", shareCallback)
            }
        })
    }

}
