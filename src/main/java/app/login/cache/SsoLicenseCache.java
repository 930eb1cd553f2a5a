/*
 * Keeps one BaseSsoAuthManager per auth type and account for WT and OPEN_QQ logins, and keeps
 * their licenses fresh. requestSsoLicense creates or reuses the manager under a "TYPE&account"
 * key, asks it to refresh, and on success copies the new access ticket into the WG license when
 * that account is the one logged in to WG. A 25-minute timer and each network connect re-check
 * every cached license and refresh those within 10 minutes of expiry. An EXPIRED or
 * SSO_TOKEN_INVALID failure drops the entry, notifies each AuthFailListener and blanks the WG
 * third-party token for the current account.
 */
package app.login.cache;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import app.log2.Logger;
import app.login.WgLogin;

import com.tencent.wglogin.authsuite.util.NetStateReceiver;
import com.tencent.wglogin.datastruct.SsoLicense;
import com.tencent.wglogin.authsuite.util.NetStateListener;
import com.tencent.wglogin.datastruct.AuthError;
import com.tencent.wglogin.datastruct.AuthType;
import com.tencent.wglogin.sso.AuthCallback;
import com.tencent.wglogin.wgauth.AuthInfo;
import com.tencent.wglogin.sso.BaseSsoAuthManager;
import com.tencent.wglogin.wgauth.WGAuthManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 专门管理WT、手Q类平台token的缓存
 */
public class SsoLicenseCache {

    /**
     * Created on the first getInstance; the constructor starts the timer and the network listener,
     * so both begin when any caller first touches the cache.
     */
    private static SsoLicenseCache instance;
    private Context appContext;
    /**
     * Set once in startRefreshTimer, whose null check keeps one timer per instance.
     */
    private Timer refreshTimer;
    /**
     * Notified in insertion order; a plain list accepts the same listener twice, which is why
     * WgLogin removes before it adds.
     */
    private List<AuthFailListener> listeners = new ArrayList<AuthFailListener>();


    /**
     * ConcurrentHashMap lets the timer thread iterate while other threads add or remove entries.
     */
    private static Map<String, BaseSsoAuthManager> sessionCache =
        new ConcurrentHashMap<String, BaseSsoAuthManager>();

    public static SsoLicenseCache getInstance(Context context) {
        if (instance == null) {
            // Only the application context is stored, whatever context the first caller passes.
            instance = new SsoLicenseCache(context.getApplicationContext());
        }
        return instance;
    }

    private SsoLicenseCache(Context appContext) {
        this.appContext = appContext;
        registerNetListener();
        startRefreshTimer(appContext);
    }

