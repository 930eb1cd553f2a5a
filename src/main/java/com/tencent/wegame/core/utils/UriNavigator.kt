package com.tencent.wegame.core.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens a URI with the activity that the system resolves for it; the way pages open where there
 * is no Activity for OpenSDK.
 */
object UriNavigator {
    /**
     * The view intent for uri, or null for a null or empty uri.
     */
    @JvmStatic
    fun resolve(context: Context, uri: String?): Intent? =
        if (uri.isNullOrEmpty()) null else toIntent(context, Uri.parse(uri))

    @JvmStatic
    fun toUri(context: Context, uri: String?): Intent? = resolve(context, uri)

    @JvmStatic
    fun buildUri(context: Context, uri: String?): Intent? = resolve(context, uri)

    private fun toIntent(context: Context, uri: Uri): Intent {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return intent
    }

    @JvmStatic
    fun canHandle(context: Context, intent: Intent?): Boolean =
        intent != null && intent.resolveActivity(context.packageManager) != null

    @JvmStatic
    fun canOpen(context: Context, intent: Intent?): Boolean = canHandle(context, intent)

    /**
     * Starts the activity for uri; returns false, starting nothing, when none resolves.
     */
    @JvmStatic
    fun open(context: Context, uri: String?): Boolean {
        val intent = resolve(context, uri)
        if (!canHandle(context, intent)) {
            return false
        }
        context.startActivity(intent)
        return true
    }

    @JvmStatic
    fun open(context: Context, uri: Uri): Boolean = open(context, uri.toString())

    @JvmStatic
    fun navigate(context: Context, uri: Uri): Boolean = open(context, uri.toString())
}
