/*
 * Plays a local video file on a SurfaceView that it creates and exposes through getSurfaceView.
 * Each surfaceCreated builds a new MediaPlayer, prepares it synchronously and wires up completion
 * and error handling. surfaceDestroyed records the position of unfinished playback, and onPrepared
 * seeks back to that position before starting. surfaceChanged scales the view so the video covers
 * the surface. Completion, errors and setup failures all go through finishPlayback, which sets
 * complete and notifies the callback.
 */
package com.tencent.wegame.splash;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import app.log2.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class SplashVideoView implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener {

    private Logger.TagLogger logger = new Logger.TagLogger("ShortVideoView");

    /**
     * Once true, onPrepared no longer starts the player and surfaceDestroyed stops saving the
     * position.
     */
    private boolean complete;

    private SurfaceView surfaceView;
    private MediaPlayer player;
    private String videoPath;
    private FileInputStream stream;

    private Context context;

    /**
     * Playback position in milliseconds. It is saved when the surface goes away and used by
     * onPrepared to resume.
     */
    private int position;
    private OnPlaybackFinishedListener callback;

    public SplashVideoView(Context context, String path) {
        this.videoPath = path;
        this.context = context;
        surfaceView = new SurfaceView(context);
        SurfaceHolder holder = surfaceView.getHolder();
        holder.addCallback(this);
        // The push-buffer type is ignored on newer platform versions, where the surface type is
        // chosen automatically.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    private void finishPlayback() {
        complete = true;
        if (callback != null) {
            callback.onPlaybackFinished();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        try {
            logger.info("onPrepared, isComplete" + complete);

            if (!complete && !player.isPlaying()) {
                //进入播放状态
                player.seekTo(position);
                player.start();
            }
        }
        catch (Exception e) {
            logger.error(e.getMessage());
            finishPlayback();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        int videoWidth = player.getVideoWidth();
        int videoHeight = player.getVideoHeight();
        // getVideoWidth and getVideoHeight return 0 while the size is unknown, and in that case
        // the view is left as it is.
        if (width <= 0 || height <= 0 || videoWidth <= 0 || videoHeight <= 0) {
            return;
        }
        // Example: a 1080x1920 surface and a 1280x720 video give scales of 0.84375 and about
        // 2.667. The larger scale makes the view 3413x1920, and isLandscape is false. The 2333
        // extra pixels of width give setX(-1166), which centres the video horizontally.
        float widthScale = width / (float)videoWidth;
        float HeightScale = height / (float)videoHeight;
        float targetScale = Math.max(widthScale, HeightScale);
        boolean isLandscape = widthScale > HeightScale;

        int calHeight = (int) (targetScale * videoHeight);
        int calWidth = (int) (targetScale * videoWidth);

        ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();
        layoutParams.width = calWidth;
        layoutParams.height = calHeight;
        surfaceView.setLayoutParams(layoutParams);
        if (isLandscape) {
            int diff = calHeight - height;
            if (diff > 0) {
                surfaceView.setY(-diff / 2);
            }
        } else {
            int diff = calWidth - width;
            if (diff > 0) {
                surfaceView.setX(-diff / 2);
            }
        }

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        logger.info("surfaceCreated");
        // A new player is created for each surface; the previous one and its stream are freed first.
        if (player != null) {
            player.release();
        }
        if (stream != null) {
            try {
                stream.close();
            }
            catch (IOException e) {
                logger.error(e.getMessage());
            }
        }
        player = new MediaPlayer();
        player.setDisplay(holder);
        try {
            File file = new File(videoPath);
            // The stream is kept in a field so the next surfaceCreated or release can close it.
            stream = new FileInputStream(file);
            player.setDataSource(stream.getFD());
            // prepare() blocks until the player is ready, and it runs before the listeners below
            // are attached.
            player.prepare();
            player.setOnPreparedListener(this);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);

            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    logger.info("video complete");
                    finishPlayback();
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    logger.error("OnErrorListener: what=" + what + ", extra=" + extra);
                    finishPlayback();
                    // Returning false makes MediaPlayer call the completion listener as well, so
                    // finishPlayback can run twice for one error.
                    return false;
                }
            });
        } catch (Throwable e) {
            logger.error(e.getMessage());
            finishPlayback();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (player != null && !complete) {
            position = player.getCurrentPosition();
        }
    }

    /**
     * 开屏广告全部播放完成回调
     */
    public interface OnPlaybackFinishedListener {

        void onPlaybackFinished();
    }

    public OnPlaybackFinishedListener getCallback() {
        return callback;
    }

    public void setCallback(OnPlaybackFinishedListener callback) {
        this.callback = callback;
    }

    /**
     * Detaches the display before releasing the player, then nulls the player field.
     */
    public void release() {
        if (context != null) {
            context = null;
        }
        if (player != null) {
            try {
                player.setDisplay(null);
                player.release();
            }
            catch (Throwable e) {
                Logger.printStackTrace(e);
            }
            player = null;
        }
        if (stream != null) {
            try {
                stream.close();
            }
            catch (IOException e) {
                logger.error(e.getMessage());
            }
        }
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }
}
