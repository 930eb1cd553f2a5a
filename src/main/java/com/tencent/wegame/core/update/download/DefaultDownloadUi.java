/*
 * Supplies download texts from string resources plus the launcher icon id, and is what
 * UpdateManager hands to the download service.
 */
package com.tencent.wegame.core.update.download;

import static com.tencent.privaza.framework.common.locale.AppUtils.getString;

import com.tencent.privaza.publish.DrawableRes;
import com.tencent.privaza.core.StringRes;

public class DefaultDownloadUi implements NotificationInfo {

    @Override
    public String getStartTitle() {
        return getString(StringRes.start_download_photo);
    }

    @Override
    public String getProgressText(int progress) {
        return getString(StringRes.downloading_process, progress);
    }

    @Override
    public String getNotificationTitle() {
        return getString(StringRes.default_notification_build_1);
    }

    @Override
    public int getIconResId() {
        // Only this method returns a resource id; the others return resolved strings.
        return DrawableRes.ic_launcher;
    }

    @Override
    public String getBuildTitle() {
        return getString(StringRes.default_notification_build);
    }
}
