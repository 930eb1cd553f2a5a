/*
 * Describes a fixed tourist credential whose user id, app id and access ticket are all the
 * constant "TOURIST", with no extra tickets and no expiry.
 */
package com.tencent.wglogin.sso.tourist;

import com.tencent.wglogin.datastruct.AuthType;
import com.tencent.wglogin.sso.BaseLicense;

import java.util.Map;

public class TouristLicense extends BaseLicense {
    public TouristLicense() {
        // The constant is passed to BaseLicense as the user id, which is the userId that toString
        // prints.
        super("TOURIST");
    }

    @Override
    public AuthType getAuthType() {
        return AuthType.TOURIST;
    }

    @Override
    public String toString() {
        return "TouristLicense{" +
                "userId='" + userId + '\'' +
                '}';
    }

    @Override
    public String getAppId() {
        return "TOURIST";
    }

    @Override
    public Map<String, byte[]> getExtractTickets() {
        return null;
    }

    @Override
    public boolean isExpired() {
        // Never expires, so callers checking expiry will never treat this license as stale.
        return false;
    }

    @Override
    public String getAccessTicket() {
        return "TOURIST";
    }
}
