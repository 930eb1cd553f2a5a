package com.tencent.wegame.gametopic

import androidx.fragment.app.Fragment
import app.service.Service
import kotlin.reflect.KClass

interface GameTopicProtocol:Service {
    /**
     * Returns a class rather than an instance, so creating the Fragment is left to the caller.
     */
    fun getHomeFragmentClass(): KClass<out Fragment>
}
