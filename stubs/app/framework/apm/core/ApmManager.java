package app.framework.apm.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Stand-in for the APM SDK's manager (the SDK can't be had): it follows the application's activities and tells an
 * application that is an {@link AppStateListener} when the app comes to the foreground (first activity started)
 * and goes to the background (last one stopped).
 */
public class ApmManager {
    private static final ApmManager INSTANCE = new ApmManager();

    public interface AppStateListener {
        void onAppStateChanged(boolean foreground);
    }

    private final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        public void onActivityStarted(Activity activity) {
            if (started++ == 0) {
                notifyState(true);
            }
        }

        public void onActivityStopped(Activity activity) {
            if (--started == 0) {
                notifyState(false);
            }
        }

        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        public void onActivityResumed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        public void onActivityDestroyed(Activity activity) {
        }
    };
    private Application application;
    private int started;

    public static ApmManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        stop(this.application);
        this.application = application;
        started = 0;
        application.registerActivityLifecycleCallbacks(callbacks);
    }

    public void stop(Application application) {
        if (application != null && application == this.application) {
            application.unregisterActivityLifecycleCallbacks(callbacks);
            this.application = null;
        }
    }

    private void notifyState(boolean foreground) {
        if (application instanceof AppStateListener) {
            ((AppStateListener) application).onAppStateChanged(foreground);
        }
    }
}
