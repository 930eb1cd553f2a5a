/*
 * Plugin base that keeps the Context given at construction; JsBridge supplies its activity, and
 * dynamically registered subclasses need a constructor with just this parameter.
 */
package com.tencent.web_extension.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 可获取当前context的消息处理者
 */

public abstract class ContextHandler extends BaseHandler {

    private static Handler sHandler = new Handler(Looper.getMainLooper());

    private Context context;

    public ContextHandler(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
