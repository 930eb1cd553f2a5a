package com.tencent.android.tpush;

/** Stand-in for the XG push SDK's pass-through message (the push service can't be had): its content. */
public class XGPushTextMessage {
    private final String content;

    public XGPushTextMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
