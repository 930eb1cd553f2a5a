/*
 * Static bridge that forwards each log line to TLog at the matching level, with key used as the
 * tag. The onNativeLog names mark these methods as entry points for native code. getClassLoader
 * exposes the class loader of this class.
 */
package com.tencent.wglogin.connect;

import app.common.log.core.api.TLog;

public class TLogProxy {

    static public ClassLoader getClassLoader(){
        return TLogProxy.class.getClassLoader();
    }

    static public void onNativeLogD(String key, String value) {
        TLog.d(key, value);
    }

    static public void onNativeLogE(String key, String value) {
        TLog.e(key, value);
    }

    static public void onNativeLogI(String key, String value) {
        TLog.i(key, value);
    }

    static public void onNativeLogV(String key, String value) {
        TLog.v(key, value);
    }

    static public void onNativeLogW(String key, String value) {
        TLog.w(key, value);
    }

}
