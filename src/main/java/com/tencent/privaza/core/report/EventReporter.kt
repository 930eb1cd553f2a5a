/*
 * Turns an event enum plus optional name/value pairs into Properties and passes both to
 * ResponseCallback.track. Pairs with null values are dropped, and when nothing is left the
 * properties passed on are null rather than an empty set.
 */
package com.tencent.privaza.core.report

import java.util.Properties

class EventReporter {
    companion object {
        fun trackEvent(eventEnum: Enum<*>, vararg params: Pair<String, Any?>) {
            val props = params.toProperties()
            ResponseCallback.track(eventEnum, props)
        }

        // Keeps only pairs with a non-null value; null when none remain
        private fun Array<out Pair<String, Any?>>.toProperties(): Properties? {
            val list = mutableListOf<Pair<String, Any?>>()

            forEach {
                if (it.second != null) {
                    list += it
                }
            }

            if (list.isEmpty())
                return null

            return Properties().apply {
                list.forEach {
                    // Values are stored through toString, so Pair("count", 3) is stored as the
                    // string "3".
                    setProperty(it.first, it.second.toString())
                }
            }
        }
    }
}
