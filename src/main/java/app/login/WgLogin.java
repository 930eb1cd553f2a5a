/*
 * Static entry point that starts the WG auth stack and keeps its license and third-party token
 * fresh. initInternal must run first: it stores the context, creates the main-thread handler,
 * initialises MMKV and WGAuthManager, registers the network receiver and a connect listener, then
 * starts auto-refresh in a test environment or refreshes a WT login otherwise. autoRefreshLicense
 * sends OPEN_QQ and WT accounts through SsoLicenseCache and the other types through WGAuthManager,
 * waiting for a connection if the network is down. When the cache reports a dead third-party
 * token, the token is blanked in the WG license and, if configured, the user is logged out.
 */
package app.login;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.log2.Logger;
import app.login.cache.AuthFailListener;
import app.login.cache.SsoLicenseCache;

import com.tencent.mmkv.MMKV;
import com.tencent.wglogin.authsuite.util.NetStateReceiver;
import com.tencent.wglogin.datastruct.AuthType;
import com.tencent.wglogin.authsuite.util.NetStateListener;
import com.tencent.wglogin.authsuite.util.NetworkStateUtils;
import com.tencent.wglogin.sso.BaseSsoAuthManager;
import com.tencent.wglogin.wgauth.AuthInfo;
import com.tencent.wglogin.wgauth.WGAuthManager;

public class WgLogin {
    private static String TAG = "WGLogin";

    /**
     * Stored exactly as initInternal received it, without taking the application context; logout
     * uses it to reach the SSO managers.
     */
    public static Context appContext;
    /**
     * Gates autoRefreshLicense: when false that method returns immediately.
     */
    private static boolean isTestEnv;
    /**
     * init2 always passes false, so only a direct initInternal call turns on logout when a
     * third-party token becomes invalid.
     */
    private static boolean logoutOnInvalid;

    /**
     * Created in initInternal and used by the delayed retries in autoRefreshLicense, so those
     * retries need initInternal to have run.
     */
    private static Handler mainHandler;

    /**
     * A single shared instance, so autoRefreshLicense can remove and re-add it on SsoLicenseCache
     * without stacking copies; the account argument is not used.
     */
    private static AuthFailListener thirdTokenListener = new AuthFailListener() {
        @Override
        public void onAuthFailed(AuthType authType, String account) {
            notifyThirdTokenInvalid();
        }
    };

    static void notifyThirdTokenInvalid() {
        handleThirdTokenInvalid();
    }

    /**
     * networkAvailable is sampled once, at registration. If the network was up then, the first
     * connect event is treated as that same connection and skipped. Every later connect refreshes
     * the PrivaZa token.
     */
    private static void registerNetListener(final Context context) {

        final boolean networkAvailable =
            NetworkStateUtils.isNetworkAvailable(context);

        NetStateReceiver.addListener(new NetStateListener() {

            boolean firstConnect = true;

            @Override
            public void onConnected() {
                if (!networkAvailable || !firstConnect) {
                    WGAuthManager.getInstance().refreshPrivaZaToken();
                }
                firstConnect = false;
            }

            @Override
            public void onDisconnected() {

            }
        });
    }

    private static boolean isLoggedIn() {
        return WGAuthManager.getInstance().isAuthorized();
    }

    public static void logout() {
        Logger.error(TAG, "logout");
        // When WG auth is not authorized, returns before touching any SSO manager.
        if (!isLoggedIn()) {
            Logger.error(TAG, "logout !isLogined()");
            return;
        }
        AuthType authType = WGAuthManager.getInstance().getAuthType();
        // Types outside this list skip the SSO clear, but WG auth is still cleared below for every
        // authorized login.
        if (authType == AuthType.WT || authType == AuthType.WX || authType == AuthType.OPEN_QQ
            || authType == AuthType.WEIBO || authType == AuthType.FACEBOOK || authType == AuthType.TWITTER
            || authType == AuthType.TOURIST
        ) {
            BaseSsoAuthManager.get(authType, appContext).clearAuth();
        }
        WGAuthManager.getInstance().clearAuth();
    }

    private static void refreshLicenseIfNeeded() {
        final AuthInfo wgAuthSuccess = getWgLicense();
        // Only a present and valid license leads to the reporter call; a null or invalid one does
        // nothing.
        if (wgAuthSuccess != null && wgAuthSuccess.isValid()) {
            com.tencent.wglogin.wgauth.h.LoginReporter.f();
        }
    }

    public static String getWtToken() {
        return WGAuthManager.getInstance().requestWT();
    }

    private static void handleThirdTokenInvalid() {
        // The token is blanked (empty ticket, null extra tickets) before any logout, so the
        // license stops carrying it even when logoutOnInvalid is false.
        WGAuthManager.getInstance().setThirdTokenInWGLicense("", null);
        Logger.info(TAG, "thirdTokenInvalid mIsLogoutSsoLicenseInvalid:" + logoutOnInvalid);
        if (logoutOnInvalid) {
            logout();
        }
    }

    public static void setThirdTokenListener(com.tencent.wglogin.wgauth.OnThirdTokenChangeListener thirdTokenListener) {
        WGAuthManager.getInstance().setOnThirdTokeChangeListener(thirdTokenListener);
    }

