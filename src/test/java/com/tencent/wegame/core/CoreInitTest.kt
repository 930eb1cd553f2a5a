package com.tencent.wegame.core

import app.log2.Logger
import com.gta.free.cheats.mod.StartApp
import com.tencent.privaza.common.share.ShareHelper
import com.tencent.privaza.core.LogDirConfig
import com.tencent.privaza.framework.common.storage.StoragePaths
import com.tencent.wegame.common.share.ShareServiceImpl
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/**
 * The core set-up that the app's start runs before its modules (CoreInitTask): the storage root in the
 * app's own files, the share helper's image loader, and the app's log lines written to the log folder.
 */
@RunWith(StartApp.WithBackend::class)
class CoreInitTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun startSetsUpStorageShareAndLogging() {
        assertTrue(app is com.tencent.wegame.main.CoreApplication)
        val root = StoragePaths.getRootPath()
        assertTrue(root, root.startsWith(app.getExternalFilesDir(null)!!.absolutePath) && root.contains("privaza"))
        assertTrue(ShareHelper.getInstance().imageLoader is ShareServiceImpl)

        Logger.info("CoreInitTest", "marker line")
        val logs = LogDirConfig.getLogDir(app).listFiles().orEmpty()
        assertTrue(logs.any { it.readText().contains("marker line") })
    }
}
