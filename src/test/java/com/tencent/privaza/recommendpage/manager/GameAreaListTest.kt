package com.tencent.privaza.recommendpage.manager

import android.os.Looper
import app.cache.CacheConfig
import com.gta.free.cheats.mod.StartApp
import com.tencent.privaza.recommendpage.manager.model.GetAreaListModel
import com.tencent.privaza.recommendpage.manager.protocol.GetAreaListRequestBody
import com.tencent.wegame.core.ContextHolder
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The game-area manager's list model against the backend: groups by area type, the first without its title, each item knowing its group and the focus count. */
@RunWith(StartApp.WithBackend::class)
class GameAreaListTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        ContextHolder.init(app)
        CacheConfig.init(app, File(app.cacheDir, "http"), 1024 * 1024, 1)
    }

    @Test
    fun areaListGroupsItemsUnderTheirTypeWithTheFocusCount() {
        val model = GetAreaListModel(1)
        model.publish(GetAreaListRequestBody(), true, false)
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (model.value != null) return@repeat
            Thread.sleep(25)
        }
        val areas = model.value!!.areas
        assertEquals(listOf("Games", "Communities"), areas.map { it.areaTypeName })
        assertEquals(listOf(false, true), areas.map { it.needGroupTitle })
        assertEquals(listOf(1, 1, 2), areas.flatMap { area -> area.areaItemInfos.map { it.groupAreaType } })
        assertEquals(listOf(1, 1, 1), areas.flatMap { area -> area.areaItemInfos.map { it.focusCount } })
    }
}
