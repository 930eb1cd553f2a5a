/*
 * Base type for the rows of the title page list, read by Gson through the title_type key. Each key
 * maps to one bean class: title_head, title_platform, title_item, title_empty, game_tab and
 * title_expanded.
 */
package com.tencent.wegame.individual.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.tencent.wegame.individual.protocol.GamerTitleListInfo
import com.tencent.wegame.gson.RuntimeTypeAdapterFactory

@Keep
abstract class TitleBean {
    /**
     * Holds the discriminator string that selects the row kind.
     */
    @field:SerializedName("title_type")
    var type: String = ""

    companion object {
        /**
         * Each row kind needs one registration here, so a new row type can be parsed only after
         * its class and key are added.
         */
        private val gsonTypeAdapterFactory =
                RuntimeTypeAdapterFactory.of(TitleBean::class.java, "title_type")
                        .apply {
                            // 头部item
                            registerSubtype(TitleHeadBean::class.java, "title_head")
                            // 平台描述item
                            registerSubtype(TitlePlatformDescBean::class.java, "title_platform")
                            // 称号列表item
                            registerSubtype(GamerTitleListInfo.TitleItemBean::class.java, "title_item")
                            // 空item
                            registerSubtype(TitleEmptyBean::class.java, "title_empty")
                            // 游戏tab item
                            registerSubtype(GameTabBean::class.java, "game_tab")
                            // 查看更多item（展开全部）
                            registerSubtype(TitleExpandedBean::class.java, "title_expanded")
                        }
    }
}
