/*
 * Starts AppsFlyer when the component initializer runs. onInit rejects a null context, and
 * startAppsFlyer then reads the SDK key from the application's manifest meta-data. It checks that
 * the key and the held application context exist, then hands the key and a new AppsflyerListener
 * to the SDK. Each missing piece logs an error and returns without starting anything.
 */
package com.privaza.module.appsflyer

import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import app.init.ComponentInitializer
import app.log.XlogHelper
import com.appsflyer.AppsFlyerLib
import com.tencent.wegame.core.ContextHolder

class AppsflyerModule : ComponentInitializer {
    companion object {
    }

    fun startAppsFlyer(context: Context) {
        val packageManager = context.packageManager
        val appInfo = packageManager?.getApplicationInfo(
            context
                .packageName, PackageManager.GET_META_DATA
        )
        val metaData = appInfo?.metaData
        if (metaData == null) {
            XlogHelper.error("AppsflyerModule", "metaData is null")
            return
        }
        val key =
            metaData.getString("appsflyer_key")
        if (TextUtils.isEmpty(key)) {
            XlogHelper.error("AppsflyerModule", "appsflyer is empty")
            return
        }
        // Only the fact that a key exists is logged, never its value.
        XlogHelper.info("AppsflyerModule", "key is set")
        if (ContextHolder.getApplicationContext() == null) {
            XlogHelper.error("AppsflyerModule", "appsflyer init need application")
            return
        }
        // init must run before startTracking, and tracking uses the held application context
        // rather than the context passed in.
        AppsFlyerLib.getInstance().init(key, AppsflyerListener(), context)
        AppsFlyerLib.getInstance().startTracking(ContextHolder.getApplicationContext())


    }

    override fun onInit(context: Context?) {
        XlogHelper.info("AppsflyerModule", "onInit")
        if (context == null) {
            XlogHelper.error("AppsflyerModule", "context is null")
            return
        }
        startAppsFlyer(context)
    }
}
