/*
 * Click handler for the report menu entry that keeps the fragment, context, row position and
 * dialog it was created with.
 */
package com.tencent.wegame.comment;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.service.ServiceManager;

import com.tencent.wegame.service.business.LoginServiceProtocol;
import com.tencent.wegamex.service.business.SessionServiceProtocol;

class ReportMenuClickListener implements View.OnClickListener {
    final BaseCommentFragment fragment;
    final Context context;
    final int position;
    final Dialog dialog;

    ReportMenuClickListener(BaseCommentFragment fragment, Context context, int position, Dialog dialog) {
        this.fragment = fragment;
        this.context = context;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // A logged-out user is sent to login, with LoginCallback to continue after success; a
        // logged-in user records event 13001011 and goes straight to ensureLogin.
        if (!ServiceManager.getService(SessionServiceProtocol.class).isLoggedIn()) {
            ServiceManager.getService(LoginServiceProtocol.class)
                    .loginWithListener(this.context, new LoginCallback(this));
        } else {
            this.fragment.trackEvent("13001011");
            this.fragment.ensureLogin(this.context, this.position);
        }
        // The menu closes on every tap, whichever branch ran.
        this.dialog.dismiss();
    }
}
