package app.cache.store

import app.cache.store.serializer.DefaultSerializer
import com.bumptech.glide.disklrucache.DiskLruCache
import java.io.File
import java.io.Serializable

/**
 * The disk cache of responses: values under hashed keys in a size-bounded LRU folder. A cache of an
 * other app version is started afresh.
 */
class CacheStore(private val serializer: DefaultSerializer, private val dir: File,
                 private val maxSize: Long, private val version: Int) {
    private var disk: DiskLruCache? = null

    @Synchronized
    private fun disk(): DiskLruCache {
        val open = disk
        if (open != null && !open.isClosed) return open
        return DiskLruCache.open(dir, version, 1, maxSize).also { disk = it }
    }

    @Synchronized
    fun put(key: String, value: Serializable) {
        val editor = disk().edit(key) ?: return
        try {
            editor.getFile(0).writeBytes(serializer.write(value))
            editor.commit()
        } finally {
            editor.abortUnlessCommitted()
        }
    }

    @Synchronized
    fun <T> get(key: String, type: Class<T>): T? {
        val value = disk().get(key) ?: return null
        return serializer.read(value.getFile(0).readBytes(), type)
    }
}
