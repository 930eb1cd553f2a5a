/*
 * Wraps a connection channel that lives in native code and is reached through the native_ methods.
 * The constructor creates the native side, open starts it with a license provider, sendRequest
 * queues a request, and registered receivers get push and state messages. Native code calls back
 * into the JNI wrapper classes, which post each callback to the main thread and catch its
 * exceptions, so user listeners run on the UI thread. The receiver maps pair each user receiver
 * with the wrapper given to native code, so unregistering can hand back the same object. After
 * destroy, most public methods throw; reconnect and destroy return quietly instead.
 */
package com.tencent.wglogin.connect;

import android.os.Handler;
import android.os.Looper;

import app.common.log.core.api.TLog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * native backed connection channel
 */
public class Channel {

    private static final String TAG = "Channel";
    private static final TLog.Logger logger = new TLog.Logger(TAG, "WGAuthManager");
    private boolean isDestroyed;
    private long mNativePtr;

    private Handler mainThreadHandler;

    /**
     * Keyed by the caller's receiver; each value is the wrapper object that native code was given.
     */
    private Map<ChannelMessageReceiver, JNIPushMessageReceiver> receiverMap = new HashMap<>();
    private Map<ChannelStateReceiver, JNIStateMessageReceiver> stateMap = new HashMap<>();

    private native boolean native_create(String channelName);

    private native void native_open(LicenseProvider licenseProvider);

    private native int native_send(RequestPackage requestPackage, JNIResponseListener responseListener);

    private native void native_registerPush(int[] cmdArray, JNIPushMessageReceiver receiver);

    private native void native_unregisterPush(JNIPushMessageReceiver receiver);

    private native void native_unregisterPush(int[] cmdArray, JNIPushMessageReceiver receiver);

    private native void native_reconnect();

    private native long native_registerState(JNIStateMessageReceiver receiver);

    private native void native_unregisterState(long nativePtr);

    private native void native_close();

    private native void native_destroy();

    /**
     * create new channel with specific channel name
     *
     * @param channelName channel name
     */
    public Channel(String channelName) {
        // A false result from native_create aborts construction with a RuntimeException, so no
        // half-built Channel escapes.
        if (!native_create(channelName)) {
            throw new RuntimeException("you HAVEN'T link the libprotobuf");
        }

        logger.i("You must call registerMessageReceiver after new channel created");
        // Every send and every callback is posted through this main-looper handler.
        mainThreadHandler = new Handler(Looper.getMainLooper());

    }

    /**
     * Guard at the top of most public methods, so a destroyed channel never reaches its native
     * methods through them.
     */
    private void checkDestroy() {

        if (isDestroyed) {
            throw new IllegalStateException("can't use anymore because the Channel already destoryed");
        }
    }

    private static void checkNull(Object obj) {
        if (obj == null) {
            throw new NullPointerException("null obj");
        }
    }

    public void close() {
        checkDestroy();
        this.native_close();
    }

