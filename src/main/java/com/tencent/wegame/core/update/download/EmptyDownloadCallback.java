/*
 * No-op DownloadCallback, so callers override only the events they need, as UpdateManager does
 * with onFinish.
 */
package com.tencent.wegame.core.update.download;

public class EmptyDownloadCallback implements DownloadService.DownloadCallback {
    @Override
    public void onStart(DownloadTask downloadTask) {

    }

    @Override
    public void onProgress(DownloadTask downloadTask, int downloadProgress) {

    }

    @Override
    public void onFinish(DownloadTask downloadTask, boolean success, boolean canceled) {

    }
}
