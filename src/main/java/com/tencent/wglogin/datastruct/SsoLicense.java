package com.tencent.wglogin.datastruct;

import java.util.Map;

/**
 * What a sign-in channel hands back on success: whose login it is and the tickets that prove it.
 */
public interface SsoLicense {
    AuthType getAuthType();

    String getUserId();

    String getAppId();

    String getAccessTicket();

    Map<String, byte[]> getExtractTickets();

    boolean isExpired();

    /** When the license runs out, in ms since the epoch. */
    long getExpiresData();
}
