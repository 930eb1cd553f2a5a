/* Stand-in for the video-on-demand SDK's publish parameters (see VideoPublisher). */
package com.tencent.wegame.uploader.ugc_video.publish;

public class PublishParams {
    public String signature;
    public String videoPath;
    public String coverPath;
    public boolean enabled;
}
