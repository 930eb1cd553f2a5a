package com.tencent.wegame.main;

import android.provider.Settings;

import app.cache.CacheConfig;
import app.service.ServiceManager;
import io.reactivex.Observable;

import com.tencent.wegamex.service.business.SessionServiceProtocol;

/**
 * The app's CoreApplication on Robolectric's device (Robolectric uses a Test-prefixed application class in
 * the application's package): the device gets an Android id, which a real one always has and the app's
 * reports carry; and a test's stand-in session that doesn't answer observeOnlineState counts as online
 * for the HTTP cache's switch.
 */
public class TestCoreApplication extends CoreApplication {
    @Override
    public void onCreate() {
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
        super.onCreate();
        CacheConfig.INSTANCE.setSwitchProvider(() -> {
            Observable<Boolean> online = ServiceManager.getService(SessionServiceProtocol.class).observeOnlineState();
            return online != null ? online : Observable.just(true);
        });
    }
}
