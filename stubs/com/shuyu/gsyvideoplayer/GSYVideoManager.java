package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the video player library's manager (its native decoder can't be had here): the
 * one playing view, the stream options the next stream opens with, and the mute switch. g()
 * releases every video; a(mute) sets the mute switch.
 */
public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private List<VideoOptionModel> optionModelList = new ArrayList<>();
    private boolean needMute = false;
    private StandardGSYVideoPlayer current;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /** Releases the video playing, if any. */
    public static void g() {
        StandardGSYVideoPlayer player = INSTANCE.current;
        INSTANCE.current = null;
        if (player != null) {
            player.release();
        }
    }

    public void setOptionModelList(List<VideoOptionModel> list) {
        optionModelList = list != null ? list : new ArrayList<VideoOptionModel>();
    }

    public List<VideoOptionModel> getOptionModelList() {
        return optionModelList;
    }

    /** Mutes or unmutes the video playing. */
    public void a(boolean mute) {
        needMute = mute;
    }

    public boolean isNeedMute() {
        return needMute;
    }

    public void setCurrent(StandardGSYVideoPlayer player) {
        current = player;
    }
}
