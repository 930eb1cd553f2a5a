package com.tencent.privaza.appinstall

import android.app.Activity
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** On-demand feature install: with no split-install service here, each waiting task hears the failure once. */
@RunWith(RobolectricTestRunner::class)
class AabInstallManagerTest {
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
                events.add("progress $current/$total")
            }
        }
    }

    @Test
    fun tasksWaitingForOneModuleAllHearItsFailureAndAnUnnamedTaskIsIgnored() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val manager = AabInstallManager.getInstance(RuntimeEnvironment.getApplication())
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
