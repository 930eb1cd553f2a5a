package com.tencent.wglogin.wgauth;

import java.util.Map;

/** Stand-in for the sign-in SDK's third-token listener: told the channel's new token and tickets. */
public interface OnThirdTokenChangeListener {
    void onThirdTokenChange(String thirdToken, Map<String, byte[]> tickets);
}
