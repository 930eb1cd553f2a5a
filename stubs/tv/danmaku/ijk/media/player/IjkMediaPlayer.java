package tv.danmaku.ijk.media.player;

/**
 * Stand-in for the ijk media player (a native decoder that can't be had here): only the option
 * categories the app names its stream options by.
 */
public class IjkMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_SWS = 3;
    public static final int OPT_CATEGORY_PLAYER = 4;
}
