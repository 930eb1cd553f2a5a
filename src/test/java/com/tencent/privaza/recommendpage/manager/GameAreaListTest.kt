/*
 * Checks two models of the area manager. GetAreaListModel is published once and polled until its
 * value holds the backend's answer. GetMyFocusAreaModel is worked locally: four areas are added
 * and a snapshot is taken, then the live focus list is compared against that snapshot after
 * reorders and a removal.
 */
package com.tencent.privaza.recommendpage.manager

import com.gta.free.cheats.mod.StartApp
import com.tencent.privaza.recommendpage.manager.model.GetAreaListModel
import com.tencent.privaza.recommendpage.manager.model.GetMyFocusAreaModel
import com.tencent.privaza.recommendpage.manager.protocol.AreaItemInfo
import com.tencent.privaza.recommendpage.manager.protocol.GetAreaListRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import java.util.Collections

/** The game-area manager's list model against the backend: groups by area type, the first without its title, each item knowing its group and the focus count. */
@RunWith(StartApp.WithBackend::class)
class GameAreaListTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        StartApp.initCore()
    }

    @Test
    fun areaListGroupsItemsUnderTheirTypeWithTheFocusCount() {
        val model = GetAreaListModel(1)
        // The answer arrives asynchronously, so the test waits for value to be set.
        model.publish(GetAreaListRequestBody(), true, false)
        StartApp.waitFor("the area list") { model.value != null }
        val areas = model.value!!.areas
        assertEquals(listOf("Games", "Communities"), areas.map { it.areaTypeName })
        assertEquals(listOf(false, true), areas.map { it.needGroupTitle })
        // Three items in all: two carry group type 1 under Games and one carries type 2 under
        // Communities.
        assertEquals(listOf(1, 1, 2), areas.flatMap { area -> area.areaItemInfos.map { it.groupAreaType } })
        assertEquals(listOf(1, 1, 1), areas.flatMap { area -> area.areaItemInfos.map { it.focusCount } })
    }

    @Test
    fun focusKeepsAtMostThreeAreasAndAReorderOrRemovalCountsAsAChange() {
        val model = GetMyFocusAreaModel()
        val areas = (1..4).map { id -> AreaItemInfo().apply { gameId = 26; areaId = id } }
        // The fourth add returns false because the list already holds three.
        assertEquals(listOf(true, true, true, false), areas.map { model.addFocusArea(it) })
        model.snapshotFocusAreas()
        assertFalse(model.hasChanged())

        // Swapping the first two makes the order differ from the snapshot; swapping back restores
        // it, so hasChanged is false again.
        Collections.swap(model.getFocusAreas(), 0, 1)
        assertTrue(model.hasChanged())
        Collections.swap(model.getFocusAreas(), 0, 1)
        assertFalse(model.hasChanged())

        // A fresh AreaItemInfo with the same gameId and areaId removes the stored one, leaving
        // areas 1 and 3.
        model.removeFocusArea(AreaItemInfo().apply { gameId = 26; areaId = 2 })
        assertEquals(listOf(1, 3), model.getFocusAreas().map { it.areaId })
        assertTrue(model.hasChanged())
    }
}
