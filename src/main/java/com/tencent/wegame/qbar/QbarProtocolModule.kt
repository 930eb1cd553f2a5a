package com.tencent.wegame.qbar

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import app.init.ComponentInitializer
import app.service.ServiceManager
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.tencent.privaza.qbar.api.BarParam
import com.tencent.privaza.qbar.api.QbarProtocol

/**
 * The QR code module that CoreApplication loads by name: registers QbarService.
 */
class QbarProtocolModule : ComponentInitializer {
    override fun onInit(context: Context) {
        ServiceManager.getInstance().registerService(QbarProtocol::class.java, QbarService())
    }
}

/**
 * Encodes text as a black-on-white QR code bitmap of the asked size (the code's own size when that is larger).
 */
class QbarService : QbarProtocol {
    override fun createBarParam(width: Int, height: Int, content: String): BarParam {
        return BarParam().apply {
            this.width = width
            this.height = height
            this.content = content
            this.encode = "UTF-8"
        }
    }

    override fun encodeBitmap(param: BarParam): Bitmap {
        val matrix = QRCodeWriter().encode(param.content, BarcodeFormat.QR_CODE, param.width, param.height,
                mapOf(EncodeHintType.CHARACTER_SET to (param.encode ?: "UTF-8")))
        val pixels = IntArray(matrix.width * matrix.height) {
            if (matrix.get(it % matrix.width, it / matrix.width)) Color.BLACK else Color.WHITE
        }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }
}
