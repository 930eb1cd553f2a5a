package com.tencent.wglogin.wgaccess.service;

import android.os.IInterface;
import android.os.RemoteException;

/** A client told the access channel's state (ChannelStateReceiver.State codes). */
public interface IWGAccessCallback extends IInterface {
    void onChannelState(int stateCode) throws RemoteException;
}
