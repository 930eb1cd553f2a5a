/*
 * Reports a completed access request by passing only its request id to the client's
 * CallbackStubBase. The result argument is not read; response bytes reach the client through
 * SerializerStream.deserializeBody instead.
 */
package com.tencent.wglogin.wgaccess.service;

import com.tencent.wglogin.wgaccess.ResultCallback;

import framework.runtime.tools.base.log.WGLogUtil;

class RequestSuccessCallback implements ResultCallback<WGAccessService.SerializerStream> {
    final RequestTask task;

    RequestSuccessCallback(RequestTask task) {
        this.task = task;
    }

    @Override
        public void onResult(WGAccessService.SerializerStream result) {
            try {
                WGLogUtil.i("WGAccessService","IWGAccessService.Stub request suc serializer = " + task.serializer);
                task.serializer.onSuccess(task.requestId);
            } catch (Exception e) {
                WGLogUtil.d("WGAccessService",e.getMessage());
            }
        }
    }
