/*
 * Base for action bar pieces that ComponentManager keys by class and feeds activity lifecycle
 * events.
 */
package com.tencent.wegame.core.appbase;

import app.activity.events.ActivityLifecycleAdapter;

public class ActionBarComponent extends ActivityLifecycleAdapter {
    public ActionBarComponent() {
        super();
    }
}
