package com.tencent.privaza.settings

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * The security settings page's way to the system page where the person grants or takes back the
 * app's permissions: release() opens the app's details page in the system settings.
 */
class StringResIds(private val activity: Activity, private val packageName: String) {
    fun release() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
        activity.startActivity(intent)
    }
}
