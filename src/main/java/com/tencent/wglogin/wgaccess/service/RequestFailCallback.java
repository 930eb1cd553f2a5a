/*
 * Reports a failed access request back to the client. It forwards the request id, the error code
 * and the error text to the request's CallbackStubBase, and it logs rather than throws if that
 * remote call fails.
 */
package com.tencent.wglogin.wgaccess.service;

import com.tencent.wglogin.wgaccess.ErrorCallback;
import com.tencent.wglogin.wgaccess.WGError;

import framework.runtime.tools.base.log.WGLogUtil;

class RequestFailCallback implements ErrorCallback {
    final RequestTask task;

    RequestFailCallback(RequestTask task) {
        this.task = task;
    }

    @Override
        public void onError(WGError error) {
            try {
                WGLogUtil.i("WGAccessService","IWGAccessService.Stub request fail code:" + error.getError().getCode() + ",msg=" + error.toString() + "  serializer = " + task.serializer);
                // The request id lets the client match this failure to the call that started it.
                task.serializer.onFail(task.requestId, error.getError().getCode(), error.toString());
            } catch (Exception e) {
                WGLogUtil.d("WGAccessService",e.getMessage());
            }
        }
    }
