package com.tencent.android.tpush;

/** Stand-in for the XG push SDK's shown-notification result (the push service can't be had): the message's custom content. */
public class XGPushShowedResult {
    private final String customContent;

    public XGPushShowedResult(String customContent) {
        this.customContent = customContent;
    }

    public String getCustomContent() {
        return customContent;
    }
}
