package app.common.base.util

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle

/**
 * The app's version and the meta-data of its manifest's application element.
 */
object PackageUtils {
    @JvmStatic
    fun getVersionName(context: Context): String? =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName

    @JvmStatic
    @Suppress("DEPRECATION")
    fun getVersionCode(context: Context): Int =
        context.packageManager.getPackageInfo(context.packageName, 0).versionCode

    @JvmStatic
    fun getMetaData(context: Context): Bundle? =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData

    /**
     * The meta-data value for key as text (numbers too), or null when there is none.
     */
    @JvmStatic
    fun getMetaData(context: Context, key: String): String? = getMetaData(context)?.get(key)?.toString()

    @JvmStatic
    fun getMetaString(context: Context, key: String): String? = getMetaData(context, key)
}
