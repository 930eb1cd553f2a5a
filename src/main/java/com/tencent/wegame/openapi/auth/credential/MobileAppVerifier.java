/*
 * Sends an app's identity as a JSON POST to a verification endpoint on a new background thread and
 * reports the JSON reply through a callback. The identity is the client id, game id, package name,
 * signing fingerprint, redirect URI and optional scopes. The constructor only stores these six
 * values; verify reads them when its thread runs and resolves the base URL and environment flag on
 * every call. Success and every failure path go through MainThreadRunner.post. A non-200 status or
 * a transport, request-building or read error uses code -3, and an unparsable body uses code -1.
 */
package com.tencent.wegame.openapi.auth.credential;

import android.content.Context;

import com.tencent.wegame.core.ContextHolder;
import com.tencent.wegame.core.update.concurrent.MainThreadRunner;
import com.tencent.wegame.openapi.OpenApiCallback;
import com.tencent.privaza.openapi.OpenApiStringIds;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class MobileAppVerifier {
    private String clientId;
    private String gameId;
    private String packageName;
    private String signingFingerprint;
    private String redirectUri;
    /**
     * Holds the text of a JSON array, which is parsed only when the request is sent. Null leaves
     * the scopes key out of the body.
     */
    private String scopes;

    public MobileAppVerifier(String clientId, String gameId, String packageName, String signingFingerprint,
        String redirectUri, String scopes) {
        this.clientId = clientId;
        this.gameId = gameId;
        this.packageName = packageName;
        this.signingFingerprint = signingFingerprint;
        this.redirectUri = redirectUri;
        this.scopes = scopes;
    }

    public void verify(final OpenApiCallback callback) {
        new Thread() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                OutputStream output = null;
                InputStream instream = null;
                try {

                    // 设置服务地址
                    String baseUrl = System.getProperty(com.tencent.wegame.core.CoreContext.BASE_URL_PROPERTY, "https://login.service.example/");
                    int evnType = ContextHolder.getApplicationContext()
                        .getSharedPreferences("evn_indicator_file", Context.MODE_PRIVATE)
                        .getInt("key_evn_type", 0);
                    switch (evnType) {
                        case 0:
                        case 1:
                            break;
                        case 2:
                            baseUrl += "test/";
                            break;
                        default:
                            break;
                    }

                    // Unlike the credential query, no query string is added; every value travels
                    // in the JSON body.
                    String method = "web/oauth2.0/verify_mobile_app";
                    String urlString = baseUrl + method;

                    // 配置HTTP请求
                    URL url = new URL(urlString);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    conn.setRequestMethod("POST");
                    // HttpURLConnection requires doOutput to be true before getOutputStream can be
                    // used to write the POST body.
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    conn.setUseCaches(false);
                    conn.setInstanceFollowRedirects(false);
                    conn.connect();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);

                    // 发送请求
                    output = conn.getOutputStream();
                    JSONObject json = new JSONObject(); //创建JSON对象，并往里面塞值
                    // Appending "" turns a null value into the string "null", so these four keys
                    // are always present. redirectUri is put as is, and org.json's put with a null
                    // value removes the key, so a null redirect URI is left out of the body.
                    json.put("client_id", clientId + "");
                    json.put("game_id", gameId + "");
                    json.put("android_package_name", packageName + "");
                    json.put("android_signing_certificate_fingerprint", signingFingerprint + "");
                    json.put("redirect_uri", redirectUri);
                    if (scopes != null) {
                        // The text must be a valid JSON array. For example, "[\"a\",\"b\"]"
                        // becomes ["a","b"], while "a,b" throws JSONException. That exception
                        // reaches the outer catch and is reported as -3 with the check-network
                        // hint.
                        json.put("scopes", new JSONArray(scopes));
                    }
                    // The body is encoded explicitly as UTF-8 to match the charset declared in the
                    // Content-Type header.
                    byte[] body = json.toString().getBytes("UTF-8");
                    output.write(body);
                    output.flush();

                    // 获取HTTP响应
                    int responseCode = conn.getResponseCode();
                    // Any status other than 200 fails with code -3 and the localized send-failure
                    // text followed by the status, for example "<text> 500".
                    if (responseCode != HttpURLConnection.HTTP_OK) {
                        deliverFailure(-3,
                            ContextHolder.getApplicationContext().getResources().getString(OpenApiStringIds.send_request_fail) + " "
                                + responseCode, callback);
                        // The finally block still runs after this return, closing the output
                        // stream and disconnecting.
                        return;
                    }
                    instream = conn.getInputStream();

                    BufferedReader in = null;
                    in = new BufferedReader(new InputStreamReader(instream, "UTF-8"));
                    StringBuffer buffer = new StringBuffer("");
                    String line;
                    // Read errors are caught here rather than by the outer catch. They produce the
                    // same -3 check-network message.
                    try {
                        while ((line = in.readLine()) != null) {
                            buffer.append(line);
                            buffer.append("\r\n");
                        }

                        // A body that is not a single JSON object, including an empty one, is
                        // reported as -1 with the exception text appended.
                        try {
                            JSONObject result = new JSONObject(buffer.toString());

                            deliverSuccess(result, callback);
                        } catch (Exception e) {
                            deliverFailure(-1, ContextHolder.getApplicationContext()
                                .getResources()
                                .getString(OpenApiStringIds.server_data_error) + " " + e.toString(), callback);
                        }

                    } catch (Exception e) {
                        deliverFailure(-3,
                            ContextHolder.getApplicationContext().getResources().getString(OpenApiStringIds.send_request_fail) + " "
                                + ContextHolder.getApplicationContext().getResources().getString(OpenApiStringIds.send_request_fail_checknet), callback);
                    }

                } catch (Exception e) {
                    // Catches failures from building the URL, connecting, building the JSON or
                    // writing the body.
                    deliverFailure(-3,
                        ContextHolder.getApplicationContext().getResources().getString(OpenApiStringIds.send_request_fail) + " "
                            + ContextHolder.getApplicationContext().getResources().getString(OpenApiStringIds.send_request_fail_checknet), callback);
                    return;
                } finally {
                    // Each resource is closed in its own try, so a null stream does not stop the
                    // connection from being disconnected.
                    try {
                        output.close();
                    } catch (Exception e) {
                    }
                    try {
                        instream.close();
                    } catch (Exception e) {
                    }
                    try {
                        conn.disconnect();
                    } catch (Exception e) {
                    }
                }


            }
        }.start();
    }


    /**
     * The callback is checked for null only when the posted Runnable runs.
     */
    private void deliverSuccess(final JSONObject result, final OpenApiCallback callback) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null)
                    callback.onSuccess(result);
            }
        });
    }

    /**
     * Failures are queued through MainThreadRunner in the same way as success.
     */
    private void deliverFailure(final int errorCode, final String errorMessage, final OpenApiCallback callback) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null)
                    callback.onFail(errorCode, errorMessage);
            }
        });
    }
}
