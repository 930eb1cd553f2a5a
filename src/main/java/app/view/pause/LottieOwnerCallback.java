package app.view.pause;

/**
 * An animation that stops while its screen is in the background and goes on when it returns.
 */
public interface LottieOwnerCallback {
    void pauseIfPlaying();

    void resumeIfPaused();
}
