/*
 * Numbers four channel share types by ordinal: SHARE_TYPE_WX_PYQ 1, SHARE_TYPE_WX_FRIEND 2,
 * SHARE_TYPE_QZONE 3 and SHARE_TYPE_QQ 4. Any other ShareType reads 0, so it matches none of those
 * cases.
 */
package com.tencent.wegame.moment.fmmoment.helper;

import com.tencent.wegame.common.share.ShareType;

// Maps ShareType ordinals to switch case indices.
public final class ShareChannelSwitchMap {
    public static final int[] $SwitchMap$com$tencent$privaza$common$share$ShareType = new int[ShareType.values().length];

    static {
        $SwitchMap$com$tencent$privaza$common$share$ShareType[ShareType.SHARE_TYPE_WX_PYQ.ordinal()] = 1;
        $SwitchMap$com$tencent$privaza$common$share$ShareType[ShareType.SHARE_TYPE_WX_FRIEND.ordinal()] = 2;
        $SwitchMap$com$tencent$privaza$common$share$ShareType[ShareType.SHARE_TYPE_QZONE.ordinal()] = 3;
        $SwitchMap$com$tencent$privaza$common$share$ShareType[ShareType.SHARE_TYPE_QQ.ordinal()] = 4;
    }
}
