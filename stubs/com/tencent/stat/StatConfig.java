package com.tencent.stat;

/** Stand-in for the analytics SDK's settings: keeps the multi-process switch and the custom logger. */
public class StatConfig {
    private static boolean concurrentProcess;
    private static StatCustomLogger customLogger;

    public static void setEnableConcurrentProcess(boolean enable) {
        concurrentProcess = enable;
    }

    public static boolean isEnableConcurrentProcess() {
        return concurrentProcess;
    }

    public static void setCustomLogger(StatCustomLogger logger) {
        customLogger = logger;
    }

    public static StatCustomLogger getCustomLogger() {
        return customLogger;
    }
}
