package com.tencent.wglogin.wgaccess;

/** Told the decoded response of a request. */
public interface ResultCallback<S> {
    void onResult(S result);
}
