package com.tencent.wglogin.wgaccess;

/** An auth error of the access channel, which the listener may answer by trying the login again. */
public class AccessEvent {
    private final Runnable retry;

    public AccessEvent(Runnable retry) {
        this.retry = retry;
    }

    public void retry() {
        retry.run();
    }
}
