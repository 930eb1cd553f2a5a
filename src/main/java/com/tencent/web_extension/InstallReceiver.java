/*
 * Broadcasts app install, uninstall and update events to a process-wide list of listeners. A
 * single receiver instance, created lazily through a holder class, is registered with the system
 * by register and also owns the list that addListener and removeListener edit. When a package
 * broadcast arrives, onReceive passes its action to dispatch, which calls the matching
 * PackageListener method on each listener.
 */
package com.tencent.web_extension;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class InstallReceiver extends BroadcastReceiver {

    /**
     * Holder idiom: the instance is created the first time InstanceHolder is touched, by register
     * or by either listener method.
     */
    private static class InstanceHolder {
        private static final InstallReceiver instance = new InstallReceiver();
    }

    private List<PackageListener> listeners;

    public InstallReceiver() {

        this.listeners = new ArrayList<>();

    }

    public static void register(Context context) {

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Package broadcasts carry a package: URI, so the filter must name this scheme or none of
        // the three actions would match.
        filter.addDataScheme("package");

        context.registerReceiver(InstanceHolder.instance, filter);
    }

    public static void addListener(PackageListener listener) {

        if (listener == null) {
            return;
        }

        // contains compares with equals, so adding the same listener twice keeps one entry.
        if (!InstanceHolder.instance.listeners.contains(listener)) {
            InstanceHolder.instance.listeners.add(listener);
        }
    }

    public static void removeListener(PackageListener listener) {

        if (listener == null) {
            return;
        }

        if (InstanceHolder.instance.listeners == null) {
            return;
        }

        InstanceHolder.instance.listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            if (TextUtils.isEmpty(intent.getAction())) {
                Logger.log("action is empty");
                return;
            }

            dispatch(intent.getAction(), intent);
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }

    private void dispatch(String action, Intent intent) {

        // Listeners run in the order they were added; an action other than the three filtered ones
        // calls nothing.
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

        /**
         * 安装应用成功
         *
         * @param intent
         */
        void onPackageAdded(Intent intent);

        /**
         * 卸载应用成功
         *
         * @param intent
         */
        void onPackageRemoved(Intent intent);

        /**
         * 更新应用成功
         *
         * @param intent
         */
        void onPackageReplaced(Intent intent);
    }
}
