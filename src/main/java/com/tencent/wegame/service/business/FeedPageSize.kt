package com.tencent.wegame.service.business

/** How many moments a feed page asks for: the game's feeds and its essential (elite) feed. */
object FeedPageSize {
    fun normalPageSize(): Int = 10

    fun elitePageSize(): Int = 10
}
