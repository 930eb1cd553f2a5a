package com.tencent.wegame.drawable2.video

import android.content.Context
import java.util.Properties
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Where the players' report events go: each registered listener is told every event reported
 * (event id and the player's report properties).
 */
object VideoEventHub {

    interface Listener {
        fun onEvent(context: Context, eventId: String, vararg args: String?)

        fun onEvent(context: Context?, eventId: String?, properties: Properties?)
    }

    private val listeners = CopyOnWriteArrayList<Listener>()

    @JvmStatic
    fun register(listener: Listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    /** Replaces the listeners with the one given; null leaves none. */
    @JvmStatic
    fun setReportListener(listener: Listener?) {
        listeners.clear()
        if (listener != null) {
            listeners.add(listener)
        }
    }

    @JvmStatic
    fun reportEvent(context: Context?, eventId: String, properties: Properties?) {
        for (listener in listeners) {
            listener.onEvent(context, eventId, properties)
        }
    }
}
