package com.tencent.privaza.main.individual_api

import android.content.Context
import androidx.fragment.app.d_2
import app.service.Service2
import kotlin.reflect.KClass

interface IndividualProtocol : Service2 {

    fun getFragmentClass(): KClass<out d_2>

    /**
     * Overrides inherit verify's default of true and cannot declare a different one.
     */
    fun verifyRealName(context: Context, stateListener: StateListener, verify:Boolean = true)

}
