/*
 * Registers a client's push receiver on the main handler. It looks up any receiver already stored
 * for the same package and key and detaches it from the access layer. It then wraps the new stub
 * in a PushReceiver subscribed to its commands, attaches it, and stores it under package and key
 * so that unregistering can find it.
 */
package com.tencent.wglogin.wgaccess.service;

import android.util.SparseArray;

import com.tencent.wglogin.wgaccess.AccessFacade;

import framework.runtime.tools.base.log.WGLogUtil;

class RegisterReceiverTask implements Runnable {
    final ServiceStub stub;
    final ReceiverStubBase receiver;

    RegisterReceiverTask(ServiceStub stub,ReceiverStubBase receiver) {
        this.stub = stub;
        this.receiver = receiver;
    }

    @Override
    public void run() {
        try {
            String receivePackageName = receiver.getPackageName();
            int key = receiver.getKey();
            int[] cmds = receiver.getCmds();
            // getReceiver creates the package's list if it is missing, so the lookup further down
            // always finds a list. A non-null result here means this key is being registered
            // again.
            WGAccessService.PushReceiver existReceiver = stub.service.getReceiver(receivePackageName, key);
            if (existReceiver != null) {
                WGLogUtil.i("WGAccessService","IWGAccessService.Stub unregisterMessageReceiver undo key:" + key + ",packageName:" + receivePackageName);
                // The old listener is removed before the new one is added, so one package and key
                // never keep two live subscriptions to the same pushes.
                AccessFacade.removeListener(existReceiver);
            }
            WGLogUtil.i("WGAccessService","IWGAccessService.Stub registerMessageReceiver do  key:" + key + ",packageName:" + receivePackageName);
            WGAccessService.PushReceiver receiver = stub.service.new PushReceiver(this.receiver, cmds, key, receivePackageName);
            AccessFacade.addListener(receiver);
            // Locked on the service, like every other access to receiversByPackage.
            synchronized (stub.service) {
                SparseArray<WGAccessService.PushReceiver> receivers = stub.service.receiversByPackage.get(receivePackageName);
                if (receivers != null) {
                    receivers.put(key, receiver);
                }
            }
        } catch (Exception e) {
            WGLogUtil.d("WGAccessService",e.getMessage());
        }
    }
}
