package com.google.android.gms.ads;

/** Stand-in for the ad SDK's ad size, in dp; i is the standard banner (320x50). */
public final class AdSize {
    public static final AdSize i = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
