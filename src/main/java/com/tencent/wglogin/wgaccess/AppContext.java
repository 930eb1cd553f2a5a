package com.tencent.wglogin.wgaccess;

import android.content.Context;

/** The application the access SDK runs in, kept when its request engine starts. */
class AppContext {
    private static Context context;

    static void init(Context context) {
        AppContext.context = context.getApplicationContext();
    }
}
