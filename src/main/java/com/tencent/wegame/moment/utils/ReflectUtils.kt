package com.tencent.wegame.moment.utils

/** Makes an instance of a class through its no-argument constructor (the feed text strategies). */
object ReflectUtils {
    @JvmStatic
    fun newInstance(clazz: Class<*>): Any = clazz.getDeclaredConstructor().newInstance()
}
