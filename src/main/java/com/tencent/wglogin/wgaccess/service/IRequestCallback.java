/*
 * Lets a client write its request callback under its own names while the service sees a
 * CallbackStubBase. The abstract Stub renames three calls: getCommand to getCmd, getSubCommand to
 * getSubCmd and onFail to onError; serializeBody, deserializeBody and onSuccess share one
 * signature in both types, so the client's own declarations implement the service's directly.
 */
package com.tencent.wglogin.wgaccess.service;

import android.os.IInterface;
import android.os.RemoteException;

/** The client's request callback; its Stub is the service's CallbackStubBase under the client's names. */
public interface IRequestCallback extends IInterface {
    int getCmd(long requestId) throws RemoteException;

    int getSubCmd(long requestId) throws RemoteException;

    byte[] serializeBody(long requestId) throws RemoteException;

    void deserializeBody(long requestId, byte[] body) throws RemoteException;

    void onSuccess(long requestId) throws RemoteException;

    void onError(long requestId, int code, String msg) throws RemoteException;

    abstract class Stub extends CallbackStubBase implements IRequestCallback {
        @Override
        public int getCommand(long requestId) throws RemoteException {
            return getCmd(requestId);
        }

        @Override
        public int getSubCommand(long requestId) throws RemoteException {
            return getSubCmd(requestId);
        }

        /**
         * The failure's code and message go on unchanged.
         */
        @Override
        public void onFail(long requestId, int code, String msg) throws RemoteException {
            onError(requestId, code, msg);
        }
    }
}
