/*
 * Told by SsoLicenseCache which type and account lost their cached session.
 */
package app.login.cache;

import com.tencent.wglogin.datastruct.AuthType;

/**
 * 第三方票据过期或者失败时回调
 */
public interface AuthFailListener {
    void onAuthFailed(AuthType authType, String openId);
}
