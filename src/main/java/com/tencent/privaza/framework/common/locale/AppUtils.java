/*
 * Holds the application context in a static field and uses it for string resource lookups and the
 * app's display name. init stores the context and applies the saved locale to its resources, so it
 * must run before the other methods give real results.
 */
package com.tencent.privaza.framework.common.locale;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class AppUtils {

    private static String appName;

    private static Context appContext;

    public static String getString(int resId) {
        if (null == appContext) {
            // Before init there is no context, so an empty string is returned instead of a lookup.
            return "";
        }

        return appContext.getString(resId);
    }

    /** The string of resId, as getString gives it (the security settings page calls it so). */
    public static String value(int resId) {
        return getString(resId);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static String getString(int resId, Object... args) {
        if (null == appContext) {
            return "";
        }

        return appContext.getString(resId, args);
    }

    /** A string resource formatted with the given arguments (getString's name at its callers). */
    public static String formatString(int resId, Object... args) {
        return getString(resId, args);
    }

    /**
     * The name is worked out once and then reused. It uses the package manager's application
     * label, or else the last part of the package name.
     */
    public static String getAppName() {
        if (!TextUtils.isEmpty(appName)) {
            return appName;
        }

        try {
            PackageManager packageManager = appContext.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(appContext.getPackageName(), 0);
            if (applicationInfo != null) {
                // If the label is not a String the cast throws, and the catch below leads to the
                // package name fallback.
                appName = (String) packageManager.getApplicationLabel(applicationInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(appName)) {
            return appName;
        }

        // Fallback: "com.example.demo" becomes "demo"; a name with no dot is kept whole.
        appName = appContext.getPackageName();
        int index = appName.lastIndexOf(".");
        if (index != -1) {
            appName = appName.substring(index + 1, appName.length());
        }

        return appName;
    }

    public static void init(Context context) {
        appContext = context;
        // Applying the locale here loads the saved language, so later lookups use the app's chosen
        // language.
        LanguageManager.applyLocaleToResources(appContext);
    }
}
