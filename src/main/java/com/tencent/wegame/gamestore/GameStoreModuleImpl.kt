package com.tencent.wegame.gamestore

import android.content.Context
import app.init.ComponentInitializer
import app.service.ServiceManager
import com.tencent.wegame.service.business.GameStoreProtocol

/**
 * The game store's module, which the app's start loads by this class name: it registers the
 * store's service, through which the Game tab and a game's shop page get their fragment.
 */
class GameStoreModuleImpl : ComponentInitializer {
    override fun onInit(context: Context) {
        ServiceManager.getInstance().registerService(GameStoreProtocol::class.java, GameStoreService())
    }
}
