/*
 * Bridges JS download requests to QuickDownload. Each event's data is turned into a task keyed by
 * its URL. One listener is kept per URL, so progress and state events from QuickDownload reach the
 * JS callback most recently attached to that URL. startDownload and updateDownload rebind that
 * callback and hand the listener to QuickDownload, while pauseDownload and getDownloadState act
 * once and answer directly. The listener map lives until onDestroy clears it.
 */
package com.tencent.web_extension.download;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.tencent.web_extension.Logger;
import com.tencent.web_extension.handler.ContextHandler;
import com.tencent.web_extension.events.JsCallback;

import f.r.quickdownload.QuickDownload;
import f.r.quickdownload.QuickDownloadTask;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DownloadApi extends ContextHandler {
    /**
     * Listeners keyed by download URL. A later event for the same URL reuses the stored listener
     * and points it at a new callback instead of creating a second listener.
     */
    private Map<String, DownloadListener> listeners = new HashMap<>();

    public DownloadApi(Context context) {
        super(context);
    }

    @Override
    public void handleEvent(String event, JSONObject data, JsCallback callback) {
        // buildTask returns null only when building throws. An empty url is caught by the isEmpty
        // check, and both cases end with onComplete and no success.
        QuickDownloadTask task = buildTask(data);

        if (task == null || TextUtils.isEmpty(task.getUrl())) {
            Logger.error("task is null or url is null");
            callback.onComplete();
            return;
        }
        DownloadListener downloadListener;
        // Example: if startDownload and then updateDownload arrive for the same URL, both use one
        // listener. The second call's setCallback replaces the first callback, so later events go
        // only to the updateDownload caller.
        if (listeners.containsKey(task.getUrl())) {
            downloadListener = listeners.get(task.getUrl());
        } else {
            downloadListener = new DownloadListener();
            listeners.put(task.getUrl(), downloadListener);
        }
        if (downloadListener == null) {
            Logger.error("downloadCallback is null");
            callback.onComplete();
            return;
        }
        // Any event not matched below still leaves a listener stored for the URL but makes no
        // callback call.
        switch (event) {
            case "startDownload":  //开始下载
                downloadListener.setCallback(callback);
                // The context is cast to FragmentActivity, so this handler must be built with such
                // an activity or the cast throws.
                QuickDownload.instance.startDownload((FragmentActivity) getContext(), task, downloadListener);
                break;
            case "updateDownload": //监听下载任务
                downloadListener.setCallback(callback);
                // Unlike startDownload, success is sent at once here, and later progress arrives
                // through the listener.
                QuickDownload.instance.registerCallback(task.getUrl(), downloadListener);
                callback.onSuccess(new JSONObject());
                break;
            case "pauseDownload": //暂停下载
                pauseDownload(task, callback);
                break;
            case "getDownloadState": //查询下载状态
                getDownloadState(task, callback);
                break;
        }
    }

    @Override
    public String[] getEventNames() {
        return new String[]{
                "startDownload",
                "updateDownload",
                "pauseDownload",
                "getDownloadState"
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the map releases the listeners and their JS callbacks; this method does not
        // unregister them from QuickDownload.
        listeners.clear();
    }

    /**
     * 暂停下载
     */
    private void pauseDownload(QuickDownloadTask task, JsCallback callback) {
        // Success is reported as soon as the pause request is issued, without waiting for a paused
        // state.
        QuickDownload.instance.pauseDownload(getContext(), task.getUrl());
        callback.onSuccess(new JSONObject());
    }

    /**
     * 查询下载状态
     */
    private void getDownloadState(QuickDownloadTask task, final JsCallback callback) {
        // The answer is sent from QuickDownload's state callback rather than from this method's
        // own return.
        QuickDownload.instance.queryState(getContext(), task, new QuickDownload.StateCallback() {
            @Override
            public void onState(QuickDownload.DownloadState state, int progress, File filePath) {
                // 下载状态回调
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("state", state.name());
                    jsonObject.put("progress", progress);
                    // filePath is included only when QuickDownload supplies a file, so JS must
                    // treat it as optional.
                    if (filePath != null) {
                        jsonObject.put("filePath", filePath.getAbsolutePath());
                    }
                    callback.onSuccess(jsonObject);
                } catch (Exception e) {
                    Logger.error(e);
                    callback.onComplete();
                }

            }
        });
    }

    /**
     * Reads every field with optString, which yields an empty string for a missing key rather than
     * null.
     */
    private QuickDownloadTask buildTask(JSONObject data) {
        try {
            String url = data.optString("url");
            String fileMd5 = data.optString("fileMd5");
            String name = data.optString("name");
            String fileType = data.optString("fileType");
            String scheme = data.optString("scheme");

            QuickDownloadTask task = new QuickDownloadTask(url);
            task.setFileName(name);
            task.setFolder(name);
            task.setFilePath(fileType);
            task.setMd5(fileMd5);
            return task;
        } catch (Exception e) {
            Logger.error(e);
        }
        return null;
    }

    /**
     * Receives QuickDownload events for one URL and forwards each as a JSON payload with a
     * downloadState label to the JsCallback set last. setCallback must run before any event
     * arrives, since callback is used without a null check.
     */
    private class DownloadListener implements QuickDownload.DownloadCallback {
        private JsCallback callback;

        public void setCallback(JsCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onPaused(QuickDownloadTask task, int progress) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("downloadState", "Progress");
                jsonObject.put("progress", progress);
                // Each event goes through onError with a status string. If building the JSON
                // fails, an empty payload is sent with status fail instead.
                callback.onError(jsonObject, "success");
            } catch (Exception e) {
                Logger.error(e);
                callback.onError(new JSONObject(), "fail");
            }
        }

        @Override
        public void onWaiting(QuickDownloadTask task, int progress) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("downloadState", "Pause");
                jsonObject.put("progress", progress);
                callback.onError(jsonObject, "success");
            } catch (Exception e) {
                Logger.error(e);
                callback.onError(jsonObject, "fail");
            }
        }

        @Override
        public void onStateChanged(QuickDownloadTask task, QuickDownload.DownloadState state, String msg) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("downloadState", "Failed");
                jsonObject.put("state", state.name());
                jsonObject.put("msg", msg);
                callback.onError(jsonObject, "success");
            } catch (Exception e) {
                Logger.error(e);
                callback.onError(new JSONObject(), "fail");
            }
        }

        @Override
        public void onComplete(QuickDownloadTask task, File outputFile) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("downloadState", "Finish");
                jsonObject.put("filePath", outputFile.getAbsolutePath());
                callback.onError(jsonObject, "success");
            } catch (Exception e) {
                Logger.error(e);
                callback.onError(new JSONObject(), "fail");
            }
        }

        /**
         * No message is sent when the download starts, so JS first hears from a later event.
         */
        @Override
        public void onStart(QuickDownloadTask task) {

        }

        @Override
        public void onProgress(QuickDownloadTask task, int progress) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("downloadState", "Start");
                jsonObject.put("progress", progress);
                callback.onError(jsonObject, "success");
            } catch (Exception e) {
                Logger.error(e);
                callback.onError(new JSONObject(), "fail");
            }
        }
    }

}
