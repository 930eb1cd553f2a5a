/*
 * Season description parsed from JSON through the serialized names: id, name, year, program list,
 * default program and live ids, and a background style code. The companion maps that style code to
 * a banner drawable and a title color. Both lookups take a nullable code, so a missing value can
 * be passed directly, and any null or unknown code falls back to the LPL style.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

import com.tencent.privaza.livestream.ColorResources
import com.tencent.privaza.livestream.DrawableResIds

@Keep
class Season {

    @SerializedName("season_id")
    var id: Long = 0

    @SerializedName("season_name")
    var name: String = ""

    @SerializedName("season_year")
    var year: String = ""

    /**
     * Raw style code, normally one of the BKG_STYLE constants; other values are still accepted and
     * handled by the fallbacks below.
     */
    @SerializedName("background_style")
    var headerBkgStyleCode = 0

    @SerializedName("program_list")
    var programList: List<Program> = emptyList()

    @SerializedName("default_play_program_id")
    var defaultProgramId: Long = 0

    @SerializedName("default_live_id")
    var defaultLiveId: Long = 0

    companion object {

        const val BKG_STYLE_LPL = 1
        const val BKG_STYLE_LCK = 2
        const val BKG_STYLE_MSI = 3
        const val BKG_STYLE_S9 = 4

        /**
         * Example: 3 gives the MSI banner, while null or 7 falls through to the LPL banner.
         */
        fun getBannerRes(backgroundStyle: Int?): Int {
            return when (backgroundStyle) {
                BKG_STYLE_LPL -> DrawableResIds.match_group_banner_lol_lpl
                BKG_STYLE_LCK -> DrawableResIds.match_group_banner_lol_lck
                BKG_STYLE_MSI -> DrawableResIds.match_group_banner_lol_msi
                BKG_STYLE_S9 -> DrawableResIds.match_group_banner_lol_s9
                else -> DrawableResIds.match_group_banner_lol_lpl
            }
        }

        /**
         * Only BKG_STYLE_S9 gets the gold title; every other code, including null, gets white.
         */
        fun getTitleColorRes(backgroundStyle: Int?): Int {
            return when (backgroundStyle) {
                BKG_STYLE_LPL -> ColorResources.match_season_title_color_white
                BKG_STYLE_LCK -> ColorResources.match_season_title_color_white
                BKG_STYLE_MSI -> ColorResources.match_season_title_color_white
                BKG_STYLE_S9 -> ColorResources.match_season_title_color_gold
                else -> ColorResources.match_season_title_color_white
            }
        }
    }
}
