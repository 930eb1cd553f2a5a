package com.tencent.wegame.moment.util

import f.g.d.f_2

/**
 * One shared instance serves every call; the private setter means only this object can replace it.
 */
object JsonUtils {

    var gson = f_2()
        private set

    fun <T> toJson(obj: T): String {
        return gson.a(obj)
    }

    /**
     * The result is nullable, so callers must handle a null return.
     */
    fun <T> fromJson(gsStr: String, cls: Class<T>): T? {
        return gson.a(gsStr, cls)
    }
}
