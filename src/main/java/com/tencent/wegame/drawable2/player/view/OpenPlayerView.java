package com.tencent.wegame.drawable2.player.view;

import com.tencent.wegame.drawable2.player.PlayerConfig;
import com.tencent.wegame.drawable2.player.VideoControlListener;

/**
 * The cover a player shows before it plays: the video's image and what playing will cost on a
 * mobile network.
 */
public interface OpenPlayerView {
    void setFileSize(long fileSize);

    void setIVideoControlListener(VideoControlListener controller);

    void setVideoBuilder(PlayerConfig builder);

    void setVideoImageUrl(String imgUrl);

    VideoControlListener getVideoControlListener();
}
