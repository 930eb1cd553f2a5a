package com.twitter.sdk.android.core;

/*
 * Stand-in for the Twitter Kit sign-in library (no registry serves it): 
 * what a call of the kit gave.
 */
public class Result<T> {
    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
