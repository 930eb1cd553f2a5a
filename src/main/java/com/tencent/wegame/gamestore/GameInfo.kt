/*
 * Describes one store game as deserialized data: its identity, artwork, tags, pricing, discount
 * window and release settings. The nested ReleaseConfig holds a Status, made of a state and a
 * time, for each of display, download, sell and play. Prices are stored as integers next to a
 * separate accuracy field, so the amount shown depends on how callers combine the two.
 */
package com.tencent.wegame.gamestore

import androidx.annotation.Keep

@Keep
class GameInfo {
    /**
     * 游戏id
     */
    var game_id: String? = null

    /**
     * 游戏名
     */
    var game_name: String? = null

    /**
     * 游戏类型
     */
    var game_type: Int = 0

    /**
     * 推荐度
     */
    var recommend_ratio: Int = 0

    /**
     * 是否显示推荐度
     */
    var recommend_ratio_visible: Boolean = false

    var state: Int = 0

    /**
     * 竖图
     */
    var poster_url_v: String? = null

    /**
     * 横图
     */
    var poster_url_h: String? = null

    /**
     * 封面图
     */
    var cover_image: String? = null

    /**
     * 标签，tag列表
     */
    var tag_list: List<GameTag>? = null

    /**
     * 投放配置
     */
    var release_config: ReleaseConfig? = null

    /**
     * 服务器时间
     */
    var svr_time: Long = 0

    /**
     * 游戏类型名称
     */
    var top_class: String? = null
    var third_class: String? = null

    /**
     * 当前价格
     */
    var cur_price: Int = 0

    /**
     * 原价
     */
    var original_price: Int = 0

    /**
     * accuracy:游戏价格精度
     */
    var accuracy: Int = 0

    /**
     * currency:货币类型
     */
    var currency: String? = null

    /**
     * 是否用户已购买
     */
    var bought_flag: Boolean = false

    var release_time_unsure: Int = 0

    /**
     * 折扣开始时间
     */
    var discount_begin_time: Long = 0

    /**
     * 折扣结束时间
     */
    var discount_end_time: Long = 0

    /**
     * 领折扣链接名
     */
    var discount_name: String? = null

    /**
     * 领折扣链接
     */
    var discount_url: String? = null

    /**
     * 折扣类型
     */
    var discount_type: Int = 0

    /**
     * 发行日期
     */
    var publish_time: String? = null

    var validity_type: Int = 0
    var expired_time: Int = 0

    /**
     * Each stage defaults to null, so readers must handle a missing Status for any of the four.
     */
    @Keep
    class ReleaseConfig {
        var display: Status? = null
        var download: Status? = null
        var sell: Status? = null
        var play: Status? = null
    }

    /**
     * All four ReleaseConfig stages share this type; state and time both default to 0.
     */
    @Keep
    class Status {
        var state: Int = 0
        var time: Long = 0
    }

    @Keep
    class GameTag {
        var name: String? = null
        var num: Int = 0
    }
}
