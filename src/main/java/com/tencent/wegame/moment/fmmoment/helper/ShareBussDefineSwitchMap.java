/*
 * Numbers the four custom share types for switching: BUSS_DEFINE_1 through BUSS_DEFINE_4 map to
 * cases 1 to 4 by ordinal, and every other ShareType keeps 0, which matches no case.
 */
package com.tencent.wegame.moment.fmmoment.helper;

import com.tencent.wegame.common.share.ShareType;

// Maps ShareType ordinals to switch case indices.
public final class ShareBussDefineSwitchMap {
    public static final int[] $SwitchMap$com$tencent$privaza$common$share$ShareType = new int[ShareType.values().length];

    static {
        $SwitchMap$com$tencent$privaza$common$share$ShareType[ShareType.BUSS_DEFINE_1.ordinal()] = 1;
        $SwitchMap$com$tencent$privaza$common$share$ShareType[ShareType.BUSS_DEFINE_2.ordinal()] = 2;
        $SwitchMap$com$tencent$privaza$common$share$ShareType[ShareType.BUSS_DEFINE_3.ordinal()] = 3;
        $SwitchMap$com$tencent$privaza$common$share$ShareType[ShareType.BUSS_DEFINE_4.ordinal()] = 4;
    }
}
