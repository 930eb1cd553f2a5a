package com.tencent.wegame.player.listener

/**
 * What the TVK player service's player reports to; the app's TVK player takes its callbacks' defaults.
 */
interface TvkEventListener : PlayerListener
