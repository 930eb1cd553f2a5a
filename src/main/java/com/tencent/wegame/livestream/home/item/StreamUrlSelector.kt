/*
 * Picks one stream URL. Entries are grouped by rate level and one level is chosen; within that
 * level, the first flv entry wins, or else the last entry.
 */
package com.tencent.wegame.livestream.home.item

import com.tencent.privaza.livestream.protocol.StreamUrl

internal fun pickStreamUrl(highRate: Boolean, list: List<StreamUrl>): StreamUrl {
    val maps = mutableMapOf<Int?, MutableList<StreamUrl>>()
    list.forEach {
        val mutableList = maps[it.rate_level]
        val theList = if (mutableList == null) {
            val newList = mutableListOf<StreamUrl>()
            maps[it.rate_level] = newList
            newList
        } else mutableList
        theList.add(it)
    }

    // Null levels sort first. For example, levels 1, 2 and 3 give 2 when highRate is set, since
    // index 1 is taken; otherwise, or with a single level, the lowest is used. An empty list
    // throws at first().
    val sortedLevels = maps.keys.sortedWith(compareBy { it })
    val lowestLevel = sortedLevels.first()
    val highestLevel = sortedLevels.getOrNull(1)
    val targetLevel = if (highRate) highestLevel ?: lowestLevel else lowestLevel
    val urlList = maps[targetLevel]!!

    return urlList.firstOrNull { it.ext == "flv" }
        ?: urlList.last()
}
