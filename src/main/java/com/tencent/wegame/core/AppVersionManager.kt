package com.tencent.wegame.core

import com.tencent.privaza.framework.common.device.SharedPrefsUtils
import lib.base.util.app.PackageUtils

class AppVersionManager private constructor() {

    fun checkVersion() {
        val version =
            SharedPrefsUtils.get(
                ContextHolder.getContext(),
                "lastVersion",
                "String",
                ""
            ) as String

        val curVersion = PackageUtils.getVersionName(ContextHolder.getContext())

        if (version == "") {
            SharedPrefsUtils.put(ContextHolder.getContext(), "lastVersion", "String", curVersion)
        } else {
            if (curVersion != version) {

                SharedPrefsUtils.put(ContextHolder.getContext(), "lastVersion", "String", curVersion)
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
