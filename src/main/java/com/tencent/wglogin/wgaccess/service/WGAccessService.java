/*
 * An Android service that holds one access-layer connection for client apps bound over a binder.
 * ServiceStub receives their calls and posts the work to mainHandler. ensureOpen initialises and
 * opens the connection from the stored AuthInfo and sets isOpen, while kick-out and auth-cleared
 * events release the connection and drop the license. Push receivers are kept per client package
 * and key, and they forward pushes over the binder, or as a broadcast limited to that package when
 * the client's binder is dead. Channel state goes to each registered callback, and a network
 * receiver asks for a reconnect when connectivity returns.
 */
package com.tencent.wglogin.wgaccess.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.SparseArray;

import com.tencent.mmkv.MMKV;
import com.tencent.wglogin.connect.ChannelStateReceiver;
import com.tencent.wglogin.wgaccess.AccessEvent;
import com.tencent.wglogin.wgaccess.AccessFacade;
import com.tencent.wglogin.wgaccess.AccessManager;
import com.tencent.wglogin.wgaccess.AuthListener;
import com.tencent.wglogin.wgaccess.ByteArraySerializer;
import com.tencent.wglogin.wgaccess.PushSubscription;
import com.tencent.wglogin.wgauth.AuthEvent;
import com.tencent.wglogin.wgauth.AuthInfo;
import com.tencent.wglogin.wgauth.WGAuthManager;
import com.tencent.wglogin.wgauth.WGLicenseFactory;

