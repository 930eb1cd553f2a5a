package com.tencent.wegame.widgets.nestedscroll

import java.lang.reflect.Field

/** Reads a value's fields, private ones too, by reflection: the nested-scroll tracer's and the view summaries' reads. */
class ReflectUtils private constructor(private val value: Any) {

    /** The field of this name, looked up from the value's class through its superclasses. */
    fun field(name: String): ReflectUtils = ReflectUtils(findField { it.name == name }.get(value)!!)

    /** The first field that holds the given type. */
    fun type(type: Class<*>): ReflectUtils = ReflectUtils(findField { type.isAssignableFrom(it.type) }.get(value)!!)

    @Suppress("UNCHECKED_CAST")
    fun <T> get(): T = value as T

    private fun findField(matches: (Field) -> Boolean): Field {
        var type: Class<*>? = value.javaClass
        while (type != null) {
            type.declaredFields.firstOrNull(matches)?.let {
                it.isAccessible = true
                return it
            }
            type = type.superclass
        }
        throw NoSuchFieldException()
    }

    companion object {
        fun reflect(value: Any): ReflectUtils = ReflectUtils(value)
    }
}
