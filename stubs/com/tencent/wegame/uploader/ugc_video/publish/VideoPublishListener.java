/* Stand-in for the video-on-demand SDK's publish listener (see VideoPublisher). */
package com.tencent.wegame.uploader.ugc_video.publish;

public interface VideoPublishListener {
    void onPublishProgress(long uploadBytes, long totalBytes);

    void onPublishComplete(PublishResult result);
}
