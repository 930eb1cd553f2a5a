/*
 * Removes a client's push receiver on the main handler. Using the stub's package name and key, it
 * finds the stored PushReceiver, detaches it from the access layer and deletes it from the
 * package's list. It does nothing when no receiver is stored.
 */
package com.tencent.wglogin.wgaccess.service;

import android.util.SparseArray;

import com.tencent.wglogin.wgaccess.AccessFacade;

import framework.runtime.tools.base.log.WGLogUtil;

class UnregisterReceiverTask implements Runnable {
    final ServiceStub stub;
    final ReceiverStubBase receiver;

    UnregisterReceiverTask(ServiceStub stub,ReceiverStubBase receiver) {
        this.stub = stub;
        this.receiver = receiver;
    }

    @Override
    public void run() {
        try {
            String receivePackageName = receiver.getPackageName();
            int key = receiver.getKey();
            WGLogUtil.i("WGAccessService","IWGAccessService.Stub unregisterMessageReceiver key:" + key + ",packageName:" + receivePackageName);

            // getReceiver also creates an empty list for an unknown package, so unregistering for
            // a package never seen before leaves that empty list in the map.
            WGAccessService.PushReceiver existReceiver = stub.service.getReceiver(receivePackageName, key);
            if (existReceiver == null) {
                return;
            }
            // Detaching the listener and deleting the key together under the service lock keeps
            // the access layer and receiversByPackage in step.
            synchronized (stub.service) {
                SparseArray<WGAccessService.PushReceiver> receivers = stub.service.receiversByPackage.get(receivePackageName);
                if (receivers != null) {
                    WGAccessService.PushReceiver receiver = receivers.get(key);
                    if (receiver != null) {
                        AccessFacade.removeListener(receiver);
                        receivers.delete(key);
                    }
                    WGLogUtil.i("WGAccessService","IWGAccessService.Stub unregisterMessageReceiver do key:" + key);
                }
            }
        } catch (Exception e) {
            WGLogUtil.d("WGAccessService",e.getMessage());
        }
    }
}
