/*
 * Screen for editing a room's announcement, opened by a URI that carries the room id and the
 * current text. initDelegate sets the layout and reads the query parameters into roomId and
 * content. Only after that does it build the title, the save action and the prefilled text.
 * Tapping save checks the trimmed length, then posts the text, room id and app id network-only.
 * The response either toasts success and closes the page, or toasts an error and leaves it open.
 */
package com.tencent.wegame.im.settings

import android.view.View
import android.widget.EditText
import androidx.annotation.Keep
import app.service.ServiceManager
import com.tencent.wegame.drawable2.player.NetworkUtils
import app.cache.CacheResult
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import com.blankj.utilcode.util.ToastUtils
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.core.appbase.ActionBarPage
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.im.R
import com.tencent.wegame.service.business.BuildConfigServiceProtocol
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

class EditRoomAnnounceActivity : ActionBarPage() {

    /**
     * Both fields are filled from the intent URI before initViews runs; content is used only to
     * prefill the edit box.
     */
    private var roomId = ""
    private var content = ""

    private val saveClickListener = View.OnClickListener {
        submitAnnouncement()
    }

    override fun getPageName(): String = "edit_room_announce"

    private fun initViews() {
        setTitle(AppUtils.getString(R.string.edit_room_announce_activity))
        addTextActionWithColor(AppUtils.getString(R.string.activity_edit_2), 0xFF7F0D, saveClickListener)
        contentView.findViewById<EditText>(R.id.edit_announce).hint = resources.getString(R.string.room_announce)
        contentView.findViewById<EditText>(R.id.edit_announce).setText(content)
    }

    private fun submitAnnouncement() {
        val send = contentView.findViewById<EditText>(R.id.edit_announce).text.toString()
        var sendTrimmed = send.trim()
        // The limit applies to the trimmed text. 201 characters after trimming is rejected with a
        // toast and nothing is sent, while 200 characters plus surrounding spaces passes.
        if (sendTrimmed.length > 200) {
            ToastUtils.showShort(AppUtils.getString(R.string.edit_room_announce_activity_1))
            return
        }
        // This local content shadows the field and holds the untrimmed text, which is what goes
        // into the request.
        val content: String = contentView.findViewById<EditText>(R.id.edit_announce).text.toString()
        val roomId = roomId
        val protocol = ServiceManager.getService(BuildConfigServiceProtocol::class.java)
        // Falls back to 10001 when the build config service is missing or returns no id; a
        // non-numeric id throws from toInt.
        val appId = protocol?.getAppId()?.toInt() ?: 10001
        val param = EditRoomAnnounceParam(
                content, roomId, appId
        )

        val service = CoreContext.getRetrofit(ServiceType.PROFILE).create(EditRoomAnnounceProtocol::class.java)
        val call = service.postReq(param)

        RetrofitCacheHttp.requestWithCallback(
                call,
                CacheMode.NetworkOnly,
                object : ResultListener<CacheResult> {
                    override fun onSuccess(call: Call<CacheResult>, response: CacheResult) {
                        // Callbacks can arrive after the page is destroyed, so both return early
                        // and neither toast nor finish runs then.
                        if (alreadyDestroyed()) return
                        // Any non-zero result counts as failure and keeps the page open for
                        // another attempt.
                        if (response.result != 0) {
                            ToastUtils.showShort(AppUtils.getString(R.string.edit_room_announce_activity_2))
                            return
                        }
                        ToastUtils.showShort(AppUtils.getString(R.string.edit_room_announce_activity_3))
                        finish()
                    }

                    override fun onFailure(call: Call<CacheResult>, code: Int, msg: String, t: Throwable) {
                        if (alreadyDestroyed()) return
                        // Failures are split by connectivity. No network gets its own toast, and
                        // every other failure shares the toast used for a non-zero result.
                        if (!NetworkUtils.isNetworkAvailable(context)) {
                            ToastUtils.showShort(AppUtils.getString(R.string.edit_room_announce_activity_4))
                        } else {
                            ToastUtils.showShort(AppUtils.getString(R.string.edit_room_announce_activity_2))
                        }
                    }
                },
                CacheResult::class.java,
                RetrofitCacheHttp.cacheKeyFor(call.request(), "")
        )
    }

    override fun initDelegate() {
        super.initDelegate()

        setContentView(R.layout.activity_edit_announcement)

        // With no intent data, roomId stays empty and the views are never initialised. A missing
        // id returns from initDelegate before content is read.
        intent.data?.let { uri ->
            roomId = uri.getQueryParameter("id") ?: return
            content = uri.getQueryParameter("content") ?: ""

            if (roomId == null) {
                return
            }

            initViews()
        }
    }

    @Keep
    class EditRoomAnnounceParam constructor(
            val content: String,
            val room_id: String,
            val app_id: Int
    )

    @Keep
    interface EditRoomAnnounceProtocol {
        /**
         * Posts the JSON body; submitAnnouncement checks the result field of the returned
         * CacheResult.
         */
        @Headers("Content-Type: application/json; charset=utf-8")
        @POST("proxy/index/mwg_room_svr/set_room_announcement")
        fun postReq(@Body param: EditRoomAnnounceParam): Call<CacheResult>
    }
}
