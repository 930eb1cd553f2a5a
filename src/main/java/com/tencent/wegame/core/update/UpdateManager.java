/*
 * Downloads an update package to a fixed file and opens the system installer when the download
 * succeeds. getInstance keeps the first Context it is given. startDownload shows a toast and
 * enqueues a non-resuming download to apkPath; when the callback reports success, install builds a
 * view intent for that file.
 */
package com.tencent.wegame.core.update;

import static com.tencent.privaza.framework.common.locale.AppUtils.getString;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.tencent.privaza.core.StringRes;
import com.tencent.wegame.core.update.download.DefaultDownloadUi;
import com.tencent.wegame.core.update.download.DownloadService;
import com.tencent.wegame.core.update.download.DownloadTask;
import com.tencent.wegame.core.update.download.EmptyDownloadCallback;
import com.tencent.wegame.core.dialog.ToastUtils;

import java.io.File;

public class UpdateManager {

    private Context context;
    private DownloadService downloader;
    private boolean downloading;
    private static String apkPath;
    private static UpdateManager instance;

    static {
        // Every download targets this one path under the external storage download directory.
        apkPath = Environment.getExternalStorageDirectory().getPath() + "/download/privaza.apk";
    }

    private UpdateManager(Context context) {
        this.context = context;
        downloader = DownloadService.DownloadServiceFactory.create(this.context, new DefaultDownloadUi());
    }

    static String getApkPath() {
        return apkPath;
    }

    public static UpdateManager getInstance(Context context) {
        if (instance == null) {
            instance = new UpdateManager(context);
        }
        return instance;
    }

    public void startDownload(String url) {
        // While a download is pending, repeat calls do nothing, not even the toast; onFinish
        // clears the flag whether the download succeeded, failed or was canceled.
        if (!downloading) {
            ToastUtils.showToast(getString(StringRes.update_manager));
            downloader.enqueue(DownloadTask.DownloadTaskFactory.create(url, new File(apkPath), false), new EmptyDownloadCallback() {
                @Override
                public void onFinish(DownloadTask downloadTask, boolean success, boolean canceled) {
                    downloading = false;
                    if(success){
                        install(context,getApkPath());
                    }
                }
            });
            downloading = true;
        }
    }

    public static void install(Context context, String apkPath) {
        File file = new File(apkPath);
        if (!file.exists()) {
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        // From API 24 (N) on, the file is shared through a content Uri; the authority packageName
        // + ".provider" must match a FileProvider declared for the app, or getUriForFile throws
        // IllegalArgumentException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            // The read grant lets the installer open the content Uri.
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }

        context.startActivity(install);


    }

}
