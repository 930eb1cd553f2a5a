/*
 * Runs an authorization page for an outside app that asks to use the signed-in account. The page
 * can be started by an intent carrying extras or by a data URI. Startup checks the requested
 * protocol version and validates the request through an AuthProGateway. It then sends the user to
 * login if needed, and either authorizes at once or loads the app's details and waits for the user
 * to confirm. The launchedByUri flag, set before any callback runs, decides how outcomes leave:
 * intent launches report errors and results back through the gateway's send methods, while URI
 * launches show a dialog or redirect. Login round trips come back through onActivityResult, which
 * restarts the load-and-authorize step.
 */
package com.tencent.wegame.openapi.authopenpro;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.wegame.core.CoreContext;
import com.tencent.wegame.core.ContextHolder;
import com.tencent.wegame.core.appbase.ActionBarPage;
import com.tencent.wegame.core.appbase.SimpleActionBarView;
import com.tencent.wegame.core.appbase.StatusBarUtils;
import com.tencent.wegame.core.dialog.DialogBase;
import com.tencent.wegame.core.dialog.DialogBuilder;
import com.tencent.wegame.core.dialog.ToastUtils;
import com.tencent.privaza.framework.common.imageloader.ImageLoader;
import com.tencent.privaza.framework.common.locale.AppUtils;
import com.tencent.wegame.openapi.OpenApiCallback;
import com.tencent.wegame.openapi.R;
import com.tencent.wegame.openapi.authopenpro.impl.AuthProGatewayImpl;
import com.tencent.wegamex.service.business.SessionServiceProtocol;
import app.service.ServiceManager;
import foundation.runtime.user.profile.UserInfo;
import foundation.runtime.user.profile.UserInfoLoader;
import app.base.common.error.ErrorInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

public class WGAAuthProActivity extends ActionBarPage {

    // wegameapp登录请求码
    private static final int LOGIN_REQUEST_CODE = 34221;

    private ImageView appIconView;
    private TextView appNameView;
    private TextView infoView;
    private TextView authButton;
    private TextView switchAccountView;
    /**
     * Hidden only in showAuthInfo, after the app details have arrived.
     */
    private View whiteCoverView;

    /**
     * True when the launching intent carries a data URI. It is set in getVersionCode and again in
     * initDelegate, and read by each branch that chooses between reporting to the caller and
     * showing a dialog.
     */
    private boolean launchedByUri = false;
    /**
     * Created in initDelegate only when the version is 1.
     */
    private AuthProGateway authProGateway;

    /**
     * 获取版本号
     */
    private int getVersionCode() {
        int version_code = -1;
        android.net.Uri path = getIntent().getData();
        // A data URI takes the version from its version_code query parameter. A missing or
        // non-numeric value throws inside the try and leaves 0, so "?version_code=1" gives 1 while
        // "?version_code=x" gives 0 and is later rejected.
        if (path != null) {
            launchedByUri = true;
            version_code = 0;

            try {
                String versionString = path.getQueryParameter("version_code");
                version_code = Integer.parseInt(versionString);
            } catch (Exception e) {
                // 解析失败时保持为0
            }
        } else {
            // Intent launches read the extra instead, defaulting to -1 when it is absent.
            version_code = getIntent().getIntExtra("_wgaapi_command_type_version", -1);
        }

        return version_code;
    }

