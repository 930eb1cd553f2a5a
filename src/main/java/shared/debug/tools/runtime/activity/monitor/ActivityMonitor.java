/*
 * Registers lifecycle callbacks on the application and logs the class name and step only for the
 * given activity. The callback removes itself when that activity is destroyed. Steps that happened
 * before attach are not replayed, so attaching after onCreate logs no "created".
 */
package shared.debug.tools.runtime.activity.monitor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.log2.Logger;

/**
 * Debug aid: logs each lifecycle step of a page.
 */
public class ActivityMonitor {
    private static final String TAG = "ActivityMonitor";

    public static void attach(final Activity page) {
        ((Application) page.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private void log(Activity activity, String step) {
                // The application calls these callbacks for every activity, so only the one passed
                // to attach is logged, compared by identity.
                if (activity == page) {
                    Logger.debug(TAG, activity.getClass().getName() + " " + step);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                log(activity, "created");
            }

            @Override
            public void onActivityStarted(Activity activity) {
                log(activity, "started");
            }

            @Override
            public void onActivityResumed(Activity activity) {
                log(activity, "resumed");
            }

            @Override
            public void onActivityPaused(Activity activity) {
                log(activity, "paused");
            }

            @Override
            public void onActivityStopped(Activity activity) {
                log(activity, "stopped");
            }

            // Saving instance state is not logged.
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                log(activity, "destroyed");
                // Unregisters once the watched activity is gone, so the callback and the page it
                // holds are released.
                if (activity == page) {
                    ((Application) activity.getApplicationContext()).unregisterActivityLifecycleCallbacks(this);
                }
            }
        });
    }
}
