package app.base.common.util

import android.content.Intent
import android.net.Uri
import com.tencent.mmkv.MMKV

/**
 * The app's push settings: whether the user turned pushes off, and the kinds of tabs and feeds a pushed
 * message may lead to (the defaults the app's start gives).
 */
class PushSettings {
    /** The tab kinds' and feed kinds' type mappings (TabBaseBean.defaults, FeedBaseBean.defaults). */
    var tabs: Any? = null
    var feeds: Any? = null

    fun isDisabled(): Boolean = MMKV.defaultMMKV().decodeBool(KEY_DISABLED, false)

    fun setDisabled(disabled: Boolean) {
        MMKV.defaultMMKV().encode(KEY_DISABLED, disabled)
    }

    companion object {
        private const val KEY_DISABLED = "push_disabled"

        /** The intent that opens a pushed message's page (a page URI of the app's scheme or a web address). */
        @JvmStatic
        fun buildIntent(url: String?): Intent = Intent(Intent.ACTION_VIEW, Uri.parse(url ?: ""))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
