/*
 * Runs the core start-up step: reads app ids from manifest metadata, sets resource flags from a
 * stored preference, routes framework login logging into Logger and XlogHelper, fixes the storage
 * root folder and external storage path, then sets the share image loader. execute calls these in
 * a fixed order. initEnvConfig must come before initLogging, because the log level is chosen from
 * ResourceConfig.enabled, which initEnvConfig sets. Device and package details are logged once
 * logging is in place.
 */
package com.tencent.wegame.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.tencent.wegame.common.share.ShareServiceImpl;
import com.tencent.privaza.common.share.ShareHelper;
import com.tencent.privaza.core.LogDirConfig;
import com.tencent.privaza.framework.common.storage.StoragePaths;
import com.tencent.privaza.framework.resource.ResourceConfig;
import app.framework.core.config.PathHelper;
import app.framework.core.init.step.InitStep;
import app.log2.Logger;
import app.framework.core.time.Stopwatch;
import app.common.base.util.PackageUtils;
import app.framework.base.util.ProcessUtils;
import app.log.LogLevel;
import app.log.XlogHelper;
import app.framework.login.log.bridge.LogCallback;
import app.framework.login.log.bridge.LogConfigurator;

import java.io.File;

class CoreInitTask extends InitStep<Void> {

    /**
     * Replaces every ':' in the process name with '_', so a process named "app:push" gives
     * "app_push"; initLogging passes the result to XlogHelper.init as the per-process name.
     */
    public static String getSafeProcessName(Context appContext) {
        String processName = ProcessUtils.getProcessName(appContext);
        return processName.replace(":", "_");
    }

