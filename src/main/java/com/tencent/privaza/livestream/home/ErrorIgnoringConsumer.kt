/*
 * An RxJava error consumer that discards every throwable; INSTANCE is one shared instance.
 */
package com.tencent.privaza.livestream.home

internal class ErrorIgnoringConsumer<T> : io.reactivex.functions.Consumer<Throwable> {
    override fun accept(t: Throwable) {
    }

    companion object {
        val INSTANCE = ErrorIgnoringConsumer<Any?>()
    }
}
