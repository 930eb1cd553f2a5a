package com.tencent.wegame.splash

import android.content.Context
import com.tencent.wegame.framework.common.opensdk.SchemeReporter

/** Where a start from an outside link (app://jump?intent=URI) goes: the page URI is reported; the main screen opens it. */
class SplashRouter private constructor() {
    fun route(context: Context, uri: String) {
        SchemeReporter.reportScheme(context, uri)
    }

    companion object {
        val instance = SplashRouter()
    }
}
