package com.tencent.wegame.service.business.bean

import android.content.Context
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.tencent.wegame.core.ContextHolder

/**
 * A filter label of a live tab (a game's heroes, a kind of live). A label the server marks new shows a corner flag
 * once its tab has seen it flagged ([saveNewFlag], kept in the app's preferences).
 */
@Keep
class LiveLabel {
    @SerializedName("label_id")
    var id = ""

    @SerializedName("label_name")
    var name = ""

    @SerializedName("has_hero_flag")
    var hasHeroFlag = false

    @SerializedName("hero_label_list")
    var heroLabelList: List<LiveHeroLabel> = emptyList()

    @SerializedName("has_new_flag")
    var hasNewFlag = false

    /** The tab the label was listed for; set locally. */
    @Transient
    var tabId = ""

    /** Local selection state. */
    @Transient
    var selected = false

    val hasUnreadNewFlag: Boolean
        get() = isNewFlagSaved(tabId, id)

    override fun toString(): String = "LiveLabel{id=$id, name=$name, tabId=$tabId, hasNewFlag=$hasNewFlag, selected=$selected}"

    companion object {
        private const val PREFS = "live_label_new_flags"

        private fun prefs() = ContextHolder.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)

        @JvmStatic
        fun saveNewFlag(tabId: String, id: String, name: String) {
            prefs().edit().putString("$tabId|$id", name).apply()
        }

        private fun isNewFlagSaved(tabId: String, id: String): Boolean = prefs().contains("$tabId|$id")
    }
}
