package com.tencent.android.tpush;

/** Stand-in for the XG push SDK's registration result (the push service can't be had); the receiver only logs it. */
public class XGPushRegisterResult {
}
