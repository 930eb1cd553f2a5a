/*
 * Declares a Service contract only: getReactContext and bindFragment return untyped objects that
 * callers must cast, and getFragmentFlow yields a Fragment class, not an instance.
 */
package com.tencent.wegame.rn.api

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.service.Service
import kotlin.reflect.KClass

interface FrameworkRNProtocol : Service {
    fun reload()

    fun isFeatureEnabled(key: String): Boolean

    fun getReactContext(): Any

    fun bindFragment(host: FragmentActivity): Any

    fun getFragmentFlow(): KClass<out Fragment>
}
