package com.tencent.wegame.player.listener

/**
 * What the cloud player service's player reports to; the app's cloud player takes its callbacks' defaults.
 */
interface CloudEventListener : PlayerListener
