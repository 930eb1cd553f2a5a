/*
 * Runs at component start-up. onInit registers an IndividualService as the IndividualProtocol
 * implementation. onContextReady later looks that service up and runs a real-name check with
 * fromTips false, so it relies on onInit having run first. A null context skips the check.
 */
package com.tencent.privaza.individual

import android.content.Context
import app.init.ComponentInitializer
import app.service.ServiceManager
import com.tencent.privaza.main.individual_api.IndividualProtocol
import com.tencent.privaza.main.individual_api.StateListener
import com.tencent.wegame.service.business.ContextCallback

internal class IndividualModule : ComponentInitializer, ContextCallback {
    override fun onInit(context: Context?) {
        val serviceManger = ServiceManager.getInstance()
        serviceManger.registerService(IndividualProtocol::class.java, IndividualService())

    }

    override fun onContextReady(context: Context?) {
        ServiceManager.getService(IndividualProtocol::class.java).verifyRealName(context ?: return, EmptyVerifyCallback(), false)
    }

    /**
     * Ignores every state change, so the start-up check has no visible result here.
     */
    class EmptyVerifyCallback : StateListener {

        override fun onStateChanged(state: Int, fromTips: Boolean) {

        }
    }
}
