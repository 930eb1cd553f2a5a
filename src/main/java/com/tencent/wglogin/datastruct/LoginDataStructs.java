package com.tencent.wglogin.datastruct;

/** Kinds shared by the sign-in channels. */
public class LoginDataStructs {

    /** What happened to a channel's login. */
    public enum AuthEventType {
        AUTH_CREATED,
        AUTH_UPDATED,
        AUTH_CLEARED
    }
}
