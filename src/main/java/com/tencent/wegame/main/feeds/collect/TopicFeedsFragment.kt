/*
 * Shows the feeds of one topic. newInstance packs game, topic, title, tab JSON, tag list and dark
 * flag into arguments, and parseArgs restores them into fields before the base class parses.
 * createCallParam builds a Retrofit request from those fields plus the user id and the paging
 * cursor. On the first page, handlerResp may add a header built from the tab JSON. fromPage
 * serialises the same fields with a page name.
 */
package com.tencent.wegame.main.feeds.collect

import android.os.Bundle
import android.text.TextUtils
import app.log2.Logger
import app.service.ServiceManager
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.moment.util.ScreenUtils
import com.tencent.wegame.main.feeds.BaseFeedsFragment
import com.tencent.wegame.main.feeds.FeedsListRsp
import com.tencent.wegame.main.feeds.activefeeds.TopicTagFeeds
import com.tencent.wegamex.service.business.SessionServiceProtocol
import retrofit2.Call
import com.tencent.privaza.main.feeds.collect.TopicFeedsDataProtocol
import com.tencent.privaza.main.feeds.collect.TopicFeedsListReq
import com.tencent.privaza.main.feeds.collect.TopicTagBase

class TopicFeedsFragment : BaseFeedsFragment() {

    companion object TopicFeedsFragmentFactory {
        private var TAG = "CollectFeedsFragment"
        private val LOGGER = Logger("MainFeeds", TAG)

        private var TOPIC_ID_PARAM = "topic_id"
        private var GAME_ID_PARAM = "game_id"
        private var TITLE_PARAM = "title"
        private var TOPIC_TAG_JSON_PARAM = "topic_tag_json"
        private var TOPIC_TAB_JSON_PARAM = "topic_tab_json"
        private var BKG_DARK_PARAM = "bkg_dark"

        fun getGameIdKey(): String {
            return GAME_ID_PARAM
        }

        fun getTitleKey(): String {
            return TITLE_PARAM
        }

        fun getTopicTagJsonKey(): String {
            return TOPIC_TAG_JSON_PARAM
        }

        fun getTopicTabJsonKey(): String {
            return TOPIC_TAB_JSON_PARAM
        }

        fun getTopicIdKey(): String {
            return TOPIC_ID_PARAM
        }

        fun getBkgDarkKey(): String {
            return BKG_DARK_PARAM
        }

        fun newInstance(
            gameId: Long,
            topicId: String, title: String, topicTabJson: String?, tagList: List<String>?, bkgDark : Boolean = false
        ): TopicFeedsFragment  {
            return TopicFeedsFragment().apply {
                arguments = Bundle().apply {
                    putLong(getGameIdKey(), gameId.toLong())
                    putString(getTopicIdKey(), topicId)
                    putString(getTitleKey(), title)
                    putString(getTopicTabJsonKey(), topicTabJson)
                    // A null tagList is stored as the string "null", which parseArgs decodes back
                    // to null and then replaces with the empty default.
                    putString(getTopicTagJsonKey(), Gson().toJson(tagList))
                    putBoolean(getBkgDarkKey(), bkgDark)
                }
            }
        }
    }

    private var topicId: String = ""
    private var gameId: Long = 0
    private var title: String = ""
    /**
     * Each element is a JSON string that is parsed into a TopicTagBase every time a request is
     * built.
     */
    private var tagList: List<String> = mutableListOf()
    /**
     * Parsed from the tab JSON argument, and null when that argument is absent or empty.
     */
    private var entranceJson: JsonObject? = null
    private var bkgDark: Boolean = false


    override fun feedsEndViewLayout() = 0

    // Serialises the request and puts page_name in front of its fields.
    override fun fromPage(): String {
        val topicFeedsReq = TopicFeedsListReq().apply {
            this.gameId = this@TopicFeedsFragment.gameId
            this.topicId = this@TopicFeedsFragment.topicId
            this.title = this@TopicFeedsFragment.title
            this.tagList = Gson().run {
                this@TopicFeedsFragment.tagList.map {
                    this.fromJson(it, TopicTagBase::class.java)
                }
            }
        }
        // With ignoreCase false, replace changes every "{", so nested tag objects in the JSON get
        // the same text inserted.
        return Gson().toJson(topicFeedsReq).replace("{", "{\"page_name\":\"topic_page\"",false)
    }