    private void startRefreshTimer(final Context context) {
        if (refreshTimer != null) {
            return;
        }
        refreshTimer = new Timer();
        // First run 25 minutes (1,500,000 ms) after construction, then every 25 minutes, on the
        // Timer's own thread rather than the main thread.
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Logger.debug("AuthHelper", "startRefreshAuthedSsoLicenseTimer run " +
                    "refreshAuthedSsoLicense isMain:" + (Looper.myLooper() == Looper.getMainLooper()));
                refreshAuthedSsoLicense(context);
            }
        }, 25 * 60 * 1000, 25 * 60 * 1000);
    }

    public void addListener(AuthFailListener listener) {
        this.listeners.add(listener);
    }

    public void removeListener(AuthFailListener listener) {
        this.listeners.remove(listener);
    }

    private void refreshAuthedSsoLicense(final Context context) {
        // A live view of the keys; iterating it does not fail if entries change meanwhile.
        Set<String> keySet = sessionCache.keySet();
        Logger.info("AuthHelper", "refreshAuthedSsoLicense size:" + keySet.size());

        for (String key : keySet) {
            BaseSsoAuthManager ssoAuthorizer = sessionCache.get(key);
            SsoLicense ssoLicense = ssoAuthorizer.getLicense();
            // Managers that have no license yet are skipped.
            if (ssoLicense != null) {
                long now = System.currentTimeMillis();
                Logger.info("AuthHelper", "refreshAuthedSsoLicense check currentTs:" +
                    now + ", ssoLicense.getExpiresData()" + ssoLicense.getExpiresData() + "，realExpire:" + (ssoLicense.getExpiresData() - 10 * 60 * 1000));
                // The refresh window opens 600,000 ms (10 minutes) before expiry: with expiry at
                // T, any check after T − 600,000 refreshes; a license due in 40 minutes is left
                // alone, one due in 8 minutes is refreshed.
                if (now > (ssoLicense.getExpiresData() - 10 * 60 * 1000)) {
                    Logger.info("AuthHelper", "refreshAuthedSsoLicense requestSsoLicense");
                    // Forced refresh with no callback, using the license's own type and user id,
                    // so the result lands on the same cache key.
                    requestSsoLicense(context, ssoLicense.getAuthType(), ssoLicense.getUserId(), null, true);
                }
            }
        }
    }

    private void removeAndNotifyFailure(AuthType authType, String account) {
        // The entry is removed before listeners run, so a listener that requests again gets a
        // newly created manager.
        sessionCache.remove(buildCacheKey(authType, account));
        for (AuthFailListener listener : listeners) {
            listener.onAuthFailed(authType, account);
        }
        // The WG license is only touched when this account is the one logged in to WG.
        if (isCurrentWgAccount(authType, account))
            WGAuthManager.getInstance().setThirdTokenInWGLicense("", null);
    }

    private void registerNetListener() {
        NetStateReceiver.addListener(new NetStateListener() {
            @Override
            public void onConnected() {
                Logger.info("AuthHelper", "onNetConnected to refreshAuthedSsoLicense");
                // Each connect re-checks all cached licenses, in addition to the timer.
                refreshAuthedSsoLicense(appContext);
            }

            @Override
            public void onDisconnected() {
            }
        });
    }

    private BaseSsoAuthManager getOrCreateAuthorizer(Context context, AuthType authType, String account) {
        String key = buildCacheKey(authType, account);
        // Reused per key, so repeated requests for one account share a manager and the license it
        // holds.
        BaseSsoAuthManager authorizer = sessionCache.get(key);
        if (authorizer == null) {
            authorizer = BaseSsoAuthManager.create(authType, context);
            sessionCache.put(key, authorizer);
        }
        return authorizer;
    }

    private String buildCacheKey(AuthType authType, String account) {
        // Example: OPEN_QQ with account "abc" gives "OPEN_QQ&abc".
        return authType.name() + "&" + account;
    }

    private boolean isCurrentWgAccount(AuthType authType, String account) {
        // A match needs a license of the same type and a non-empty openId equal to account; a null
        // license or another type gives false.
        AuthInfo wgLicense = WgLogin.getWgLicense();
        if (wgLicense != null && wgLicense.getAuthType() == authType) {
            String wgAccount = wgLicense.getOpenId();
            if (!TextUtils.isEmpty(wgAccount) && wgAccount.equals(account))
                return true;
        }
        return false;
    }

    public void requestSsoLicense(final Context context, AuthType authType, final String account, final AuthCallback callback, final boolean isForceRefresh) {
        // Any other type returns silently and the callback is never called.
        if (authType != AuthType.WT && authType != AuthType.OPEN_QQ) {
            return;
        }
        // A null or empty account also returns without calling the callback.
        if (TextUtils.isEmpty(account)) {
            Logger.error("AuthHelper", "requestSsoLicense account is empty");
            return;
        }
        // A final copy lets the anonymous callback read the type.
        final AuthType _authType = authType;

        BaseSsoAuthManager authorizer = getOrCreateAuthorizer(context.getApplicationContext(), authType, account);
        Logger.info("AuthHelper", "requestSsoLicense type:" + _authType + ", account:" + account + ",isForceRefresh:" + isForceRefresh);
        // isForceRefresh is passed straight to refreshAuth; both calls in this document pass true.
        authorizer.refreshAuth(account, new AuthCallback() {
            @Override
            public void onSuccess(SsoLicense ssoLicense) {
                if (callback != null) {
                    callback.onSuccess(ssoLicense);
                }
                Logger.info("AuthHelper", "requestSsoLicense onAuthSuccess account:" + ssoLicense.getUserId());
                // The caller's callback runs first, then the WG license is updated.
                refreshLoginAccountSsoLicense(_authType, ssoLicense);
            }

            @Override
            public void onFailure(AuthError error) {
                Logger.error("AuthHelper", "requestSsoLicense onAuthError error:" + error);
                if (callback != null) {
                    callback.onFailure(error);
                }
                // Other errors leave the manager cached, so the next timer tick or connect
                // re-checks it.
                if (error == AuthError.EXPIRED
                    || error == AuthError.SSO_TOKEN_INVALID) {
                    removeAndNotifyFailure(_authType, account);
                }
            }
        }, isForceRefresh);
    }

    private void refreshLoginAccountSsoLicense(AuthType authType, SsoLicense ssoLicense) {
        // Compares the user id from the returned license, not the account that was requested.
        if (isCurrentWgAccount(authType, ssoLicense.getUserId())) {//当前wg登录的也是这个账号
            Logger.info("AuthHelper", "refreshLoginAccountSsoLicense account:" + ssoLicense.getUserId());
            // The access ticket and the extracted tickets replace the third-party token in the WG
            // license.
            WGAuthManager.getInstance().setThirdTokenInWGLicense(ssoLicense.getAccessTicket(), ssoLicense.getExtractTickets());
        }
    }
}
