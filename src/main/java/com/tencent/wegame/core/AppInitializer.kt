package com.tencent.wegame.core

import com.tencent.wegame.core.initsteps.InitSteps

/**
 * The start work that waits for the main screen: the init steps (push, reporting ...) run once per
 * process, from the first main screen.
 */
class AppInitializer private constructor() {
    private var started = false

    fun start() {
        if (started) {
            return
        }
        started = true
        InitSteps.start(ContextHolder.getApplicationContext())
    }

    companion object {
        private val instance = AppInitializer()

        @JvmStatic
        fun getInstance(): AppInitializer = instance
    }
}