    private void doSend(final RequestPackage reqPackage,
        final OnResponseListener listener) {

        // With a null listener, native code receives a null callback, and no result or error
        // reaches Java.
        JNIResponseListener jniListener = null;
        // maybe some request need not response
        if (listener != null) {
            jniListener = new JNIResponseListener(reqPackage, listener, mainThreadHandler);
        }

        int ret = this.native_send(reqPackage, jniListener);
        // A result of zero or below means native_send did not take the request. The listener then
        // gets SEND_FAILED directly on the current thread, which is the main thread when called
        // from sendRequest.
        if (ret <= 0) {
            if (listener != null) {
                listener.onError(reqPackage, WGConnectError.SEND_FAILED);
            }
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        logger.i("destroy channl on finalize");
        // Because destroy checks isDestroyed, finalizing a channel that was already destroyed does
        // nothing more.
        this.destroy();
    }

    public void destroy() {
        if (isDestroyed) {
            return;
        }
        // The flag is set before the native call, so a repeated destroy never reaches
        // native_destroy twice.
        isDestroyed = true;
        this.native_destroy();
    }



    /**
     * open the channel with the given license provider
     *
     * @param licenseProvider
     */
    public void open(LicenseProvider licenseProvider) {
        checkDestroy();
        this.native_open(licenseProvider);
    }

    public void reconnect() {
        // reconnect does nothing once the channel is destroyed. Anything thrown by the native side
        // is logged and dropped, not passed to the caller.
        if(isDestroyed){
            return ;
        }
        try {
            this.native_reconnect();
        }catch (Throwable e){
            logger.e(""+e);
            e.printStackTrace();
        }
    }

    /**
     * send request with async style
     */
    public void sendRequest(final RequestPackage request,
        final OnResponseListener listener) {
        checkDestroy();
        checkNull(request);

        // ensure always run on UI thread
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                try{
                    doSend(request, listener);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * register push message listener, callback in UI Thread.
     */
    public void registerMessageReceiver(int[] cmdArray, ChannelMessageReceiver msgReceiver) {
        checkDestroy();
        checkNull(msgReceiver);

        JNIPushMessageReceiver receiver = receiverMap.get(msgReceiver);
        // Registering the same receiver again reuses its wrapper, so later unregister calls pass
        // the wrapper that native code already holds.
        if (receiver == null) {
            receiver = new JNIPushMessageReceiver(msgReceiver);
            receiverMap.put(msgReceiver, receiver);
        }

        logger.i("Channel java registPush " + Arrays.toString(cmdArray));
        // The shared wrapper is passed again with each command array, so one receiver can be
        // registered for several command sets.
        this.native_registerPush(cmdArray, receiver);
    }

    /**
     *
     * @param stateReceiver
     * @return true if registered, false if the native registration failed.
     */

    public boolean registerStateReceiver(ChannelStateReceiver stateReceiver) {
        checkDestroy();
        checkNull(stateReceiver);

        // Each call builds a new wrapper. Registering the same receiver again replaces its map
        // entry with the newer wrapper.
        JNIStateMessageReceiver receiver = new JNIStateMessageReceiver(stateReceiver);
        long ptr = this.native_registerState(receiver);
        // A zero handle means native registration failed. Nothing is stored, so
        // unregisterStateReceiver later finds no entry.
        if (ptr == 0) {
            return false;
        }
        // The handle is kept on the wrapper because unregisterStateReceiver passes it back to
        // native_unregisterState.
        receiver.nativePtr = ptr;
        stateMap.put(stateReceiver, receiver);
        return true;
    }

    /**
     * unregister push message listener
     *
     */
    public void unregisterMessageReceiver(ChannelMessageReceiver msgReceiver) {
        checkDestroy();
        checkNull(msgReceiver);

        // The map entry is removed before the native call, and a receiver that was never
        // registered is a no-op.
        JNIPushMessageReceiver receiver = receiverMap.remove(msgReceiver);
        if (receiver != null) {
            this.native_unregisterPush(receiver);
        }
    }

    public void unregisterMessageReceiver(int[] cmdArray, ChannelMessageReceiver msgReceiver) {

        checkDestroy();
        checkNull(msgReceiver);

        // The whole pairing is dropped here, so a later registerMessageReceiver for this receiver
        // creates a new wrapper.
        JNIPushMessageReceiver receiver = receiverMap.remove(msgReceiver);
        if (receiver != null) {
            logger.i("Channel java native_unregisterPush " + Arrays.toString(cmdArray));
            this.native_unregisterPush(cmdArray, receiver);
        }
    }

    public void unregisterStateReceiver(ChannelStateReceiver stateReceiver) {
        checkDestroy();
        // A null or unknown receiver finds no entry and returns without touching native code.
        JNIStateMessageReceiver receiver = stateMap.get(stateReceiver);
        if (receiver == null) {
            return;
        }
        this.native_unregisterState(receiver.nativePtr);
        stateMap.remove(stateReceiver);
    }

    // keep it for jni call back
    class JNIPushMessageReceiver {

        private ChannelMessageReceiver innerReceiver;

        public JNIPushMessageReceiver(ChannelMessageReceiver receiver) {
            innerReceiver = receiver;
        }

        /**
         * Native callback entry: hands the message to the caller's receiver on the main thread and
         * swallows any exception it throws.
         */
        public void onPushMessage(final PushMessage message) {
            mainThreadHandler.post(new Runnable() {

                @Override
                public void run() {
                    try{
                        innerReceiver.onPushMessage(message);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });

        }
        private long nativePtr;
    }

    // keep it for jni call back
    class JNIStateMessageReceiver {

        private ChannelStateReceiver innerReceiver;

        public JNIStateMessageReceiver(ChannelStateReceiver receiver) {
            innerReceiver = receiver;
        }

        /**
         * The raw code is converted on the main thread with formCode, so an unlisted code reaches
         * the receiver as ChannelState_Close.
         */
        public void onStateMessage(final int code) {
            mainThreadHandler.post(new Runnable() {

                @Override
                public void run() {
                    try{
                        innerReceiver.onStateMessage(ChannelStateReceiver.State.formCode(code));
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });

        }

        /**
         * Handle returned by native_registerState; it is set only after a non-zero result.
         */
        long nativePtr;

    }

    // keep it for jni call back
    static class JNIResponseListener {

        /**
         * The class is static, so the main-thread handler is passed in through the constructor
         * instead of being read from the Channel.
         */
        private OnResponseListener innerListener;
        private RequestPackage requestPackage;
        private Handler mainThreadHandler;

        public JNIResponseListener(RequestPackage request,
            OnResponseListener listener,
            Handler mainThreadHandler) {
            this.requestPackage = request;
            this.innerListener = listener;
            this.mainThreadHandler = mainThreadHandler;
        }

        /**
         * The native error code goes through WGConnectError.fromCode; unknown codes arrive as
         * UNKNOWN.
         */
        public void onError(final int error) {
            mainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    try{
                        innerListener.onError(requestPackage, WGConnectError.fromCode(error));
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });
        }

        /**
         * Pairs the response with the request it answers before posting it to the main thread.
         */
        public void onResponse(final ResponsePackage response) {

            mainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    try{
                        innerListener.onResponse(requestPackage, response);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });
        }
    }

}
