/*
 * Both getters return Fragment classes, not instances; getAppFlowById picks one by a numeric id.
 */
package com.tencent.wegame.service.business

import androidx.fragment.app.Fragment
import app.service.Service
import kotlin.reflect.KClass

interface AppServiceProtocol : Service {
    fun getDefaultAppFlow(): KClass<out Fragment>

    fun getAppFlowById(id: Int): KClass<out Fragment>
}
