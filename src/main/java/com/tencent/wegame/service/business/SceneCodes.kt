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

    // The scenes by the names the lists use (the moment lists' createArgs picks each scene's loader):
    // 1 and 3 the game's feeds, 4 the developers' feed, 6 a user's own moments, 7 the follow feed.
    val SCENE_1: Int get() = code1
    val SCENE_3: Int get() = code3
    val SCENE_4: Int get() = code4
    val SCENE_6: Int get() = code6
    val SCENE_7: Int get() = code7
    val defaultCode: Int get() = code1
    val gameMoment: Int get() = code1
    val gameFeedScene: Int get() = code3
    val eliteFeedScene: Int get() = code3
    val devFeedScene: Int get() = code4
    @get:JvmName("ownerSceneCode")
    val ownerScene: Int get() = code6
    val ownerMoment: Int get() = code6
    /** The scenes whose menu tops a feed: in the game's whole feed (1) and in a feed tab (2). */
    val topOp1Scene: Int get() = code1
    val topOp2Scene: Int get() = code3

    fun getOwnerScene(): Int = code6
}
