package com.tencent.wglogin.wgaccess.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * A client's push receiver as the service sees it: its package (bind name), key, subscribed commands, and
 * where pushes go.
 */
public abstract class ReceiverStubBase extends Binder implements IInterface {
    public abstract String getPackageName() throws RemoteException;

    public abstract int getKey() throws RemoteException;

    public abstract int[] getCmds() throws RemoteException;

    public abstract void onPushMessage(int cmd, int subcmd, byte[] data) throws RemoteException;

    @Override
    public IBinder asBinder() {
        return this;
    }
}
