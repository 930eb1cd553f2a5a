package com.tencent.wegame.core.util;

import com.gta.free.cheats.mod.R;

/**
 * The badge a comment row shows for its commenter's level (1 to 5).
 */
public class LevelIcons {

    private static final int[] LEVEL_DRAWABLES = {
            R.drawable.comment_level_1,
            R.drawable.comment_level_2,
            R.drawable.comment_level_3,
            R.drawable.comment_level_4,
            R.drawable.comment_level_5,
    };

    /**
     * The level's badge drawable, or 0 for a level outside 1 to 5.
     */
    public static int getLevelDrawable(int level) {
        return level >= 1 && level <= LEVEL_DRAWABLES.length ? LEVEL_DRAWABLES[level - 1] : 0;
    }
}
