/* Stand-in for the video-on-demand SDK's publish result (see VideoPublisher): 0 is success. */
package com.tencent.wegame.uploader.ugc_video.publish;

public class PublishResult {
    public int retCode;
    public String descMsg = "";
    public String videoId = "";
    public String videoUrl = "";
    public String coverUrl = "";
}
