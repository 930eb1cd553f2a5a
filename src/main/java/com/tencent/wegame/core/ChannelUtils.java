package com.tencent.wegame.core;

import com.tencent.wegamex.service.business.SessionServiceProtocol;

import app.service.ServiceManager;

/** The app's channel id, as the session service gives it ("" before the service is registered). */
class ChannelUtils {
    static String getChannelId() {
        SessionServiceProtocol sessionService = ServiceManager.getService(SessionServiceProtocol.class);
        return sessionService == null ? "" : sessionService.getChannelId();
    }
}
