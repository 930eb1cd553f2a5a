package com.tencent.wglogin.wgaccess;

/**
 * A subscription to the pushes of some commands (business types) on the access channel.
 */
public abstract class PushSubscription {
    private final int[] cmds;

    public PushSubscription(int[] cmds) {
        this.cmds = cmds;
    }

    public int[] getSubscribedCmds() {
        return cmds;
    }

    /** A push of one of the subscribed commands. */
    public void onMessage(int cmd, int subCmd, byte[] body) {
        onReceivePushMessage(cmd, subCmd, body);
    }

    protected abstract void onReceivePushMessage(int cmd, int subcmd, byte[] data);
}
