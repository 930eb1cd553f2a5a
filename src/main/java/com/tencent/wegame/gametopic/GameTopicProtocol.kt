package com.tencent.wegame.gametopic

import androidx.fragment.app.d_2
import app.base.runtime.service.ServiceProtocol
import kotlin.reflect.KClass

interface GameTopicProtocol:ServiceProtocol {
    /**
     * Returns a class rather than an instance, so creating the d_2 is left to the caller.
     */
    fun getHomeFragmentClass(): KClass<out d_2>
}
