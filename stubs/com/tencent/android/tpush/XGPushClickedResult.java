package com.tencent.android.tpush;

/** Stand-in for the XG push SDK's clicked-notification result (the push service can't be had): the message's custom content. */
public class XGPushClickedResult {
    private final String customContent;

    public XGPushClickedResult(String customContent) {
        this.customContent = customContent;
    }

    public String getCustomContent() {
        return customContent;
    }
}
