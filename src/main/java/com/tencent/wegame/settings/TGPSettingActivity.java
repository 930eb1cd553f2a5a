/*
 * Builds the settings screen in code. initDelegate fills a PreferenceAdapter with Entry rows, each
 * pairing a row type, a title string and a Runnable, and shows them in a plain ListView. Clicking
 * a row runs its Runnable, which opens a page or signs out.
 */
package com.tencent.wegame.settings;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.gta.free.cheats.mod.R;
import com.tencent.privaza.framework.common.locale.AppUtils;
import com.tencent.privaza.login.LoginRecordActivity;
import com.tencent.privaza.settings.SecuritySettingActivity;
import com.tencent.privaza.settings.TGPAboutUsActivity;
import com.tencent.wegame.login.LoginActivity;
import com.tencent.wegame.service.business.LoginServiceProtocol;
import com.tencent.wegame.core.appbase.ActionBarPage;
import app.base.util.device.DensityUtils;
import app.service.ServiceManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.tencent.wegame.individual.PushSettingsActivity;

/**
 * The settings page (host individual_setting, opened from the Me tab's settings button with the
 * signed-in userId): a list of rows on PreferenceAdapter, each opening one of the single settings
 * pages, and the sign-out row.
 */
public class TGPSettingActivity extends ActionBarPage {

    @Override
    protected void initDelegate() {
        super.initDelegate();
        setActionBarTitle(AppUtils.getString(R.string.settings_page_title));
        setDividerVisible2(true);

        // Rows appear in the order they are added. The int after the context becomes the row's
        // type, which sets apart the first row, the middle group, the about row and the sign-out
        // row.
        PreferenceAdapter adapter = new PreferenceAdapter();
        adapter.addItem(new Entry(this, 1, R.string.t_g_p_setting_activity, () -> TGPUserProfileActivity.start(this)));
        adapter.addItem(new Entry(this, 2, R.string.t_g_p_setting_activity_1, () -> open(PushSettingsActivity.class)));
        adapter.addItem(new Entry(this, 2, R.string.security_setting_activity, () -> open(SecuritySettingActivity.class)));
        adapter.addItem(new Entry(this, 2, R.string.login_record_activity, () -> open(LoginRecordActivity.class)));
        adapter.addItem(new Entry(this, 3, R.string.t_g_p_about_us_activity, () -> TGPAboutUsActivity.getSimpleActivityName(this)));
        adapter.addItem(new Entry(this, 5, R.string.settings_sign_out, this::signOut));

        ListView list = new ListView(this);
        list.setAdapter(adapter);
        // The adapter doubles as the item-click listener, so clicks are routed to the rows it
        // holds.
        list.setOnItemClickListener(adapter);
        setContentView(list);
    }

    private void open(Class<?> page) {
        startActivity(new Intent(this, page));
    }

    /** Back to a guest session, the main screen closed (its logout receiver), and the login page opened. */
    private void signOut() {
        ServiceManager.getService(LoginServiceProtocol.class).clearLoginState();
        // The action is the package name plus ".logout", so only local receivers registered for
        // that exact string hear it.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(getPackageName() + ".logout"));
        LoginActivity.Companion.launch(this, true, null);
        // Closing this page keeps it from being left behind the login page.
        finish();
    }

    /** A row that shows its title and opens its page when clicked. */
    static class Entry extends CatalogPreference {
        private final String title;
        private final Runnable action;

        Entry(Context context, int type, int titleRes, Runnable action) {
            super(context);
            this.type = type;
            // The title is resolved once when the row is built and reused on every bind.
            this.title = AppUtils.getString(titleRes);
            this.action = action;
        }

        @Override
        protected void onBindView(View view) {
            super.onBindView(view);
            // When reached through Preference.createView the row is new each time, so it gets one
            // title view after whatever CatalogPreference binds.
            TextView titleView = new TextView(view.getContext());
            titleView.setText(title);
            titleView.setTextColor(Color.WHITE);
            // 16 dp in pixels on every side, e.g. 48 px at density 3.
            int padding = DensityUtils.dpToPx(16);
            titleView.setPadding(padding, padding, padding, padding);
            ((ViewGroup) view).addView(titleView);
        }

        @Override
        public void performClick() {
            action.run();
        }
    }
}
