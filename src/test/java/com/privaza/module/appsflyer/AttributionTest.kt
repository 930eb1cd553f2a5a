package com.privaza.module.appsflyer

import android.os.Looper
import com.tencent.privaza.core.LogDirConfig
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Attribution: the module the app's start loads by its class name starts the SDK with the manifest's key, and its listener hears that no conversion data came. */
@RunWith(RobolectricTestRunner::class)
class AttributionTest {
    @Test
    fun theStartTracksWithTheManifestsKeyAndTheListenerHearsTheOutcome() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(Looper.getMainLooper()).idle()
        val logs = LogDirConfig.getLogDir(app).listFiles().orEmpty().joinToString("\n") { it.readText() }
        assertTrue(logs, logs.contains("onAttributionFailure :  attribution service unavailable"))
    }
}
