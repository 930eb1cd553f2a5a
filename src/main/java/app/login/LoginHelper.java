/*
 * Logs a user in in two stages: an SSO authorization for the chosen AuthType, then a WG
 * authorization fed with the SsoLicense that SSO returns. login records the type and starts SSO
 * through a BaseSsoAuthManager obtained for the activity. Results from an external screen come
 * back through onActivityResult, which hands them to the current Authorizer. Both stages report to
 * the one caller listener set with setAuthListener. A WG success also starts license auto-refresh,
 * clears SSO state and drops that listener, while a failure leaves both in place.
 */
package app.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.log2.Logger;

import com.tencent.wglogin.datastruct.SsoLicense;
import com.tencent.wglogin.datastruct.AuthError;
import com.tencent.wglogin.datastruct.AuthType;
import com.tencent.wglogin.sso.AuthCallback;
import com.tencent.wglogin.sso.Authorizer;
import com.tencent.wglogin.sso.BaseSsoAuthManager;
import com.tencent.wglogin.wgauth.AuthInfo;
import com.tencent.wglogin.wgauth.OnWGAuthListener;
import com.tencent.wglogin.wgauth.WGAuthManager;
import com.tencent.wglogin.wgauth.h.LoginReporter;

public class LoginHelper {

    private final static Logger.TaggedLogger log = new Logger.TaggedLogger("LoginHelper", "LoginHelper");

    /**
     * Lazily created by getInstance and shared by all callers; it holds only the application
     * context, never the activity passed in.
     */
    @SuppressLint("StaticFieldLeak")
    private static LoginHelper instance = null;

    private Context appContext;

    /**
     * authorizer and ssoProvider are replaced on each startSsoAuth that gets past its activity
     * check, so onActivityResult and the SSO failure path always act on the most recent attempt.
     */
    private Authorizer authorizer;
    private OnWGAuthListener authListener;
    private BaseSsoAuthManager ssoProvider;
    /**
     * Kept from the last login call; clearAuthState reads it to decide whether the SSO managers
     * may be cleared.
     */
    private AuthType authType;


    /**
     * On SSO success the flow goes straight on to WG auth with wgListener. On failure the caller's
     * listener is told if one is set, and LoginReporter.reportSsoFail runs either way.
     */
    private AuthCallback ssoListener = new AuthCallback() {
        @Override
        public void onSuccess(SsoLicense license) {
            log.info("sso auth success " + license);
            // Handing WG auth wgListener rather than the caller's listener lets the WG result also
            // drive auto-refresh, state clearing and timing.
            startWgAuth(license, wgListener);
        }

        @Override
        public void onFailure(AuthError authError) {
            log.error("sso auth fail, error = " + authError + " mOnWGAuthListener:" + authListener);
            if (authListener != null) {
                // ssoProvider was assigned before the authorizer that calls back here was created.
                authListener.onAuthFailure(ssoProvider.getType(), authError);
            }
            LoginReporter.reportSsoFail(ssoProvider.getType(), authError);
        }

    };

    private OnWGAuthListener wgListener = new OnWGAuthListener() {
        @Override
        public void onAuthSuccess(AuthInfo license) {
            log.info("wg auth success mOnWGAuthListener:" + authListener);
            if (authListener != null) {
                // The caller is told before clearAuthState below sets authListener to null;
                // swapping the order would lose the success callback.
                authListener.onAuthSuccess(license);
            }
            // Returns at once unless WgLogin was initialised for a test environment.
            WgLogin.autoRefreshLicense(appContext);
            // true makes clearAuthState call BaseSsoAuthManager.clear() whatever the login type
            // was.
            clearAuthState(true);
            com.tencent.wglogin.wgauth.h.StepTimer.succeed("LoginWG", System.currentTimeMillis());
        }

        @Override
        public void onAuthFailure(AuthType type, AuthError error) {
            log.error("wg auth fail, error = " + error + ", mOnWGAuthListener:" + authListener);
            if (authListener != null) {
                authListener.onAuthFailure(type, error);
            }
            com.tencent.wglogin.wgauth.h.StepTimer.fail("LoginWG", System.currentTimeMillis(), error.ordinal(), error.name());
            LoginReporter.reportWgFail(type, error);
        }
    };


    private LoginHelper(Context context) {
        appContext = context.getApplicationContext();
    }

    public void clearAuthListener() {
        authListener = null;
    }

    private void startSsoAuth(AuthType authType, Activity activity) {
        log.info("startSsoAuth " + authType);
        // With no activity nothing starts and no callback fires, so the caller's listener hears
        // nothing for this attempt.
        if (activity == null) {
            log.error("startSsoAuth mActivity is destory");
            return;
        }
        ssoProvider = BaseSsoAuthManager.get(authType, activity);
        authorizer = ssoProvider.createAuthorizer(ssoListener);
        authorizer.startAuth(activity);
    }

    public void setAuthListener(OnWGAuthListener authListener) {
        this.authListener = authListener;
    }

    public static LoginHelper getInstance(Context context) {
        // Only the first call's context is kept; later calls ignore their argument.
        if (instance == null) {
            instance = new LoginHelper(context);
        }
        return instance;
    }

    /**
     * authType is stored before starting so clearAuthState can tell a WX login apart.
     * LoginReporter.reportLoginStart runs even when startSsoAuth returned early.
     */
    public void login(AuthType authType, Activity activity) {
        this.authType = authType;
        startSsoAuth(authType, activity);
        LoginReporter.reportLoginStart(authType);
    }

    public void destroy() {
        log.info("destroy");
        // false keeps the SSO managers when the last login was WX; the listener is cleared either
        // way.
        clearAuthState(false);
    }


    private void clearAuthState(boolean onlySuccess) {
        log.info("destroy");
        // authType == null is already covered by authType != WX, so only a destroy after a WX
        // login skips clear(); a success or any other type clears.
        if (onlySuccess || authType == null || authType != AuthType.WX) {
            // 如果是微信登录并且不是登录成功，保留微信sdk便于跳转微信Login Activity
            BaseSsoAuthManager.clear();
        }
        clearAuthListener();
    }

    private void startWgAuth(SsoLicense license, OnWGAuthListener listener) {
        WGAuthManager.getInstance().startAuth(license, listener);
        // Begins the "LoginWG" timing that wgListener closes with succeed or fail.
        com.tencent.wglogin.wgauth.h.StepTimer.start("LoginWG", System.currentTimeMillis());
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        log.info("onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
        // Null until a startSsoAuth call gets past its activity check; results arriving earlier
        // are only logged.
        if (authorizer == null) {
            Logger.error("LoginHelper", "onActivityResult mAuthorizer is null");
            return;
        }
        // Any Throwable from commitAuthSeed is logged and swallowed, so it never reaches the
        // calling activity.
        try {
            authorizer.commitAuthSeed(requestCode, resultCode, data);
        } catch (Throwable ex) {
            log.error(ex.getMessage());
        }

    }
}
