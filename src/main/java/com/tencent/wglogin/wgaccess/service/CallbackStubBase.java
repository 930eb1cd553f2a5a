package com.tencent.wglogin.wgaccess.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * A client's requests as the service sees them: each request id's command, sub-command and body, and where
 * its response or failure goes.
 */
public abstract class CallbackStubBase extends Binder implements IInterface {
    public abstract int getCommand(long requestId) throws RemoteException;

    public abstract int getSubCommand(long requestId) throws RemoteException;

    public abstract byte[] serializeBody(long requestId) throws RemoteException;

    public abstract void deserializeBody(long requestId, byte[] body) throws RemoteException;

    public abstract void onSuccess(long requestId) throws RemoteException;

    public abstract void onFail(long requestId, int code, String msg) throws RemoteException;

    @Override
    public IBinder asBinder() {
        return this;
    }
}
