/*
 * Turns a URL starting with // into https: form; null, empty and other URLs are returned
 * unchanged.
 */
package com.tencent.privaza.framework.common.device

import android.text.TextUtils

open class UrlUtils {

    companion object {
        fun fixScheme(url: String?): String? {
            if (!TextUtils.isEmpty(url)) {
                if (url?.startsWith("//") == true) {
                    return "https:$url"
                }
            }

            return url
        }
    }
}
