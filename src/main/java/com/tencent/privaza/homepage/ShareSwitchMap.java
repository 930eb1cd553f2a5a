/*
 * Holds two lookup tables that turn an enum constant's ordinal into a small case number. Each
 * array is sized from the enum's values(), so every ordinal is a valid index, and unlisted
 * ordinals keep 0. The ShareType table maps four share types to 1 through 4, and the
 * AuthEvent.Type table maps AUTH_CLEARED to 1 and AUTH_CREATED to 2.
 */
package com.tencent.privaza.homepage;

import com.tencent.wegame.common.share.ShareType;
import com.tencent.wglogin.wgauth.AuthEvent;

public final class ShareSwitchMap {
    public static final int[] $SwitchMap$com$tencent$privaza$common$share$ShareType = new int[ShareType.values().length];
    public static final int[] $SwitchMap$com$tencent$wglogin$datastruct$AuthEvent$Type;

    static {
        $SwitchMap$com$tencent$privaza$common$share$ShareType[ShareType.SHARE_TYPE_WX_PYQ.ordinal()] = 1;
        $SwitchMap$com$tencent$privaza$common$share$ShareType[ShareType.SHARE_TYPE_WX_FRIEND.ordinal()] = 2;
        $SwitchMap$com$tencent$privaza$common$share$ShareType[ShareType.SHARE_TYPE_QZONE.ordinal()] = 3;
        $SwitchMap$com$tencent$privaza$common$share$ShareType[ShareType.SHARE_TYPE_QQ.ordinal()] = 4;
        $SwitchMap$com$tencent$wglogin$datastruct$AuthEvent$Type = new int[AuthEvent.Type.values().length];
        $SwitchMap$com$tencent$wglogin$datastruct$AuthEvent$Type[AuthEvent.Type.AUTH_CLEARED.ordinal()] = 1;
        $SwitchMap$com$tencent$wglogin$datastruct$AuthEvent$Type[AuthEvent.Type.AUTH_CREATED.ordinal()] = 2;
    }
}
