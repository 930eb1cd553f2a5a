package com.tencent.wegame.videoplayer.common.player;

import com.tencent.wegame.drawable2.player.event.PlayerEvent;

/**
 * The base the pages extend to listen to a player, overriding only the events they need. The
 * moment pages take the player's events under their own names: the controller shown or hidden,
 * the video started (prepared), completed (ended, play complete), an error, its progress, its play state and full screen.
 * Written in Java so that a page may take each event's info as nullable or not.
 */
public abstract class PlayerCallbackAdapter implements PlayerCallback {
    @Override
    public void onVideoStart(PlayerEvent info) {
        onPrepared(info);
        onPlayStateChanged(info);
    }

    @Override
    public void onVideoPause(PlayerEvent info) {
        onPlayStateChanged(info);
    }

    @Override
    public void onVideoComplete(PlayerEvent info) {
        onCompletion(info);
        onPlayEnd(info);
        onPlayComplete(info);
    }

    @Override
    public void onProgress(PlayerEvent info, long position, long duration) {
        onPlayProgress(info, position, duration);
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onReOpen() {
        onReload();
        onReloadRequested();
    }

    @Override
    public void onControllerShow() {
        showController();
        onControlViewShow();
    }

    @Override
    public void onControllerHide() {
        hideController();
        onControlViewHide();
    }

    @Override
    public void onFullScreenChanged(boolean fullScreen) {
        onFullscreenChanged(fullScreen);
    }

    @Override
    public void onMuteChanged(boolean muted) {
    }

    @Override
    public void showMore() {
    }

    @Override
    public void onPlayError() {
        onError(null);
        onPlayError(null);
    }

    public void onPrepared(PlayerEvent info) {
    }

    public void onCompletion(PlayerEvent info) {
    }

    public void onPlayEnd(PlayerEvent info) {
    }

    public void onPlayComplete(PlayerEvent info) {
    }

    public void onError(PlayerEvent info) {
    }

    public void onPlayError(PlayerEvent info) {
    }

    public void onPlayStateChanged(PlayerEvent info) {
    }

    public void onPlayProgress(PlayerEvent info, long position, long duration) {
    }

    public void showController() {
    }

    public void hideController() {
    }

    public void onFullscreenChanged(boolean fullscreen) {
    }

    /** The live pages' names: the player asks to reload its stream (reopen), its control view shows or hides. */
    public void onReload() {
    }

    public void onReloadRequested() {
    }

    public void onControlViewShow() {
    }

    public void onControlViewHide() {
    }

    /** The full-screen live page's name for leaving the player (isLive: a live stream). */
    public void onExitRequested(boolean isLive) {
    }
}
