/*
 * Contract for running registered actions by key, exactly or by substring.
 */
package com.tencent.privaza.datasource

interface ActionRunner {

    interface Action {
        fun canRun(): Boolean
        fun run()
    }

    fun tryToRunAction(key: String, fuzzy: Boolean = false): Boolean

}
