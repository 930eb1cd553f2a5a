package com.google.android.play.core.splitinstall;

import java.util.List;

/**
 * Stand-in for the split-install session state, under the short names the app calls: j the
 * status (2 downloading, 3 downloaded, 5 installed, 6 failed, 8 needs confirmation), c the bytes
 * downloaded, k the bytes in all, e the error code. The stand-in service never reports one.
 */
public abstract class SplitInstallSessionState {
    public abstract List<String> moduleNames();

    public abstract List<String> languages();

    public abstract int j();

    public abstract long c();

    public abstract long k();

    public abstract int e();
}
