package com.tencent.wglogin.wgauth;

import java.util.Map;

/** Stand-in for the sign-in SDK's third-token listener, under the name the app uses: told the channel's new token and tickets. */
public interface b_2 {
    void a(String thirdToken, Map<String, byte[]> tickets);
}
