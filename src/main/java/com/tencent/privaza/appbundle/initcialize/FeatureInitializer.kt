/*
 * Runs one-time init hooks for app-bundle feature modules. Callers register module names mapped to
 * class names through addFeatures. initFeatures then either creates and runs all of them, or, with
 * isInstalledOnly, only those whose names are in the collection the split install manager returns.
 * Each handled name is removed so it does not run again. notifyFeatureLoaded runs a single named
 * module, and all state lives in one process-wide instance.
 */
package com.tencent.privaza.appbundle.initcialize

import android.content.Context
import app.log.XlogHelper
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory

class FeatureInitializer private constructor() {

    companion object {
        @JvmStatic
        fun getInstance(): FeatureInitializer {
            // The instance is created on first access to Holder, which JVM class initialization
            // makes happen once.
            return Holder.featureInitializer
        }
    }

    private object Holder {
        val featureInitializer = FeatureInitializer()
    }

    private val initialFeatures : MutableMap<String, IFeatureInitial> = mutableMapOf()

    /**
     * Maps each module name to a class name; adding the same name again replaces the earlier
     * class.
     */
    private val pendingClasses : MutableMap<String, String> = mutableMapOf()

    /**
     * Uses the no-argument constructor by reflection. An unknown name gives null, and any
     * Throwable, such as a missing class or a failed cast, is printed and also gives null.
     */
    private fun createFeature(name: String): IFeatureInitial? {
        val feature = pendingClasses[name]
        if (feature != null) {
            try {
                return Class.forName(feature).newInstance() as IFeatureInitial
            } catch (error : Throwable) {
                error.printStackTrace()
            }
        }
        return null
    }

    private fun removeFeature(name : String) {
        initialFeatures.remove(name)
        pendingClasses.remove(name)
    }

    /**
     * Returns this so that calls can be chained.
     */
    fun addFeatures(map : Map<String, String>) : FeatureInitializer {
        pendingClasses.putAll(map)
        return this
    }

    private fun getFeature(name : String) : IFeatureInitial? {
        return initialFeatures[name]
    }

    fun initFeatures(context : Context, isInstalledOnly : Boolean) {
        if (!isInstalledOnly) {
            for (item in pendingClasses.keys) {
                val featureInitial = createFeature(item)
                featureInitial?.also {
                    it.init(context)
                }
            }
            // Clears every entry, including classes that failed to create, so they are not tried
            // again.
            pendingClasses.clear()
            for (item in initialFeatures.keys) {
                getFeature(item)?.also {
                    it.init(context)
                }
            }
            initialFeatures.clear()
        } else {
            // 只初始化已安装的模块
            val splitInstallManager = SplitInstallManagerFactory.create(context)
            // Names are collected and removed after the loops, because removing keys while
            // iterating over them would throw ConcurrentModificationException.
            val initialed = mutableListOf<String>()
            for (item in initialFeatures.keys) {
                if (splitInstallManager.a().contains(item)) {
                    getFeature(item)?.also {
                        it.init(context)
                    }
                    initialed.add(item)
                }
            }
            for (item in pendingClasses.keys) {
                if (splitInstallManager.a().contains(item)) {
                    val featureInitial = createFeature(item)
                    featureInitial?.also {
                        it.init(context)
                    }
                    // Recorded even when creation failed, so an installed module whose class fails
                    // is also dropped.
                    initialed.add(item)
                }
            }
            for (item in initialed) {
                removeFeature(item)
            }
        }
    }

    /**
     * The entry is removed only when an instance was created, so a failed class can be retried
     * later. Because a successful first block removes the name from both maps, the second block
     * then finds nothing, so each call runs at most one init.
     */
    fun notifyFeatureLoaded(context : Context, name : String) {
        createFeature(name)?.also {
            it.init(context)
        }?.also {
            removeFeature(name)
        }
        getFeature(name)?.also {
            it.init(context)
        }?.also {
            removeFeature(name)
        }
        // Logs on every call, whether or not a module was found.
        XlogHelper.info("AabFeatureInitial", "$name notifyFeatureLoaded")
    }

}
