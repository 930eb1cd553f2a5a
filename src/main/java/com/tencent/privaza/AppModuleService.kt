/*
 * Answers app-flow requests by delegating to whichever GameStoreProtocol service is registered,
 * which supplies the fragment classes.
 */
package com.tencent.privaza

import androidx.fragment.app.Fragment
import com.tencent.wegame.service.business.AppServiceProtocol
import com.tencent.wegame.service.business.GameStoreProtocol
import app.service.ServiceManager
import kotlin.reflect.KClass

class AppModuleService : AppServiceProtocol{

    override fun getDefaultAppFlow(): KClass<out Fragment> {
        return ServiceManager.getService(GameStoreProtocol::class.java).getTabFlow()
    }

    /**
     * The id is ignored, so every id yields the store's banner flow.
     */
    override fun getAppFlowById(id: Int): KClass<out Fragment> {
        return ServiceManager.getService(GameStoreProtocol::class.java).getBannerFlow()
    }
}
