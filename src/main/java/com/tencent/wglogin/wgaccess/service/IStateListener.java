package com.tencent.wglogin.wgaccess.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

/** The client's listener of the channel's state: the service's IWGAccessCallback under the client's name. */
public interface IStateListener extends IWGAccessCallback {
    void onStateMessage(int stateCode) throws RemoteException;

    @Override
    default void onChannelState(int stateCode) throws RemoteException {
        onStateMessage(stateCode);
    }

    abstract class Stub extends Binder implements IStateListener {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