import framework.runtime.tools.base.log.WGLogUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class WGAccessService extends Service {
    /**
     * Maps a client package name to its receivers by key, and every read or write locks on the
     * service. Entries are created when a client binds with a bind_name extra, or when getReceiver
     * is called.
     */
    HashMap<String, SparseArray<PushReceiver>> receiversByPackage = new HashMap<>();
    /**
     * Passed to AccessFacade.init and persisted under the "isDebug" key, so it survives restarts.
     */
    boolean debugMode = false;
    /**
     * Static, like serverKey below. Both are set only through setServerInfo and read by the open
     * sequence when it initialises the access layer; they stay null until set.
     */
    private static String serverUrl;
    private static String serverKey;
    /**
     * Created in onCreate on the main looper. Every ServiceStub task and every open sequence runs
     * on it in posting order.
     */
    Handler mainHandler;
    /**
     * Cleared on kick-out or auth-cleared, which keeps ensureOpen idle until an open call supplies
     * a new license.
     */
    AuthInfo license;       // 扩展授权数据
    /**
     * Becomes true only at the end of the open sequence posted by ensureOpen; while it is true,
     * ensureOpen returns at once.
     */
    Boolean isOpen = false;
    /**
     * Created in the first open sequence and stopped in onDestroy. It turns an AUTH_CLEARED event
     * into onTokenInvalid.
     */
    private WGAuthManager.AuthMonitor authMonitor = null;



    /**
     * Lazily set by ensurePrefs, together with the shared editor below; each write through the
     * editor is followed by apply.
     */
    private SharedPreferences prefs = null;
    SharedPreferences.Editor prefsEditor = null;
    /**
     * Set when connectivity drops, so that only the first connected broadcast after a drop calls
     * reconnect. Broadcasts that arrive while already connected do nothing.
     */
    private boolean waitReconnect = false;

    //监听网络变化
    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isNetworkConnected(getApplicationContext())) {
                waitReconnect = true;


                WGLogUtil.d(TAG, "mNetworkChangedReceiver waitReconnect = true");
            } else if (waitReconnect) {
                waitReconnect = false;
                AccessManager l = AccessFacade.getManager();
                if (l != null) {
                    WGLogUtil.d(TAG, "mNetworkChangedReceiver AccessManager.reconnect");
                    l.reconnect();
                }
            }
        }
    };

    /**
     * Returns true only when an active network exists and reports both isConnected and state
     * CONNECTED. A null ConnectivityManager or no active network gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager != null) {
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null && mNetworkInfo.isConnected() && mNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }

        return false;
    }


    //WGAccessService BroadCast
    final RemoteCallbackList<IWGAccessCallback> callbacks = new RemoteCallbackList<>();

    /**
     * Forwards each channel state code to every registered callback. A RemoteException from one
     * client is logged, and the loop goes on to the next.
     */
    private ChannelStateReceiver stateReceiver = new ChannelStateReceiver() {
        @Override
        public void onStateMessage(ChannelStateReceiver.State state) {
            final int count = callbacks.beginBroadcast();
            for (int i = 0; i < count; i++) {
                try {
                    callbacks.getBroadcastItem(i).onChannelState(state.getCode());
                } catch (RemoteException e) {
                    WGLogUtil.d(TAG,e.getMessage());
                }
            }
            // finishBroadcast must follow beginBroadcast even when calls fail, otherwise the next
            // beginBroadcast throws.
            callbacks.finishBroadcast();
        }
    };
    private final static String TAG="WGAccessService";
    /**
     * The same binder instance is returned to every client, so all clients share this service's
     * state.
     */
    private final IWGAccessService.Stub binder = new ServiceStub(this);

    @Override
    public IBinder onBind(Intent intent) {
        WGLogUtil.i(TAG,"IWGAccessService onBind");
        if (intent != null) {
            WGLogUtil.d(TAG,String.format("on bind,intent = %s", intent.toString()));
            // The bind_name extra names the client package. Its receiver list is created here so
            // that later registrations have somewhere to be stored.
            String packageName = intent.getStringExtra("bind_name");
            if (packageName != null) {
                ensureReceiverList(packageName);
            }
        }
        ensurePrefs();
        // An isDebug extra overrides the current flag and is persisted for the next start.
        if(intent!=null&&intent.hasExtra("isDebug")){
            debugMode=intent.getBooleanExtra("isDebug", false);
            prefsEditor.putBoolean("isDebug",debugMode);
            prefsEditor.apply();
        }

        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MMKV.initialize(this);

        ensurePrefs();
        WGLicenseFactory factory = new WGLicenseFactory(this);
        factory.init();

        // The license comes from WGLicenseFactory at startup. If it is valid, the first call that
        // reaches ensureOpen opens the connection without a new open call.
        license = factory.getAuthInfo();

        // Restores the flag last written by init, onBind or onStartCommand.
        debugMode = prefs.getBoolean("isDebug", false);
        mainHandler = new Handler(getMainLooper());

        WGLogUtil.i(TAG,"IWGAccessService onCreate");

        // If registration throws SecurityException, the service still starts, only without
        // reconnect-on-network behaviour.
        try {
            IntentFilter intent = new IntentFilter();
            intent.addAction("android.net.wifi.WIFI_STATE_CHANGED");
            intent.addAction("android.net.wifi.STATE_CHANGE");
            intent.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            registerReceiver(networkReceiver, intent);
        }catch (SecurityException e){
            // registering may be denied; continue without network monitoring
        }
    }

    @Override
    public void onDestroy() {
        WGLogUtil.i(TAG,"IWGAccessService onDestroy");
        // Passing null detaches every package's receivers from the access layer; the map itself is
        // not cleared.
        unregisterReceivers(null);
        if (authMonitor != null) {
            authMonitor.stop();
            authMonitor = null;
        }
        AccessManager manager = AccessFacade.getManager();
        if (manager != null) {
            manager.removeStateReceiver(stateReceiver);
        }
        try {
            unregisterReceiver(networkReceiver);
        }catch (Throwable e){
            // receiver may not have been registered
        }
        super.onDestroy();
    }

    @Override
    public void onRebind(Intent intent) {
        WGLogUtil.i(TAG,"IWGAccessService onRebind");
        if (intent != null) {
            String packageName = intent.getStringExtra("bind_name");
            if (packageName != null) {
                ensureReceiverList(packageName);
            }
        }
        super.onRebind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        WGLogUtil.i(TAG,"IWGAccessService onStartCommand");
        ensurePrefs();
        if(intent!=null&&intent.hasExtra("isDebug")){
            debugMode=intent.getBooleanExtra("isDebug", false);
            prefsEditor.putBoolean("isDebug",debugMode);
            prefsEditor.apply();
        }
        // START_STICKY asks the system to recreate the service after it is killed. The intent may
        // then be null, which the check above allows for.
        return START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        WGLogUtil.i(TAG,"IWGAccessService onUnbind");
        if (intent != null) {
            String packageName = intent.getStringExtra("bind_name");
        }
        return super.onUnbind(intent);
    }

    /**
     * Runs when the auth monitor reports AUTH_CLEARED. It broadcasts an invalid-token intent,
     * releases the access layer and drops the license, so ensureOpen stays idle until an open call
     * supplies a new one.
     */
    private void onTokenInvalid() {
        WGLogUtil.d(TAG, "invalidTick");
        Intent i = new Intent(BROADCAST_WGACCESS_INVALID_TOKEN);
        getApplicationContext().sendBroadcast(i);
        WGLogUtil.d(TAG, "sendBroadcast WGACCESS_INVALID_TOKEN");
        AccessFacade.release();
        license = null;
        isOpen = false;
    }


    /**
     * Must run before prefsEditor is used; onCreate, onBind, onStartCommand and ServiceStub.init
     * each call it first.
     */
    final void ensurePrefs() {
        if (prefs == null) {
            prefs = getSharedPreferences("wg_access_server_data", 0);
        }
        if (prefsEditor == null) {
            prefsEditor = prefs.edit();
        }
    }


    /**
     * Returns at once when the service is already open, or when there is no valid license.
     * Otherwise it posts the open sequence instead of running it, so that sequence runs on the
     * main thread after tasks already queued. Because isOpen is set only at the end of that
     * runnable, two calls made before it runs each post a sequence.
     */
    final void ensureOpen() {
        WGLogUtil.i(TAG,"makeSureOpen isOpen:" + isOpen + ",mWGLicense:" + license);
        if (isOpen || license == null || !license.isValid()) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The license can be dropped between posting and running, for example by a
                // kick-out, so it is checked again here.
                if(license ==null){
                    return;
                }
                WGLogUtil.i(TAG,"IWGAccessService initWGAccess init do isDebug:" + debugMode + "，mWGLicense:" + license.getLicenseInfo() + ",\n wgserver:" + getServerUrl());
                AccessFacade.init(WGAccessService.this, debugMode, getServerUrl(), getServerKey());
                WGAuthManager.getInstance().setExtraWGLicense(license);
                AccessFacade.open(new AuthListener() {
                    @Override
                    public void onAuthError(AuthErrorType reason, AccessEvent e) {
                        // A kick-out broadcasts an intent, releases the access layer and drops the
                        // license. INVALID is only logged, and any other reason retries the event.
                        if (reason == AuthErrorType.KICK_OUT) {
                            WGLogUtil.i(TAG,"onKickOff");
                            Intent i = new Intent(BROADCAST_WGACCESS_KICK_OFF);
                            getApplicationContext().sendBroadcast(i);
                            AccessFacade.release();

                            license = null;
                            isOpen = false;
                        } else if (reason == AuthErrorType.INVALID) {
                            WGLogUtil.d(TAG, "reason == Reason.INVALID");
                        } else {
                            e.retry();
                        }
                    }
                });

                // The monitor is created only once; later open sequences reuse it.
                if (authMonitor == null) {
                    WGLogUtil.d(TAG, "new AuthMonitor()");
                    authMonitor = WGAuthManager.getInstance().new AuthMonitor() {
                        @Override
                        protected void onAuthEvent(AuthEvent e) {
                            WGLogUtil.d(TAG, "woqu onAuthEvent event:" + e.getType());
                            switch (e.getType()) {
                                case AUTH_CLEARED:
                                    onTokenInvalid();
                                    break;
                                default:
                                    break;
                            }
                        }
                    };
                    authMonitor.start();
                }

                // Lets channel changes reach the registered callbacks; onDestroy removes this
                // receiver again.
                AccessFacade.addStateReceiver(stateReceiver);

                isOpen = true;

            }
        });

    }


    static String getServerKey() {
        return serverKey;
    }

    /**
     * Creates an empty SparseArray the first time a package is seen and ignores null names. It
     * locks like every other access to receiversByPackage.
     */
    private void ensureReceiverList(String packageName) {
        if (packageName == null) {
            return;
        }
        synchronized (this) {
            SparseArray<PushReceiver> receivers = receiversByPackage.get(packageName);
            if (receivers == null) {
                receivers = new SparseArray<>();
                receiversByPackage.put(packageName, receivers);
            }
        }
    }


    static String getServerUrl() {
        return serverUrl;
    }

    /**
     * Must be called before the first open sequence runs, because that sequence reads both values
     * when it initialises the access layer.
     */
    public static void setServerInfo(String wgServerUrl, String wgServerKye) {
        serverUrl = wgServerUrl;
        serverKey = wgServerKye;
    }

    /**
     * Adapts a client's CallbackStubBase to the access layer's serializer: each call asks the
     * client across the binder for the command, subcommand or body, or hands it response bytes,
     * keyed by requestId. When the client call throws, the error is logged and a default is used:
     * a null body, command 0 or subcommand 0. A failed parse is swallowed.
     */
    static class SerializerStream extends ByteArraySerializer {

        private long requestId;
        private CallbackStubBase serializer;

        SerializerStream(long requestId, CallbackStubBase serializer) {
            this.requestId = requestId;
            this.serializer = serializer;
        }

        @Override
        protected void deserializeBody(byte[] bytes) throws IOException {
            try {
                serializer.deserializeBody(requestId, bytes);
            } catch (Exception e) {
                WGLogUtil.d(TAG,e.getMessage());
            }
        }

        @Override
        protected byte[] encodeBody() {
            try {
                return serializer.serializeBody(requestId);
            } catch (Exception e) {
                WGLogUtil.d(TAG,e.getMessage());
            }
            return null;
        }

        @Override
        public int getSubCmd() {
            try {
                return serializer.getSubCommand(requestId);
            } catch (Exception e) {
                WGLogUtil.d(TAG,e.getMessage());
            }
            return 0;
        }

        @Override
        public int getCmd() {
            try {
                return serializer.getCommand(requestId);
            } catch (Exception e) {
                WGLogUtil.d(TAG,e.getMessage());
            }
            return 0;
        }

    }

    /**
     * A subscription for one client's commands that delivers each push to the client stub over the
     * binder. If the stub's binder is dead, or the call throws DeadObjectException, the push is
     * sent instead as a broadcast limited to the client package, carrying cmd, subcmd and data
     * extras.
     */
    class PushReceiver extends PushSubscription {

        private ReceiverStubBase callback;
        private String packageName;

        public PushReceiver(ReceiverStubBase callback, int[] cmds, int cmdClearBit, String packageName) {
            super(cmds);
            this.callback = callback;
            this.packageName = packageName;
        }

        private void sendPushBroadcast(int cmd, int subcmd, byte[] data) {
            Intent i = new Intent(BROADCAST_WGACCESS_AWAKE);
            i.setPackage(packageName);
            i.putExtra(WGACCESS_AWAKE_PUSH_CMD, cmd);
            i.putExtra(WGACCESS_AWAKE_PUSH_SUBCMD, subcmd);
            i.putExtra(WGACCESS_AWAKE_PUSH_DATA,data);
            WGAccessService.this.sendBroadcast(i);
        }

        @Override
        protected void onReceivePushMessage(int cmd, int subcmd, byte[] data) {
            try {
                WGLogUtil.i(TAG,"onReceivePushMessage cmd:" + cmd + ",subcmd:" + subcmd);
                if (callback == null) {
                    WGLogUtil.i(TAG,"onReceivePushMessage receiver is null cmd:" + cmd + ",subcmd:" + subcmd);
                    return;
                }

                if(!callback.asBinder().isBinderAlive()){
                    WGLogUtil.d(TAG, "binder is die");
                    sendPushBroadcast(cmd,subcmd,data);
                    return;
                }

                callback.onPushMessage(cmd, subcmd, data);
            } catch (Exception e) {
                if(e instanceof DeadObjectException){
                    sendPushBroadcast(cmd,subcmd,data);
                    WGLogUtil.d(TAG, "caught: binder is die, send push to client");
                }
                WGLogUtil.d(TAG, "receiver is dead " + e);
            }
        }
    }

    /**
     * Creates the package's list if needed, so the get call never hits a null list. It returns
     * null when the key is not registered.
     */
    PushReceiver getReceiver(String packageName, int key) {
        ensureReceiverList(packageName);
        synchronized (this) {
            return receiversByPackage.get(packageName).get(key);
        }
    }

    /**
     * With a null name, it detaches the receivers of every package; otherwise only those of the
     * named package. Listeners are removed from the access layer but stay in the map.
     */
    private void unregisterReceivers(String packageName) {
        synchronized (this) {
            if (packageName == null) {
                for (Map.Entry<String, SparseArray<PushReceiver>> e : receiversByPackage.entrySet()) {
                    SparseArray<PushReceiver> receivers = e.getValue();
                    for (int i = 0; i < receivers.size(); i++) {
                        AccessFacade.removeListener(receivers.valueAt(i));
                    }
                }
            } else {
                SparseArray<PushReceiver> receivers = receiversByPackage.get(packageName);
                if (receivers != null) {
                    for (int i = 0; i < receivers.size(); i++) {
                        AccessFacade.removeListener(receivers.valueAt(i));
                    }
                }
            }
        }

    }

    private static final String BROADCAST_WGACCESS_INVALID_TOKEN = "WGAccessInstance_Invalid_Token";
    private static final String BROADCAST_WGACCESS_KICK_OFF = "WGAccessInstance_Kick_Off";

    /**
     * Public so that client apps can register for the fallback push broadcast and read its extras.
     */
    public static final String BROADCAST_WGACCESS_AWAKE = "com.tencent.wgaccess.awake.action";
    public static final String WGACCESS_AWAKE_PUSH_CMD = "cmd";
    public static final String WGACCESS_AWAKE_PUSH_SUBCMD = "subcmd";
    public static final String WGACCESS_AWAKE_PUSH_DATA = "data";

}
