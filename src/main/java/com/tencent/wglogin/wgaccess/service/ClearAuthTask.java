/*
 * Runs on the service's main handler to release the access layer and mark the service closed, so
 * that a later ensureOpen call opens the connection again.
 */
package com.tencent.wglogin.wgaccess.service;

import com.tencent.wglogin.wgaccess.AccessFacade;

import framework.runtime.tools.base.log.WGLogUtil;

class ClearAuthTask implements Runnable {
    final ServiceStub stub;

    ClearAuthTask(ServiceStub stub) {
        this.stub = stub;
    }

    @Override
    public void run() {
        try {
            AccessFacade.release();
            stub.service.isOpen = false;
        } catch (Exception e) {
            WGLogUtil.d("WGAccessService",e.getMessage());
        } finally {
            stub.service.isOpen = false;
        }
    }
}
