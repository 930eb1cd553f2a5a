/*
 * At component init, registers a PhotoPopSchemeHandler interceptor on the OpenSDK instance; each
 * onInit call adds another one.
 */
package com.tencent.privaza.common.share

import android.content.Context
import app.init.ComponentInitializer
import com.tencent.wegame.common.share.handlers.PhotoPopSchemeHandler
import com.tencent.wegame.framework.common.opensdk.OpenSDK

class ShareDialogModule : ComponentInitializer {
    override fun onInit(context: Context) {
        OpenSDK.peekInstance().addInterceptor(PhotoPopSchemeHandler())
    }
}
