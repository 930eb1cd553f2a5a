package com.shuyu.gsyvideoplayer.utils;

/**
 * Stand-in for the video player library's global render settings (show type, render type,
 * hardware decoding): kept for every player, as the library keeps them.
 */
public class GSYVideoType {
    private static int showType = 0;
    private static int renderType = 0;
    private static boolean mediaCodec = false;
    private static boolean mediaCodecTexture = false;

    public static void setShowType(int type) {
        showType = type;
    }

    public static int getShowType() {
        return showType;
    }

    public static void setRenderType(int type) {
        renderType = type;
    }

    public static void enableMediaCodec() {
        mediaCodec = true;
    }

    public static void disableMediaCodec() {
        mediaCodec = false;
    }

    public static void enableMediaCodecTexture() {
        mediaCodecTexture = true;
    }

    public static void disableMediaCodecTexture() {
        mediaCodecTexture = false;
    }
}
