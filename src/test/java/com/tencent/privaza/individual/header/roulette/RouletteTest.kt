package com.tencent.privaza.individual.header.roulette

import android.app.Activity
import android.widget.FrameLayout
import com.tencent.wegame.framework.resource.IdentityBean
import com.tencent.wegame.individual.header.IdentityItemHolderFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The profile header's title roulette: holders on its tracks, and the titles bound to them. */
@RunWith(RobolectricTestRunner::class)
class RouletteTest {

    private fun roulette(): RouletteLayout {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val attrs = Robolectric.buildAttributeSet().build()
        val parent = FrameLayout(activity)
        val back = RouletteBack(activity, attrs)
        val layout = RouletteLayout(activity, attrs)
        val touch = RouletteTouch(activity, attrs)
        val cover = RouletteCover(activity, attrs)
        val float = RouletteFloat(activity, attrs)
        listOf(back, layout, touch, cover, float).forEach { parent.addView(it) }
        activity.setContentView(parent)
        layout.setTagAdapter(IdentityItemHolderFactory())
        back.bindChildren(layout, touch, cover, float)
        return layout
    }

    private fun titles(n: Int) = (1..n).map { IdentityBean().apply { id = it } }

    @Test
    fun fewTitlesAreRepeatedUntilEveryVisibleHolderHasOne() {
        val layout = roulette()
        layout.setTagData(3, titles(3))
        // three titles round up to five holders; the titles come round again to fill them
        assertEquals(5, layout.childCount)
        assertEquals(5, layout.tags.size)
        val ids = (0 until layout.childCount).map { ((layout.getChildAt(it) as ItemHolder<*>).tagBean!!.bean as IdentityBean).id }
        assertEquals(listOf(1, 2, 3, 1, 2), ids)
        // holders are spread over the tracks, outer tracks (longer) holding no fewer than inner ones
        val perTrack = (0 until layout.childCount).groupingBy { (layout.getChildAt(it) as ItemHolder<*>).trackNo }.eachCount()
        assertEquals(5, perTrack.values.sum())
        assertTrue(perTrack.size > 1)
    }

    @Test
    fun moreTitlesThanHoldersAreKeptForLaterTurnsAndLeastShownComeFirst() {
        val layout = roulette()
        layout.setTagData(12, titles(12))
        // twelve round up to twenty holders, all filled
        assertEquals(20, layout.childCount)
        assertEquals(20, layout.tags.size)
        // titles of a later page wait, unshown, for the holders that turn out of sight
        layout.setTagList(titles(3))
        assertEquals(23, layout.tags.size)
        val sorted = ArrayList(layout.tags).sortedWith(TagComparator())
        assertEquals(0, sorted.first().count)
        assertEquals(1, sorted.last().count)
    }
}
