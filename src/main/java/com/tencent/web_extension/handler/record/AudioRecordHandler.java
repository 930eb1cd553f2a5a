/*
 * Starts or stops the shared audio recorder for the page once the record-audio permission is
 * granted. Each call reuses one PermissionRequest, replacing its listeners before requesting, and
 * reports a grant as success and a denial as completion.
 */
package com.tencent.web_extension.handler.record;

import android.Manifest;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.tencent.web_extension.handler.ContextHandler;
import com.tencent.web_extension.events.JsCallback;

import f.q.a.PermissionRequest;

import org.json.JSONObject;

public class AudioRecordHandler extends ContextHandler {

    private PermissionRequest permissionRequest = new PermissionRequest();

    public AudioRecordHandler(Context context, String dirPath) {
        super(context);
        // The recorder is a process-wide singleton, so the directory set by the most recently
        // constructed handler applies to every recording.
        com.zlw.main.recorderlib.RecordManager.getInstance().changeRecordDir(dirPath + "/");
    }

    @Override
    public String[] getEventNames() {
        return new String[]{"startRecord", "stopRecord"};
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this the permission request is null, so handleEvent must not be called once the handler is
        // destroyed.
        permissionRequest = null;
    }

    @Override
    public void handleEvent(final String event, JSONObject jsonObject, final JsCallback jsCallback) {
        PermissionRequest build = permissionRequest;
        build.setGrantedListener(new PermissionRequest.GrantedListener() {
            @Override
            public void onGranted(String[] permissions, String[] results) {
                // Example: a granted "startRecord" starts recording and then answers with errMsg
                // "startRecord:ok"; a denial answers "startRecord:fail".
                controlRecord(event);
                jsCallback.onSuccess(new JSONObject());
            }
        });

        build.setDeniedListener(new PermissionRequest.DeniedListener() {
            @Override
            public void onDenied(String[] permissions) {
                jsCallback.onComplete();
            }
        });

        // The context must be a FragmentActivity or this cast throws; JsBridge passes its
        // activity.
        build.request((FragmentActivity) getContext(), new String[]{Manifest.permission.RECORD_AUDIO}, null);
    }

    private void controlRecord(String event) {
        if ("startRecord".equals(event)) {
            com.zlw.main.recorderlib.RecordManager.getInstance().start();
        } else if ("stopRecord".equals(event)) {
            com.zlw.main.recorderlib.RecordManager.getInstance().stop();
        }
    }
}
