/*
 * Describes beans that carry a millisecond timestamp and a description, with an empty description
 * by default. diff compares two such beans and returns the names of the properties that differ.
 */
package com.tencent.privaza.service.business.bean

import com.tencent.privaza.service.business.im.bean.Diffable

interface TimedDescribable : Diffable {
    val timestampInMS: Long
    val desc: CharSequence
        get() = ""

    /**
     * Returns null when the other object is not a TimedDescribable. Otherwise it returns the
     * changed property names in insertion order, or an empty set when nothing differs.
     */
    override fun diff(otherBean: Any?): Set<String>? {
        return when (otherBean) {
            is TimedDescribable -> {
                val fields = linkedSetOf<String>()
                if (timestampInMS != otherBean.timestampInMS) {
                    fields.add(TimedDescribable::timestampInMS.name)
                }
                // Compares the string forms because equals between different CharSequence types,
                // such as a String and a StringBuilder, does not compare content.
                if (desc.toString() != otherBean.desc.toString()) {
                    fields.add(TimedDescribable::desc.name)
                }
                fields
            }
            else -> null
        }
    }
}
