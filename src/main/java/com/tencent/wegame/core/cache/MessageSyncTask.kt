package com.tencent.wegame.core.cache

import android.content.Context
import android.os.Handler
import app.log2.Logger
import com.google.gson.Gson
import java.io.File
import java.lang.reflect.Type
import java.util.concurrent.Executors

/**
 * Keeps a user's list of messages on disk between visits (one file per prefix and user): sync
 * writes the list, load reads it back off the main thread and hands it to the handler as
 * message 0 (obj: the list, or null when none was kept).
 */
class MessageSyncTask<T> {
    fun sync(context: Context, prefix: String, userId: String?, items: List<T>, handler: Handler) {
        val json = Gson().toJson(items)
        EXECUTOR.execute {
            try {
                file(context, prefix, userId).writeText(json)
            } catch (e: Exception) {
                Logger.error(e)
            }
        }
    }

    fun load(context: Context, prefix: String, userId: String?, type: Type, handler: Handler) {
        EXECUTOR.execute {
            var items: List<T>? = null
            try {
                val file = file(context, prefix, userId)
                if (file.exists()) {
                    items = Gson().fromJson<List<T>>(file.readText(), type)
                }
            } catch (e: Exception) {
                Logger.error(e)
            }
            handler.sendMessage(handler.obtainMessage(0, items))
        }
    }

    private fun file(context: Context, prefix: String, userId: String?) = File(context.filesDir, "$prefix${userId ?: ""}.json")

    companion object {
        private val EXECUTOR = Executors.newSingleThreadExecutor()
    }
}
