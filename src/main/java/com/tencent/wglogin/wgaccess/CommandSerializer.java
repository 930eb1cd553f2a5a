package com.tencent.wglogin.wgaccess;

import android.text.TextUtils;

import com.tencent.wglogin.datastruct.AuthType;

/**
 * A request on the access channel: its command, sub-command and encoded body, and whether it may be sent
 * again after the channel's login changed.
 */
public abstract class CommandSerializer {

    public abstract int getCmd();

    public abstract int getSubCmd();

    /** The request body as sent on the channel. */
    protected abstract byte[] encodeBody();

    /** Whether a request in flight when the login was cleared waits to be sent again. */
    public boolean shouldRetry(String uuid, AuthType authType) {
        return true;
    }

    /** A request kept for a retry goes out only for the same user and channel it was made for. */
    public boolean canRetry(String uuid, AuthType authType, String latestUuid, AuthType latestAuthType) {
        return TextUtils.equals(uuid, latestUuid) && authType == latestAuthType;
    }
}
