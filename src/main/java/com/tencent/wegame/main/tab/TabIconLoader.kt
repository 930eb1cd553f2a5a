/*
 * Loads two drawables from the tab config, the normal icon and the activated icon, and retries
 * each one on error until its own retry counter drops below zero. The two load callbacks share the
 * drawable fields and the retry counters. Each callback checks the other side's state, so the pair
 * is combined only after both sides have loaded or run out of retries. The combined
 * StateListDrawable is passed to the listener on the ThreadPools computation executor.
 */
package com.tencent.wegame.main.tab

import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import app.log.XlogHelper
import app.concurrent.ThreadPools
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.main.tab.TabConf
import com.tencent.privaza.main.tab.TabIconListener

class TabIconLoader(
    val tabConf: TabConf,
    val callback: TabIconListener,
    var iconRetries: Int
) {
    var icon: Drawable? = null
    var icon2: Drawable? = null
    var icon2Retries = iconRetries

    fun loadIcons() {
        loadIcon()
        loadIcon2()
    }

    fun loadIcon() {
        ImageLoader.getLoader(AppUtils.getAppContext()).asDrawable(tabConf.icon)
            .listen(object : ImageLoader.LoadCallback<String, Drawable> {
                override fun onResourceReady(resource: Drawable?, key: String?) {
                    XlogHelper.info(TAG, "onResourceReady $key")
                    icon = resource
                    // If icon2 is still pending, this returns without applying; icon2's own
                    // callback applies the pair once it settles.
                    if (icon2 != null || icon2Retries < 0) {
                        applyStateIcons()
                    }
                }

                override fun onError(exception: Exception?, key: String?) {
                    XlogHelper.info(TAG, "onLoadFailed $key")
                    // Once this goes below zero, the state icon is left null unless icon2 is also
                    // pending, in which case icon2's callback applies the pair.
                    iconRetries--
                    when {
                        iconRetries >= 0 -> loadIcon()
                        icon2 != null -> applyStateIcons()
                        icon2Retries < 0 -> applyStateIcons()
                    }
                }
            })
    }

    fun loadIcon2() {
        ImageLoader.getLoader(AppUtils.getAppContext()).asDrawable(tabConf.icon2)
            .listen(object : ImageLoader.LoadCallback<String, Drawable> {
                override fun onResourceReady(resource: Drawable?, key: String?) {
                    XlogHelper.info(TAG, "onResourceReady $key")
                    icon2 = resource
                    if (icon != null || iconRetries < 0) {
                        applyStateIcons()
                    }
                }

                override fun onError(exception: Exception?, key: String?) {
                    XlogHelper.info(TAG, "onLoadFailed $key")
                    icon2Retries--
                    when {
                        icon2Retries >= 0 -> loadIcon2()
                        // The icon is still loading or retrying, so its callback will apply the
                        // pair.
                        icon == null && iconRetries >= 0 -> Unit
                        else -> applyStateIcons()
                    }
                }
            })
    }

    /**
     * Non-activated states get icon and the activated state gets icon2. The listener runs on the
     * computation executor, not on the calling thread.
     */
    fun applyStateIcons() {
        val tag = StateListDrawable().apply {
            addState(IntArray(1) { -android.R.attr.state_activated }, icon)
            addState(IntArray(1) { android.R.attr.state_activated }, icon2)
        }
        ThreadPools.getInstance().computation().execute {
            callback.applyIcon(tabConf, tag)
        }
    }

    companion object {
        private const val TAG = "TabIconLoader"
    }
}
