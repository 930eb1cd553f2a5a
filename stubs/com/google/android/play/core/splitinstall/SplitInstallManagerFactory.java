package com.google.android.play.core.splitinstall;

import android.app.Activity;
import android.content.Context;

import com.google.android.play.core.tasks.Task;

import java.util.Collections;
import java.util.Set;

/**
 * Stand-in for the app-store split-install service, which can't be had here: no feature module is
 * installed beyond the base app, and each install request fails (the service is unavailable).
 */
public final class SplitInstallManagerFactory {
    private SplitInstallManagerFactory() {
    }

    public static SplitInstallManager create(Context context) {
        return new SplitInstallManager() {
            @Override
            public void a(SplitInstallStateUpdatedListener listener) {
            }

            @Override
            public Set<String> a() {
                return Collections.emptySet();
            }

            @Override
            public Task<Integer> startInstall(SplitInstallRequest request) {
                return Task.failed(new IllegalStateException("split install service unavailable: " + request.getModuleNames()));
            }

            @Override
            public boolean startConfirmationDialogForResult(SplitInstallSessionState state, Activity activity, int requestCode) {
                return false;
            }
        };
    }
}
