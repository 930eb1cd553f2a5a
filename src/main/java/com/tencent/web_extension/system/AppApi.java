/*
 * Serves three JS events about other apps: launching one by package name, installing an APK from a
 * file path, and reporting whether a package is installed. Launching and the installed check
 * answer synchronously. Installation registers a package listener with InstallReceiver before
 * starting the system installer, and answers success only when that listener hears that a package
 * was added. Listeners still waiting are tracked so that onDestroy can unregister them.
 */
package com.tencent.web_extension.system;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.tencent.web_extension.InstallReceiver;
import com.tencent.web_extension.Logger;
import com.tencent.web_extension.handler.ContextHandler;
import com.tencent.web_extension.events.JsCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AppApi extends ContextHandler {

    /**
     * FileProvider authority used to build content URIs for the APK on API 24 and later; it must
     * match a provider declared by the app.
     */
    private String authority;

    /**
     * Install listeners that are registered and whose installer was started but that have not yet
     * fired. Each is removed when it fires or when the handler is destroyed.
     */
    private final List<InstallReceiver.PackageListener> pendingListeners = new ArrayList<>();

    public AppApi(Context context, String authority) {
        super(context);
        this.authority = authority;
    }

    /**
     * 打开指定包名app
     */
    private void openApp(String packageName, JsCallback callback) {
        if (TextUtils.isEmpty(packageName)) {
            Logger.error("packageName is empty");
            callback.onComplete();
            return;
        }

        // A failed launch ends with onComplete only, so JS sees no success for an unknown or
        // non-launchable package.
        boolean result = launchPackage(getContext(), packageName);
        if (result) {
            callback.onSuccess(new JSONObject());
        } else {
            callback.onComplete();
        }
    }

    @Override
    public void handleEvent(String event, JSONObject data, JsCallback callback) {
        // Both fields are read for every event, and missing keys come back as empty strings from
        // optString.
        String packageName = data.optString("packageName");
        String filePath = data.optString("filePath");
        if (event.equals("openApp")) {//打开app
            openApp(packageName, callback);
        } else if (event.equals("installApp")) {//安装app
            installApk(filePath, callback);
        } else if (event.equals("checkAppIsInstall")) {//检查app是否已安装
            checkInstalled(packageName, callback);
        }
    }

    @Override
    public String[] getEventNames() {
        return new String[]{
                "openApp",
                "installApp",
                "checkAppIsInstall"
        };
    }

    @Override
    public void onDestroy() {
        for (InstallReceiver.PackageListener listener : pendingListeners) {
            InstallReceiver.removeListener(listener);
        }
        pendingListeners.clear();
        super.onDestroy();
    }

    private boolean launchPackage(Context context, String packageName) {
        try {
            // Any exception from looking up or starting the launch intent is logged and turned
            // into false.
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            context.startActivity(launchIntent);
            return true;
        } catch (Exception e) {
            Logger.error(e);
            return false;
        }
    }

    /**
     * 安装指定路径的apk
     */
    private void installApk(String filePath, JsCallback callback) {
        final InstallReceiver.PackageListener packageListener = new InstallReceiver.PackageListener() {
            @Override
            public void onPackageAdded(Intent intent) {
                // Success is sent on the first package-added notification. The listener then
                // unregisters itself and leaves the pending list, so it answers at most once.
                callback.onSuccess(new JSONObject());
                InstallReceiver.removeListener(this);
                pendingListeners.remove(this);
            }

            @Override
            public void onPackageReplaced(Intent intent) {

            }

            @Override
            public void onPackageRemoved(Intent intent) {

            }
        };
        try {
            // The listener is registered before the installer starts, so an install that finishes
            // quickly is not missed. If starting throws, the listener is unregistered again and JS
            // gets onComplete.
            InstallReceiver.addListener(packageListener);
            startInstall(getContext(), new File(filePath));
            pendingListeners.add(packageListener);
        } catch (Exception e) {
            Logger.error(e);
            InstallReceiver.removeListener(packageListener);
            callback.onComplete();
        }
    }


    private void startInstall(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // getUriForFile throws when the file lies outside the provider's configured paths, and
            // that exception lands in installApk's catch.
            Uri contentUri = FileProvider.getUriForFile(context, authority, file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    //检查app是否已安装
    private void checkInstalled(String packageName, JsCallback callback) {
        try {
            if (TextUtils.isEmpty(packageName)) {
                Logger.error("packageName is empty");
                callback.onComplete();
                return;
            }
            boolean result = isPackageInstalled(getContext(), packageName);
            JSONObject data = new JSONObject();
            data.put("result", result);
            callback.onSuccess(data);
        } catch (Exception e) {
            Logger.error(e);
            callback.onComplete();
        }
    }

    //检测包是否安装
    private boolean isPackageInstalled(Context context, String packagename) {
        // Empty names are rejected here as well, so this check does not rely on the caller.
        if (TextUtils.isEmpty(packagename)) {
            return false;
        }
        PackageInfo packageInfo;
        try {
            // NameNotFoundException means the package is not installed; flags 0 asks for basic
            // package info only.
            packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        return packageInfo != null;
    }

}
