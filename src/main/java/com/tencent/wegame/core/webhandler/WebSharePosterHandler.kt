/*
 * Supports poster sharing from web pages. showPosterDialog keeps one poster dialog showing and
 * reports taps to the web callback. handleShareUrl reads JSON from a URL's extra_info parameter,
 * builds a target URI from its scheme field plus the other fields and outer query parameters, and
 * dispatches it through OpenSDK.
 */
package com.tencent.wegame.core.webhandler

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import com.tencent.wegame.core.dialog.PosterDialog
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.privaza.framework.common.opensdk.callback.OpenSdkCallback
import app.log2.Logger
import org.json.JSONException
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.net.URLDecoder

class WebSharePosterHandler  {

    companion object {
        val logger = Logger("WebSharePosterHandler", "WebSharePosterHandler")
        /**
         * Held weakly so this static field does not keep a closed dialog alive.
         */
        private var currentDialog: WeakReference<PosterDialog>? = null

        private class PosterItemClickListener(private var webViewService: OpenSdkCallback) : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Every position sends the same string through onError; the dialog has only one
                // item.
                webViewService.onError("WG_POSTER_SHARE_METHOD_SHOW")
            }
        }

        fun showPosterDialog(context: Context, webViewService: OpenSdkCallback) {
            val items = arrayListOf<PosterDialog.Item>()
            items.add(PosterDialog.Item(AppUtils.getString(com.tencent.privaza.core.StringRes.item_comments_button_4) , 0, true))
            // Dismisses a still-showing earlier dialog first, so repeated calls do not stack
            // dialogs.
            if (currentDialog?.get()?.isShowing == true) {
                currentDialog?.get()?.dismiss()
            }
            val dialog = PosterDialog(context, items.toTypedArray(), PosterItemClickListener(webViewService))
            dialog.show()
            currentDialog = WeakReference(dialog)
        }

        fun handleShareUrl(fragment: androidx.fragment.app.Fragment, oriUrl:String?):Boolean {
            var uri = Uri.parse(oriUrl)
            var rstr = uri.getQueryParameter("extra_info")
            if (TextUtils.isEmpty(rstr)) {
                return false
            }
            // Returns false when extra_info is missing, empty or not valid JSON.
            var json = try { JSONObject(rstr) } catch (e: JSONException) { return false }
            var scheme = json.optString("scheme")
            if (TextUtils.isEmpty(scheme)) {
                logger.e("scheme is null")
                return false
            }
            val scheme_tmp = URLDecoder.decode(scheme!!)//urldecode
            if (fragment?.getActivity() != null) {
                var activity = fragment.activity!!
                val intent = Intent("android.intent.action.VIEW")
                intent.setData(Uri.parse(scheme_tmp))
                var bCan = false
                try {
                    // Proceeds only if some installed activity answers ACTION_VIEW for the decoded
                    // URI; a failed lookup counts as unresolved.
                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        bCan = true
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                if (!bCan) {
                    logger.e("can not resolve intent")
                    return false
                }
                var uribuilder = Uri.parse(scheme_tmp).buildUpon()
                var iterator = json.keys()
                while (iterator.hasNext()) {
                    var key = iterator.next()
                    if (key == "scheme") {
                        continue
                    }
                    var `val` = json.getString(key)
                    uribuilder.appendQueryParameter(key, `val`)
                }
                var paramNames = uri.queryParameterNames
                for (name in paramNames) {
                    if (name == "extra_info") {
                        continue
                    }
                    // queryParameterNames holds each name once, so a repeated outer parameter is
                    // forwarded only with its first value.
                    uribuilder.appendQueryParameter(name, uri.getQueryParameter(name))
                }
                if (fragment.context != null) {
                    OpenSDK.peekInstance().handle(fragment.context!!, uribuilder.build().toString())
                }
                return true
            } else {
                logger.e("can not resolve intent")
                return false
            }
        }
    }
}
