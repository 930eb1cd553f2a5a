package com.tencent.privaza.appbundle.initcialize

import android.content.Context

/**
 * A feature module's start-up hook: FeatureInitializer creates it by class name (public no-arg
 * constructor) once the module is installed, and calls init.
 */
interface IFeatureInitial {
    fun init(context: Context)
}
