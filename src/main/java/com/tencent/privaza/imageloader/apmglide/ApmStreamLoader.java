/*
 * Glide HTTP fetcher that times each network load and reports it. loadData notes the uptime clock
 * and hands the request to HttpUrlFetcher with a wrapping callback. On success the callback reads
 * the stream's available byte count, reports elapsed seconds and size in KB to ApmReporter and the
 * log, and then forwards the data. On failure it forwards the error first and then reports a
 * failed result.
 */
package com.tencent.privaza.imageloader.apmglide;

import android.os.SystemClock;
import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.framework.apm.report.ApmReporter;

import java.io.InputStream;

public class ApmStreamLoader extends HttpUrlFetcher {

    private final GlideUrl glideUrl;

    public ApmStreamLoader(GlideUrl url, int timeoutMs) {
        super(url, timeoutMs);
        glideUrl = url;
    }

    @Override
    public void loadData(Priority priority, DataCallback<? super InputStream> callback) {

        // A null url turns off all reporting in the callback.
        String url = (glideUrl == null) ? null : glideUrl.toStringUrl();

        Long start = SystemClock.uptimeMillis();
        super.loadData(priority, new ApmTimingCallback(callback, start, url));
    }

    public class ApmTimingCallback implements DataCallback {

        DataCallback callback = null;
        long startTime = 0;
        String url = "";

        public ApmTimingCallback(DataCallback callback, long startTime, String url) {
            this.callback = callback;
            this.startTime = startTime;
            this.url = url;
        }

        @Override
        public void onDataReady(Object data) {
            int size = 0;

            try {
                InputStream inputStream = (InputStream)data;
                // available() counts bytes readable without blocking, not necessarily the full
                // body; any exception, including a failed cast, leaves size at 0, which skips
                // reporting.
                size = inputStream.available();
            } catch (Exception e) {

            }

            if (url != null && size > 0) {
                // For example, a start of 1000 and a now of 2500 gives 1.5 s; 51200 bytes gives
                // 50.0 KB.
                float time = ((float) SystemClock.uptimeMillis() - startTime) / 1000.0f;
                float sizeKB = size * 1.0f / 1024.0f;
                ApmReporter.reportLoadTime(url, time, sizeKB);

                // The log recomputes the elapsed time, so it can differ slightly from the reported
                // value.
                Log.d("<APM>", String.format("url=%s, time=%fs, size=%fKB", url,
                        ((float) SystemClock.uptimeMillis() - startTime) / 1000.0f, sizeKB));
            }

            // Reporting happens before forwarding, so the measured time covers only the fetch.
            if (this.callback != null) {
                this.callback.onDataReady(data);
            }
        }

        @Override
        public void onLoadFailed(Exception e) {
            if (this.callback != null) {
                this.callback.onLoadFailed(e);
            }

            if (url != null) {
                ApmReporter.reportLoadResult(url, "failed");
            }
        }
    }
}
