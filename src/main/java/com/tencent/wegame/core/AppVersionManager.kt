/*
 * Keeps the version name from the previous run in shared preferences under "lastVersion". A single
 * instance is created through the private Holder object.
 */
package com.tencent.wegame.core

import com.tencent.privaza.framework.common.device.SharedPrefsUtils
import app.common.base.util.PackageUtils

class AppVersionManager private constructor() {

    fun checkVersion() {
        val version =
            SharedPrefsUtils.get(
                ContextHolder.getApplicationContext(),
                "lastVersion",
                "String",
                ""
            ) as String

        val curVersion = PackageUtils.getVersionName(ContextHolder.getApplicationContext())

        // An empty stored value means a first run. On a first run, or after an update (stored
        // "1.2.0", current "1.3.0"), the current version name is written.
        if (version == "") {
            SharedPrefsUtils.put(ContextHolder.getApplicationContext(), "lastVersion", "String", curVersion)
        } else {
            if (curVersion != version) {

                SharedPrefsUtils.put(ContextHolder.getApplicationContext(), "lastVersion", "String", curVersion)
            }
        }
    }

    companion object {

        val instance: AppVersionManager = Holder.instance
    }

    private object Holder {

        val instance = AppVersionManager()
    }
}
