/*
 * Turns cache values into bytes with Java serialization and back; CacheStore writes these bytes as
 * an entry's file.
 */
package app.cache.store.serializer

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * Writes cache values with Java serialization and reads them back.
 */
class DefaultSerializer {
    fun write(value: Serializable): ByteArray {
        val bytes = ByteArrayOutputStream()
        ObjectOutputStream(bytes).use { it.writeObject(value) }
        return bytes.toByteArray()
    }

    /**
     * A stored object of another class makes cast throw ClassCastException instead of returning
     * null.
     */
    fun <T> read(bytes: ByteArray, type: Class<T>): T? =
        ObjectInputStream(ByteArrayInputStream(bytes)).use { type.cast(it.readObject()) }
}
