/*
 * Exposes methods that page JavaScript calls through an Android WebView JavaScript interface and
 * forwards them to a JsInvokeListener. The three asynchronous entry points log the call and then
 * post the forwarding onto the main thread, because JavascriptInterface methods run on a WebView
 * background thread. syncinvoke instead calls the listener on the calling thread and returns its
 * string straight to the script. A null listener turns the async calls into no-ops and makes
 * syncinvoke return an empty JSON object.
 */
package com.tencent.web_extension.bridge;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import app.log2.Logger;
import com.tencent.web_extension.events.JsInvokeListener;

public class JsBridge {
    
    /**
     * Bound to the main looper, so every posted runnable runs on the UI thread whichever thread
     * the JavaScript call arrives on.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    
    private JsInvokeListener listener;
    
    public JsBridge(JsInvokeListener listener) {
        this.listener = listener;
    }
    
    /**
     * Returns to the script at once; the listener null check happens later, inside the runnable on
     * the main thread.
     */
    @JavascriptInterface
    public void invoke(final String event, final String params, final String callbackId) {
        Logger.log("JSInterface", String.format("invoke is called! event=%s, params=%s, callbackId=%s",
                event, params, callbackId));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.dispatchInvoke(event, params, callbackId);
                }
            }
        });
    }
    
    /**
     * Takes the same path as invoke: both reach dispatchInvoke with identical arguments.
     */
    @JavascriptInterface
    public void invokeHandler(final String event, final String params, final String callbackId) {
        Logger.log("JSInterface", String.format("invokeHandler is called! event=%s, params=%s, callbackId=%s",
                event, params, callbackId));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.dispatchInvoke(event, params, callbackId);
                }
            }
        });
    }
    
    @JavascriptInterface
    public void publishHandler(final String msg, final String params, final String viewId) {
        Logger.log("JSInterface", String.format("publishHandler is called! event=%s, params=%s, viewIds=%s",
                msg, params, viewId));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.publishToViews(msg, params, viewId);
                }
            }
        });
    }

    /**
     * Runs on the bridge thread and blocks the calling script until invokeSync returns.
     */
    @JavascriptInterface
    public String syncinvoke(final String event, final String params) {
        Logger.log("JSInterface", String.format("syncinvoke is called! event=%s, params=%s", event, params));
        // Read once into a local, so the null check and the call use the same reference.
        JsInvokeListener listener = this.listener;
        if (listener == null) {
            // With no listener the script receives an empty JSON object rather than null.
            return "{}";
        }
        return listener.invokeSync(event, params);
    }
}
