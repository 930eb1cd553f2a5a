/*
 * Describes the live-room tab list from the server, split into common tabs and other tabs, and
 * supplies two ready-made responses. getDefault returns one shared, prebuilt response with a
 * recommend tab followed by six game tabs. create wraps two caller-given lists in a response with
 * result 0. isSuccess judges any response only by whether it has common tabs, so the result code
 * does not decide it.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep
import app.cache.CacheResult
import com.google.gson.annotations.SerializedName
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.livestream.R
import com.tencent.wegame.service.business.bean.TabBaseBean
import com.tencent.wegame.livestream.protocol.LiveGameTabBean
import com.tencent.wegame.livestream.protocol.LiveRecommendTabBean

/**
 * 直播间标签
 */
@Keep
class GetLiveTabListRsp : CacheResult() {

    /**
     * Common tabs; these are the only tabs isSuccess looks at.
     */
    @SerializedName("common_tab_list")
    var tabs: List<TabBaseBean> = mutableListOf()

    @SerializedName("other_tab_list")
    var otherTabs: List<TabBaseBean> = mutableListOf()

    companion object {

        // Id of the first default tab; it is public so other code can compare a tab's id against
        // it.
        const val LIVE_TAB_ID_RECOMMEND = "1_1"

        // Built once when the companion is initialized, so tab names are resolved through AppUtils
        // at that moment. getDefault always returns this same instance, so any change to it is
        // seen by every later caller.
        private val DEFAULT: GetLiveTabListRsp = buildDefault()

        // Builds the fallback: one LiveRecommendTabBean, the only entry with pinnedFlag set, then
        // six LiveGameTabBean entries of type 3, each with an id, a localized name and a
        // background picture. otherTabs stays empty and errmsg is left as inherited.
        private fun buildDefault(): GetLiveTabListRsp {
            return GetLiveTabListRsp().apply {
                this.result = 0

                tabs = mutableListOf<TabBaseBean>(
                    LiveRecommendTabBean().apply {
                        this.id = LIVE_TAB_ID_RECOMMEND
                        this.type = 1
                        this.name = AppUtils.getString(R.string.recommend_txt)
                        this.pinnedFlag = 1
                    },
                    LiveGameTabBean().apply {
                        this.id = "3_26"
                        this.type = 3
                        this.name = AppUtils.getString(R.string.lol_name)
                        this.bkgPicUrl =
                            "https://shp.qpic.cn/wgappadm/0/03104c9126279b58309cebc4f95551e3/"
                    },
                    LiveGameTabBean().apply {
                        this.id = "3_1"
                        this.type = 3
                        this.name = AppUtils.getString(R.string.dnf_name)
                        this.bkgPicUrl =
                            "https://shp.qpic.cn/wgappadm/0/67dfde8b5f41f41898aac2e709c03916/"
                    },
                    LiveGameTabBean().apply {
                        this.id = "3_2"
                        this.type = 3
                        this.name = AppUtils.getString(R.string.cf_name)
                        this.bkgPicUrl =
                            "https://shp.qpic.cn/wgappadm/0/1dcad06ca3e0cd3b15ef9a2431f69297/"
                    },
                    LiveGameTabBean().apply {
                        this.id = "3_2000326"
                        this.type = 3
                        this.name = AppUtils.getString(R.string.game_topic_tab_list_protocol_11)
                        this.bkgPicUrl =
                            "https://shp.qpic.cn/wgappadm/0/6f63d22fa8ab558f4fb7479d7fd5dccc/"
                    },
                    LiveGameTabBean().apply {
                        this.id = "3_987"
                        this.type = 3
                        this.name = AppUtils.getString(R.string.live_tab_list_protocol)
                        this.bkgPicUrl =
                                "https://shp.qpic.cn/wgappadm/0/8197b24ec16364ac7a7e5ac7b602cf01/"
                    },
                    LiveGameTabBean().apply {
                        this.id = "3_986"
                        this.type = 3
                        this.name = AppUtils.getString(R.string.live_tab_list_protocol_1)
                        this.bkgPicUrl =
                                "https://shp.qpic.cn/wgappadm/0/94473830ca184d46dd546045dba9b632/"
                    }
                )
            }
        }

        // The lists are stored as given, not copied, so later changes by the caller show in the
        // response. An empty myTabList gives a response whose isSuccess is false even though
        // result is 0.
        fun create(myTabList: List<TabBaseBean>, otherTabList: List<TabBaseBean>): GetLiveTabListRsp {
            return GetLiveTabListRsp().apply {
                this.result = 0
                this.errmsg = ""

                tabs = myTabList
                this.otherTabs = otherTabList
            }
        }

        // The shared instance holds seven tabs, so isSuccess is true on it unless some caller
        // empties its tabs.
        fun getDefault(): GetLiveTabListRsp {
            return DEFAULT
        }
    }

    /**
     * A reply with result 0 but no common tabs counts as a failure, while one with tabs counts as
     * a success whatever its result.
     */
    override fun isSuccess(): Boolean {
        return tabs.isNotEmpty()
    }
}
