/*
 * On component init, registers one FileUploaderService instance with the ServiceManager singleton
 * as the FileUploaderServiceProtocol implementation.
 */
package com.tencent.privaza.uploader

import android.content.Context
import app.init.ComponentInitializer
import app.service.ServiceManager
import com.tencent.privaza.upload.FileUploaderServiceProtocol

class FileUploaderModule : ComponentInitializer {
    override fun onInit(ctx: Context) {
        ServiceManager.getInstance().registerService(FileUploaderServiceProtocol::class.java, FileUploaderService())
    }
}
