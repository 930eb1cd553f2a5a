/*
 * Single callback that ListExposeScrollListener invokes whenever it decides an exposure report is
 * due.
 */
package com.tencent.wegame.livestream.home

interface ListExposeReporter {
    fun reportExpose()
}
