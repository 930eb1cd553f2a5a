package com.tencent.wegame.core.util

import android.net.Uri

/** Reads a page URI's query parameters. */
object UriUtils {
    /** The parameter as a number; 0 when the URI lacks it or it is not a number. */
    @JvmStatic
    fun getIntParameter(uri: Uri?, name: String): Int =
            uri?.getQueryParameter(name)?.trim()?.toIntOrNull() ?: 0
}
