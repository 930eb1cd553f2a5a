/*
 * Queues and dispatches requests over a Channel and routes each reply or failure back to its
 * PendingRequest. submit posts work to a main-looper Handler. While the channel is not prepared,
 * requests wait in waitList under a timeout; otherwise they are built with the current AuthInfo,
 * recorded in pendingRequests and sent. notifyChannelPrepared stores the license and flushes
 * waitList, and notifyChannelNotPrepared requeues or fails in-flight requests. An optional
 * EngineListener is told of each sent package, each response and the errors routed through
 * handleResponseError, after the request itself.
 */
package com.tencent.wglogin.wgaccess;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.wglogin.connect.Channel;
import com.tencent.wglogin.connect.OnResponseListener;
import com.tencent.wglogin.connect.RequestPackage;
import com.tencent.wglogin.connect.ResponsePackage;
import com.tencent.wglogin.connect.WGConnectError;
import com.tencent.wglogin.datastruct.AuthType;
import com.tencent.wglogin.wgaccess.WGError.ErrorCode;
import com.tencent.wglogin.wgauth.AuthInfo;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import foundation.runtime.tools.base.log.LogUtil;

/**
 * 请求发送引擎, 负责将请求任务发送出去, 并维护请求的状态的.
 * <p>
 *
 */
class RequestEngine {

    /********************************************* 定义常量 ********************************************/

    private static final LogUtil.Logger logger = new LogUtil.Logger("WGAccess", "WGAEngine");

    /**
     * 未发送的请求的超时时间30s
     */
    private static final int DEFAULT_WAIT_TIMEOUT = 30 * 1000;
    /**
     * This is the Message what code for a wait timeout; the message obj carries the PendingRequest
     * that timed out.
     */
    private static final int MSG_WAIT_TIMEOUT = 100;

    /********************************************* 定义变量 ********************************************/

    private Context context;
    /**
     * Bound to the main looper, so posted sends and timeout handling run on the main thread.
     */
    private Handler handler;

    /**
     * Set by notifyChannelPrepared and cleared by notifyChannelNotPrepared; it decides whether
     * trySend queues or sends.
     */
    private boolean prepared;

    private Channel channel;
    private EngineListener listener = null;

    /**
     * Delay in milliseconds that scheduleTimeout gives each queued request.
     */
    private int waitTimeout = DEFAULT_WAIT_TIMEOUT;

    /**
     * 通道准备之前，等待发送的请示请求
     */
    private List<PendingRequest> waitList = new LinkedList<>();

    /**
     * channel准备好之后, 发出的请求. 等待接收反馈
     */
    private final Map<RequestPackage, PendingRequest> pendingRequests = new HashMap<>();

    /**
     * Latest AuthInfo from notifyChannelPrepared. It is passed to buildRequest and serves as the
     * current uuid and auth type in canRetry checks, and it is null before the first prepare.
     */
    private AuthInfo license;

    /**
     * Channel callbacks look the request up by its package. A null lookup means the entry was
     * already removed, for example by onAuthCleared, so the late callback is logged and dropped.
     */
    private OnResponseListener responseListener = new OnResponseListener() {
        @Override
        public void onResponse(RequestPackage rp, ResponsePackage rsp) {
            PendingRequest item = removePending(rp);
            if (item == null) {
                logger.warn("channel onResponse: a closed request: " + rp);
                return;
            }
            handleResponseSuccess(item, rsp);
        }

        @Override
        public void onError(RequestPackage rp, WGConnectError e) {
            PendingRequest item = removePending(rp);
            if (item == null) {
                logger.warn("channel onError: a closed request: " + rp);
                return;
            }
            // The connection error code is mapped through fromCode, and a code with no match
            // becomes UNKNOWN.
            handleResponseError(item, WGError.ErrorCode.fromCode(e.getCode()));
        }
    };

    /********************************************* 定义方法 ********************************************/

