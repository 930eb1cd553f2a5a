package com.tencent.wglogin.wgauth;

/**
 * A change of the app's login: a license was created, renewed or cleared, or the web ticket changed.
 */
public class AuthEvent {

    public enum Type {
        AUTH_CREATED,
        AUTH_UPDATED,
        AUTH_CLEARED,
        WEB_TOKEN_UPDATED
    }

    private final Type type;

    public AuthEvent(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
