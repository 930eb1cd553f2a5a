package com.tencent.wegame.core;

/**
 * App-wide switches read at start.
 */
public class CoreConfig {
    /** Feature modules are installed on demand only when this is on; the build ships them all. */
    public static Boolean aabEnabled = Boolean.FALSE;

    /** Debug-only page behaviour. */
    public static boolean debugMode = false;

    /** Host of the app's web pages: the backend's address (the setting that CoreContext reads). */
    public static String webHost = ServerConfig.getWebHost();
}
