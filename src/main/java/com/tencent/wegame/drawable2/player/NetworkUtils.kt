package com.tencent.wegame.drawable2.player

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import android.text.format.Formatter
import android.util.DisplayMetrics
import android.view.WindowManager
import com.tencent.wegame.videoplayer.common.player.VideoType2

/**
 * The player's helpers: the network state, sizes on this screen, the host activity's state, and
 * the player's images from the app's assets.
 */
object NetworkUtils {
    /**
     * The asset folder that holds each kind of player image.
     */
    enum class ResourceType(val folder: String) {
        COMMON("player/common"),
        CONTROLLERBASE("player/controllerbase")
    }

    private const val NETWORK_NONE = 0
    private const val NETWORK_WIFI = 1
    private const val NETWORK_MOBILE = 2

    @JvmStatic
    val density: Float
        get() = Resources.getSystem().displayMetrics.density

    private fun capabilities(context: Context?): NetworkCapabilities? {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return null
        val network = manager.activeNetwork ?: return null
        return manager.getNetworkCapabilities(network)
    }

    /**
     * 1 on wifi, 2 on a mobile network, 0 when there is no connected network.
     */
    @JvmStatic
    fun getNetworkType(context: Context?): Int {
        val caps = capabilities(context) ?: return NETWORK_NONE
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NETWORK_WIFI
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NETWORK_MOBILE
            caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) -> NETWORK_WIFI
            else -> NETWORK_NONE
        }
    }

    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean = getNetworkType(context) != NETWORK_NONE

    /** The mobile operator's name, or "" without one. */
    @JvmStatic
    fun getServiceProvider(context: Context): String =
        (context.getSystemService(Context.TELEPHONY_SERVICE) as? android.telephony.TelephonyManager)?.networkOperatorName ?: ""

    /** Apps may no longer read the hardware address; Android reports this fixed value for it. */
    @JvmStatic
    fun getMacAddress(context: Context): String = "02:00:00:00:00:00"

    @JvmStatic
    fun isNetworkConnected(context: Context?): Boolean = isNetworkAvailable(context)

    @JvmStatic
    fun isConnected(context: Context?): Boolean = isNetworkAvailable(context)

    @JvmStatic
    fun isWifiConnected(context: Context?): Boolean = getNetworkType(context) == NETWORK_WIFI

    @JvmStatic
    fun isWifi(context: Context?): Boolean = isWifiConnected(context)

    @JvmStatic
    fun isMobileNetwork(context: Context?): Boolean = getNetworkType(context) == NETWORK_MOBILE

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dip2px(context: Context, dp: Float): Int = dpToPx(context, dp)

    @JvmStatic
    fun getScreenWidth(context: Context?): Int =
        (context?.resources ?: Resources.getSystem()).displayMetrics.widthPixels

    /** Keeps the application context for the helpers called without one. */
    @JvmStatic
    fun init(context: Context?) {
        if (context != null) {
            appContext = context.applicationContext
        }
    }

    private var appContext: Context? = null

    /** A live room or live stream url plays live; a video on demand, a url or a file does not. */
    @JvmStatic
    fun isLive(videoType: VideoType2?): Boolean =
        videoType == VideoType2.VIDEO_TYPE_LIVE || videoType == VideoType2.VIDEO_TYPE_URL_LIVE

    @JvmStatic
    fun isLiveVideo(videoType: VideoType2?): Boolean = isLive(videoType)

    /** Whether the system rotates the screen with the device (the auto-rotate setting). */
    @JvmStatic
    fun isAutoRotateOn(context: Context?): Boolean {
        val resolver = (context ?: appContext)?.contentResolver ?: return false
        return Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 0) == 1
    }

    @JvmStatic
    fun getOrientation(context: Context): Int = context.resources.configuration.orientation

    @JvmStatic
    fun isLandscape(activity: Activity?): Boolean =
        activity != null && activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    @JvmStatic
    fun isPad(activity: Activity?): Boolean =
        activity != null && activity.resources.configuration.smallestScreenWidthDp >= 600

    @JvmStatic
    fun isFullScreen(activity: Activity?): Boolean =
        activity != null && (activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0

    @JvmStatic
    fun isActivityValid(activity: Activity?): Boolean =
        activity != null && !activity.isFinishing && !activity.isDestroyed

    @JvmStatic
    fun formatFileSize(context: Context, size: Long): String = Formatter.formatFileSize(context, size)

    /**
     * The image name from the type's asset folder, drawn at scale pixels per image pixel; null
     * when the app has no such image.
     */
    /**
     * The height of the player's title bar: the standard bar height, and nothing when the config
     * hides the title.
     */
    @JvmStatic
    fun getTitleBarHeight(context: Context, config: PlayerConfig?): Int =
        if (config != null && !config.show_title) 0 else dpToPx(context, 44f)

    @JvmStatic
    fun getDrawable(name: String, type: ResourceType, context: Context, scale: Float): Drawable? {
        val bitmap = try {
            context.assets.open(type.folder + "/" + name).use { BitmapFactory.decodeStream(it) }
        } catch (e: java.io.IOException) {
            null
        } ?: return null
        bitmap.density = DisplayMetrics.DENSITY_DEFAULT
        val drawable = BitmapDrawable(context.resources, bitmap)
        drawable.setTargetDensity((DisplayMetrics.DENSITY_DEFAULT * scale).toInt())
        return drawable
    }
}
