package com.tencent.web_extension.system;

import android.content.Context;

import com.tencent.web_extension.events.JsCallback;
import com.tencent.web_extension.handler.ContextHandler;
import com.tencent.wegame.framework.common.opensdk.OpenSDK;
import com.tencent.wegamex.service.business.SessionServiceProtocol;

import app.service.ServiceManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page's "login" call: a signed-in user's id goes back to the page; otherwise the login page opens and the
 * page hears that no user is signed in yet.
 */
public class LoginHandler extends ContextHandler {

    public LoginHandler(Context context) {
        super(context);
    }

    @Override
    public String[] getEventNames() {
        return new String[]{"login"};
    }

    @Override
    public void handleEvent(String event, JSONObject message, JsCallback callback) {
        SessionServiceProtocol session = ServiceManager.getService(SessionServiceProtocol.class);
        if (session != null && session.isLoggedIn()) {
            try {
                callback.onSuccess(new JSONObject().put("userId", session.getTicketText()));
            } catch (JSONException e) {
                callback.onComplete();
            }
            return;
        }
        Context context = getContext();
        OpenSDK.peekInstance().handle(context, context.getString(com.gta.free.cheats.mod.R.string.app_page_scheme) + "://app_login");
        callback.onComplete();
    }
}
