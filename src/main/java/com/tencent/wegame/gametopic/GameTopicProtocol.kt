package com.tencent.wegame.gametopic

import androidx.fragment.app.Fragment
import app.service.Service2
import kotlin.reflect.KClass

interface GameTopicProtocol:Service2 {
    /**
     * Returns a class rather than an instance, so creating the Fragment is left to the caller.
     */
    fun getHomeFragmentClass(): KClass<out Fragment>
}