    @Override
    protected void initDelegate() {
        super.initDelegate();

        // The layout must be set before initViews looks up its views.
        setContentView(R.layout.entry_layout);

        int versionCode = getVersionCode();

        // Only protocol version 1 is handled; any other value, including the 0 and -1 defaults,
        // shows an update prompt and closes.
        if (versionCode == 1) {
            authProGateway = new AuthProGatewayImpl(getApplicationContext());

            android.net.Uri path = getIntent().getData();
            if (path != null) {
                launchedByUri = true;
            }

            initViews();

            // A non-empty error string from the gateway ends the flow. Intent callers also receive
            // it as error code -1; URI launches only see the toast.
            if (!launchedByUri) {
                String errMsg = authProGateway.getErrorFromIntent(getIntent());

                if (!TextUtils.isEmpty(errMsg)) {
                    ToastUtils.showToast(errMsg);
                    authProGateway.sendError(-1, errMsg, getApplicationContext());

                    finish();
                    return;
                }
            } else { // launched by uri
                String errMsg = authProGateway.getErrorFromUri(path);

                if (!TextUtils.isEmpty(errMsg)) {
                    ToastUtils.showToast(errMsg);

                    finish();
                    return;
                }
            }

            // With no session, any open login page is told to close through the close_login
            // broadcast, then the app's login page is opened through its own scheme; the flow
            // resumes in onActivityResult.
            SessionServiceProtocol sessionService = ServiceManager.getService(SessionServiceProtocol.class);
            if (!sessionService.isLoggedIn()) {
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("close_login"));

                Intent intent = new Intent();
                intent.setData(Uri.parse(getResources().getString(R.string.app_page_scheme) + "://" + "app_login"));

                startActivityForResult(intent, LOGIN_REQUEST_CODE);
                return;
            }

            loadAppInfoAndAuthorize();
        } else {
            ToastUtils.showToast(ContextHolder.getApplicationContext().getString(R.string.app_name) + AppUtils.getString(R.string.should_update_version));
            finish();
        }
    }

    /**
     * Either authorizes immediately or loads the app's details for the confirmation screen.
     */
    private void loadAppInfoAndAuthorize() {
        // 7天内已授权则不用拉取APP资料，直接去授权
        long lastAuthTime = getLastAuthTime(authProGateway.getAppId());
        long now = System.currentTimeMillis();

        // The window is 7*24*3600*1000 = 604,800,000 ms, which fits in an int. With no stored time
        // getLastAuthTime returns 0, so the difference is the full current epoch time and the
        // check fails.
        if ((now - lastAuthTime) < 7 * 24 * 3600 * 1000) {
            doAuthorize();
            return;
        }

        // The loading dialog cannot be cancelled and is dismissed first in both the success and
        // failure callbacks.
        final DialogBase dialog = new DialogBase(WGAAuthProActivity.this);
        dialog.setCancelable(false);
        dialog.setTitle(getResources().getString(R.string.loading_appinfo) + "");
        dialog.show();

        if (!launchedByUri) {
            authProGateway.fetchAppInfo(new OpenApiCallback() {
                @Override
                public void onSuccess(JSONObject result) {
                    dialog.dismiss();
                    // A null result becomes an empty object so optInt can run. An empty object has
                    // no result key and lands in the error branch, where optInt gives 0 and
                    // getErrorMessage returns the default text with 0 appended.
                    result = result != null ? result : new JSONObject();

                    if (result != null && result.has("result") && result.optInt("result") == 0) {
                        showAuthInfo(result);
                    } else {
                        // Intent launches report the failure as code -4 and close at once.
                        authProGateway.sendError(-4, getErrorMessage(result.optInt("result")), getApplicationContext());
                        finish();
                    }
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    dialog.dismiss();

                    authProGateway.sendError(errCode, errMsg, getApplicationContext());
                    finish();
                }
            });
        } else {
            authProGateway.fetchAppInfoByUri(new OpenApiCallback() {
                @Override
                public void onSuccess(JSONObject result) {
                    dialog.dismiss();
                    result = result != null ? result : new JSONObject();

                    if (result != null && result.has("result") && result.optInt("result") == 0) {
                        showAuthInfo(result);
                    } else {
                        // URI launches show the message instead; the page closes when the user
                        // confirms.
                        showErrorDialog(getErrorMessage(result.optInt("result")));
                    }
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    dialog.dismiss();

                    showErrorDialog(errMsg + "");
                }
            });
        }
    }

    /**
     * Sets up the action bar and looks up the views. The back button follows the same rule as
     * onBackPressed.
     */
    private void initViews() {
        setTitle(getString(R.string.openapi_title));
        setTitleMaxEms(20);
        StatusBarUtils.setStatusBarColor2(getWindow(), getResources().getColor(R.color.C3));
        StatusBarUtils.setStatusBarDarkMode(this, true);

        setBackButtonListener(new SimpleActionBarView.BackButtonClickListener() {
            @Override
            public void onBackClick() {
                if (!launchedByUri) {
                    // Only intent callers are told of the cancel, as code -2.
                    authProGateway.sendError(-2, getResources().getString(R.string.openapi_user_cancle), getApplicationContext());
                }
                finish();
            }
        });

        appIconView = findViewById(R.id.app_icon);
        appNameView = findViewById(R.id.app_name);
        infoView = findViewById(R.id.info);
        authButton = findViewById(R.id.btn);
        switchAccountView = findViewById(R.id.switch_account);
        whiteCoverView = findViewById(R.id.white_cover);
    }

    private void doAuthorize() {
        SessionServiceProtocol sessionService = ServiceManager.getService(SessionServiceProtocol.class);
        // The + "" concatenation turns a null value into the text "null" rather than passing null
        // on.
        final String guestToken = sessionService.getUserId() + "";
        final String openId = sessionService.getOpenId() + "";

        // URI launches that need an auth code ask the gateway for one. A result of 0 simply closes
        // the page, while a null or non-zero result, or a failure, shows a dialog with the code or
        // message appended.
        if (launchedByUri && authProGateway.isAuthRequired()) {
            authProGateway.requestAuthCode(guestToken, openId, new OpenApiCallback() {
                @Override
                public void onSuccess(JSONObject result) {
                    if (result == null) {
                        showErrorDialog(AppUtils.getString(R.string.w_g_a_entry_activity));
                        return;
                    }

                    if (result.optInt("result") != 0) {
                        showErrorDialog(AppUtils.getString(R.string.w_g_r_n_fragment) + " " + result.optInt("result"));
                        return;
                    }

                    finish(); // 授权成功，直接关闭页面
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    showErrorDialog(AppUtils.getString(R.string.w_g_r_n_fragment) + " " + errMsg);
                }
            });

            return;
        }

        // Otherwise the gateway checks the existing authorization.
        authProGateway.verifyAuthorization(new OpenApiCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                // When token_expires is 1, a toast is shown and the login page is opened as in
                // initDelegate; an OK return re-runs loadAppInfoAndAuthorize.
                if (result != null && result.optInt("token_expires") == 1) {
                    ToastUtils.showToast(AppUtils.getString(R.string.w_g_a_auth_pro_activity));
                    // jump to PrivaZa AppPage login page.
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("close_login"));

                    Intent intent = new Intent();
                    intent.setData(Uri.parse(getResources().getString(R.string.app_page_scheme) + "://" + "app_login"));

                    startActivityForResult(intent, LOGIN_REQUEST_CODE);
                    return;
                }

                if (!launchedByUri) { // 非URI启动的情形
                    if (result == null) { // 验证失败
                        authProGateway.sendError(-4, getResources().getString(R.string.verification_fail), getApplicationContext());
                        finish();
                        return;
                    }

                    // A non-null result is passed back to the intent caller as it is.
                    authProGateway.sendAuthResult(result, getApplicationContext());
                    finish();
                } else { // URI启动的情形
                    if (result == null) {
                        showErrorDialog(AppUtils.getString(R.string.w_g_r_n_fragment));
                        return;
                    }

                    // URI launches redirect to redirect_uri; optString yields an empty string when
                    // the key is missing.
                    authProGateway.sendRedirect(result.optString("redirect_uri"), getApplicationContext());
                    finish();
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // Failures mirror the success branch: intent callers get the gateway's own code
                // and message, and URI launches get a generic dialog.
                if (!launchedByUri) { // 非URI启动的情形
                    authProGateway.sendError(errCode, errMsg, getApplicationContext());
                    finish();
                } else { // URI启动的情形
                    showErrorDialog(AppUtils.getString(R.string.w_g_r_n_fragment));
                }
            }
        });
    }

    /**
     * Maps the listed result codes to their own messages; any other code gets the default text
     * with the number appended. For example, 2610046 yields its own string and 12345 yields the
     * default text plus 12345.
     */
    private String getErrorMessage(int result) {
        switch (result) {
            case 2610010:
                return getResources().getString(R.string.verification_2610010);
            case 2610046:
                return getResources().getString(R.string.verification_2610046);
            case 2610047:
                return getResources().getString(R.string.verification_2610047);
            case 2610100:
                return getResources().getString(R.string.verification_2610100);
            case 2610104:
                return getResources().getString(R.string.verification_2610104);
            case 2610105:
                return getResources().getString(R.string.verification_2610105);
            case 2610121:
                return getResources().getString(R.string.verification_2610121);
            default:
                return getResources().getString(R.string.verification_default) + result;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // All three login launches share this request code. Success needs both RESULT_OK and a
        // live session. Otherwise intent callers get -4 and URI launches get a toast, and the page
        // closes either way.
        if (requestCode == LOGIN_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK && ServiceManager.getService(SessionServiceProtocol.class).isLoggedIn()) {
                loadAppInfoAndAuthorize();
            } else {
                if (!launchedByUri) {
                    authProGateway.sendError(-4, getResources().getString(R.string.wegameapp_no_login), getApplicationContext());
                } else {
                    ToastUtils.showToast(getResources().getString(R.string.wegameapp_no_login));
                }

                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Notify the caller before super finishes the activity.
        if (!launchedByUri) {
            authProGateway.sendError(-2, getResources().getString(R.string.openapi_user_cancle), getApplicationContext());
        }

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // 读取当前用户对该应用的上次授权时间
    private long getLastAuthTime(String appId) {
        // Times are stored per app and per session ticket under
        // openapi_last_auth_time_<appId>_<ticket>. After a login that yields a different ticket,
        // nothing is found and 0 is returned.
        SessionServiceProtocol sessionService = ServiceManager.getService(SessionServiceProtocol.class);
        final String guestToken = sessionService.getTicketText() + "";

        SharedPreferences sp = ContextHolder.getApplicationContext().getSharedPreferences("privaza_openapi_data", 0);
        return sp.getLong("openapi_last_auth_time_" + appId + "_" + guestToken, 0);
    }

    private void saveLastAuthTime(String appId) {
        SessionServiceProtocol sessionService = ServiceManager.getService(SessionServiceProtocol.class);
        final String guestToken = sessionService.getTicketText() + "";

        SharedPreferences sp = ContextHolder.getApplicationContext().getSharedPreferences("privaza_openapi_data", 0);
        // apply writes the value in the background; the key must match the one built in
        // getLastAuthTime exactly.
        sp.edit().putLong("openapi_last_auth_time_" + appId + "_" + guestToken, System.currentTimeMillis()).apply();
    }

    public void showErrorDialog(String message) {
        // Skips the dialog once the activity is destroyed, since a late network callback may still
        // arrive.
        if (alreadyDestroyed()) {
            return;
        }

        DialogBuilder builder = DialogBuilder.create(this);
        builder.setMessage(message);
        builder.setPositiveButton(AppUtils.getString(R.string.confirm_txt), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Confirming any error dialog closes the page and so ends the flow.
                finish();
            }
        });

        builder.show();
    }

    private void showAuthInfo(JSONObject json) {
        if (isDestroyed()) {
            return;
        }

        // Removing the cover reveals the confirmation form.
        whiteCoverView.setVisibility(View.GONE);

        // The loader fills the name and icon views with the current user's nickname and avatar,
        // falling back to empty text and the default head icon. Its errors are ignored, which
        // leaves the views unchanged.
        UserInfoLoader userInfoLoader = CoreContext.getInstance().getUserInfoLoader();
        userInfoLoader.setErrorListener(new UserInfoLoader.ErrorListener() {
            @Override
            public void onError(ErrorInfo error) {
                // 错误无需处理
            }
        });

        userInfoLoader.setInfoListener(new UserInfoLoader.InfoListener() {
            @Override
            public void onLoaded(UserInfo info) {
                String nickName = info != null ? info.getNickName() : "";
                String headUrl = info != null ? info.getAvatarUrl() : "";

                appNameView.setText(nickName);
                ImageLoader.of(getApplicationContext()).asDrawable(headUrl)
                        .placeholder(getResources().getDrawable(R.drawable.default_head_icon))
                        .error(getResources().getDrawable(R.drawable.default_head_icon))
                        .dontTransform()
                        .into(appIconView);
            }
        });
        userInfoLoader.fetch(true);

        String appName = json.optString("application_name");
        JSONArray scopes = json.optJSONArray("scope_descriptions");

        showScopeDescriptions(appName, scopes);

        // Confirming authorizes and records the time, so for the next 7 days
        // loadAppInfoAndAuthorize skips this screen for the same app and ticket.
        authButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doAuthorize();

                saveLastAuthTime(authProGateway.getAppId());
            }
        });

        // Switching account reuses the login launch; an OK return reloads the app details for the
        // new session.
        switchAccountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("close_login"));

                Intent intent = new Intent();
                intent.setData(Uri.parse(getResources().getString(R.string.app_page_scheme) + "://" + "app_login"));

                startActivityForResult(intent, LOGIN_REQUEST_CODE);
            }
        });
    }

    /**
     * Builds the text as the app name in bold, two spaces, and the scope_info prompt, followed by
     * one coloured bullet per requested scope that the server described.
     */
    private void showScopeDescriptions(String appName, JSONArray scopeDescriptions) {
        // add app name
        SpannableString nameText = new SpannableString(appName + "  ");
        nameText.setSpan(new StyleSpan(Typeface.BOLD), 0, appName.length(), SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(nameText);

        String requestInfo = getResources().getString(R.string.scope_info);
        builder.append(requestInfo);

        Map<String, JSONObject> nameMap = new HashMap<>();

        // Server entries that are not objects or have no scope name are skipped; a repeated scope
        // keeps the last entry's multi_languages.
        if (scopeDescriptions != null && scopeDescriptions.length() > 0) {
            for (int idx = 0; idx < scopeDescriptions.length(); ++idx) {
                JSONObject item = scopeDescriptions.optJSONObject(idx);
                if (item == null) {
                    continue;
                }

                String scope = item.optString("scope");
                JSONObject names = item.optJSONObject("multi_languages");

                if(!TextUtils.isEmpty(scope)) {
                    nameMap.put(scope, names);
                }
            }
        }

        List<String> scopeList = authProGateway.getScopeList();

        // Order follows the gateway's scope list. Scopes whose description is missing or lacks
        // multi_languages are left out.
        for (String scope : scopeList) {
            if (nameMap.get(scope) != null) {
                // Only the zh_CN text is used; optString gives an empty bullet when it is absent.
                String scopeDescription = " • " + nameMap.get(scope).optString("zh_CN");
                // A newline follows each bullet except the one for the list's last entry. With [a,
                // b, c] all described, a and b end in newlines; if c is undescribed, b still ends
                // in one. indexOf finds the first occurrence, so a repeated scope always gets the
                // newline.
                if (scopeList.indexOf(scope) < scopeList.size() - 1) {
                    scopeDescription += "\n";
                }

                SpannableString description = new SpannableString(scopeDescription);
                description.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.C5)),
                        0,
                        scopeDescription.length(),
                        SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(description);
            }
        }

        infoView.setText(builder);
    }
}