    private static void refreshWtAuth(Context context) {
        final AuthType authType = WGAuthManager.getInstance().getAuthType();
        // The null check adds nothing beyond == WT; only WT logins are refreshed here.
        if (authType != null && authType == AuthType.WT) {
            final BaseSsoAuthManager provider = BaseSsoAuthManager.get(authType, context);
            if (provider != null) {
                // refreshAuth(null) runs on an AsyncTask worker thread with no callback, so no
                // result comes back here.
                new AsyncTask<Object, Object, Boolean>() {

                    @Override
                    protected Boolean doInBackground(Object... params) {
                        provider.refreshAuth(null);
                        return true;
                    }
                }.execute();
            }
        }
    }

    public static void init2(Context context, boolean isDebugMode, WGAuthManager.AutoLoginCallback wtListener, boolean isTestEnv, String KSID, String appKey) {
        // Same as initInternal with logoutOnInvalid fixed at false.
        initInternal(context, isDebugMode, wtListener, isTestEnv, false, KSID, appKey);
    }

    public static AuthInfo getWgLicense() {
        return WGAuthManager.getInstance().getLicense();
    }

    public static void initInternal(final Context context, boolean isDebugMode, WGAuthManager.AutoLoginCallback wtListener, boolean isTestEnv, boolean isLogoutSsoLicenseInvalid, String KSID, String appKey) {
        WgLogin.appContext = context;
        // Bound to the main looper, so the delayed retries in autoRefreshLicense run on the main
        // thread.
        mainHandler = new Handler(Looper.getMainLooper());

        WgLogin.isTestEnv = isTestEnv;
        logoutOnInvalid = isLogoutSsoLicenseInvalid;
        MMKV.initialize(context);
        WGAuthManager.getInstance().addOnRequestWTListener(wtListener);
        WGAuthManager.getInstance().init(context, isDebugMode, KSID, appKey);
        refreshLicenseIfNeeded();
        // The receiver is registered before registerNetListener samples the current network state
        // and adds its listener.
        NetStateReceiver.register(context);
        registerNetListener(context);

        // A test environment refreshes the third-party token now; otherwise only a WT login is
        // refreshed, through refreshWtAuth.
        if (isTestEnv) {
            autoRefreshLicense(context);
        } else {
            refreshWtAuth(context);
        }
    }

    public static LoginHelper getLoginHelper(Activity activity) {
        // LoginHelper keeps only the application context of the first activity ever passed here.
        return LoginHelper.getInstance(activity);
    }

    public static void setWttListener(com.tencent.wglogin.wgauth.wtt.WttAuthListener wttListener) {
        // Starts a WttRequester request that reports to wttListener; nothing is stored in this
        // class.
        com.tencent.wglogin.wgauth.wtt.WttRequester.request(wttListener);
    }

    public static void autoRefreshLicense(final Context context) {
        // Outside a test environment this is a no-op, including when LoginHelper calls it after
        // each WG login success.
        if (!isTestEnv) {
            return;
        }
        AuthInfo wgLicense = getWgLicense();
        if (wgLicense == null) {
            Logger.info(TAG, "autoRefreshSsoLicense wgLicense is null");
            return;
        }
        final AuthType authType = wgLicense.getAuthType();
        Logger.info(TAG, "autoRefreshSsoLicense authType:" + authType);
        // A TOURIST login, or a license with no type, stops here before any timing starts.
        if (authType == null || AuthType.TOURIST == authType) {
            Logger.info(TAG, "autoRefreshSsoLicense guest is not needed");
            return;
        }
        com.tencent.wglogin.wgauth.h.StepTimer.start("GetThirdToken", System.currentTimeMillis());
        // OPEN_QQ and WT refresh through SsoLicenseCache, which can report a dead token back
        // through thirdTokenListener.
        if (authType == AuthType.OPEN_QQ || authType == AuthType.WT) {
            // 手Q、WT 通过本地SSO缓存刷新票据
            SsoLicenseCache cache = SsoLicenseCache.getInstance(context);
            // Removing before adding keeps exactly one registration of the shared listener across
            // repeated calls.
            cache.removeListener(thirdTokenListener);
            cache.addListener(thirdTokenListener);
            // Forced refresh with no callback; on success the cache writes the new ticket into the
            // WG license, because openId is the account it compares against.
            cache.requestSsoLicense(context, authType, wgLicense.getOpenId(), null, true);
        } else {
            if (NetworkStateUtils.isNetworkAvailable(context)) {
                WGAuthManager.getInstance().autoRefreshSsoLicense();
            } else {
                // Offline: wait for the next connect instead of refreshing now.
                NetStateReceiver.addListener(new NetStateListener() {
                    @Override
                    public void onConnected() {
                        // Refreshes as soon as the connection returns, then re-checks twice below.
                        WGAuthManager.getInstance().autoRefreshSsoLicense();

                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                // A retry refreshes again only if the license is missing or its
                                // third token is empty. Example: a token that arrives at 4 s makes
                                // the 3 s check refresh and the 6 s check do nothing.
                                if (getWgLicense() == null || TextUtils.isEmpty(getWgLicense().getThirdToken())) {
                                    WGAuthManager.getInstance().autoRefreshSsoLicense();
                                }
                            }
                        };
                        // The same runnable is posted at 3000 ms and 6000 ms after the connect.
                        mainHandler.postDelayed(runnable, 3000);
                        mainHandler.postDelayed(runnable, 6000);

                        // One-shot: the listener removes itself after the first connect, so later
                        // reconnects start no further refreshes from here.
                        NetStateReceiver.removeListener(this);
                    }

                    @Override
                    public void onDisconnected() {
                    }
                });
            }
        }
    }
}
