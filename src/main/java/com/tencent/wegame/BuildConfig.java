package com.tencent.wegame;

/**
 * What this build offers: no Facebook sign-in (its SDK isn't part of the build).
 */
public final class BuildConfig {
    public static final boolean fbLogin = false;
}
