package com.tencent.privaza.settings;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.DeviceUtils;
import com.gta.free.cheats.mod.R;
import com.tencent.wegame.core.WebViewActivity;
import com.tencent.wegame.core.appbase.ActionBarPage;
import com.tencent.wegame.core.appbase.StatusBarUtils;
import com.tencent.wegame.core.report.UserEvent;
import com.tencent.wegame.core.report.UserEventIds;
import com.tencent.privaza.framework.common.locale.AppUtils;

import java.util.Calendar;
import java.util.Locale;

import app.common.base.util.PackageUtils;

/**
 * 关于界面
 */
public class TGPAboutUsActivity extends ActionBarPage {

    /**
     * Starts this screen from the given activity with a plain explicit intent and returns nothing.
     */
    static public void getSimpleActivityName(Activity activityf) {
        Intent intent = new Intent(activityf, TGPAboutUsActivity.class);
        activityf.startActivity(intent);
    }

    /**
     * bindAboutInfo must follow setContentView because it looks views up in that layout. Before
     * the layout is inflated, findViewById would return null.
     */
    @Override
    protected void initDelegate() {
        super.initDelegate();
        setTitle(AppUtils.getString(R.string.t_g_p_about_us_activity));
        StatusBarUtils.setStatusBarColor2(getWindow(), getResources().getColor(R.color.C3));
        StatusBarUtils.setStatusBarDarkMode(this, true);

        setContentView(R.layout.activity_about_us);
        bindAboutInfo(false);
    }

    @Override
    public String getPageTag() {
        return UserEvent.buildCanonical(UserEventIds.PageId.about_us_page);
    }

    /**
     * The flag sets both the visibility of the download row and the label format. The only call
     * passes false, so the row stays hidden.
     */
    private void bindAboutInfo(boolean hasNewVersion) {
        setDividerVisible2(true);
        //版权信息
        int curYear = Calendar.getInstance().get(Calendar.YEAR);
        // The end year comes from the device clock each time the screen opens, so the range never
        // needs editing.
        String copyRight = "Copyright © 2015-" + curYear + " Example Studio. All Rights Reserved.";
        TextView copyRightV = (TextView) findViewById(R.id.tv_aboutus_copyright);
        copyRightV.setText(copyRight);

        //版本信息
        findViewById(R.id.download_new_version).setVisibility(hasNewVersion ? View.VISIBLE : View.GONE);
        // With the flag set, the label is "V" plus the version name, e.g. "V3.1". Otherwise the
        // version name is formatted into the localized string resource.
        String buildVersion = hasNewVersion ? String.format("V%s", PackageUtils.getVersionName(getContext())) : String.format(AppUtils.getString(R.string.t_g_p_about_us_activity_1), PackageUtils.getVersionName(getContext()));
        TextView verV = (TextView) findViewById(R.id.tv_aboutus_version);
        verV.setText(buildVersion);
        // The tap replaces the label in place, and nothing puts the short form back until the
        // screen is bound again.
        verV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap swaps in the version name, the version code and the Android SDK level. Locale.ROOT keeps
                // the digits ASCII.
                if (v instanceof TextView) {
                    ((TextView) v).setText(String.format(Locale.ROOT, "V%s(%d/%d)", PackageUtils.getVersionName(getContext()), PackageUtils.getVersionCode(getContext()), DeviceUtils.getSDKVersionCode()));
                }
            }
        });

        //用户协议
        findViewById(R.id.tv_aboutus_useprotocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.Companion.startWithActionBar(getContext(), "https://game.example/contract_software.shtml", true);// 使用webview打开
            }
        });
        //隐私政策
        findViewById(R.id.tv_aboutus_policyprotocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.Companion.startWithActionBar(getContext(), "https://privacy.example/", true);// 使用webview打开
            }
        });
    }
}