    override fun makeListCacheKey(): String? {
        return null
    }

    override fun createCallParam(isRefresh: Boolean): Call<FeedsListRsp>? {
        LOGGER.log("createCallParam isRefresh=$isRefresh, nextBeging=$nextBeging ")
        // A new TopicFeedsDataProtocol proxy on the PROFILE Retrofit instance is created for every
        // call.
        return CoreContext.getRetrofit(ServiceType.PROFILE)
            .create(TopicFeedsDataProtocol::class.java)
            .queryFeedsList(TopicFeedsListReq().apply {
                // An empty user id is sent as 0; any other value must parse as a Long, or toLong
                // throws NumberFormatException.
                this.tgpid = ServiceManager.getService(SessionServiceProtocol::class.java).userId.run {
                    if (TextUtils.isEmpty(this)) 0 else toLong()
                }
                // A refresh sends an empty cursor so the list restarts; later pages continue from
                // nextBeging.
                this.nextPos = if (isRefresh) "" else nextBeging
                this.gameId = this@TopicFeedsFragment.gameId
                this.topicId = this@TopicFeedsFragment.topicId
                this.title = this@TopicFeedsFragment.title
                this.tagList =  Gson().run {
                    this@TopicFeedsFragment.tagList.map {
                        this.fromJson(it, TopicTagBase::class.java)
                    }
                }
            })
    }

    protected override fun parseArgs(bundle: Bundle?): Boolean {
        bundle?.apply {
            gameId = getLong(GAME_ID_PARAM,0)
            // getString with a default also returns the default when the key holds null, so a null
            // tab JSON becomes "" and Gson parses that to null.
            topicId = getString(TOPIC_ID_PARAM, "")
            title = getString(TITLE_PARAM, "")

            entranceJson = Gson().fromJson(getString(TOPIC_TAB_JSON_PARAM, ""), JsonObject::class.java)
            // The raw List class is enough because the stored JSON is an array of strings; the
            // string "null" decodes to null, and the current list is kept.
            tagList = Gson().fromJson<List<String>>(getString(TOPIC_TAG_JSON_PARAM, ""), List::class.java) ?: tagList
            bkgDark = getBoolean(BKG_DARK_PARAM, bkgDark)
        }
        // Fields are set before the base class parses the bundle.
        return super.parseArgs(bundle)
    }

    override fun handlerResp(isRefresh: Boolean, isFirstPage: Boolean, rsp: FeedsListRsp?) {
        super.handlerResp(isRefresh, isFirstPage, rsp)
        // The header is added only when the tab JSON maps to a TopicTagFeeds with at least two
        // entrances; one entrance or none shows no header.
        if (isFirstPage) {
            entranceJson?.run {
                val entities = Gson().fromJson(entranceJson, TopicTagFeeds::class.java)
                val entrancesCount = entities?.entrances?.size ?: 0
                if (entrancesCount > 1) {
                    topDataChanged(true, true, false, mutableListOf<TopicTagFeeds>().apply {
                        entities?.run {
                            add(this)
                        }
                    })
                }
            }
        }
    }

    override fun prepareContextData(): Map<String, Any> {
        // The cast needs the base map to be a HashMap; bkgDark is exposed under the "bkg_dark"
        // key.
        return (super.prepareContextData() as HashMap<String, Any>).apply {
            put(BKG_DARK_PARAM, bkgDark)
        }
    }

    override val emptyPaddingBottom: Int get() {
        // Padding is 154/360 of the screen width plus 44dp: on a 1080-pixel screen where 44dp is
        // 132 px, that gives 462 + 132 = 594. The code requires the fragment to be attached,
        // because context!! throws otherwise.
        return (ScreenUtils.getScreenWidth(context!!) * 154 / 360 + ScreenUtils.dp2px(context!!, 44f)).toInt()
    }
}
