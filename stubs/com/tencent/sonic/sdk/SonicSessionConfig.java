package com.tencent.sonic.sdk;

/** Stand-in for the Sonic SDK's session config and its builder (setSupportLocalServer: whether pages may be served from cache). */
public class SonicSessionConfig {
    public final boolean cacheEnabled;

    SonicSessionConfig(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public static class Builder {
        private boolean cacheEnabled;

        public Builder setSupportLocalServer(boolean enabled) {
            cacheEnabled = enabled;
            return this;
        }

        public SonicSessionConfig build() {
            return new SonicSessionConfig(cacheEnabled);
        }
    }
}
