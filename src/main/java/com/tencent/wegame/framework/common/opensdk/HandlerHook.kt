/*
 * Declares a suspending step that rewrites a navigation or cancels it with null.
 */
package com.tencent.wegame.framework.common.opensdk

import androidx.annotation.Keep

@Keep()
interface HandlerHook {
    suspend fun onHook(result: HookResult): HookResult?
}
