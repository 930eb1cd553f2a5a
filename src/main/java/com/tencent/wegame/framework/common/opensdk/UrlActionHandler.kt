/*
 * Declares an interceptor that OpenSDK runs in an Activity with the caller's callback.
 */
package com.tencent.wegame.framework.common.opensdk

import android.app.Activity
import com.tencent.privaza.framework.common.opensdk.callback.OpenSdkCallback

interface UrlActionHandler : Interceptor {

    fun onHandleInActivity(activity: Activity, url: String, callback: OpenSdkCallback)
}
