/*
 * Service whose BarParam, as built by createBarParam, is rendered to a Bitmap by encodeBitmap.
 */
package com.tencent.privaza.qbar.api

import android.graphics.Bitmap
import app.service.Service

interface QbarProtocol : Service {
    fun createBarParam(width: Int, height: Int, content: String): BarParam
    fun encodeBitmap(param: BarParam): Bitmap
}
