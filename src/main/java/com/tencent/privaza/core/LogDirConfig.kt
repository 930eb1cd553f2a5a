/*
 * Picks the directory for log files: the app's external "log" directory when getExternalFilesDir
 * returns one, otherwise a "log" folder under the internal filesDir. A missing directory is
 * created with mkdir, but the path is returned even if that fails; the result is only logged.
 * getLogZipFile puts log.zip beside that directory.
 */
package com.tencent.privaza.core

import android.content.Context
import app.log2.Logger
import java.io.File

object LogDirConfig {

    fun getLogDir(context: Context): File {
        val logDir1 = context.getExternalFilesDir("log")
        var logDir1Exists = true
        if (logDir1 != null) {
            if (logDir1.exists()) {
            } else {
                logDir1Exists = logDir1.mkdir()
            }

            Logger.d("LogDirConfig", "getLogDir logDir1:$logDir1, logDir1Exists:$logDir1Exists")
            return logDir1
        }

        val logDir2 = File(context.filesDir.absolutePath + File.separator + "log")
        var logDir2Exists = true
        if (logDir2.exists()) {
        } else {
            logDir2Exists = logDir2.mkdir()
        }

        Logger.d("LogDirConfig", "getLogDir logDir2:$logDir2, logDir2Exists:$logDir2Exists")
        return logDir2
    }

    fun getLogZipFile(context: Context): File {
        val logDir2 = getLogDir(context)
        // E.g. a log directory .../files/log gives .../files/log.zip.
        return File(logDir2.absoluteFile.parent + File.separator + "log.zip")
    }
}
