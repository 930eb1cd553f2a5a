package com.google.android.play.core.tasks;

/** Stand-in for the app-store core library's task failure callback. */
public interface OnFailureListener {
    void onFailure(Exception e);
}
