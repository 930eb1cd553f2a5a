package com.tencent.wglogin.sso;

import com.tencent.wglogin.datastruct.SsoLicense;

/**
 * A license of one user; each channel's license adds its tickets.
 */
public abstract class BaseLicense implements SsoLicense {
    protected final String userId;

    protected BaseLicense(String userId) {
        this.userId = userId;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    /** A channel that gives no end time: now when it says it has expired, else never. */
    @Override
    public long getExpiresData() {
        return isExpired() ? System.currentTimeMillis() : Long.MAX_VALUE;
    }

    /** The secret that goes with the channel's ticket, for the channels that have one. */
    public String getSecret() {
        return null;
    }
}
