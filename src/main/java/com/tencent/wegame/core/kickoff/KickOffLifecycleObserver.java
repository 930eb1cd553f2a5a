package com.tencent.wegame.core.kickoff;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * While its page lives (created to destroyed), tells the page when the access channel broadcasts that the
 * login was kicked off.
 */
public class KickOffLifecycleObserver implements LifecycleObserver {
    /** The broadcast the access service sends on a kick-off. */
    public static final String ACTION_KICK_OFF = "WGAccessInstance_Kick_Off";

    private final KickOffListener listener;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            listener.onKickOff();
        }
    };

    public KickOffLifecycleObserver(KickOffListener listener) {
        this.listener = listener;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        listener.getBoundActivity().getApplicationContext().registerReceiver(receiver, new IntentFilter(ACTION_KICK_OFF));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        listener.getBoundActivity().getApplicationContext().unregisterReceiver(receiver);
    }
}
