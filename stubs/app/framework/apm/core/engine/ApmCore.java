package app.framework.apm.core.engine;

import android.app.Application;

/** Stand-in for the APM SDK's sampling engine (the SDK can't be had): initializing it samples nothing. */
public class ApmCore {
    private static final ApmCore INSTANCE = new ApmCore();

    public static ApmCore getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
    }
}
