/*
 * Cacheable game profile with name, icon, description, class, background fields, tabs, user list,
 * top flag, discussion count and title tag; every field has a non-null default, either empty or
 * zero.
 */
package com.tencent.privaza.moment.models

import androidx.annotation.Keep
import app.cache.CacheResult

@Keep
class GameInfo : CacheResult() {
    var game_name: String = ""//游戏名称
    var game_icon: String = ""//游戏icon
    var game_desc: String = ""//游戏简介
    var game_class: Int = 0//游戏分类
    var game_background: String = ""
    var background_color: String = ""//游戏背景颜色
    var background_pic: String = ""//游戏背景
    var tabs: List<GameTab> = arrayListOf()//游戏tab
    var user_info: List<GameUserInfo> = arrayListOf()//用户信息
    var top: Int = 0 // 是否置顶
    var discussion_num: Long = 0 // 讨论人数
    var title_tag: Int = 0 //标识
}
