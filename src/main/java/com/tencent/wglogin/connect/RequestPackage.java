/*
 * Outgoing request for Channel.sendRequest: a command and subcommand pair plus a raw body, all
 * settable after construction. needAuthRetry is a flag carried with the request and defaults to
 * false.
 */
package com.tencent.wglogin.connect;

import java.util.Locale;

public class RequestPackage implements ChannelPackage {

    private int command;

    private int subcmd;

    /**
     * The array is stored as given, so later changes to the caller's array show through getBody.
     */
    private byte[] body;

    private boolean needAuthRetry;

    public RequestPackage() {
    }

    public RequestPackage(int cmd, int subcmd, byte[] body) {
        this.command = cmd;
        this.subcmd = subcmd;
        this.body = body;
    }

    @Override
    public byte[] getBody() {
        return body;
    }

    @Override
    public int getCommand() {
        return command;
    }

    @Override
    public int getSubcmd() {
        return subcmd;
    }

    public boolean needAuthRetry() {
        return needAuthRetry;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    public void setNeedAuthRetry(boolean needAuthRetry) {
        this.needAuthRetry = needAuthRetry;
    }

    public void setSubcmd(int subcmd) {
        this.subcmd = subcmd;
    }

    @Override
    public String toString() {
        // Prints both ids in hex and leaves out the body. Command 31 and subcmd 2 give
        // RequestPackage{command=0x1f, subcmd=0x2}.
        return String.format(Locale.ROOT, "RequestPackage{command=0x%x, subcmd=0x%x}", command, subcmd);
    }
}
