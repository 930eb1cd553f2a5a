/*
 * Handle for one download of a url to a file, with progress listeners and cancellation; the
 * factory builds a DownloadTaskImpl and passes the resume flag through.
 */
package com.tencent.wegame.core.update.download;

import com.tencent.wegame.core.update.downloadservice.impl.DownloadTaskImpl;

import java.io.File;

public interface DownloadTask {

    interface ProgressListener {

        void onDownloadProgress(int progress);
    }

    class DownloadTaskFactory {

        public static DownloadTask create(String url, File path, boolean resume) {
            return new DownloadTaskImpl(url, path, resume);
        }

    }

    String getUrl();

    boolean addListener(ProgressListener listener);

    boolean isRunning();

    void cancel();

    boolean isCanceled();

}
