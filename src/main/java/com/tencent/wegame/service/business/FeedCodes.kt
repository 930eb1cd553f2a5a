/*
 * Holds fixed integer report codes and exposes several of them again under the names the feed
 * lists use. Each named getter just returns its numbered code, so changing a codeN value changes
 * every alias built on it.
 */
package com.tencent.wegame.service.business

object FeedCodes {

    val code1: Int = 1

    val code2: Int = 2

    val code3: Int = 3

    val code4: Int = 4

    val code6: Int = 6

    val code7: Int = 7

    val code10: Int = 10

    val code11: Int = 11

    val code12: Int = 12

    val code0: Int = 0

    val code8: Int = 8

    val code9: Int = 9

    // The report codes by the names the lists use.
    val generalFeed: Int get() = code1
    val eliteFeed: Int get() = code2
    val devFeed: Int get() = code3
    val tagFeed: Int get() = code4
    val gameMoment: Int get() = code6
    val ownerMoment: Int get() = code7
    /**
     * ownerFeed maps to 8, while ownerMoment maps to 7.
     */
    val ownerFeed: Int get() = code8

    fun getDefaultCode(): Int = code0

    fun getOwnerPageCode(): Int = code9
}
