/*
 * Incoming reply from the channel: command, subcommand, body, sequence and flags. Getters are
 * public while setters are package-private, so only code in this package can fill a response.
 * PushMessage extends it with push fields.
 */
package com.tencent.wglogin.connect;

import java.util.Locale;

public class ResponsePackage implements ChannelPackage {

    private int command;

    private int subcmd;

    private byte[] body;

    private int sequence;

    private int flags;

    public ResponsePackage() {
    }

    public ResponsePackage(int cmd, int subcmd, byte[] body) {
        this.command = cmd;
        this.subcmd = subcmd;
        this.body = body;
    }

    public byte[] getBody() {
        return body;
    }

    /**
     * A null body counts as length 0, so toString and callers need no null check.
     */
    public int getBodyLength() {
        return body == null ? 0 : body.length;
    }

    public int getCommand() {
        return command;
    }

    public int getFlags() {
        return flags;
    }

    public int getSequence() {
        return sequence;
    }

    public int getSubcmd() {
        return subcmd;
    }

    void setBody(byte[] body) {
        this.body = body;
    }

    void setCommand(int command) {
        this.command = command;
    }

    void setFlags(int flags) {
        this.flags = flags;
    }

    void setSequence(int sequence) {
        this.sequence = sequence;
    }

    void setSubcmd(int subcmd) {
        this.subcmd = subcmd;
    }

    @Override
    public String toString() {
        // subcmd is printed in decimal here, unlike RequestPackage. Command 31, subcmd 2, seq 7
        // and a 5-byte body give ResponsePackage{command=0x1f, subcmd=2, seq=7, bodyLen=5}.
        return String
                .format(Locale.ROOT, "ResponsePackage{command=0x%x, subcmd=%d, seq=%d, bodyLen=%d}", command, subcmd,
                        sequence, getBodyLength());
    }

    /**
     * Always false in this class.
     */
    public boolean isAccessDenied() {
        return false;
    }

}
