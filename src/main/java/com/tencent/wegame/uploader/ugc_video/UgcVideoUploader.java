/*
 * Uploads a user video in a fixed order. startUpload runs compression and metadata extraction on a
 * single-thread executor, then schedules requestUploadSign on the network executor, so the fields
 * for the compressed path, cover path, size and duration are set before the sign callback reads
 * them. The sign response carries a key that VideoPublisher uses to upload the compressed video
 * and its cover. The publish result becomes a VideoUploadInfo passed to the listener's onFinished,
 * or an UploadErrorCode on failure. cleanCache removes the temporary files after a non-null
 * publish result or a failed sign request, and a second startUpload on the same instance
 * overwrites these fields.
 */
package com.tencent.wegame.uploader.ugc_video;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.tencent.wegame.core.CoreContext;
import com.tencent.wegame.core.ServiceType;
import app.concurrent.ThreadPools;
import com.tencent.privaza.framework.common.storage.StoragePaths;
import com.tencent.wegame.service.business.BuildConfigServiceProtocol;
import com.tencent.privaza.service.business.upload.VideoUploadInfo;
import com.tencent.privaza.service.business.upload.VideoUploader;
import com.tencent.wegame.uploader.ugc_video.publish.PublishParams;
import com.tencent.wegame.uploader.ugc_video.publish.PublishResult;
import com.tencent.wegame.uploader.ugc_video.publish.VideoPublishListener;
import com.tencent.wegame.uploader.ugc_video.publish.VideoPublisher;
import com.tencent.wegame.uploader.video.UploadErrorCode;

import app.cache.ResultListener;
import app.cache.RetrofitCacheHttp;

import java.io.File;
import com.tencent.privaza.uploader.ugc_video.UgcUploadSignInterface;
import com.tencent.privaza.uploader.ugc_video.UgcUploadSignRequest;
import com.tencent.privaza.uploader.ugc_video.UgcUploadSignResponse;

/**
 * UGC视频上传器
 */
public class UgcVideoUploader implements VideoUploader {

    private static final app.log2.Logger LOG =
            new app.log2.Logger("Uploader", "UgcVideoUploader");

    /**
     * Set by startUpload and used by every later callback, including the compression helper's
     * onStart, onProgress and onSuccess.
     */
    private UploadListener listener;

    /**
     * Display size, after a swap for 90 or 270 degree rotation, and duration in whole seconds;
     * extractVideoMeta fills all three.
     */
    private int videoHeight;
    private int videoWidth;
    private int videoDuration;

    /**
     * Temporary PNG frame that extractVideoMeta writes in the cache directory.
     */
    private String coverPath;
    private String sourcePath;
    /**
     * Equals sourcePath when compression was skipped or failed, and cleanCache relies on that to
     * keep the original.
     */
    private String compressedPath;

    private Context context;

    public UgcVideoUploader(Context context) {
        this.context = context;
    }

