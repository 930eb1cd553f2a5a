package com.tencent.wglogin.sso;

import android.app.Activity;
import android.content.Intent;

/** One sign-in attempt: started from an activity, finished with that activity's result when the channel needs one. */
public interface Authorizer {
    void startAuth(Activity activity);

    void commitAuthSeed(int requestCode, int resultCode, Intent data);
}
