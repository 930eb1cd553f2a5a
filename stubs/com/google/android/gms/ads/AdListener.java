package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's listener (ad services are not rebuilt): the callbacks an ad view or
 * interstitial makes, under the short names the app overrides: d loaded, a closed, b impression,
 * c left the app, e opened, o clicked.
 */
public abstract class AdListener {
    public void d() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void a() {
    }

    public void b() {
    }

    public void c() {
    }

    public void e() {
    }

    public void o() {
    }
}
