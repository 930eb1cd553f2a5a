/*
 * Exception carrying a LiveUrlResult, with equality, hash code and toString based only on that
 * result.
 */
package com.tencent.privaza.livestream.home.item

import com.tencent.wegame.livestream.home.item.LiveUrlResult

/**
 * No message is passed to Exception, so the result shows only through toString.
 */
class InvalidLiveUrlException(private val urlResult: LiveUrlResult) : Exception() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InvalidLiveUrlException) return false

        if (urlResult != other.urlResult) return false

        return true
    }

    override fun hashCode(): Int {
        return urlResult.hashCode()
    }

    override fun toString(): String {
        return "InvalidLiveUrlException(urlResult=$urlResult)"
    }
}
