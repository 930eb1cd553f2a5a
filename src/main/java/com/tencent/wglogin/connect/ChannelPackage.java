package com.tencent.wglogin.connect;

/** A package the channel carries: its command, sub-command and body. */
public interface ChannelPackage {
    byte[] getBody();

    int getCommand();

    int getSubcmd();
}
