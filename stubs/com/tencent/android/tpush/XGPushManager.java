package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the XG push SDK's manager (the push service can't be had): an activity opened from a
 * notification carries the message's custom content in its intent (extra "custom_content"), which
 * onActivityStarted hands back; other starts give null.
 */
public class XGPushManager {
    public static final String EXTRA_CUSTOM_CONTENT = "custom_content";

    public static XGPushClickedResult onActivityStarted(Activity activity) {
        Intent intent = activity.getIntent();
        String content = intent == null ? null : intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
        return content == null ? null : new XGPushClickedResult(content);
    }
}
