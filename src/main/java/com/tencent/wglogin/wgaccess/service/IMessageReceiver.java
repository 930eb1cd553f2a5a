/*
 * Lets a client write its push receiver under its own names while the service sees a
 * ReceiverStubBase: the abstract Stub forwards each of the service's four calls to the matching
 * client method, so a subclass implements only getReceiverId, onMessage, getSubscribedCmds and
 * getBindName.
 */
package com.tencent.wglogin.wgaccess.service;

import android.os.IInterface;
import android.os.RemoteException;

/** The client's push receiver; its Stub is the service's ReceiverStubBase under the client's names. */
public interface IMessageReceiver extends IInterface {
    int getReceiverId() throws RemoteException;

    void onMessage(int cmd, int subCmd, byte[] body) throws RemoteException;

    int[] getSubscribedCmds() throws RemoteException;

    String getBindName() throws RemoteException;

    abstract class Stub extends ReceiverStubBase implements IMessageReceiver {
        @Override
        public String getPackageName() throws RemoteException {
            return getBindName();
        }

        @Override
        public int getKey() throws RemoteException {
            return getReceiverId();
        }

        @Override
        public int[] getCmds() throws RemoteException {
            return getSubscribedCmds();
        }

        /**
         * Pushes reach the client's onMessage with command, sub-command and body passed through
         * unchanged.
         */
        @Override
        public void onPushMessage(int cmd, int subcmd, byte[] data) throws RemoteException {
            onMessage(cmd, subcmd, data);
        }
    }
}
