/*
 * Source of titles, progress text and an icon id for showing downloads.
 */
package com.tencent.wegame.core.update.download;

public interface NotificationInfo {

    String getStartTitle();

    String getProgressText(int progress);

    String getNotificationTitle();

    int getIconResId();

    String getBuildTitle();
}
