package com.tencent.wegame.core.initsteps

import android.content.Context
import app.framework.core.init.step.InitStep
import app.log2.Logger

/**
 * Runs the init steps queued with [add], each once and in order, logging each step's name and
 * time; a step that throws is logged and the next one runs.
 */
object InitStepRunner {
    private val logger = Logger("AppCore", "InitStepRunner")
    private val pending = ArrayList<Pair<InitStep<Any?>, Any?>>()

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> add(step: InitStep<T>, target: T? = null) {
        pending.add(Pair(step as InitStep<Any?>, target))
    }

    @JvmStatic
    fun run(context: Context) {
        while (true) {
            val next = synchronized(this) { if (pending.isEmpty()) null else pending.removeAt(0) } ?: return
            val start = System.currentTimeMillis()
            try {
                next.first.run(context, next.second)
                logger.info("${next.first.name} done in ${System.currentTimeMillis() - start}ms")
            } catch (e: Exception) {
                logger.error("${next.first.name} failed: $e")
            }
        }
    }
}
