package com.tencent.privaza.livestream.home

internal class ErrorIgnoringConsumer<T> : j.a.r.d_2<Throwable> {
    override fun a(t: Throwable?) {
    }

    companion object {
        val INSTANCE = ErrorIgnoringConsumer<Any?>()
    }
}
