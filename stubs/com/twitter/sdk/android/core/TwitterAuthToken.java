package com.twitter.sdk.android.core;

/*
 * Stand-in for the Twitter Kit sign-in library (no registry serves it): 
 * a signed-in user's OAuth token and secret, which don't run out.
 */
public class TwitterAuthToken {
    public final String token;
    public final String secret;

    public TwitterAuthToken(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }

    public boolean isExpired() {
        return false;
    }
}
