package com.google.android.play.core.splitinstall;

/** Stand-in for the split-install state callback. */
public interface SplitInstallStateUpdatedListener {
    void onStateUpdate(SplitInstallSessionState state);
}