    RequestEngine(Context context, Channel channel) {
        this.context = context;
        this.channel = channel;

        AppContext.init(context);

        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_WAIT_TIMEOUT:
                        onWaitTimeout((PendingRequest) msg.obj);
                        break;
                }
            }
        };

        logger.info("WGAEngine 初始化");
    }

    /**
     * Returns at once; the send attempt always runs later from the handler queue, even when the
     * caller is on the main thread.
     */
    public void submit(Serializer task) {
        final PendingRequest pendingItem = new PendingRequest(task);
        handler.post(new Runnable() {
            @Override
            public void run() {
                trySend(pendingItem);
            }
        });
    }

    /**
     * 发送请求
     */
    private void sendOutRequest(PendingRequest item) {
        // A canceled RequestFuture builds null here, which ends in handleResponseError with
        // UNKNOWN.
        RequestPackage requestPkg = item.serializer.buildRequest(getLicense());
        logger.info("sendOutRequest: requestPkg=" + requestPkg);
        if (requestPkg == null) {
            logger.error("buildRequestPackage return null package: task=" + item.serializer);
            handleResponseError(item, WGError.ErrorCode.UNKNOWN);
            return;
        }
        // A null body is only logged, and the package is still sent.
        if (requestPkg.getBody() == null) {
            logger.warn("getRequestBody returned null, task=" + item.serializer);
        }
        logger.info("sendOutRequest: getCommand=" + requestPkg.getCommand() + " getSubcmd=" + requestPkg.getSubcmd());
        item.requestPackage = requestPkg;
        // Registered before sendRequest so that a reply delivered during that call can still be
        // matched.
        putPending(requestPkg, item);
        getChannel().sendRequest(requestPkg, responseListener);
        if (getListener() != null) {
            getListener().onRequestSent(requestPkg);
        }
    }

    private void putPending(RequestPackage requestPkg, PendingRequest item) {
        pendingRequests.put(requestPkg, item);
    }

    /**
     * 获取requestPackage对应的请求结果
     */
    private PendingRequest removePending(RequestPackage requestPkg) {
        return pendingRequests.remove(requestPkg);
    }

    /**
     * 通道未准备好时加入等待列表, 否则直接发送
     */
    private void trySend(PendingRequest item) {
        try {
            // When not prepared, the item is queued and its timeout armed; sendWaitingRequests
            // sends it or onWaitTimeout fails it, whichever comes first.
            if (!isChannelPrepared2()) {
                logger.error("trySend item = " + item + " !isChannelPrepared() Channel已经关闭");
                addToWaitList(item);
                scheduleTimeout(item);
            } else {
                sendOutRequest(item);
            }
        } catch (Exception e) {
            // Any exception while building or sending is caught here and only logged as a warning.
            logger.warn(e.getMessage());
        }
    }

    /**
     * 清除网络超时回调
     */
    private void removeTimeoutMessages() {
        // Removes every pending wait-timeout message, not just one item's.
        handler.removeMessages(MSG_WAIT_TIMEOUT);
    }

    private void handleResponseSuccess(PendingRequest pendingItem, ResponsePackage rsp) {
        logger.debug("handleResponseSuccess: " + rsp);
        pendingItem.onResponse(rsp);
        if (getListener() != null) {
            getListener().onRequestResponse(pendingItem.getRequestPackage(), rsp);
        }
    }

    private void onAuthCleared() {
        // Each in-flight request goes back to waitList with a fresh timeout when its serializer's
        // shouldRetry accepts the uuid and auth type it was sent under; otherwise it fails with
        // AUTH_CLEARED.
        for (Map.Entry<RequestPackage, PendingRequest> entry : pendingRequests.entrySet()) {
            PendingRequest item = entry.getValue();
            Serializer serializer = item.serializer;
            if (serializer.shouldRetry(item.uuid, item.authType)) {
                logger.error("onAuthCleared, store the request maybe need retry: " + serializer);
                addToWaitList(item);
                scheduleTimeout(item);
            } else {
                item.onError(ErrorCode.AUTH_CLEARED);
            }
        }
        // Clearing the map means late channel callbacks for these packages find nothing and are
        // dropped.
        pendingRequests.clear();
    }

    private AuthType getAuthData() {
        return license == null ? null : license.getAuthType();
    }

    private String getUuid() {
        // Returns an empty string, not null, when no license is held.
        return license == null ? "" : license.getUuid();
    }

    /**
     * 网络准备好之后,发送
     */
    private void sendWaitingRequests() {
        logger.debug("sendRequestsInWaitList: queue size=" + waitList.size());
        List<PendingRequest> oldList;
        // All wait timeouts are dropped first, because every waiting item is about to be sent,
        // discarded or skipped.
        removeTimeoutMessages();
        // The list is swapped out before iterating, so the loop walks a list that later additions
        // do not touch.
        oldList = waitList;
        waitList = new LinkedList<>();
        for (PendingRequest item : oldList) {
            if (item.canceled) {
                logger.info("request already canceled: " + item);
                continue;
            }
            // A retried item is resent only if canRetry accepts its original uuid and auth type
            // against the current ones; otherwise it fails with DISCARD_RETRY.
            if (item.retry) {
                if (!item.serializer.canRetry(item.uuid, item.authType, getUuid(), getAuthData())) {
                    item.onError(ErrorCode.DISCARD_RETRY);
                    continue;
                }
                logger.warn("sendRequestsInWaitList: send previous retry request: " + item.serializer);
            }
            sendOutRequest(item);
        }
    }

    EngineListener getListener() {
        return listener;
    }

    private void handleResponseError(PendingRequest pendingItem, ErrorCode error) {
        logger.error("handleResponseError: requestPkg=" + pendingItem.getRequestPackage() + ", error=" + error);
        pendingItem.onError(error);
        if (getListener() != null) {
            getListener().onRequestError(pendingItem.getRequestPackage(), error);
        }
    }

    void notifyChannelPrepared(AuthInfo license) {
        // The license is stored before flushing, because sendOutRequest builds packages with it
        // and canRetry compares against it.
        this.license = license;
        logger.info("notifyChannelPrepared,proc=" + getRunningProcessInfo().processName + " authType=" + getAuthData() + ", uuid=" + getUuid()
                + " license=" + license);
        this.prepared = true;
        sendWaitingRequests();
    }

    void notifyChannelNotPrepared() {
        // Cleared first so that requests submitted from now on are queued rather than sent.
        this.prepared = false;
        logger.info("notifyChannelNotPrepared,proc=" + getRunningProcessInfo().processName + " authType=" + getAuthData() + ", uuid=" + getUuid());
        onAuthCleared();
    }

    private void scheduleTimeout(PendingRequest item) {
        // Example: an item queued at time 0 while the channel stays unprepared fails with
        // WAIT_CHANNEL_TIMEOUT at 30000 ms.
        Message msg = handler.obtainMessage(MSG_WAIT_TIMEOUT, item);
        handler.sendMessageDelayed(msg, waitTimeout);
    }

    private void addToWaitList(PendingRequest item) {
        waitList.add(item);
    }

    Channel getChannel() {
        return channel;
    }

    private void onWaitTimeout(PendingRequest item) {
        // remove returns false when the item has already left waitList, so a request that was sent
        // or discarded gets no timeout error.
        if (waitList.remove(item)) {
            item.onError(ErrorCode.WAIT_CHANNEL_TIMEOUT);
        }
    }

    /**
     * Finds this process among the running processes by pid. When the list is null or lacks it, a
     * placeholder named Empty with pid -1 is returned, so the log lines never get null.
     */
    public ActivityManager.RunningAppProcessInfo getRunningProcessInfo() {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = mActivityManager.getRunningAppProcesses();
        if (list != null) {
            for (ActivityManager.RunningAppProcessInfo info : list) {
                if (info.pid == pid) return info;
            }
        }
        return new ActivityManager.RunningAppProcessInfo("Empty", -1, null);
    }

    public boolean isChannelPrepared2() {
        return prepared;
    }

    public AuthInfo getLicense() {
        return license;
    }
}
