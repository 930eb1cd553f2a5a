/*
 * Supplies a non-null VideoPlayerApi for a numeric id; PlayerProviderRegistrar accepts such
 * providers.
 */
package com.tencent.wegame.service.business

import com.tencent.wegame.videoplayer.common.player.VideoPlayerApi

interface PlayerProvider {
    fun providePlayer(id: Long): VideoPlayerApi
}
