/*
 * Removes a client callback from the service's remote callback list on the main handler thread, so
 * it stops getting channel-state updates. A null callback is skipped, and errors are logged.
 */
package com.tencent.wglogin.wgaccess.service;

import framework.runtime.tools.base.log.WGLogUtil;

class UnregisterCallbackTask implements Runnable {
    final ServiceStub stub;
    final IWGAccessCallback callback;

    UnregisterCallbackTask(ServiceStub stub,IWGAccessCallback callback) {
        this.stub = stub;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            IWGAccessCallback cb = callback;
            if (cb != null) {
                stub.service.callbacks.unregister(cb);
            }
        } catch (Exception e) {
            WGLogUtil.d("WGAccessService",e.getMessage());
        }
    }
}
