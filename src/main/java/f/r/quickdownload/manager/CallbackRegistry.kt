/*
 * Keeps weak references, per download url, to the callbacks interested in that url, so a
 * registered callback does not keep its owner alive. Registering prunes cleared references and
 * skips duplicates, and delivery silently skips cleared ones.
 */
package f.r.quickdownload.manager

import f.r.quickdownload.QuickDownload
import java.lang.ref.WeakReference

// 回调注册表
class CallbackRegistry {
    private val callbacksByUrl = HashMap<String, MutableList<WeakReference<QuickDownload.DownloadCallback>>>()

    fun register(url: String, callback: QuickDownload.DownloadCallback) {
        val callbacks = callbacksByUrl.getOrPut(url) { mutableListOf() }

        // 清理无效回调并检查是否已注册
        var alreadyRegistered = false

        val iterator = callbacks.iterator()
        while (iterator.hasNext()) {
            val weakRef = iterator.next()
            val cb = weakRef.get()

            if (cb == null) {
                iterator.remove()
            }

            // Compared with equals, so registering the same callback twice leaves one entry.
            if (cb == callback) {
                alreadyRegistered = true
            }
        }

        // 添加新回调，避免重复
        if (!alreadyRegistered) {
            callbacks.add(WeakReference(callback))
        }
    }

    fun removeCallbacks(url: String) {
        // Drops the whole list; until the next register, forEachCallback on this url does nothing.
        callbacksByUrl.remove(url)
    }


    fun forEachCallback(url: String, action: (QuickDownload.DownloadCallback) -> Unit) {
        callbacksByUrl[url]?.forEach {
            it.get()?.let { cb ->
                action(cb)
            }
        }
    }
}
