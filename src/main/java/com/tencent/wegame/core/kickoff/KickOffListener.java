package com.tencent.wegame.core.kickoff;

import android.app.Activity;

/**
 * A page that leaves when the user's login is taken over on another device (kicked off).
 */
public interface KickOffListener {
    void onKickOff();

    Activity getBoundActivity();
}
