package rx_activity_result2;

import android.app.Application;

/**
 * Stand-in for the RxActivityResult library (no registry serves it): register() keeps the application,
 * from which the library starts the screens whose results it hands back.
 */
public final class RxActivityResult {
    private static Application application;

    public static void register(Application app) {
        application = app;
    }

    static Application application() {
        return application;
    }
}
