/*
 * Holds the context, URL and flags of one navigation as it passes through OpenSDK's hooks, with an
 * equality check that compares the context by identity.
 */
package com.tencent.wegame.framework.common.opensdk

import android.content.Context
import androidx.annotation.Keep
import java.util.Objects

@Keep
data class HookResult(val context: Context, val url: String, val flags: Int) {
    override fun hashCode(): Int {
        return Objects.hash(context, url, flags)
    }

    override fun toString(): String {
        return "HookResult{" +
                "url=" + url +
                ", context=" + context +
                ", flags=" + flags +
                '}'
    }

    override fun equals(obj: Any?): Boolean {
        // The context is matched by reference, and url and flags by value; OpenSDK's changed=
        // logging relies on this.
        if (obj === this) return true
        if (obj is HookResult) {
            return obj.context === this.context && obj.url == this.url && obj.flags == this.flags
        }
        return false
    }
}
