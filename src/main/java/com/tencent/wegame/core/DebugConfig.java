package com.tencent.wegame.core;

/** The app's debug settings. */
public class DebugConfig {
    /** The system property that puts the app in the test environment. */
    public static final String TEST_ENV_PROPERTY = "app.test.env";

    /** Whether the app runs against the test environment: set by the system property app.test.env. */
    public boolean isTestEnv() {
        return Boolean.getBoolean(TEST_ENV_PROPERTY);
    }
}