    /**
     * Asks the backend for an upload signature for this app, then publishes. Runs on the network
     * executor after compression and metadata extraction have finished.
     */
    private void requestUploadSign() {
        // As in the image uploader, Integer.decode throws here for an app id that is not numeric
        // text.
        String bizId = app.service.ServiceManager.getService(BuildConfigServiceProtocol.class).getAppId();
        UgcUploadSignInterface signInterface =
                CoreContext.getRetrofit(ServiceType.GAME_HELPER)
                        .create(UgcUploadSignInterface.class);
        retrofit2.Call<UgcUploadSignResponse> call =
                signInterface.query(new UgcUploadSignRequest(Integer.decode(bizId)));

        RetrofitCacheHttp.INSTANCE.request(call, app.cache.mode.CacheMode.NetworkOnly,
                new ResultListener<UgcUploadSignResponse>() {
                    @Override
                    public void onSuccess(retrofit2.Call<UgcUploadSignResponse> call, UgcUploadSignResponse response) {
                        // 获取签名字符串
                        String signString = response.getKey();
                        LOG.info("UGC key=" + signString);

                        final VideoPublisher publisher = new VideoPublisher(context);
                        // An empty key ends the upload with GETIP_FAILED, and no publish happens.
                        if (!TextUtils.isEmpty(signString)) {
                            PublishParams parms = new PublishParams();
                            parms.signature = signString;
                            parms.videoPath = compressedPath;
                            parms.coverPath = coverPath;
                            parms.enabled = true;
                            publisher.setListener(new VideoPublishListener() {

                                @Override
                                public void onPublishProgress(long uploadBytes, long totalBytes) {
                                    // Byte counts are forwarded unchanged, with this uploader as
                                    // the source.
                                    listener.onUploadProgress(UgcVideoUploader.this, uploadBytes, totalBytes);
                                }

                                @Override
                                public void onPublishComplete(PublishResult result) {
                                    if (result != null) {
                                        LOG.info("onPublishComplete:retcode="
                                                + result.retCode
                                                + "|descMsg=" + result.descMsg
                                                + "|videoUrl=" + result.videoUrl
                                                + "|videoId=" + result.videoId
                                                + "|videoUrl=" + result.videoUrl);

                                        // retCode 0 is success; any other code maps to
                                        // UGC_UPLOAD_RSP_BODY_FAILED, and the publisher's own code
                                        // and message are only logged.
                                        if (result.retCode == 0) {
                                            //成功
                                            VideoUploadInfo info = new VideoUploadInfo();
                                            info.setHeight(videoHeight);
                                            info.setWidth(videoWidth);
                                            info.setDuration(videoDuration);
                                            // Size is read from the compressed file before
                                            // cleanCache deletes it below.
                                            File file = new File(compressedPath);
                                            info.setFileSize(file.length());
                                            info.setVideoUrl(result.videoUrl);
                                            info.setCoverUrl(result.coverUrl);
                                            // Code 0 with an empty message marks success for the
                                            // listener.
                                            listener.onFinished(UgcVideoUploader.this, 0, "", info);
                                        } else {
                                            listener.onFinished(UgcVideoUploader.this,
                                                    UploadErrorCode.UGC_UPLOAD_RSP_BODY_FAILED.getCode(),
                                                    UploadErrorCode.UGC_UPLOAD_RSP_BODY_FAILED.getMessage(), null);
                                        }
                                    } else {
                                        LOG.info("txPublishResult is null");
                                        listener.onFinished(UgcVideoUploader.this,
                                                UploadErrorCode.UGC_UPLOAD_RSP_BODY_FAILED.getCode(),
                                                UploadErrorCode.UGC_UPLOAD_RSP_BODY_FAILED.getMessage(), null);
                                        // Returns before cleanCache, so a null result leaves the
                                        // temporary files in place.
                                        return;
                                    }
                                    cleanCache();
                                }
                            });
                            publisher.publish(parms);
                        } else {
                            listener.onFinished(UgcVideoUploader.this,
                                    UploadErrorCode.GETIP_FAILED.getCode(),
                                    UploadErrorCode.GETIP_FAILED.getMessage(), null);
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<UgcUploadSignResponse> call, int errCode, String errMsg, Throwable t) {
                        LOG.error("UgcUploadSignInterface err :" + errMsg + "|" + t.getMessage());
                        listener.onFinished(UgcVideoUploader.this,
                                UploadErrorCode.UPLOAD_RSP_BODY_FAILED.getCode(),
                                UploadErrorCode.UPLOAD_RSP_BODY_FAILED.getMessage(), null);

                        // Temporary files are deleted here because no publish will follow.
                        cleanCache();
                    }
                });
    }

    /**
     * Deletes the compressed copy only when it differs from the source. For example, source a.mp4
     * with compressed scaled_a.mp4 deletes scaled_a.mp4, but when compression was skipped both
     * paths match and the original stays. The cover is always a temporary file and is deleted when
     * present.
     */
    private void cleanCache() {
        LOG.info("cleanCache");
        if (!sourcePath.equals(compressedPath)
                && !TextUtils.isEmpty(compressedPath)) {
            File f = new File(compressedPath);
            if (f.exists()) {
                f.delete();
            }
        }

        if (!TextUtils.isEmpty(coverPath)) {
            File f = new File(coverPath);
            if (f.exists()) {
                f.delete();
            }
        }
    }

    @Override
    public void startUpload(String originVideoPath,
                            UploadListener uploadListener) {
        this.sourcePath = originVideoPath;
        this.listener = uploadListener;


        // The single-thread executor takes the compression and metadata work off the caller's
        // thread, so startUpload returns without waiting for it.
        ThreadPools.getInstance().getSingleExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // 同步阻塞
                compressedPath = new CompressVideoHelper().compressVideo(context,
                        sourcePath,
                        listener);
                // Must follow compression because it reads the file that will actually be
                // uploaded, and must finish before the sign request, whose callback reads the
                // fields it sets.
                extractVideoMeta(compressedPath);

                ThreadPools.getInstance().getNetworkExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        requestUploadSign();
                    }
                });
            }
        });
    }

    private void extractVideoMeta(String compressionVideoPath) {

        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();

        // A path the retriever cannot open makes setDataSource throw, which ends the background
        // task before any sign request is made.
        mediaMetadataRetriever.setDataSource(compressionVideoPath);

        int videoWidth = parseIntSafe(mediaMetadataRetriever.
                extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));

        int videoHeight = parseIntSafe(mediaMetadataRetriever.
                extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));

        int videoRotation = parseIntSafe(mediaMetadataRetriever.
                extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));

        boolean isLandture = false;
        // At 90 or 270 degrees the stored frame is sideways, so width and height are swapped: a
        // 1920x1080 file rotated 90 reports 1080 wide and 1920 high.
        if (videoRotation == 270 || videoRotation == 90) {
            isLandture = true;
        }

        if (isLandture) {
            int tempHeight = videoHeight;
            videoHeight = videoWidth;
            videoWidth = tempHeight;
        }


        Bitmap frameBitmap = mediaMetadataRetriever.getFrameAtTime();

        String videoFileName = new File(compressionVideoPath).getName();
        int index = videoFileName.lastIndexOf('.');
        if (index != -1) {
            videoFileName = videoFileName.substring(0, index);
        }

        // Example: scaled_clip.mp4 gives scaled_clip_cover.png in the cache directory.
        videoFileName = videoFileName + "_cover" + ".png";

        String coverPath = StoragePaths.getCacheDirPath() + File.separator + videoFileName;

        com.blankj.utilcode.util.ImageUtils.save(frameBitmap, coverPath, Bitmap.CompressFormat.PNG, true);

        MediaPlayer mediaPlayer = new MediaPlayer();
        int videoDuration;
        try {
            mediaPlayer.setDataSource(compressionVideoPath);
            mediaPlayer.prepare();
            // Milliseconds to whole seconds, truncated: 65,400 ms gives 65.
            videoDuration = mediaPlayer.getDuration() / 1000;
        } catch (Exception e) {
            LOG.error("MediaPlayer prepare err :" + e.getMessage());
            // The fallback uses the container's duration in milliseconds; unreadable metadata
            // gives 0.
            videoDuration = parseIntSafe(mediaMetadataRetriever.
                    extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
        }
        // A negative result is stored as 0.
        this.videoDuration = videoDuration > 0 ? videoDuration : 0;
        mediaPlayer.release();

        try { mediaMetadataRetriever.release(); } catch (java.io.IOException ignored) { }

        // Fields are written only at the end, after the cover is saved and the duration is known.
        this.coverPath = coverPath;
        this.videoHeight = videoHeight;
        this.videoWidth = videoWidth;

        LOG.info("mHeight=" + this.videoHeight
                + " |mWidth=" + this.videoWidth
                + " |mCoverPath=" + this.coverPath);
    }

    /**
     * Null or non-numeric metadata yields 0 after logging.
     */
    private int parseIntSafe(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            LOG.error("parseInt err,value = " + s);
        }
        return 0;
    }

}
