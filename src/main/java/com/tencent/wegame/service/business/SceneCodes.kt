package com.tencent.wegame.service.business

/**
 * Plain vals rather than const, so Java callers read them through SceneCodes.INSTANCE getters.
 */
object SceneCodes {


    val code1: Int = 1


    val code3: Int = 3


    val code4: Int = 4


    val code6: Int = 6


    val code7: Int = 7


    val code100: Int = 100
}