    @Override
    protected void execute() {
        // Bundle.getString gives null and getInt gives 0 for a missing key, so absent "WxAppid" or
        // "QQAppid" entries become null and 0; with no metadata at all, neither id is set.
        Bundle metadata = PackageUtils.getMetaData(getContext());
        if (metadata != null) {
            AppIdConfig.config.setWxAppId(metadata.getString("WxAppid"));
            AppIdConfig.config.setQqAppId(metadata.getInt("QQAppid"));
        }

        // Must run before initLogging, which reads ResourceConfig.enabled to pick the log level.
        initEnvConfig();
        initLogging();

        String packageName = getContext().getPackageName();
        // Drops the first 12 characters of the package name and uses the rest as a subfolder under
        // a fixed folder; a 20-character package name leaves its last 8 characters as the
        // subfolder.
        PathHelper.instance.setRootDirName("examplecorp" + File.separator + packageName.substring(12));

        // Falls back to the internal files directory when no external one is available; if both
        // are null, no storage path is set. Any exception is printed so that start-up still goes
        // on to initShareSdk.
        try {
            // Try using externalFilesDir at first.
            if (null != ContextHolder.getApplicationContext().getExternalFilesDir(null)) {
                StoragePaths.setExternalStorage(ContextHolder.getApplicationContext().getExternalFilesDir(null).getAbsolutePath());
            } else if (null != ContextHolder.getApplicationContext().getFilesDir()) {
                StoragePaths.setExternalStorage(ContextHolder.getApplicationContext().getFilesDir().getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        initShareSdk();
    }

    @Override
    public String getName() {
        return "Core Init";
    }

    /**
     * The retryCount field takes the "key_evn_type" preference, which is 0 when never stored. With
     * no manifest metadata the QQ app id falls back to 0, as for a missing key.
     */
    private void initEnvConfig () {
        // Because this is forced to false, initLogging sets LogLevel.INFO rather than VERBOSE.
        ResourceConfig.enabled = false;
        ResourceConfig.retryCount = ContextHolder.getApplicationContext().getBaseContext().getSharedPreferences("evn_indicator_file", Context.MODE_PRIVATE).getInt("key_evn_type", 0);
        Log.e(CoreInitTask.class.getSimpleName(), "gEnvServer = " + ResourceConfig.retryCount);
        ResourceConfig.tag = "privaza";
        String scheme = ContextHolder.getApplicationContext().getResources().getString(R.string.app_page_scheme);

        Bundle bundle = PackageUtils.getMetaData(ContextHolder.getApplicationContext().getBaseContext());
        String wx_appid = PackageUtils.getMetaString(ContextHolder.getApplicationContext().getBaseContext(), "wx_appid");
        String qq_appid = String.valueOf(bundle != null ? bundle.getInt("share_qq_appid") : 0);
        ResourceConfig.minSize = 10067;
        ResourceConfig.maxSize = 1100241;
        Log.e(CoreInitTask.class.getSimpleName(), "share_qq_appid=" + PackageUtils.getMetaData(ContextHolder.getApplicationContext()));
        String wbapp_id = PackageUtils.getMetaString(ContextHolder.getApplicationContext().getBaseContext(), "weibo_appid");
        if (wbapp_id != null) {
            wbapp_id = wbapp_id.substring(1);
        }
    }

    private void initLogging() {

        // A null log directory skips only the XlogHelper file setup below; the callback, level and
        // delegate are still set.
        File logDirFile = LogDirConfig.INSTANCE.getLogDir(getContext());

        Log.i("AppCore", "processName: " + ProcessUtils.getProcessName(getContext()));
        // Forwards each level of framework login logging, v through e, to the matching Logger
        // method with tag and message unchanged.
        LogConfigurator.setCallback(new LogCallback() {
            @Override
            public void v(String tag, String msg) {
                Logger.verbose(tag, msg);
            }

            @Override
            public void d(String tag, String msg) {
                Logger.debug(tag, msg);
            }

            @Override
            public void i(String tag, String msg) {

                Logger.info(tag, msg);
            }

            @Override
            public void w(String tag, String msg) {

                Logger.warn(tag, msg);
            }

            @Override
            public void e(String tag, String msg) {

                Logger.error(tag, msg);
            }
        });

        if (logDirFile != null) {
            XlogHelper.init(getContext(), false, logDirFile.getAbsolutePath(), getSafeProcessName(getContext()));
        }

        XlogHelper.setLogLevel(ResourceConfig.enabled ? LogLevel.VERBOSE : LogLevel.INFO);

        Logger.setDelegate(new AppLogSink());

        // Times only logDeviceInfo, so the debug line reports how long collecting and logging the
        // device and package details took.
        Stopwatch stopwatch = new Stopwatch();
        logDeviceInfo();
        Logger.debug("AppCore", "logPackageInfo spend time(ms): " + stopwatch.getElapsedMillis());
    }

    private void initShareSdk() {
        ShareHelper.getInstance().setImageLoader(new ShareServiceImpl());
    }


    private void logDeviceInfo() {
        // Collects everything into one multi-line message so that it reaches the log as a single
        // info entry, e.g. a line "AppVersion: 1.2.0(120)".
        StringBuilder info = new StringBuilder();
        info.append("MODEL: ").append(Build.MODEL).append('\n');
        info.append("BOARD: ").append(Build.BOARD).append('\n');
        info.append("DEVICE: ").append(Build.DEVICE).append('\n');
        info.append("PRODUCT: ").append(Build.PRODUCT).append('\n');
        info.append("CPU_ABI: ").append(Build.CPU_ABI).append('\n');

        try {
            // If the package lookup fails, the version, build number and code identifier lines are
            // left out, but the device lines and channel id are still logged.
            PackageInfo packageInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            String appVersion = packageInfo.versionName;
            int appCode = packageInfo.versionCode;
            info.append("AppVersion: ").append(appVersion).append('(').append(appCode).append(')').append('\n');

            Bundle metadata = PackageUtils.getMetaData(getContext());
            if (metadata != null) {
                // Read with get rather than a typed getter, so the build number is appended
                // whatever type the manifest gave it; getString below yields null for a non-string
                // value, which drops that line.
                Object buildNumber = metadata.get("build_number");
                if (buildNumber != null) {
                    info.append("BuildNumber: ").append(buildNumber).append('\n');
                }

                String codeIdentifier = metadata.getString("code_identifier");
                if (codeIdentifier != null) {
                    info.append("CodeIdentifier: ").append(codeIdentifier).append('\n');
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        info.append("ChannelId: " + ChannelUtils.getChannelId());
        Logger.info("AppCore", info.toString());
    }

}
