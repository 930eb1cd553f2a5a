package com.tencent.wegame.player.ijk

/**
 * The decoder options a config carries for the ijk player (PlayerConfig.decoder); the player sets
 * its stream options itself when it opens a video, so these hold no settings of their own.
 */
class IjkOptions
