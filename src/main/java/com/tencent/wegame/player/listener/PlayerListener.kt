package com.tencent.wegame.player.listener

/**
 * What a PlayerController is given to report to; each player casts it to the listener kind it
 * speaks to.
 */
interface PlayerListener
