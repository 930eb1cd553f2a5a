/*
 * Hosts a poster-share dialog for the URI in the launching intent and closes itself when that
 * dialog goes away. onCreate reads the intent data and passes it, with a new PosterShareDialog, to
 * CommonShareHelper.sharePosterFromUri. The dialog is shown only when that call returns true. A
 * missing URI or a false result shows a share-failure toast and finishes the activity at once.
 */
package com.tencent.wegame.common.share.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.log.XlogHelper;

import com.tencent.wegame.common.share.CommonShareHelper;
import com.tencent.wegame.common.share.PosterShareDialog;
import com.tencent.privaza.drawable.StringRes;
import com.tencent.privaza.framework.common.locale.AppUtils;

public class PosterShareActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A touch outside the window finishes the activity.
        setFinishOnTouchOutside(true);

        Intent intent = getIntent();
        Uri uri = null;
        if (intent != null) {
            uri = intent.getData();
        }

        if (uri == null) {
            XlogHelper.error("PosterShareActivity", "intent or data is null");
            Toast.makeText(this, AppUtils.getString(StringRes.share_fail), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        PosterShareDialog posterShareDialog = new PosterShareDialog(this);
        // The listener is registered before the dialog is handed to the helper or shown, so every
        // later dismissal of the dialog also finishes the activity.
        posterShareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                PosterShareActivity.this.finish();
            }
        });
        boolean result = CommonShareHelper.INSTANCE.sharePosterFromUri(this, posterShareDialog, uri);

        if (!result) {
            Toast.makeText(this, AppUtils.getString(StringRes.share_fail), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        posterShareDialog.show();
    }
}
