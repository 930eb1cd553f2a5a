/*
 * Screen for editing an organization's announcement, opened by a URI whose "id" names the
 * organization and whose optional "content" pre-fills the editor. The action-bar text action calls
 * submitAnnounce, which trims the text and rejects anything over 200 characters. It then POSTs the
 * text with the app id through Retrofit and RetrofitCacheHttp in network-only mode. On a zero
 * result it posts a CommunityUtils event, shows a toast and closes; any other result or a failure
 * only shows a toast.
 */
package com.tencent.privaza.moment.community

import android.view.View
import android.widget.EditText
import androidx.annotation.Keep
import app.cache.CacheResult
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import app.service.ServiceManager
import com.blankj.utilcode.util.ToastUtils
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.core.appbase.ActionBarPage
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.moment.LayoutRes
import com.tencent.privaza.moment.MomentResourceIds
import com.tencent.privaza.moment.MomentViewIds
import com.tencent.wegame.service.business.BuildConfigServiceProtocol
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import com.tencent.wegame.moment.community.CommunityUtils

class EditUnionAnnounceActivity : ActionBarPage() {

    private var orgId: String = ""

    private var initialContent: String = ""

    override fun getPageName(): String {
        return "edit_union_announce"
    }

    override fun initDelegate() {
        super.initDelegate()

        setContentView(LayoutRes.activity_edit_union)

        // Without a URI or an "id" parameter the method returns after setContentView, so initViews
        // never runs and no save action is added.
        val uri = intent.data ?: return

        orgId = uri.getQueryParameter("id") ?: return
        initialContent = uri.getQueryParameter("content") ?: ""

        initViews()
    }

    private fun initViews() {
        setTitle(AppUtils.getString(MomentResourceIds.edit_union_announce_activity))
        addTextActionWithColor(AppUtils.getString(MomentResourceIds.activity_edit_2), 0xff7f0d.toInt(), saveClickListener)
        contentView.findViewById<EditText>(MomentViewIds.edit_announce).hint = resources.getString(MomentResourceIds.union_announce)
        contentView.findViewById<EditText>(MomentViewIds.edit_announce).setText(initialContent)
    }

    /**
     * Property initializers run when the instance is constructed, before initDelegate, so this is
     * non-null by the time initViews passes it on.
     */
    private val saveClickListener: View.OnClickListener = View.OnClickListener{
        submitAnnounce()
    }

    private fun submitAnnounce() {
        val announce = contentView.findViewById<EditText>(MomentViewIds.edit_announce).text
                .toString().trim()
        // The limit counts chars after trimming: 200 passes, and 201 is refused with a toast and
        // no request.
        if (announce.length > 200) {
            ToastUtils.showShort(AppUtils.getString(MomentResourceIds.edit_union_announce_activity_1))
            return
        }

        val params = EditUnionAnnounceParam(
                SetOrgReq(
                        welcome = announce,
                        org_id = orgId
                ),
                ServiceManager.getService(BuildConfigServiceProtocol::class.java)?.getAppId()
                        ?.let { Integer.parseInt(it) } ?: 10001
        )

        val call = CoreContext.getRetrofit(ServiceType.PROFILE)
                .create(EditUnionAnnounceProtocol::class.java)
                .postReq(params)
        val callback = object : ResultListener<CacheResult> {
            override fun onSuccess(call: Call<CacheResult>, response: CacheResult) {
                // The reply can arrive after the page is gone, so the callback returns rather than
                // toasting or finishing a destroyed activity.
                if (alreadyDestroyed()) {
                    return
                }

                // A non-zero result field counts as a refusal even though the HTTP exchange itself
                // succeeded.
                if (response.result != 0) {
                    ToastUtils.showShort( AppUtils.getString(MomentResourceIds.edit_union_announce_activity_2))
                } else {
                    com.tencent.privaza.i.EventBus.getDefault().post(CommunityUtils())
                    ToastUtils.showShort(AppUtils.getString(MomentResourceIds.edit_union_announce_activity_3))
                    finish()
                }
            }

            override fun onFailure(call: Call<CacheResult>, errorCode: Int, msg: String, t: Throwable) {
                if (alreadyDestroyed()) {
                    return
                }

                ToastUtils.showShort(AppUtils.getString(MomentResourceIds.edit_union_announce_activity_2))
            }
        }

        // The cache key is built from this exact request with an empty suffix and handed to
        // RetrofitCacheHttp along with the call.
        val httpRequest = call.request()
        RetrofitCacheHttp.requestWithCallback(call, CacheMode.NetworkOnly, callback,
                CacheResult::class.java, RetrofitCacheHttp.cacheKeyFor(httpRequest, ""))
    }

    @Keep
    class EditUnionAnnounceParam(val set_org_req: SetOrgReq, val app_id: Int)

    @Keep
    class SetOrgReq (val welcome: String, val org_id: String)

    /**
     * 修改Union的业务协议
     */
    @Keep
    interface EditUnionAnnounceProtocol {

        @Headers(
                "Content-Type: application/json; charset=utf-8"
        )
        /**
         * The path is resolved against the base URL of the PROFILE Retrofit instance.
         */
        @POST("proxy/index/mwg_org_svr/update_org")
        fun postReq(@Body params: EditUnionAnnounceParam): Call<CacheResult>
    }
}
