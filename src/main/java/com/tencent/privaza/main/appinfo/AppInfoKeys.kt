/*
 * Exposes two fixed string keys, one for an app name and one for an app icon, through companion
 * getters.
 */
package com.tencent.privaza.main.appinfo

class AppInfoKeys {


    companion object {
        private val appNameKey = "app_name"
        private val appIconKey = "app_icon"

        fun getAppIconKey(): String {
            return appIconKey
        }

        fun getAppNameKey(): String {
            return appNameKey
        }
    }

}
