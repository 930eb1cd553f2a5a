package com.tencent.wegame.im

import java.util.Properties

/**
 * A page that gives the properties its reports carry (scene, from, room or peer); the chat items
 * reach it as the list's room stat context. One with none gives an empty set.
 */
interface PropertiesSource {
    fun getProperties(): Properties = Properties()

    /** A fresh set each time, so an event can add its own properties to it. */
    fun buildProperties(): Properties = getProperties()
}

/** The room stat context the report helpers take is the page's properties source. */
typealias RoomStatContext = PropertiesSource
