package com.twitter.sdk.android.core;

/*
 * Stand-in for the Twitter Kit sign-in library (no registry serves it): 
 * told how a call of the kit ended.
 */
public abstract class Callback<T> {
    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
