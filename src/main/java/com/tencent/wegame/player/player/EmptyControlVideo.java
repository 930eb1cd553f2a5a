/*
 * Video player view built on GSYVideoPlayer's StandardGSYVideoPlayer with its touch controls
 * turned off. It uses its own layout, removes click and touch handling from the texture container,
 * ignores double taps and clears the seek, volume and brightness flags after each move. An error
 * that arrives after a network change is passed to the callback without entering the error state,
 * and info events are forwarded to an optional InfoListener.
 */
package com.tencent.wegame.player.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import com.tencent.wegame.drawable2.LayoutIds;

import app.log2.Logger;

public class EmptyControlVideo extends StandardGSYVideoPlayer {
    /**
     * Optional receiver of onInfo events; may be null.
     */
    private InfoListener infoListener;

    public EmptyControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyControlVideo(Context context) {
        super(context);
    }


    @Override
    public int getLayoutId() {
        return LayoutIds.empty_control_video;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // Removes click and touch handling from the video surface so that taps on it are not
        // handled by this view.
        if (mTextureViewContainer != null){
            mTextureViewContainer.setOnClickListener(null);
            mTextureViewContainer.setOnTouchListener(null);
            mTextureViewContainer.setClickable(false);
        }
    }

    @Override
    protected void touchDoubleUp() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onError(int what, int extra) {
        Logger.d("MediaPlayerMgr|ControlVideo","onError what:" + what + ";extra:" + extra);
        // After a network change the flag is reset and the error is only reported; the error state
        // is not set and the cache file is kept.
        if (mNetChanged) {
            mNetChanged = false;
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onPlayError(mOriginUrl, mTitle, this);
            }
            return;
        }
        // errors 38 and -38 do not put the player into the error state
        if (what != 38 && what != -38) {
            setStateAndUi(CURRENT_STATE_ERROR);
            deleteCacheFileWhenError();
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onPlayError(mOriginUrl, mTitle, this);
            }
        }

    }

    @Override
    public void onInfo(int what, int extra) {
        Logger.d("MediaPlayerMgr|ControlVideo","onInfo what:" + what + ";extra:" + extra);
        // The base handling runs first, then the listener receives the same codes.
        super.onInfo(what, extra);
        if (infoListener != null){
            infoListener.onInfo(what,extra);
        }
    }

    @Override
    protected void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime, int totalTimeDuration) {
        super.showProgressDialog(deltaX, seekTime, seekTimePosition, totalTime, totalTimeDuration);
    }

    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        // The base logic runs first, then the three gesture flags it may have set are cleared.
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        //不给触摸快进，如果需要，屏蔽下方代码即可
        mChangePosition = false;

        //不给触摸音量，如果需要，屏蔽下方代码即可
        mChangeVolume = false;

        //不给触摸亮度，如果需要，屏蔽下方代码即可
        mBrightness = false;
    }

    @Override
    public void release() {
        super.release();
        // Stops the progress timer after the base release.
        cancelProgressTimer();
    }

    public void setListener(InfoListener listener){
        infoListener = listener;
    }
    interface InfoListener{
        void onInfo(int what,int extra);
    }
}
