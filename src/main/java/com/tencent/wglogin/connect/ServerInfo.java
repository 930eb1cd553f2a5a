package com.tencent.wglogin.connect;

/** The access servers to connect to: their hosts and ports. */
public class ServerInfo {
    public String[] hosts;
    public int[] ports;
}
