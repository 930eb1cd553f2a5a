package com.google.android.gms.ads;

/** Stand-in for the ad SDK's request (ad services are not rebuilt): carries nothing. */
public final class AdRequest {
    /** The stand-in never fills a request: the code a load fails with. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        /** Builds the request. */
        public AdRequest a() {
            return new AdRequest();
        }
    }
}
