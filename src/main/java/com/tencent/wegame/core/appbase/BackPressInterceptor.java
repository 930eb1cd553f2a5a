/*
 * Lets a fragment swallow the back key; returning true stops the activity from handling it.
 */
package com.tencent.wegame.core.appbase;

/**
 * 页面返回键拦截器
 */
public interface BackPressInterceptor {

    boolean interceptBackPress();
}
