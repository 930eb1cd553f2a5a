package app.login.cache;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import app.log2.Logger;
import app.login.WgLogin;

import com.tencent.wglogin.authsuite.util.NetStateReceiver;
import com.tencent.wglogin.datastruct.SsoLicense;
import com.tencent.wglogin.datastruct.e_2;
import com.tencent.wglogin.sso.d_2;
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

    private static SsoLicenseCache instance;
    private Context appContext;
    private Timer refreshTimer;
    /**
     * Listeners are notified in the order they were added. The same listener can appear more than
     * once.
     */
    private List<AuthFailListener> listeners = new ArrayList<AuthFailListener>();


    /**
     * Maps "TYPE&account" to its authorizer, for example "WT&12345". The concurrent map lets the
     * timer thread walk the keys while other threads add or remove entries.
     */
    private static Map<String, d_2> sessionCache =
        new ConcurrentHashMap<String, d_2>();

    public static SsoLicenseCache getInstance(Context context) {
        if (instance == null) {
            instance = new SsoLicenseCache(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Because the instance is created once, the network listener and the timer are each set up
     * only once.
     */
    private SsoLicenseCache(Context appContext) {
        this.appContext = appContext;
        registerNetListener();
        startRefreshTimer(appContext);
    }

    /**
     * The first run is 25 min after creation, then every 25 min (25 * 60 * 1000 = 1,500,000 ms).
     * Runs happen on the Timer's own thread, not the main thread.
     */
    private void startRefreshTimer(final Context context) {
        if (refreshTimer != null) {
            return;
        }
        refreshTimer = new Timer();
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

    /**
     * A license is force-refreshed once it is within 10 minutes of expiry. For example, one
     * expiring at 1,000,000,000 ms is refreshed when now > 999,400,000. Entries with no license
     * are skipped.
     */
    private void refreshAuthedSsoLicense(final Context context) {
        Set<String> keySet = sessionCache.keySet();
        Logger.info("AuthHelper", "refreshAuthedSsoLicense size:" + keySet.size());

        for (String key : keySet) {
            d_2 ssoAuthorizer = sessionCache.get(key);
            SsoLicense ssoLicense = ssoAuthorizer.getLicense();
            if (ssoLicense != null) {
                long now = System.currentTimeMillis();
                Logger.info("AuthHelper", "refreshAuthedSsoLicense check currentTs:" +
                    now + ", ssoLicense.getExpiresData()" + ssoLicense.getExpiresData() + "，realExpire:" + (ssoLicense.getExpiresData() - 10 * 60 * 1000));
                if (now > (ssoLicense.getExpiresData() - 10 * 60 * 1000)) {
                    Logger.info("AuthHelper", "refreshAuthedSsoLicense requestSsoLicense");
                    requestSsoLicense(context, ssoLicense.getAuthType(), ssoLicense.getUserId(), null, true);
                }
            }
        }
    }

    /**
     * The entry is removed before listeners run, so the next request creates a new authorizer. The
     * WG third token is blanked only for the current WG account.
     */
    private void removeAndNotifyFailure(e_2 authType, String account) {
        sessionCache.remove(buildCacheKey(authType, account));
        for (AuthFailListener listener : listeners) {
            listener.onAuthFailed(authType, account);
        }
        if (isCurrentWgAccount(authType, account))
            WGAuthManager.getInstance().setThirdTokenInWGLicense("", null);
    }

    private void registerNetListener() {
        NetStateReceiver.a(new com.tencent.wglogin.authsuite.util.a() {
            @Override
            public void b() {
                Logger.info("AuthHelper", "onNetConnected to refreshAuthedSsoLicense");
                refreshAuthedSsoLicense(appContext);
            }

            @Override
            public void a() {
            }
        });
    }

    private d_2 getOrCreateAuthorizer(Context context, e_2 authType, String account) {
        String key = buildCacheKey(authType, account);
        d_2 authorizer = sessionCache.get(key);
        if (authorizer == null) {
            authorizer = d_2.create(authType, context);
            sessionCache.put(key, authorizer);
        }
        return authorizer;
    }

    private String buildCacheKey(e_2 authType, String account) {
        return authType.name() + "&" + account;
    }

    /**
     * A match needs the same type and an equal, non-empty account.
     */
    private boolean isCurrentWgAccount(e_2 authType, String account) {
        com.tencent.wglogin.wgauth.e_2 wgLicense = WgLogin.getWgLicense();
        if (wgLicense != null && wgLicense.b() == authType) {
            String wgAccount = wgLicense.f();
            if (!TextUtils.isEmpty(wgAccount) && wgAccount.equals(account))
                return true;
        }
        return false;
    }

    /**
     * Only WT and OPEN_QQ are handled. Other types, and an empty account, return without calling
     * the callback.
     */
    public void requestSsoLicense(final Context context, e_2 authType, final String account, final com.tencent.wglogin.sso.b_2 callback, final boolean isForceRefresh) {
        if (authType != e_2.WT && authType != e_2.OPEN_QQ) {
            return;
        }
        if (TextUtils.isEmpty(account)) {
            Logger.error("AuthHelper", "requestSsoLicense account is empty");
            return;
        }
        final e_2 _authType = authType;

        d_2 authorizer = getOrCreateAuthorizer(context.getApplicationContext(), authType, account);
        Logger.info("AuthHelper", "requestSsoLicense type:" + _authType + ", account:" + account + ",isForceRefresh:" + isForceRefresh);
        // The caller's callback runs before the cache reacts.
        authorizer.refreshAuth(account, new com.tencent.wglogin.sso.b_2() {
            @Override
            public void a(SsoLicense ssoLicense) {
                if (callback != null) {
                    callback.a(ssoLicense);
                }
                Logger.info("AuthHelper", "requestSsoLicense onAuthSuccess account:" + ssoLicense.getUserId());
                refreshLoginAccountSsoLicense(_authType, ssoLicense);
            }

            @Override
            public void a(com.tencent.wglogin.datastruct.a error) {
                Logger.error("AuthHelper", "requestSsoLicense onAuthError error:" + error);
                if (callback != null) {
                    callback.a(error);
                }
                // Only these two errors evict the entry. Other errors keep the authorizer for the
                // next timer or network retry.
                if (error == com.tencent.wglogin.datastruct.a.EXPIRED
                    || error == com.tencent.wglogin.datastruct.a.SSO_TOKEN_INVALID) {
                    removeAndNotifyFailure(_authType, account);
                }
            }
        }, isForceRefresh);
    }

    /**
     * Tickets for other cached accounts stay in the cache and are not pushed to WG.
     */
    private void refreshLoginAccountSsoLicense(e_2 authType, SsoLicense ssoLicense) {
        if (isCurrentWgAccount(authType, ssoLicense.getUserId())) {//当前wg登录的也是这个账号
            Logger.info("AuthHelper", "refreshLoginAccountSsoLicense account:" + ssoLicense.getUserId());
            WGAuthManager.getInstance().setThirdTokenInWGLicense(ssoLicense.getAccessTicket(), ssoLicense.getExtractTickets());
        }
    }
}
