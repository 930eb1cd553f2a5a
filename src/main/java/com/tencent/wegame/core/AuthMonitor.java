package com.tencent.wegame.core;

import com.tencent.wglogin.wgauth.AuthEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells a page of the login changes (AuthEvent) from when it sets its listener until it releases the monitor.
 */
public class AuthMonitor {

    public interface AuthListener {
        void onAuthEvent(AuthEvent event);
    }

    private static final List<AuthMonitor> monitors = new ArrayList<>();

    private AuthListener listener;

    public void setAuthListener(AuthListener listener) {
        this.listener = listener;
        synchronized (monitors) {
            if (!monitors.contains(this)) {
                monitors.add(this);
            }
        }
    }

    public void release() {
        listener = null;
        synchronized (monitors) {
            monitors.remove(this);
        }
    }

    /** Hands the event to every monitor whose page is listening. */
    public static void dispatch(AuthEvent event) {
        List<AuthMonitor> current;
        synchronized (monitors) {
            current = new ArrayList<>(monitors);
        }
        for (AuthMonitor monitor : current) {
            AuthListener l = monitor.listener;
            if (l != null) {
                l.onAuthEvent(event);
            }
        }
    }
}
