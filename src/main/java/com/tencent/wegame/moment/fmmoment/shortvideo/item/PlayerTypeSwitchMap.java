package com.tencent.wegame.moment.fmmoment.shortvideo.item;

import com.tencent.wegame.player.PlayerType;

// Maps PlayerType ordinals to switch case indices.
public final class PlayerTypeSwitchMap {
    public static final int[] $SwitchMap$com$tencent$privaza$player$PlayerType = new int[PlayerType.values().length];

    static {
        $SwitchMap$com$tencent$privaza$player$PlayerType[PlayerType.IJK.ordinal()] = 1;
        $SwitchMap$com$tencent$privaza$player$PlayerType[PlayerType.TXCLOUD.ordinal()] = 2;
        $SwitchMap$com$tencent$privaza$player$PlayerType[PlayerType.YOUTUBE.ordinal()] = 3;
        $SwitchMap$com$tencent$privaza$player$PlayerType[PlayerType.TVK.ordinal()] = 4;
    }
}
