package com.tencent.wglogin.sso.wt;

import com.tencent.wglogin.datastruct.AuthType;
import com.tencent.wglogin.sso.BaseLicense;

import java.util.Map;

/**
 * Stand-in for the WT sign-in SDK's license (its service can't be had, and WtAuthHelper's stand-in makes
 * none): the user's WT tickets.
 */
public class WtLicense extends BaseLicense {
    private final String appId;
    private final String accessTicket;
    private final Map<String, byte[]> tickets;

    public WtLicense(String userId, String appId, String accessTicket, Map<String, byte[]> tickets) {
        super(userId);
        this.appId = appId;
        this.accessTicket = accessTicket;
        this.tickets = tickets;
    }

    @Override
    public AuthType getAuthType() {
        return AuthType.WT;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public String getAccessTicket() {
        return accessTicket;
    }

    @Override
    public Map<String, byte[]> getExtractTickets() {
        return tickets;
    }

    @Override
    public boolean isExpired() {
        return false;
    }
}
