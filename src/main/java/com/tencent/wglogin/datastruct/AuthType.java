package com.tencent.wglogin.datastruct;

/**
 * The sign-in channels a login can go through; the value is the code sent to the server.
 */
public enum AuthType {
    WX(1),
    WT(2),
    TOURIST(3),
    TWITTER(4),
    FACEBOOK_MOBILE(5),
    OPEN_QQ(6),
    WEIBO(7),
    FACEBOOK(8);

    private final int value;

    AuthType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The type with the given code, or null for an unknown code. */
    public static AuthType fromCode(int code) {
        for (AuthType type : values()) {
            if (type.value == code) {
                return type;
            }
        }
        return null;
    }
}
