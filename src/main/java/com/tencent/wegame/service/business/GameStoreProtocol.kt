package com.tencent.wegame.service.business

import androidx.fragment.app.Fragment
import app.service.Service
import com.tencent.wegame.gamestore.TabBarRedPointListener
import kotlin.reflect.KClass

/**
 * Each Flow getter returns a Fragment class, not an instance; getSubscribeProtocol hands out a
 * second Service through this one.
 */
interface GameStoreProtocol : Service {
    fun getStoreInfo(): TabBarRedPointListener

    fun getTabFlow() : KClass<out Fragment>

    fun getBannerFlow() : KClass<out Fragment>

    fun getListFlow() : KClass<out Fragment>

    fun getSubscribeProtocol() : GameSubscribeProtocol
}
