package com.tencent.wegame.videoplayer.common.player

/**
 * The base the pages extend to listen to a player, overriding only the events they need.
 */
abstract class PlayerCallbackAdapter : PlayerCallback
