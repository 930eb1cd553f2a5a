/*
 * Implements the binder interface that client processes call. Calls that touch the access layer
 * are not run on the binder thread: each is wrapped in a task and posted to the service's main
 * handler, so they run one at a time on the main thread in posting order. Both open overloads fill
 * the service's AuthInfo and force a new open through ensureOpen. The request and receiver calls
 * also call ensureOpen first, so a stored valid license opens the connection before their own task
 * runs.
 */
package com.tencent.wglogin.wgaccess.service;

import android.os.RemoteException;

import com.tencent.wglogin.datastruct.AuthType;
import com.tencent.wglogin.wgauth.AuthInfo;

import framework.runtime.tools.base.log.WGLogUtil;

class ServiceStub extends IWGAccessService.Stub {
    final WGAccessService service;

    ServiceStub(WGAccessService service) {
        this.service = service;
    }

    @Override
    public int init(boolean isDebug) throws RemoteException {
        WGLogUtil.i("WGAccessService","IWGAccessService.Stub init tisDebug:" + isDebug);
        // Stores the debug flag in preferences so that onCreate can restore it after the process
        // restarts. This method always returns 0.
        service.debugMode = isDebug;
        service.ensurePrefs();
        service.prefsEditor.putBoolean("isDebug",service.debugMode);
        service.prefsEditor.apply();

        return 0;
    }

    @Override
    public void closeAndClearAuth() throws RemoteException {
        WGLogUtil.i("WGAccessService","IWGAccessService.Stub closeAndClearAuth");
        // Posted rather than run directly, so the release happens on the main thread in order with
        // the other queued tasks.
        service.mainHandler.post(new ClearAuthTask(this));
    }

    @Override
    public void registerCallback(final IWGAccessCallback cb) throws RemoteException {
        service.mainHandler.post(new RegisterCallbackTask(this,cb));
    }

    @Override
    public void close() throws RemoteException {
        WGLogUtil.i("WGAccessService","IWGAccessService.Stub close");

        service.mainHandler.post(new CloseTask(this));
    }

    @Override
    public void unregisterMessageReceiver(final ReceiverStubBase receiver) throws RemoteException {
        WGLogUtil.i("WGAccessService","IWGAccessService.Stub unregisterMessageReceiver");
        service.ensureOpen();
        service.mainHandler.post(new UnregisterReceiverTask(this,receiver));
    }

    @Override
    public void unregisterCallback(final IWGAccessCallback cb) throws RemoteException {
        service.mainHandler.post(new UnregisterCallbackTask(this,cb));
    }

    @Override
    public void open(String baseUrl, String appID, int authType, String uid, String openId,
                  boolean isRelease) throws RemoteException {
        WGLogUtil.i("WGAccessService","open isOpen:" + service.isOpen + ",mWGLicense:" + service.license);
        if (service.license == null) {
            service.license = new AuthInfo();
        }
        WGLogUtil.i("WGAccessService","~~~~~~ open token mWGLicense:" + uid);
        service.license.setRelease(isRelease);
        service.license.setBaseUrl(baseUrl);
        service.license.setAuthType(AuthType.fromCode(authType));
        service.license.setAppId(appID);
        service.license.setUid(uid);
        service.license.setOpenId(openId);
        // Clearing isOpen first makes ensureOpen post a new init-and-open even when a connection
        // is already open, so the new license takes effect. It still does nothing if the license
        // is not valid.
        service.isOpen = false;
        service.ensureOpen();
    }

    @Override
    public void open(String userId, String appId, int authType, String token, String sessionKey, String extra)
            throws RemoteException {
        WGLogUtil.i("WGAccessService","open license of user:" + userId);
        if (service.license == null) {
            service.license = new AuthInfo();
        }
        service.license.setUserId(userId);
        service.license.setAppId(appId);
        service.license.setAuthType(AuthType.fromCode(authType));
        service.license.setToken(token);
        service.license.setSessionKey(sessionKey);
        service.license.setThirdToken(extra);
        // As in the other overload, isOpen is cleared so that ensureOpen reopens with the updated
        // license.
        service.isOpen = false;
        service.ensureOpen();
    }

    @Override
    public void request(final long requestId, final CallbackStubBase serializer) throws RemoteException {
        WGLogUtil.i("WGAccessService","IWGAccessService.Stub request serializer = " + serializer);
        service.ensureOpen();
        // Posted after ensureOpen's own task on the same handler, so the connection is set up
        // before this request is sent.
        service.mainHandler.post(new RequestTask(this,serializer, requestId));
    }

    @Override
    public void registerMessageReceiver(final ReceiverStubBase receiver) throws RemoteException {
        WGLogUtil.i("WGAccessService","IWGAccessService.Stub registerMessageReceiver");
        service.ensureOpen();
        // Posted after ensureOpen's task, so the listener is attached once the connection sequence
        // has run.
        service.mainHandler.post(new RegisterReceiverTask(this,receiver));
    }

}
