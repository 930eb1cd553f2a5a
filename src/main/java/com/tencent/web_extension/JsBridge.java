/*
 * Routes web page calls to native plugins by event name and returns their results as JavaScript.
 * The constructor fills the handlers map, first with built-in plugins and then with classes
 * registered statically through registerHandlerClass. invoke looks up the plugin for a JsMessage's
 * event, records it in pendingRequests and hands it a BridgeCallback, which clears the pending
 * entry and publishes a JSON or Base64 result through the JsInvokeListener. sendCallback
 * separately turns a callback id and JSON text into a javascript: URL loaded into a WebView.
 */
package com.tencent.web_extension;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import androidx.fragment.app.FragmentActivity;

import com.tencent.smtt.sdk.WebView;
import com.tencent.web_extension.handler.ContextHandler;
import com.tencent.web_extension.handler.record.AudioRecordHandler;
import com.tencent.web_extension.handler.network.NetworkHandler;
import com.tencent.web_extension.debug.DebugApi;
import com.tencent.web_extension.download.DownloadApi;
import com.tencent.web_extension.events.JsCallback;
import com.tencent.web_extension.events.JsInvokeListener;
import com.tencent.web_extension.events.JsPlugin;
import com.tencent.web_extension.events.PluginLifecycle;
import com.tencent.web_extension.model.JsMessage;
import com.tencent.web_extension.system.AppApi;
import com.tencent.web_extension.system.ClipboardApi;
import com.tencent.web_extension.system.LoginHandler;
import com.tencent.web_extension.system.PayHandler;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {

    /**
     * Static and shared by every bridge; classes added here are only picked up by bridges
     * constructed afterwards.
     */
    private static List<Class<? extends ContextHandler>> handlerClasses = new ArrayList<>();

    /**
     * Maps each event name to the plugin serving it; one plugin appears once per name it declares.
     */
    protected final Map<String, JsPlugin> handlers;
    /**
     * Requests handed to a plugin that has not yet answered, keyed by the request and removed by
     * BridgeCallback when any of its three results arrives.
     */
    protected final Map<JsMessage, Pair<JsPlugin, JsCallback>> pendingRequests;
    protected Activity activity;

    public JsBridge(FragmentActivity activity) {
        handlers = new HashMap<>();
        pendingRequests = new HashMap<>();

        this.activity = activity;

        registerHandlers();
    }

    private void registerHandlers() {
        registerHandler(new DebugApi(activity));
        registerHandler(new ClipboardApi(activity));
        registerHandler(new LoginHandler(activity));
        registerHandler(new PayHandler(activity));
        registerHandler(new NetworkHandler(activity));
        // Falls back to internal app storage when getExternalCacheDir returns null because
        // external storage is unavailable.
        String dirPath = activity.getExternalCacheDir() == null ? activity.getFilesDir().getAbsolutePath() : activity.getExternalCacheDir().getAbsolutePath();
        registerHandler(new AudioRecordHandler(activity, dirPath));
        registerHandler(new DownloadApi(activity));
        registerHandler(new AppApi(activity, WebExtension.getAppKey()));

        // Runs after the built-ins and goes through addHandler, so a registered class only takes
        // over a built-in event if its isSyncSupported returns true. Each class needs a
        // constructor taking one Context; setAccessible allows a non-public one. An exception for
        // any class ends the loop, so later classes are not added.
        try {
            for (Class<? extends ContextHandler> clz : handlerClasses) {
                Constructor<? extends ContextHandler> constructor = clz.getDeclaredConstructor(Context.class);
                constructor.setAccessible(true);
                addHandler(constructor.newInstance(activity));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onPause() {
        for (Map.Entry<String, JsPlugin> entry : handlers.entrySet()) {
            PluginLifecycle handler = entry.getValue();
            if (handler != null) {
                handler.onInit();
            }
        }
    }

    public void destroy() {
        // A plugin mapped under several names gets onDestroy once per name.
        for (Map.Entry<String, JsPlugin> entry : handlers.entrySet()) {
            PluginLifecycle handler = entry.getValue();
            if (handler != null) {
                handler.onDestroy();
            }
        }
        handlers.clear();
        pendingRequests.clear();
    }

    /**
     * Overwrites any existing mapping without checks and without destroying the plugin it
     * displaces; blank names are skipped.
     */
    protected void registerHandler(JsPlugin handler) {
        if (handler != null && handler.getEventNames() != null && handler.getEventNames().length > 0) {
            for (String eventName : handler.getEventNames()) {
                if (!TextUtils.isEmpty(eventName)) {
                    handlers.put(eventName, handler);
                }
            }
        }
    }

    public JsBridge addHandler(JsPlugin handler) {
        if (handler != null && handler.getEventNames() != null && handler.getEventNames().length > 0) {
            for (String eventName : handler.getEventNames()) {
                if (!TextUtils.isEmpty(eventName)) {
                    if (!handlers.containsKey(eventName)) {
                        handlers.put(eventName, handler);
                    } else if (handler.isSyncSupported()) {
                        JsPlugin preh = handlers.get(eventName);
                        handlers.put(eventName, handler);
                        // Destroy the replaced handler once none of its events still map to it
                        if (preh != null && preh.getEventNames() != null && preh.getEventNames().length > 0) {
                            // Example: if preh serves "a" and "b" and the new plugin serves both,
                            // replacing "a" leaves "b" pointing at preh so it survives; replacing
                            // "b" then finds no mapping left and preh is destroyed.
                            boolean exist = false;
                            for (String name : preh.getEventNames()) {
                                if (handlers.get(name) == preh) {
                                    exist = true;
                                    break;
                                }
                            }
                            if (!exist) {
                                preh.onDestroy();
                            }
                        }
                    }
                }
            }
        }
        return this;
    }

    public void invoke(JsMessage request, JsInvokeListener invokeListener) {
        BridgeCallback callback = new BridgeCallback(request, invokeListener);
        // An event with no plugin is dropped silently: nothing is stored and the listener is never
        // called.
        JsPlugin handler = handlers.get(request.getEvent());

        if (handler != null) {
            pendingRequests.put(request, Pair.create(handler, (JsCallback) callback));
            handler.handleEvent(request.getEvent(), request.getParamsJson(),callback);
        }
    }

    /**
     * With an "extra" object in the payload the script calls subscribeHandler with extra's
     * eventName, the payload, 0 and an empty object; otherwise it calls invokeCallbackHandler.
     * Example: id 3 with {"a":1} gives
     * javascript:WGWebServiceJSBridge.invokeCallbackHandler(3,{"a":1}), the id inserted without
     * quotes.
     */
    private String buildCallbackScript(String callbackId, String paramsJson) {
        try {
            JSONObject result = new JSONObject(paramsJson);
            if (result != null && result.has("extra")) {
                return String.format("javascript:WGWebServiceJSBridge.subscribeHandler('%s',%s,%s,%s)", result.getJSONObject("extra").getString("eventName"),
                        paramsJson, new Integer(0), "{}");
            } else {

                return String.format("javascript:WGWebServiceJSBridge.invokeCallbackHandler(%s,%s)", callbackId, paramsJson);
            }
        } catch (Exception e) {
            // Invalid JSON or an extra object lacking eventName ends here; the empty string tells
            // sendCallback to load nothing.
            Logger.logException(e);
            return "";
        }
    }

    public void sendCallback(String callbackId, String paramsJson, WebView webView) {
        String script = buildCallbackScript(callbackId, paramsJson);
        if (TextUtils.isEmpty(script)) {
            return;
        }
        webView.loadUrl(script);
    }

    static void registerHandlerClass(Class<? extends ContextHandler> handlerClass) {
        handlerClasses.add(handlerClass);
    }

    /**
     * Created per invoke call; it binds the request to the listener that receives the formatted
     * answer.
     */
    public class BridgeCallback implements JsCallback {
        private JsMessage request;
        private JsInvokeListener responder;

        public BridgeCallback(JsMessage request, JsInvokeListener responder) {
            this.request = request;
            this.responder = responder;
        }

        @Override
        public void onSuccess(JSONObject result) {
            pendingRequests.remove(request);

            if (responder != null) {
                responder.publish(this.request.getCallbackId(), assembleResult(result, this.request.getEvent(), "ok"));
            }
        }

        @Override
        public void onComplete() {
            // Serves as the failure path: no payload is passed on and errMsg ends in ":fail".
            pendingRequests.remove(request);
            if (responder != null) {
                responder.publish(this.request.getCallbackId(), assembleResult(null, this.request.getEvent(), "fail"));
            }
        }

        @Override
        public void onError(JSONObject result, String errorMessage) {
            try {
                pendingRequests.remove(request);

                if (responder == null) {
                    return;
                }
                // The error payload is the plugin's own result plus an extra object with the event
                // name and message, sent as plain JSON; any exception while building it is logged
                // and nothing is published.
                JSONObject extra = new JSONObject();
                extra.put("eventName", request.getEvent());
                extra.put("errmsg", errorMessage);
                result.put("extra", extra);

                responder.publish(request.getCallbackId(), result.toString());
            } catch (Exception e) {
                Logger.logException(e);
            }
        }

        private String assembleResult(JSONObject result, String eventName, String status) {
            if (result == null) {
                result = new JSONObject();
            }

            String strResult;
            try {
                // Example: event "startRecord" with status "ok" sets errMsg to "startRecord:ok",
                // overwriting any errMsg the plugin put in its result.
                result.put("errMsg", String.format("%s:%s", eventName, status));
                // When the plugin sets needBase64 true, the whole JSON, errMsg and the flag
                // included, is Base64 encoded and wrapped in single quotes so it reaches the page
                // as a string literal.
                if (result.optBoolean("needBase64")) {
                    String base64 = Base64.encodeToString(result.toString().getBytes(), Base64.DEFAULT);
                    strResult = "'" + base64 + "'";
                } else {
                    strResult = result.toString();
                }
            } catch (JSONException e) {
                Logger.error("Api", "assemble result exception!");
                strResult = result.toString();
            }
            return strResult;
        }

    }
}
