/*
 * Process-wide singleton that links the push channel to in-app listeners keyed by business type.
 * init opens the channel with a valid login license and registers one receiver built with
 * pushBusinessTypes. Each push that receiver gets goes to dispatchPush, which calls every listener
 * stored for that type. The add, remove and dispatch methods synchronize on the instance, guarding
 * the plain lists held inside the concurrent map. stopService and disconnect both reset the
 * initialized flag.
 */
package com.tencent.wegame.core;

import android.content.Context;
import android.util.Log;

import com.tencent.privaza.businesstype.BusinessType;
import com.tencent.wglogin.wgaccess.PushSubscription;
import com.tencent.wglogin.wgaccess.WGAccessInstance;
import com.tencent.wglogin.wgauth.AuthInfo;
import app.log2.Logger;
import app.login.WgLogin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class WGAccessManager {

    public static final int[] pushBusinessTypes = new int[]{
            BusinessType.BUSINESS_TYPE_WEGMAE_MSG_BOX_NEW_MSG_NOTIFY.getValue(),
            BusinessType.BUSINESS_TYPE_PRIVAZA_IM_NEW_MESSAGE.getValue(),
            BusinessType.BUSINESS_TYPE_PRIVAZA_IM_UPDATE_READ_MSG_SEQ.getValue(),
            BusinessType.BUSINESS_TYPE_PRIVAZA_ROOM_NOTIFY.getValue(),
            BusinessType.BUSINESS_TYPE_PRIVAZA_APPLY_ADD_FRIEND_NOTIFY.getValue(),
            BusinessType.BUSINESS_TYPE_PRIVAZA_ADD_FRIEND_NOTIFY.getValue()
    };

    public interface PushListener {
        void onPush(final int businessType, final byte[] push);
    }

    private final ConcurrentHashMap<Integer, List<PushListener>> listeners = new ConcurrentHashMap<>();
    private boolean initialized = false;
    /**
     * Catches and prints anything a listener throws. A failing listener therefore ends dispatch of
     * that push, and the listeners after it for that push are not called.
     */
    private PushSubscription pushReceiver = new PushSubscription(pushBusinessTypes) {
        @Override
        protected void onReceivePushMessage(int businessType, int subType, byte[] data) {
            try {
                Log.i("WGAccessCore", "onReceivePushMessage > " + businessType);
                dispatchPush(businessType, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * The holder class creates the instance lazily on the first getInstance call, and JVM class
     * initialization makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static WGAccessManager instance = new WGAccessManager();
    }

    public static WGAccessManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * List.remove drops only the first match, so a listener that was added twice stays registered
     * once; an emptied list remains in the map.
     */
    public final synchronized void removePushListener(int businessType, PushListener listener) {
        List<PushListener> listenerSet = listeners.get(businessType);
        if (listenerSet != null) {
            listenerSet.remove(listener);
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    private WGAccessManager() {

    }

    public void init(Context context) {
        AuthInfo license = WgLogin.getWgLicense();
        // Without a valid license the method returns early, and initialized keeps its old value.
        if (license == null || !license.isValid()) {
            Logger.error("WGAccessCore", "is invalid, skip init WGAcessService");
            return;
        }

        try {
            WGAccessInstance.getInstance().open(license);
            // Unregistering first keeps repeated init calls from leaving the same receiver
            // registered twice.
            WGAccessInstance.getInstance().unregisterReceiver(pushReceiver);
            WGAccessInstance.getInstance().registerReceiver(pushReceiver);
        } catch (Exception e) {
            Logger.error("WGAccessCore", e.getMessage());
        }

        initialized = true;
    }

    public void stopService() {
        WGAccessInstance.getInstance().clearAuth();
        initialized = false;
    }

    private synchronized final void dispatchPush(final int businessType, final byte[] data) throws IOException {
        List<PushListener> listenerSet = listeners.get(businessType);
        if (listenerSet != null) {
            for (PushListener listener : listenerSet) {
                if (null != listener) {
                    listener.onPush(businessType, data);
                }
            }
        }
    }

    /**
     * Allows duplicates: adding the same listener twice means it is called twice for each push.
     */
    public final synchronized void addPushListener(int businessType, PushListener listener) {
        addListenerWithDuplicateCheck(businessType, listener, true);
    }

    /**
     * Creates the list the first time a type is used. With allowDuplicate false, a listener
     * already present by equals is not added again. The put runs every time, storing the same list
     * again when one already existed.
     */
    public final synchronized void addListenerWithDuplicateCheck(int businessType, PushListener listener,
                                                                 boolean allowDuplicate) {
        List<PushListener> listenerSet = listeners.get(businessType);
        if (listenerSet == null) {
            listenerSet = new ArrayList<>();
        }

        if (allowDuplicate || !listenerSet.contains(listener)) {
            listenerSet.add(listener);
        }

        listeners.put(businessType, listenerSet);
    }

    public void disconnect() {
        WGAccessInstance.getInstance().close();
        initialized = false;
    }
}
