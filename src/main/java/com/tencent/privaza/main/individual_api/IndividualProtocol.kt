/*
 * Service contract that returns a Fragment class and starts a real-name verification, whose
 * outcome is reported through a StateListener.
 */
package com.tencent.privaza.main.individual_api

import android.content.Context
import androidx.fragment.app.Fragment
import app.service.Service
import kotlin.reflect.KClass

interface IndividualProtocol : Service {

    fun getFragmentClass(): KClass<out Fragment>

    fun verifyRealName(context: Context, stateListener: StateListener, verify:Boolean = true)

}
