/*
 * A frame view standing in for the library's player. startPlayLogic registers it as
 * GSYVideoManager's current view, so g() can release it, then sets PREPAREING. On the next
 * main-loop turn it moves to PLAYING, or to ERROR if the url is empty.
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * Stand-in for the video player library's player view. Its decoder and renderer can't be had
 * here, so this is a plain player: it keeps the url it is set up with, goes through the states a
 * player goes through (preparing, playing, buffering, paused, error), keeps the play position by
 * the clock while it plays, and tells its callback (onStartPrepared, onPrepared, onPlayError) as
 * the library does. It draws no video and knows no duration (0).
 */
public class StandardGSYVideoPlayer extends FrameLayout implements View.OnClickListener {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    private static final int MEDIA_INFO_BUFFERING_START = 701;
    private static final int MEDIA_INFO_BUFFERING_END = 702;

    protected ViewGroup mTextureViewContainer;
    protected VideoAllCallBack mVideoAllCallBack;
    protected String mOriginUrl;
    protected String mTitle;
    protected boolean mNetChanged;
    protected boolean mChangePosition;
    protected boolean mChangeVolume;
    protected boolean mBrightness;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ImageView fullscreenButton;
    private int currentState = CURRENT_STATE_NORMAL;
    private long position;
    private long playingSince;
    private boolean autoFullWithSize;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Gives 0, so init inflates nothing unless a subclass overrides it; the library's standard
     * player inflates its own layout here.
     */
    public int getLayoutId() {
        return 0;
    }

    protected void init(Context context) {
        if (getLayoutId() != 0) {
            LayoutInflater.from(context).inflate(getLayoutId(), this);
        }
        mTextureViewContainer = new FrameLayout(context);
        addView(mTextureViewContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fullscreenButton = new ImageView(context);
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public void setAutoFullWithSize(boolean autoFullWithSize) {
        this.autoFullWithSize = autoFullWithSize;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mOriginUrl = url;
        mTitle = title;
        position = 0;
        return true;
    }

    /** Opens the url set up: preparing at once, prepared and playing on the next main-loop turn. */
    public void startPlayLogic() {
        GSYVideoManager.instance().setCurrent(this);
        setStateAndUi(CURRENT_STATE_PREPAREING);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onStartPrepared(mOriginUrl, mTitle, this);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (currentState != CURRENT_STATE_PREPAREING) {
                    return;
                }
                if (TextUtils.isEmpty(mOriginUrl)) {
                    onError(1, 0);
                    return;
                }
                setStateAndUi(CURRENT_STATE_PLAYING);
                if (mVideoAllCallBack != null) {
                    mVideoAllCallBack.onPrepared(mOriginUrl, mTitle, StandardGSYVideoPlayer.this);
                }
            }
        });
    }

    public int getCurrentState() {
        return currentState;
    }

    /**
     * Unlike the library, which asks its decoder, this stub keeps the position by the uptime
     * clock. Leaving PLAYING adds the time since playingSince, so playing from 1000 ms to 4000 ms
     * with position 2000 leaves 5000.
     */
    protected void setStateAndUi(int state) {
        boolean wasPlaying = isClockRunning();
        if (wasPlaying) {
            position += SystemClock.uptimeMillis() - playingSince;
        }
        currentState = state;
        if (isClockRunning()) {
            playingSince = SystemClock.uptimeMillis();
        }
    }

    private boolean isClockRunning() {
        return currentState == CURRENT_STATE_PLAYING;
    }

    public void onVideoPause() {
        if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume(boolean seek) {
        if (currentState == CURRENT_STATE_PAUSE) {
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    public void seekTo(long position) {
        setStateAndUi(currentState);
        this.position = Math.max(0, position);
    }

    public int getCurrentPositionWhenPlaying() {
        long now = position;
        if (isClockRunning()) {
            now += SystemClock.uptimeMillis() - playingSince;
        }
        return (int) now;
    }

    public int getDuration() {
        return 0;
    }

    public void release() {
        setStateAndUi(CURRENT_STATE_NORMAL);
        position = 0;
    }

    public void onInfo(int what, int extra) {
        if (what == MEDIA_INFO_BUFFERING_START && currentState == CURRENT_STATE_PLAYING) {
            setStateAndUi(CURRENT_STATE_PLAYING_BUFFERING_START);
        } else if (what == MEDIA_INFO_BUFFERING_END && currentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    public void onError(int what, int extra) {
        setStateAndUi(CURRENT_STATE_ERROR);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPlayError(mOriginUrl, mTitle, this);
        }
    }

    @Override
    public void onClick(View v) {
    }

    protected void touchDoubleUp() {
    }

    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        mChangePosition = true;
    }

    protected void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime, int totalTimeDuration) {
    }

    /** No progress timer runs without a renderer. */
    protected void cancelProgressTimer() {
    }

    /** Nothing is cached without a decoder, so there is no file to delete. */
    protected void deleteCacheFileWhenError() {
    }
}
