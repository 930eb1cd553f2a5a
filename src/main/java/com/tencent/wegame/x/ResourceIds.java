package com.tencent.wegame.x;

import com.gta.free.cheats.mod.R;

/**
 * The styleable of LockableViewPager: its scroll mode and locked flag.
 */
public final class ResourceIds {
    public static final int[] LockableViewPager = R.styleable.LockableViewPager;
    public static final int LockableViewPager_mode = R.styleable.LockableViewPager_mode;
    public static final int LockableViewPager_locked = R.styleable.LockableViewPager_locked;

    private ResourceIds() {
    }
}
