package app.framework.core.time;

import android.os.SystemClock;

/** Measures the time since it was made. */
public class Stopwatch {
    private final long start = SystemClock.elapsedRealtime();

    public long getElapsedMillis() {
        return SystemClock.elapsedRealtime() - start;
    }
}
