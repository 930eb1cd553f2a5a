/*
 * Gives each ShareType ordinal a case number: BUSS_DEFINE_3 maps to 1, BUSS_DEFINE_4 to 2, and
 * every other constant stays 0, the int array default.
 */
package com.tencent.wegame.moment.fmmoment;

import com.tencent.wegame.common.share.ShareType;

// Maps ShareType ordinals to switch case indices.
public final class ShareBussSwitchMap {
    public static final int[] $SwitchMap$com$tencent$privaza$common$share$ShareType = new int[ShareType.values().length];

    static {
        $SwitchMap$com$tencent$privaza$common$share$ShareType[ShareType.BUSS_DEFINE_3.ordinal()] = 1;
        $SwitchMap$com$tencent$privaza$common$share$ShareType[ShareType.BUSS_DEFINE_4.ordinal()] = 2;
    }
}
