/*
 * Swallows any Throwable passed to it; the companion holds one shared instance.
 */
package com.tencent.wegame.livestream.home

import io.reactivex.functions.Consumer

internal class IgnoreErrorConsumer<T>: Consumer<Throwable> {
    override fun accept(e: Throwable?) {
        //ignore
    }

    companion object {
        val IGNORE_ERROR = IgnoreErrorConsumer<Any>()
    }
}
