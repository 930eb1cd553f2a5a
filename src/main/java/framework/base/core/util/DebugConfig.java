package framework.base.core.util;

import android.os.Debug;

/**
 * Whether the process runs under a debugger, where failures are to surface rather than be logged.
 */
public class DebugConfig {
    public static boolean isDebug() {
        return Debug.isDebuggerConnected();
    }
}
