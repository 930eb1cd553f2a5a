/*
 * Runs on the main handler to close the access layer and clear the service's open flag. The flag
 * is cleared in finally, so it ends false even when closing throws.
 */
package com.tencent.wglogin.wgaccess.service;

import com.tencent.wglogin.wgaccess.AccessFacade;

import framework.runtime.tools.base.log.WGLogUtil;

class CloseTask implements Runnable {
    final ServiceStub stub;

    CloseTask(ServiceStub stub) {
        this.stub = stub;
    }

    @Override
    public void run() {
        try {
            AccessFacade.close();
            stub.service.isOpen = false;
        } catch (Exception e) {
            WGLogUtil.d("WGAccessService",e.getMessage());
        } finally {
            stub.service.isOpen = false;
        }
    }
}
