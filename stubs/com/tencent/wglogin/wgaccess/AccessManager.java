package com.tencent.wglogin.wgaccess;

import android.content.Context;

import com.tencent.wglogin.connect.ChannelStateReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the access SDK's manager of its long connection, whose server can't be had (its channel is
 * native, and no library for it is here). Requests go to the SDK's own RequestEngine, which holds them for a
 * channel that never comes ready, so each one fails with WAIT_CHANNEL_TIMEOUT after the engine's wait; opening
 * tells the state receivers that the connection failed. Push subscriptions are kept; no push arrives.
 */
public class AccessManager {
    private final RequestEngine engine;
    private final List<PushSubscription> subscriptions = new ArrayList<>();
    private final List<ChannelStateReceiver> stateReceivers = new ArrayList<>();

    public AccessManager(Context context, boolean privateCloudEnable, String industryID, String clientID) {
        engine = new RequestEngine(context, null);
    }

    public void open(AuthListener authListener) {
        notifyState(ChannelStateReceiver.State.ChannelState_Connecting);
        notifyState(ChannelStateReceiver.State.ChannelState_ConnectFailed);
    }

    public void reconnect() {
        open(null);
    }

    public void close() {
        notifyState(ChannelStateReceiver.State.ChannelState_Close);
    }

    public void release() {
        engine.notifyChannelNotPrepared();
        subscriptions.clear();
        stateReceivers.clear();
    }

    public <S extends ByteArraySerializer> RequestFuture sendRequest(S payload, ResultCallback<S> parser) {
        RequestFuture future = new RequestFuture(payload).bind(payload, parser);
        engine.submit(future.getTask());
        return future;
    }

    public void addListener(PushSubscription listener) {
        subscriptions.add(listener);
    }

    public void removeListener(PushSubscription listener) {
        subscriptions.remove(listener);
    }

    public void addStateReceiver(ChannelStateReceiver receiver) {
        if (!stateReceivers.contains(receiver)) {
            stateReceivers.add(receiver);
        }
    }

    public void removeStateReceiver(ChannelStateReceiver receiver) {
        stateReceivers.remove(receiver);
    }

    private void notifyState(ChannelStateReceiver.State state) {
        for (ChannelStateReceiver receiver : new ArrayList<>(stateReceivers)) {
            receiver.onStateMessage(state);
        }
    }
}
