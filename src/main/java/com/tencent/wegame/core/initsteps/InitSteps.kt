package com.tencent.wegame.core.initsteps

import android.content.Context
import app.framework.core.init.step.InitStep
import app.log2.Logger

/**
 * The steps that run once a user is signed in (after login, or at start with a kept session):
 * crash reports linked to the session's user, then the analytics account report, which follows
 * later login changes. Like the app's modules, each is named by class and runs only if present;
 * they run once per process, through [InitStepRunner].
 */
object InitSteps {
    private var started = false

    @JvmStatic
    fun start(context: Context) {
        synchronized(this) {
            if (started) return
            started = true
        }
        add("com.tencent.wegame.core.CrashReportInitTask")
        add("com.tencent.privaza.core.initsteps.MtaInitStep", true)
        InitStepRunner.run(context)
    }

    private fun add(className: String, vararg args: Boolean) {
        try {
            val type = Class.forName(className)
            val constructor = if (args.isEmpty()) type.getDeclaredConstructor()
            else type.getDeclaredConstructor(Boolean::class.javaPrimitiveType)
            constructor.isAccessible = true
            val step = constructor.newInstance(*args.toTypedArray()) as InitStep<*>
            InitStepRunner.add(step)
        } catch (e: ClassNotFoundException) {
            Logger.info("InitSteps", "$className not present")
        }
    }
}
