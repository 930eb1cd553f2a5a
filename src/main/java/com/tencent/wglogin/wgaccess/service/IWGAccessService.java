package com.tencent.wglogin.wgaccess.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The access service's binder interface (WGAccessService; clients bind to it through WGAccessInstance). The
 * service runs in the app's own process, so a client gets the service's stub itself.
 */
public interface IWGAccessService extends IInterface {

    int init(boolean isDebug) throws RemoteException;

    /** The client's name for init: the service's debug mode. */
    default void setDebug(boolean isDebug) throws RemoteException {
        init(isDebug);
    }

    void closeAndClearAuth() throws RemoteException;

    void registerCallback(IWGAccessCallback cb) throws RemoteException;

    /** The client's name for registerCallback: channel states go to the listener. */
    default void registerStateListener(IStateListener listener) throws RemoteException {
        registerCallback(listener);
    }

    void unregisterCallback(IWGAccessCallback cb) throws RemoteException;

    void close() throws RemoteException;

    void open(String baseUrl, String appID, int authType, String uid, String openId, boolean isRelease)
            throws RemoteException;

    /** Opens the channel with the app's license: its user, app, channel, ticket, session key and extra ticket. */
    void open(String userId, String appId, int authType, String token, String sessionKey, String extra)
            throws RemoteException;

    void request(long requestId, CallbackStubBase serializer) throws RemoteException;

    void registerMessageReceiver(ReceiverStubBase receiver) throws RemoteException;

    void unregisterMessageReceiver(ReceiverStubBase receiver) throws RemoteException;

    abstract class Stub extends Binder implements IWGAccessService {
        static final String DESCRIPTOR = "com.tencent.wglogin.wgaccess.service.IWGAccessService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IWGAccessService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            return (IWGAccessService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
