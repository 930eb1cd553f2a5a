package com.tencent.wegame.framework.moment.pool

import com.tencent.wegame.framework.moment.section.SectionView

/** Content sections taken off recycled feed views, by feed type, for the next view of that type. */
class FeedSectionPool {
    private val sections = HashMap<Int, ArrayList<SectionView<*, *>>>()

    fun recycle(section: SectionView<*, *>, feedType: Int) {
        sections.getOrPut(feedType) { ArrayList() }.add(section)
    }

    fun obtain(feedType: Int): SectionView<*, *>? {
        val list = sections[feedType] ?: return null
        return if (list.isEmpty()) null else list.removeAt(list.size - 1)
    }

    fun clear() {
        sections.clear()
    }
}
