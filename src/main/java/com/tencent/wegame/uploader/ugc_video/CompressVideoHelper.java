/*
 * Shrinks a large video before upload and otherwise hands back the original. compressVideo reads
 * width, height, bitrate and frame rate with MediaMetadataRetriever and asks needCompress whether
 * any limit is exceeded. If one is, it re-encodes with VideoProcessor into a new cache file, with
 * reduced dimensions and a capped bitrate and frame rate. It runs synchronously and reports
 * through the VideoUploader listener: onStart first, onProgress while encoding, then onSuccess
 * with the same path it returns. Any exception during probing or encoding falls back to the source
 * path.
 */
package com.tencent.wegame.uploader.ugc_video;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Build;

import com.tencent.privaza.framework.common.storage.StoragePaths;
import com.tencent.privaza.service.business.upload.VideoUploader;

import com.hw.videoprocessor.VideoProcessor;
import com.hw.videoprocessor.util.VideoProgressListener;

import java.io.File;

/**
 * 压缩规则不可一刀切，得分辨率、帧率、码率等多个条件做下判断，再压缩.
 */

public class CompressVideoHelper {

    private static final app.log2.Logger LOG =
            new app.log2.Logger("Uploader", "CompressVideoHelper");

    public String compressVideo(Context context,
                                String sourcePath,
                                VideoUploader.UploadListener listener) {
        LOG.info("start compressvideo");
        listener.onStart();

        // On API level 21 and below compression is skipped and the source is used as is.
        if (Build.VERSION.SDK_INT <= 21) {
            listener.onSuccess(sourcePath);
            return sourcePath;
        }

        String outputPath = sourcePath;

        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(sourcePath);

            //获得原始视频的码率
            int rawBitrate = parseIntSafe(mediaMetadataRetriever.
                    extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));

            //获得原始视频的宽度和高度
            int rawWidth = parseIntSafe(mediaMetadataRetriever.
                    extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int rawHeight = parseIntSafe(mediaMetadataRetriever.
                    extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));

            // Halves both sides until their sum is at most 1500, which keeps the aspect ratio:
            // 1920x1080 becomes 960x540, 1280x720 becomes 640x360, and 720x480 is kept.
            int targetWidth = rawWidth;
            int targetHeight = rawHeight;
            while (targetWidth + targetHeight > 1500) {
                targetWidth = targetWidth / 2;
                targetHeight = targetHeight / 2;
            }

            int rotation = parseIntSafe(mediaMetadataRetriever.
                    extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));

            int rawFrameRate = parseIntSafe(mediaMetadataRetriever.
                    extractMetadata(MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE));
            // A missing or non-integer capture rate parses to 0, and so does a value such as
            // 29.97; any of these, or a rate above 30, is replaced by 30.
            if (rawFrameRate <= 0 || rawFrameRate > 30) {
                //30fps
                rawFrameRate = 30;
            }

            // Decided on the raw size, not the halved one: a 1280x720 clip is re-encoded even at a
            // low bitrate, while 960x540 at 1,000,000 bps is returned untouched.
            if (!needCompress(rawWidth, rawHeight, rawFrameRate, rawBitrate)) {
                LOG.info("no need compress input path:" + sourcePath
                        + " rotate:" + rotation
                        + " outHeight:" + targetHeight
                        + ", outWidth:" + targetWidth
                        + " bitrate:" + rawBitrate
                        + " frameRate:" + rawFrameRate
                        + " origin size:" + new File(sourcePath).length());

                listener.onSuccess(sourcePath);
                return sourcePath;
            }

            long start = System.currentTimeMillis();

            outputPath = buildOutputPath(context, sourcePath);

            VideoProcessor.Processor builder = VideoProcessor.processor(context);

            builder.input(sourcePath);
            builder.output(outputPath);
            builder.outWidth(targetWidth);
            builder.outHeight(targetHeight);
            // Bitrate is capped at 1,200,000; a lower source bitrate is kept as it is, including 0
            // when the metadata could not be read.
            builder.bitrate(clampBitrate(rawBitrate));
            builder.iFrameInterval(5);
            builder.frameRate(clampFrameRate(rawFrameRate));
            builder.sampleRate(48000);

            builder.progressListener(new VideoProgressListener() {
                @Override
                public void onProgress(float progress) {
                    listener.onProgress(progress);
                }
            });

            // Blocks until encoding ends, so the caller's thread is occupied for the whole encode.
            builder.process();

            LOG.info("rotate:" + rotation
                    + " outHeight:" + targetHeight
                    + ", outWidth:" + targetWidth
                    + " bitrate:" + rawBitrate
                    + " takes:" + (System.currentTimeMillis() - start)
                    + " outPath:" + outputPath
                    + " frameRate:" + rawFrameRate
                    + " origin size:" + new File(sourcePath).length()
                    + ", compress size:" + new File(outputPath).length());

        } catch (Exception e) {
            // 异常之后压缩视频失败，直接回退使用原始视频
            LOG.e("exception occur " + e);
            // Falling back to the source file keeps the upload going with the original video.
            listener.onSuccess(sourcePath);
            return sourcePath;
        } finally {
            // Release runs on every exit path, including the early returns; an IOException from it
            // is ignored.
            try { mediaMetadataRetriever.release(); } catch (java.io.IOException ignored) { }
        }

        listener.onSuccess(outputPath);

        return outputPath;
    }

    /**
     * Example: clip.mov gives scaled_clip.mp4 in the cache directory; if that file exists, it
     * tries scaled_1.mp4, scaled_2.mp4 and so on, without the source name. A source name with no
     * dot makes substring throw, which compressVideo catches before falling back to the source.
     */
    private String buildOutputPath(Context mContext,
                                   String inputPath) {
        String dirPath = StoragePaths.getCacheDirPath();

        File inputFile = new File(inputPath);
        String srcVideoFullName = inputFile.getName();
        String srcVideoName = srcVideoFullName.substring(
                0, inputFile.getName().lastIndexOf("."));

        int index = 0;
        File outputFile = new File(dirPath, "scaled_" + srcVideoName + ".mp4");
        while (outputFile.exists()) {
            index = index + 1;
            outputFile = new File(dirPath, "scaled_" + index + ".mp4");
        }

        return outputFile.getAbsolutePath();
    }

    /**
     * True if the longer side exceeds 960, the frame rate exceeds 30 or the bitrate exceeds
     * 1,200,000; every limit is exclusive, so exactly 960 wide passes.
     */
    private boolean needCompress(int width,
                                 int height,
                                 int frameRate,
                                 int rawBitrate) {
        return (Math.max(height, width) > 960
                || frameRate > 30
                || rawBitrate > 1200000);
    }

    /**
     * Null or non-numeric metadata, both of which extractMetadata can return, yields 0 after
     * logging.
     */
    private int parseIntSafe(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            LOG.e("parseInt err,value = " + s);
        }
        return 0;
    }

    private int clampBitrate(int input) {
        return input > 1200000 ? 1200000 : input;
    }

    private int clampFrameRate(int input) {
        return input > 30 ? 30 : input;
    }

}
