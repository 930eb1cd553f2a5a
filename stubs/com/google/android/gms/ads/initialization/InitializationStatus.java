package com.google.android.gms.ads.initialization;

import java.util.Collections;
import java.util.Map;

/** Stand-in for the ad SDK's initialization result: a is the state of each ad network (none here). */
public class InitializationStatus {
    public Map<String, Object> a() {
        return Collections.emptyMap();
    }
}
