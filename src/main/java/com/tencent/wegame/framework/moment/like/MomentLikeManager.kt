package com.tencent.wegame.framework.moment.like

import android.os.Handler
import android.os.Looper
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Likes of moments (type "1") and comments (type "2"): the new state shows at once (after the
 * like's animation, if one is given) to every listener of its type, goes to the server through the
 * given MomentFeed, and goes back to the other state if the server refuses it.
 */
class MomentLikeManager private constructor() {
    private val listeners = LinkedHashMap<MomentPraiseListener, List<String>>()
    private val main = Handler(Looper.getMainLooper())

    fun addListener(listener: MomentPraiseListener, types: List<String>) {
        listeners[listener] = types
    }

    fun removeListener(listener: MomentPraiseListener) {
        listeners.remove(listener)
    }

    /**
     * like is the new state; originalLike and originalCount are the item's state as it was loaded,
     * from which the count for either state follows.
     */
    @JvmOverloads
    fun sendLike(
        type: String, iid: String?, like: Boolean, originalLike: Boolean, originalCount: Int,
        params: Map<String, Any?>?, feed: MomentFeed?, animation: MomentGreatAnimation? = null
    ) {
        if (iid.isNullOrEmpty()) return
        val extra = params?.let { p -> HashMap<String, Any>().apply { p.forEach { (k, v) -> if (v != null) put(k, v) } } }
        val count = countFor(like, originalLike, originalCount)
        val refused = AtomicBoolean(false)
        if (animation != null) {
            animation.play({ _, _ -> if (!refused.get()) notify(true, type, iid, like, count, extra) }, like, count)
        } else {
            notify(true, type, iid, like, count, extra)
        }
        feed?.sendLike(iid, like, params, object : MomentCallback {
            override fun onResult(code: Int, msg: String?) {
                if (code != 0) {
                    refused.set(true)
                    notify(false, type, iid, !like, countFor(!like, originalLike, originalCount), extra)
                }
            }
        })
    }

    private fun notify(changed: Boolean, type: String, id: String, liked: Boolean, count: Int, params: MutableMap<String, Any>?) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            main.post { notify(changed, type, id, liked, count, params) }
            return
        }
        for ((listener, types) in listeners.entries.toList()) {
            if (type in types) listener.onPraiseUpdate(changed, type, id, liked, count, params)
        }
    }

    companion object {
        private val instance = MomentLikeManager()

        @JvmStatic
        fun getInstance(): MomentLikeManager = instance

        /** The count for a state: the loaded count, one more when liked since, one less when un-liked since. */
        fun countFor(like: Boolean, originalLike: Boolean, originalCount: Int): Int = when {
            like == originalLike -> originalCount
            like -> originalCount + 1
            else -> maxOf(0, originalCount - 1)
        }
    }
}
