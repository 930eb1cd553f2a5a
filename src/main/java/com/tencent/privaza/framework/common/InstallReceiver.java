/*
 * Listens for package install, removal and replacement broadcasts and forwards each one to the
 * registered PackageListeners by action. One shared instance is registered at run time through
 * register.
 */
package com.tencent.privaza.framework.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.log2.Logger;

/**
 * 安装 卸载广播接收器
 */
public class InstallReceiver extends BroadcastReceiver {

    private Logger.TagLogger logger = new Logger.TagLogger("InstallReceiver");
    private List<PackageListener> listeners = new ArrayList<>();

    /**
     * The holder idiom creates the shared receiver lazily on first use, and JVM class
     * initialization makes that creation thread-safe.
     */
    private static class InstanceHolder {
        private final static InstallReceiver instance = new InstallReceiver();
    }

    public static void register(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
        intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        intentFilter.addAction("android.intent.action.PACKAGE_REPLACED");
        // Package broadcasts carry a package: data URI, so without this scheme the filter would
        // match none of them.
        intentFilter.addDataScheme("package");
        context.registerReceiver(InstanceHolder.instance, intentFilter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception, including one from a listener, is caught and only its message is logged.
        // Listeners after the failing one miss that broadcast.
        try {
            if (TextUtils.isEmpty(intent.getAction())) {
                logger.error("action is empty");
                return;
            }

            dispatch(intent.getAction(), intent);
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
    }

    private void dispatch(String action, Intent intent) {
        logger.info("type: " + action);
        // Actions other than the three handled ones are logged and skipped.
        for (PackageListener listener : listeners) {
            if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
                listener.onPackageAdded(intent);
            } else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
                listener.onPackageRemoved(intent);
            } else if (action.equals(Intent.ACTION_PACKAGE_REPLACED)) {
                listener.onPackageReplaced(intent);
            }
        }
    }

    public interface PackageListener {
        void onPackageAdded(Intent intent);

        void onPackageReplaced(Intent intent);

        void onPackageRemoved(Intent intent);
    }
}
