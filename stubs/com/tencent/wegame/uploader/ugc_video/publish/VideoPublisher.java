/*
 * Stand-in for the video-on-demand SDK's publisher. The video service can't be had: publish PUTs the
 * video and its cover to the app's backend stand-in (the setting app.server.url) under cos/vod/, which
 * keeps them and serves them back, and reports their URLs (retCode 0), or the failure (retCode -1).
 * It runs on its own thread; a publish without a signature fails.
 */
package com.tencent.wegame.uploader.ugc_video.publish;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class VideoPublisher {
    private final Context context;
    private VideoPublishListener listener;

    public VideoPublisher(Context context) {
        this.context = context;
    }

    public void setListener(VideoPublishListener listener) {
        this.listener = listener;
    }

    public void publish(final PublishParams params) {
        new Thread(() -> {
            PublishResult result = new PublishResult();
            try {
                if (params.signature == null || params.signature.isEmpty()) {
                    throw new IOException("no signature");
                }
                File video = new File(params.videoPath);
                result.videoId = "v" + System.nanoTime();
                result.videoUrl = put(video, result.videoId + "_" + video.getName());
                if (listener != null) listener.onPublishProgress(video.length(), video.length());
                if (params.coverPath != null && new File(params.coverPath).isFile()) {
                    result.coverUrl = put(new File(params.coverPath), result.videoId + "_cover.png");
                }
                result.retCode = 0;
                result.descMsg = "";
            } catch (IOException | RuntimeException e) {
                result.retCode = -1;
                result.descMsg = String.valueOf(e);
            }
            if (listener != null) listener.onPublishComplete(result);
        }, "vod-publish").start();
    }

    private static String put(File file, String name) throws IOException {
        String base = System.getProperty("app.server.url");
        if (base == null) throw new IOException("no app.server.url");
        String url = base + "cos/vod/" + name;
        Request request = new Request.Builder().url(url)
                .put(RequestBody.create(MediaType.parse("application/octet-stream"), file)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
        }
        return url;
    }
}
