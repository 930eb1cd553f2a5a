/*
 * Forwards activity callbacks to a ComponentManager it creates for its activity. Each lifecycle
 * method sends the matching LifecycleEvent, while activity results and configuration changes are
 * wrapped in an ActivityEvent with the payload attached. The hosting activity must call these
 * methods itself and in lifecycle order, since TitleActionBar expects PRE_CREATE before CREATE.
 */
package com.tencent.wegame.core.appbase;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

import app.viewcontroller.LifecycleEvent;
import app.activity.events.ActivityEvent;
import app.activity.events.ActivityResult;

public class ActivityDelegate {
    private Activity activity;

    public ActivityDelegate(Activity activity) {
        this.activity = activity;
        componentManager = new ComponentManager(activity);
    }

    private ComponentManager componentManager;

    private Activity getActivity() {
        return activity;
    }

    /**
     * Does nothing; saved state is not passed on to components.
     */
    public void onRestoreState(Bundle savedInstanceState) {
    }

    public ComponentManager getComponentManager() {
        return componentManager;
    }

    public void onCreate() {

        componentManager.dispatchLifecycle(LifecycleEvent.CREATE);
    }

    public void onDestroy() {

        componentManager.dispatchLifecycle(LifecycleEvent.DESTROY);
    }

    public void onPause() {

        componentManager.dispatchLifecycle(LifecycleEvent.PAUSE);
    }

    public void onPreCreate() {

        componentManager.dispatchLifecycle(LifecycleEvent.PRE_CREATE);
    }

    public void onResume() {

        componentManager.dispatchLifecycle(LifecycleEvent.RESUME);
    }

    public void onStart() {
        componentManager.dispatchLifecycle(LifecycleEvent.START);
    }

    public void onStop() {

        componentManager.dispatchLifecycle(LifecycleEvent.STOP);
    }

    public void onPostCreate() {

        componentManager.dispatchLifecycle(LifecycleEvent.POST_CREATE);
    }

    public void onActivityResult(ActivityResult result) {
        // The payload travels on the event; onConfigurationChanged uses the same setResult to
        // carry the new Configuration.
        ActivityEvent event = new ActivityEvent(getActivity(), LifecycleEvent.ACTIVITY_RESULT);
        event.setResult(result);
        componentManager.dispatchEvent(event);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        ActivityEvent event = new ActivityEvent(getActivity(), LifecycleEvent.ACTIVITY_CONFIG_CHANGED);
        event.setResult(newConfig);
        componentManager.dispatchEvent(event);
    }
}
