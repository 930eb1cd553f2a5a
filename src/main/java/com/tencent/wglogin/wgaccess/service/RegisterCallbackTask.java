/*
 * Adds a client callback to the service's remote callback list on the main handler thread, where
 * channel-state broadcasts later reach it. A null callback is skipped, and failures are only
 * logged.
 */
package com.tencent.wglogin.wgaccess.service;

import framework.runtime.tools.base.log.WGLogUtil;

class RegisterCallbackTask implements Runnable {
    final ServiceStub stub;
    final IWGAccessCallback callback;

    RegisterCallbackTask(ServiceStub stub,IWGAccessCallback callback) {
        this.stub = stub;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            IWGAccessCallback cb = callback;

            if (cb != null) {
                stub.service.callbacks.register(cb);
            }
        } catch (Exception e) {
            WGLogUtil.d("WGAccessService",e.getMessage());
        }
    }
}
