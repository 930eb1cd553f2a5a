package com.tencent.privaza.appinstall

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import com.google.gson.JsonParser
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import com.tencent.wegame.core.CoreConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * On-demand feature install: the booster tab (a tab the backend's tab config names) holds the AAB stub, which in the
 * app bundle's build asks the split-install service for its feature; with no such service here the install fails and
 * the tab offers to retry. Tasks waiting for one module all hear its failure once.
 */
@RunWith(StartApp.WithBackend::class)
class AabInstallManagerTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val events = mutableListOf<String>()

    private fun task(module: String?) = InstallTask().apply {
        moduleName = module
        callback = object : InstallCallbackAdapter() {
            override fun onInstalled(moduleName: String) {
                events.add("installed $moduleName")
            }

            override fun onFailed(moduleName: String, errorCode: Int, error: String) {
                events.add("failed $moduleName $errorCode")
            }

            override fun onProgress(current: Long, total: Long) {
            }
        }
    }

    @Test
    fun theBoosterTabAsksForItsFeatureAndOffersToRetryWhenTheInstallFails() {
        CoreConfig.aabEnabled = true // the app bundle's build: features come as splits
        synchronized(StartApp.backend().store) { StartApp.backend().store.list("bottom_tabs").add(JsonParser.parseString("""{"type":100,"name":"Booster","icon":"","icon2":"","param":""}""")) }
        val main = StartApp.openMainScreenAsGuest()
        StartApp.clickTab(main, "Booster")

        val retry = app.getString(R.string.aab_retry)
        StartApp.await(main.window.decorView, "the retry offer") {
            main.window.decorView.findViewById<TextView>(com.tencent.privaza.resource.ViewIds.info)?.takeIf { it.isShown && it.text.toString() == retry }
        }
    }

    @Test
    fun tasksWaitingForOneModuleAllHearItsFailureAndAnUnnamedTaskIsIgnored() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val manager = AabInstallManager.getInstance(app)
        manager.install(activity, task(""))
        manager.install(activity, task("live"))
        manager.install(activity, task("live"))
        shadowOf(Looper.getMainLooper()).idle()
        val code = InstallErrorCode.ERRO_LOAD.ordinal
        assertEquals(listOf("failed live $code", "failed live $code"), events)

        // the failed tasks were dropped: a new request starts again and only it is told
        events.clear()
        manager.install(activity, task("live"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("failed live $code"), events)
    }
}
