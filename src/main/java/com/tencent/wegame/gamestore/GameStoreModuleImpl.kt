package com.tencent.wegame.gamestore

import android.content.Context
import app.init.ComponentInitializer
import app.service.ServiceManager
import com.tencent.wegame.service.business.GameStoreProtocol
import com.tencent.wegame.service.business.GameStoreServiceProtocol

/**
 * The game store's module, which the app's start loads by this class name: it registers the
 * store's service, through which the Game tab and a game's shop page get their fragment (and a
 * community page its game package row).
 */
class GameStoreModuleImpl : ComponentInitializer {
    override fun onInit(context: Context) {
        val service = GameStoreService()
        ServiceManager.getInstance().registerService(GameStoreProtocol::class.java, service)
        ServiceManager.getInstance().registerService(GameStoreServiceProtocol::class.java, service)
    }
}
