package app.cache.log

import android.content.Context
import android.net.ConnectivityManager
import app.cache.CacheConfig

/**
 * Whether the device has a connected network; true when CacheConfig has no application yet.
 */
object NetworkStatus {
    val isConnected: Boolean
        get() {
            val manager = CacheConfig.application
                ?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return true
            return manager.activeNetworkInfo?.isConnected == true
        }
}
