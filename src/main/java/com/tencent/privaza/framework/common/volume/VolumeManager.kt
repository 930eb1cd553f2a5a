/*
 * Keeps per-scene volume on/off flags, persisted through SharedPrefsUtils under one preferences
 * name and cached in memory. An empty scene means the global scene.
 */
package com.tencent.privaza.framework.common.volume

import android.content.Context
import com.tencent.privaza.framework.common.device.SharedPrefsUtils

object VolumeManager {

    private const val NAME = "GlobalVolumnManager"
    private const val DEFAULT_SCENE = "GlobalScene" // 不传 则认为是全局 所有

    /**
     * Filled on every write and on the first read of each scene, so later reads skip storage.
     */
    private val sceneFlags = LinkedHashMap<String, Boolean>()

    @JvmStatic
    fun setVolumeEnabled(context: Context, enable: Boolean, scene: String = "") {
        val sceneTag = if (scene.isNullOrEmpty()) DEFAULT_SCENE else scene
        SharedPrefsUtils.put(context, NAME, sceneTag, enable)
        sceneFlags[sceneTag] = enable
    }

    @JvmStatic
    fun isVolumeEnabled(
        context: Context,
        scene: String = "",
        defaultValue: Boolean = false
    ): Boolean {
        val sceneTag = if (scene.isNullOrEmpty()) DEFAULT_SCENE else scene

        if (sceneFlags.containsKey(sceneTag)) {
            // Once a scene is cached, later defaultValue arguments are ignored for it.
            return sceneFlags[sceneTag] ?: defaultValue
        }

        // The stored value is cast to Boolean, and the result is cached even when it is only the
        // default.
        return (SharedPrefsUtils.get(
            context,
            NAME,
            sceneTag,
            defaultValue
        ) as Boolean).also {
            sceneFlags[sceneTag] = it
        }
    }
}
