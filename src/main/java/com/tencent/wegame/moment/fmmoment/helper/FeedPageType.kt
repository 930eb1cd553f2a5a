/*
 * Names the feed page kinds, each carrying a fixed Int value.
 */
package com.tencent.wegame.moment.fmmoment.helper

enum class FeedPageType(val value: Int) {
    /**
     * 动态主页
     */
    MOMENT(0),
    /**
     * 资讯主页
     */
    INFO(1),
    DATA(2),
    /**
     * 游戏主页
     */
    GAME(3);
}
