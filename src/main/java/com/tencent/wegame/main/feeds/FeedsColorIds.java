package com.tencent.wegame.main.feeds;

import com.gta.free.cheats.mod.R;

/**
 * The feeds part's colours (card backgrounds and texts, light and dark), beside FeedsViewIds. Each
 * value is the colour's id in the app's resources.
 */
public final class FeedsColorIds {
    public static final int C3 = R.color.C3;
    public static final int C3_08alpha = R.color.C3_08alpha;
    public static final int C7 = R.color.C7;

    private FeedsColorIds() {
    }
}
