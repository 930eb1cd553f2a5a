/*
 * Maps each PlayerType2 ordinal to a case number: IJK 1, TXCLOUD 2, YOUTUBE 3 and TVK 4. Constants
 * not listed read 0, the array default.
 */
package com.tencent.wegame.moment.fmmoment.shortvideo.item;

import com.tencent.wegame.player.PlayerType2;

// Maps PlayerType ordinals to switch case indices.
public final class PlayerTypeSwitchMap {
    public static final int[] $SwitchMap$com$tencent$privaza$player$PlayerType = new int[PlayerType2.values().length];

    static {
        $SwitchMap$com$tencent$privaza$player$PlayerType[PlayerType2.IJK.ordinal()] = 1;
        $SwitchMap$com$tencent$privaza$player$PlayerType[PlayerType2.TXCLOUD.ordinal()] = 2;
        $SwitchMap$com$tencent$privaza$player$PlayerType[PlayerType2.YOUTUBE.ordinal()] = 3;
        $SwitchMap$com$tencent$privaza$player$PlayerType[PlayerType2.TVK.ordinal()] = 4;
    }
}
