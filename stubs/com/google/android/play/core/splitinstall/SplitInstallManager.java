package com.google.android.play.core.splitinstall;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

import java.util.Set;

/**
 * Stand-in for the split-install manager, under the short names the app calls: a(listener)
 * registers a state listener, a() gives the feature modules installed.
 */
public interface SplitInstallManager {
    void a(SplitInstallStateUpdatedListener listener);

    Set<String> a();

    Task<Integer> startInstall(SplitInstallRequest request);

    boolean startConfirmationDialogForResult(SplitInstallSessionState state, Activity activity, int requestCode);
}
