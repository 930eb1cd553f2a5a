package com.tencent.wegame.service.business.bean

import androidx.annotation.Keep

@Keep
class GameInfo {
    var release_config: ItemReleaseConfig? = null

    /**
     * Nullable, so it can hold an explicit JSON null; check it before use.
     */
    var has_areas: Boolean? = false

    var poster_url_v: String = ""   //游戏竖版海报地址

    var currency: String = ""   //游戏币种

    var accuracy: Int = 0   //精度（货币单位）

    /**
     * Both cur_price and original_price carry the accuracy scale, so compare them only with each
     * other at the same accuracy.
     */
    var cur_price: Int = 0  //当前价格(*精度)

    var discount_type: Int = 0  //折扣类型

    var discount_name: String = "" //折扣名称

    var game_id: String = ""    //游戏ID

    var top_class: String = ""  //一级分类

    var publish_time: String = ""   //上架时间

    var game_name: String = ""  //游戏名字

    var third_class: String = ""    //三级分类

    var tag_list: MutableList<GameTag>? = null  //游戏标签

    var poster_url_h: String = ""   //游戏横版海报地址

    var original_price: Int = 0 //原价(*精度)

    var evaluation_num: Long? = 0   //评价人数

    var recommend_ratio: Int = 0    //推荐比率

    var release_time_unsure: Int = 0    //游戏发售时间未定标记

    var bought_flag: Boolean = false    //已购买标记

    var recommend_ratio_visible: Boolean = false   //推荐比率是否可见

    var game_type: Int = 0  //游戏类型

    var report_event_id: String? = null //上报业务数据事件
}
