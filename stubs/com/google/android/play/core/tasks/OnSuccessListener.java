package com.google.android.play.core.tasks;

/** Stand-in for the app-store core library's task success callback. */
public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
