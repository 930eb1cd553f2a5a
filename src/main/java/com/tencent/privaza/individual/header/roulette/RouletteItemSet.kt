package com.tencent.privaza.individual.header.roulette

/**
 * The roulette's tracks and the tags shown on them, in the order they were added.
 */
class RouletteItemSet {
    val tracks = ArrayList<RouletteTrackItem>()
    val tags = ArrayList<TagBean>()

    fun setItems(items: List<RouletteTrackItem>) {
        tracks.clear()
        tracks.addAll(items)
    }

    fun clear() {
        tags.clear()
    }

    fun tagCount(): Int = tags.size

    fun addTags(list: List<TagBean>) {
        tags.addAll(list)
    }

    /**
     * With fewer tags than visible holders, the tags are repeated (as fresh copies) until every
     * holder has one; otherwise the list is returned as it is.
     */
    fun fillTags(list: List<TagBean>, visibleCount: Int): List<TagBean> {
        if (list.isEmpty() || list.size >= visibleCount) return list
        val filled = ArrayList<TagBean>(list)
        var i = 0
        while (filled.size < visibleCount) {
            filled.add(list[i % list.size].copy())
            i++
        }
        return filled
    }
}
