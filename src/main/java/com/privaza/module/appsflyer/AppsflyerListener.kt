/*
 * Receives AppsFlyer attribution and conversion callbacks and only logs them under the
 * AppsflyerModule tag. Failures are logged as errors with their message, and successes as one info
 * line per attribute key and value; nothing is stored or passed on.
 */
package com.privaza.module.appsflyer

import app.log.XlogHelper
import com.appsflyer.AppsFlyerConversionListener

class AppsflyerListener : AppsFlyerConversionListener {
    override fun onConversionDataFail(errorMessage: String?) {
        XlogHelper.error("AppsflyerModule", "error onAttributionFailure :  $errorMessage")
    }

    override fun onAppOpenAttribution(conversionData: MutableMap<String, String>?) {
        conversionData?.forEach { (attrName, attrValue) ->XlogHelper.info(
            "AppsflyerModule",
            "onAppOpen_attribute: $attrName = $attrValue")
        }
    }

    override fun onAttributionFailure(errorMessage: String?) {
        XlogHelper.error("AppsflyerModule", "error onAttributionFailure :  $errorMessage")
    }

    override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>?) {
        // A null map returns before the loop, and an empty map logs nothing.
        for (attr in conversionData?.iterator() ?: return) {
            XlogHelper.info("AppsflyerModule","conversion_attribute:  ${attr.key} = ${attr.value}")
        }
    }
}
