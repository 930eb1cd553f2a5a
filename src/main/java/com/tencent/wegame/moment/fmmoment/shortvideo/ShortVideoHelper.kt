/*
 * Static helpers for the short-video screen: turning a video's per-file-type variants into a list
 * of playable streams, mapping a file type to a quality label, and finding an activity's content
 * root. buildVideoItems picks one variant for each file type and labels it through
 * getQualityLabel, so both functions must agree on the 20, 30 and 40 codes.
 */
package com.tencent.wegame.moment.fmmoment.shortvideo

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.moment.R
import com.tencent.wegame.moment.fmmoment.models.VideoInfo
import com.tencent.wegame.videoplayer.common.player.VideoStreamInfo

class ShortVideoHelper {

    companion object {

        fun buildVideoItems(
            list: List<VideoInfo>
        ): java.util.ArrayList<VideoStreamInfo> {
            val result = java.util.ArrayList<VideoStreamInfo>()
            // Entries whose filetype is missing or not numeric all fall into a single null group,
            // which the later type check skips.
            val grouped = list.groupBy {
                it.info?.filetype?.toIntOrNull()
            }
            // Groups are visited in ascending file type, so inputs of types 40, 20 and 30 come out
            // as streams 20, 30, 40.
            for (key in grouped.keys.sortedBy { it }) {
                // groupBy keeps input order, so when a file type repeats, the last entry for it is
                // the one used.
                val bean = grouped[key]?.last() ?: continue
                val type = bean.info?.filetype?.toIntOrNull() ?: 0
                // A type that fails to parse becomes 0 here, so it is dropped together with
                // variants that have no URL list.
                if (type <= 0 || bean.data == null || bean.data!!.size <= 0) {
                    continue
                }
                val tempUrl = bean.data!![0]
                if (TextUtils.isEmpty(tempUrl)) {
                    continue
                }
                val vsi = VideoStreamInfo()
                vsi.url = tempUrl
                vsi.definition = bean.info?.filetype!!
                // The fallback of 20 only matters for the null case; by this point the type has
                // already parsed as a positive number.
                vsi.definitionName = getQualityLabel(bean.info?.filetype?.toInt() ?: 20)
                vsi.fileSize = bean.info?.filesize?.toLongOrNull() ?: 0
                // only file types 20..40 are offered
                if (key !in 20..40) {
                    continue
                }
                result.add(vsi)
            }
            return result
        }

        fun getQualityLabel(filetype: Int): String {
            // Any code other than 30 or 40 gets the same label as 20.
            return when (filetype) {
                20 -> {
                    AppUtils.getString(R.string.sd_txt)
                }

                30 -> {
                    AppUtils.getString(R.string.video_source_level_2)
                }

                40 -> {
                    AppUtils.getString(R.string.video_source_level_3)
                }

                else -> {
                    AppUtils.getString(R.string.sd_txt)
                    AppUtils.getString(R.string.sd_txt)
                }
            }
        }

        /**
         * Returns null for a null activity, or when the android.R.id.content view is not a
         * ViewGroup.
         */
        fun getContentRoot(pageActivity: Activity?): ViewGroup? {
            pageActivity ?: return null
            val contentRoot = pageActivity.findViewById<View>(android.R.id.content)
            if (contentRoot is ViewGroup) {
                return contentRoot
            }
            return null
        }
    }
}
