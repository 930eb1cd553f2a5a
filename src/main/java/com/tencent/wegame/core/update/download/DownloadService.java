/*
 * Contract for queuing downloads with start, progress and finish callbacks; the nested factory
 * builds a DownloadServiceImpl from the given Context and NotificationInfo.
 */
package com.tencent.wegame.core.update.download;

import android.content.Context;

import com.tencent.wegame.core.update.downloadservice.impl.DownloadServiceImpl;

public interface DownloadService {

    interface DownloadCallback {

        void onStart(DownloadTask task);

        void onProgress(DownloadTask task, int progress);

        void onFinish(DownloadTask task, boolean success, boolean canceled);

    }

    abstract class DownloadServiceFactory {

        public static DownloadService create(Context context, NotificationInfo ui) {
            return new DownloadServiceImpl(context, ui);
        }
    }

    /**
     * Tasks are identified here by their url.
     */
    void removeTask(String url);

    void enqueue(DownloadTask task, DownloadCallback callback);
}
