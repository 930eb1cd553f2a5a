/*
 * Pairs a nested-scroll parent with the consumed array read from a child's helper, for
 * NestedScrollTracer to log. Equality and hashing use the array's contents, not its identity.
 */
package com.tencent.wegame.widgets.nestedscroll

import android.view.View
import android.view.ViewParent

class NestedScrollRecord(private val nestedScrollingParent: ViewParent, private val consumed: IntArray?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The classes must match exactly, so a subclass instance never equals a
        // NestedScrollRecord.
        if (javaClass != other?.javaClass) return false

        other as NestedScrollRecord

        if (nestedScrollingParent != other.nestedScrollingParent) return false
        if (consumed != null) {
            if (other.consumed == null) return false
            if (!consumed.contentEquals(other.consumed)) return false
        } else if (other.consumed != null) return false
        return true
    }

    override fun hashCode(): Int {
        var result = nestedScrollingParent.hashCode()
        // A null array hashes as 0. Equal contents give equal hashes, which keeps this consistent
        // with equals.
        result = 31 * result + (consumed?.contentHashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // A parent that is not a View prints as null.
        return "NestedScrollRecord{parent=${(nestedScrollingParent as? View)?.toSimpleString()}, consumed=${consumed?.contentToString()}}"
    }
}
