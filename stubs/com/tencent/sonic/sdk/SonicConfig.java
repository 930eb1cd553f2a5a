package com.tencent.sonic.sdk;

/** Stand-in for the Sonic SDK's engine config and its builder. */
public class SonicConfig {
    public static class Builder {
        public SonicConfig build() {
            return new SonicConfig();
        }
    }
}
