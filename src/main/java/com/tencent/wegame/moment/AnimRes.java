package com.tencent.wegame.moment;

/** The moment animations, by name. */
public final class AnimRes {
    public static final int slide_in_top = R.anim.slide_in_top;

    private AnimRes() {
    }
}
