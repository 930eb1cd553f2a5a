/*
 * Conversion and attribution callbacks; in these stubs AppsFlyerLib.startTracking only ever calls
 * onConversionDataFail.
 */
package com.appsflyer;

import java.util.Map;

/** Stand-in for the attribution SDK's conversion callbacks. */
public interface AppsFlyerConversionListener {
    void onConversionDataSuccess(Map<String, Object> conversionData);

    void onConversionDataFail(String errorMessage);

    void onAppOpenAttribution(Map<String, String> attributionData);

    void onAttributionFailure(String errorMessage);
}
