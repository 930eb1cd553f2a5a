/*
 * Sends one client request through the access layer on the main handler thread. It wraps the
 * client's CallbackStubBase and request id in a SerializerStream, which asks the client for
 * command, subcommand and body. It then attaches success and failure callbacks that report back
 * under the same id.
 */
package com.tencent.wglogin.wgaccess.service;

import com.tencent.wglogin.wgaccess.AccessFacade;

import framework.runtime.tools.base.log.WGLogUtil;

class RequestTask implements Runnable {
    final CallbackStubBase serializer;
    final long requestId;

    RequestTask(ServiceStub stub,CallbackStubBase serializer, long requestId) {

        this.serializer = serializer;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        try {
            WGLogUtil.i("WGAccessService","IWGAccessService.Stub request do serializer = " + serializer);
            AccessFacade.register(new WGAccessService.SerializerStream(requestId, serializer),new RequestSuccessCallback(this)).setErrorCallback(new RequestFailCallback(this));
        } catch (Exception e) {
            WGLogUtil.d("WGAccessService",e.getMessage());
        }
    }
}
