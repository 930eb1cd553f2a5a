package com.tencent.wglogin.connect;

/** Hears the push messages of the commands it registered for with the channel (on the main thread). */
public interface ChannelMessageReceiver {
    void onPushMessage(PushMessage message);
}
