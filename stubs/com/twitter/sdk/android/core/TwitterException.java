package com.twitter.sdk.android.core;

/*
 * Stand-in for the Twitter Kit sign-in library (no registry serves it): 
 * why a call of the kit failed.
 */
public class TwitterException extends RuntimeException {
    public TwitterException(String message) {
        super(message);
    }
}
