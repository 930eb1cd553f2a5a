package com.tencent.wegame.autoplay

/**
 * How a list plays its videos by itself: whether it also does so on mobile data, and whether it does at all
 * (the list may switch that later through its controller).
 */
open class AutoPlayStrategy(val playOnMobileData: Boolean = false, val autoPlayEnabled: Boolean = true)

/** The same settings under the names the lists create them by. */
typealias AutoPlayConfig = AutoPlayStrategy
typealias DefaultAutoPlayStrategy = AutoPlayStrategy
typealias SimpleAutoPlayStrategy = AutoPlayStrategy
