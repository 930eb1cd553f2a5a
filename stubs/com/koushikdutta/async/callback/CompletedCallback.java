/*
 * The async networking library's completed callback, a stand-in:
 * told once a web socket has ended, with the error that ended it or null.
 */
package com.koushikdutta.async.callback;

public interface CompletedCallback {
    void onCompleted(Exception ex);
}
