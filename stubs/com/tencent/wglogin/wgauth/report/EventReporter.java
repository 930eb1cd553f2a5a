package com.tencent.wglogin.wgauth.report;

import java.util.Properties;

/** Stand-in for the sign-in SDK's event sink (the SDK can't be had): told each sign-in event with its values. */
public interface EventReporter {
    void onEvent(String id, Properties values);
}
