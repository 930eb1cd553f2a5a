/*
 * Login callback for the report menu that, on success, runs the fragment's ensureLogin with the
 * stored context and position; a failed login does nothing.
 */
package com.tencent.wegame.comment;

import com.tencent.wegame.service.business.ToggleListener;

class LoginCallback implements ToggleListener {
    final ReportMenuClickListener listener;

    LoginCallback(ReportMenuClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onToggle(boolean success) {
        if (success) {
            ReportMenuClickListener l = this.listener;
            l.fragment.ensureLogin(l.context, l.position);
        }
    }
}
