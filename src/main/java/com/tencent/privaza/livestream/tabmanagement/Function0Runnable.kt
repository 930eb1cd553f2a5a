package com.tencent.privaza.livestream.tabmanagement

// Runs a Kotlin callback as a Runnable
private class Function0Runnable(private val callback: () -> Unit) : Runnable {
    /**
     * Each run invokes the callback again, and its exceptions reach the caller.
     */
    override fun run() {
        callback()
    }
}
