/*
 * A one-method callback that receives a Context, and that Context may be null.
 */
package com.tencent.wegame.service.business

import android.content.Context

interface ContextCallback {
    fun onContextReady(ctx: Context?)
}
