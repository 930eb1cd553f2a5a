package com.tencent.wegame.moment.fmmoment

/**
 * 动态列表
 */
enum class MomentFeedType(val code:Int) {

    /*综合*/
    GENERAL(0),

    /*时间*/
    TIME(1),

    /*精华*/
    ELITE(2),

    /*最新热门*/
    NEW_HOT(3);
}
