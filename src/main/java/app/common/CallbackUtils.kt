package app.common

import android.app.Activity
import androidx.fragment.app.Fragment

/**
 * Tells whether a callback's owner is gone, so that a late result is dropped: the callback itself, or
 * an object it captured (its outer instance or a captured variable), is a finishing or destroyed
 * Activity, a Fragment that is no longer added, or a [Destroyable] that is already destroyed.
 */
object CallbackUtils {
    @JvmStatic
    fun isDestroyed(callback: Any?): Boolean {
        if (callback == null) return false
        if (isOwnerGone(callback)) return true
        var type: Class<*>? = callback.javaClass
        while (type != null && type != Any::class.java) {
            for (field in type.declaredFields) {
                if (!field.isSynthetic && !field.name.startsWith("this$") && !field.name.startsWith("val$")) continue
                field.isAccessible = true
                if (isOwnerGone(field.get(callback) ?: continue)) return true
            }
            type = type.superclass
        }
        return false
    }

    /**
     * A callback that is missing counts as invalid too.
     */
    @JvmStatic
    fun isInvalid(callback: Any?): Boolean = callback == null || isDestroyed(callback)

    private fun isOwnerGone(owner: Any): Boolean = when (owner) {
        is Destroyable -> owner.alreadyDestroyed()
        is Activity -> owner.isFinishing || owner.isDestroyed
        is Fragment -> !owner.isAdded || owner.isDetached
        else -> false
    }
}
