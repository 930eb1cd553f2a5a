/*
 * Sets up crash reporting. It ties the logged-in user id to reports now and on later login-state
 * changes, starts the reporter with a version tag, enables it and points it at the log directory.
 * Without a session service, reports carry no user id.
 */
package com.tencent.wegame.core;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.tencent.wegamex.service.business.SessionServiceProtocol;
import app.framework.core.crash.CrashReportHelper;
import app.framework.core.init.step.InitStep;
import app.service.ServiceManager;
import com.blankj.utilcode.util.AppUtils;
import com.tencent.privaza.core.LogDirConfig;

import java.io.File;

class CrashReportInitTask extends InitStep<Void> {

    @Override
    protected void execute() {
        final Context context = getContext();

        // A null service skips both the current user id and the login-state observer.
        final SessionServiceProtocol sessionService = ServiceManager.getService(SessionServiceProtocol.class);
        if (sessionService != null) {
            if (sessionService.isLoggedIn()) {
                CrashReportHelper.setUserId(context, sessionService.getUserId());
            }

            // 重新设置uid
            sessionService.observeLoginState()
                    .observeForever(new Observer<SessionServiceProtocol.LoginState>() {
                        @Override
                        public void onChanged(SessionServiceProtocol.LoginState obj) {
                            // Every state other than GUEST_SUCCESS updates the id. The observer is
                            // added with observeForever and never removed, so it stays active for
                            // the rest of the process.
                            if (obj != SessionServiceProtocol.LoginState.GUEST_SUCCESS) {
                                CrashReportHelper.setUserId(context, sessionService.getUserId());
                            }
                        }
                    });
        }

        // The version tag is the version name and code joined by '_', e.g. "1.2.0_120".
        CrashReportHelper.init(
                context,
                "CRASH_REPORT_APP_ID",
                false,
                AppUtils.getAppVersionName() + "_" +
                        AppUtils.getAppVersionCode());
        CrashReportHelper.setEnabled(true);

        // Requires getLogDir to return a directory; a null result throws on the next line.
        File logDirFile = LogDirConfig.INSTANCE.getLogDir(getContext());
        CrashReportHelper.setLogDir(logDirFile.getAbsolutePath());
    }

    @Override
    public String getName() {
        return "CrashReport Init";
    }
}
