/*
 * Builds a GET request for an app credential and runs it on a new background thread, sending the
 * id and ticket as a cookie. The constructor fixes the request URI and cookie once, so query can
 * be called repeatedly with the same inputs. A 200 response body is parsed as one JSON object and
 * passed to onSuccess. A non-200 status, an unparsable body or a thrown exception goes to onFail
 * instead. Both outcomes are posted through MainThreadRunner rather than called on the network
 * thread.
 */
package com.tencent.wegame.openapi.auth.credential;

import android.content.Context;
import android.net.Uri;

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

import org.json.JSONObject;

/**
 * Both fields are set only in the constructor, so each query call makes an independent request
 * with identical URI and cookie.
 */
public class AppCredentialQuery {
    // 查询appcredential的地址
    private Uri queryUri;
    // Cookie字段
    private String cookie;

    public AppCredentialQuery(String tgpId, String tgpTicket, String appId, String clientId) {
        // 生成url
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
        String method = "web/oauth2.0/query_app_credential?";
        String urlString = baseUrl + method;
        Uri uri = Uri.parse(urlString);
        // appendQueryParameter encodes each value, so ids containing reserved characters such as &
        // or = stay inside their own parameter.
        uri = uri.buildUpon()
                .appendQueryParameter("game_id", appId)
                .appendQueryParameter("client_id", clientId)
                .build();
        queryUri = uri;


        // The two values are joined without encoding, and a null becomes the text "null". For
        // example, tgpId "42" and ticket "t9" give "tgp_id=42;tgp_ticket=t9".
        cookie = "tgp_id=" + tgpId + ";tgp_ticket=" + tgpTicket;
    }

    /**
     * Returns immediately, and the outcome arrives later through the callback. A null callback is
     * accepted; the deliver methods then drop the result.
     */
    public void query(final OpenApiCallback callback) {
        new Thread() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                OutputStream output = null;
                InputStream instream = null;
                try {
                    // 配置HTTP请求
                    URL url = new URL(queryUri.toString());
                    conn = (HttpURLConnection) url.openConnection();
                    //设置Cookie属性
                    conn.setRequestProperty("Cookie", cookie);
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    conn.setDoInput(true);
                    conn.setUseCaches(false);
                    // Redirects are not followed, so a 3xx status reaches the non-200 branch and
                    // is reported as a failure carrying that status.
                    conn.setInstanceFollowRedirects(false);
                    conn.connect();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);

                    // 获取HTTP响应
                    int responseCode = conn.getResponseCode();

                    // Any status other than 200, including other 2xx codes, fails with code -3.
                    // The message is the localized send-failure text followed by the status, for
                    // example "<text> 404".
                    if (responseCode != HttpURLConnection.HTTP_OK) {
                        deliverFailure(-3,
                                ContextHolder.getApplicationContext().getResources().getString(OpenApiStringIds.send_request_fail) + " "
                                        + responseCode, callback);
                        // Returning here still runs the finally block, which releases the stream
                        // and connection.
                        return;
                    }
                    instream = conn.getInputStream();

                    BufferedReader in = null;
                    in = new BufferedReader(new InputStreamReader(instream, "UTF-8"));
                    StringBuffer buffer = new StringBuffer("");
                    String line;

                    // readLine strips line terminators, and each line is re-joined with CRLF. That
                    // whitespace does not change how the JSON parses.
                    while ((line = in.readLine()) != null) {
                        buffer.append(line);
                        buffer.append("\r\n");
                    }

                    // An empty body, a top-level JSON array or any other non-object text throws
                    // here. It is reported with code -1 and the exception text.
                    try {
                        JSONObject result = new JSONObject(buffer.toString());
                        // 服务端返回的结果正常，开始处理
                        deliverSuccess(result, callback);
                    } catch (Exception e) {
                        deliverFailure(-1, ContextHolder.getApplicationContext()
                                .getResources()
                                .getString(OpenApiStringIds.server_data_error) + " " + e.toString(), callback);
                    }
                } catch (Exception e) {
                    // Covers URL, connection and read errors. These are reported with code -3 and
                    // the check-network hint instead of a status code.
                    deliverFailure(-3,
                            ContextHolder.getApplicationContext().getResources().getString(OpenApiStringIds.send_request_fail) + " "
                                    + ContextHolder.getApplicationContext().getResources().getString(OpenApiStringIds.send_request_fail_checknet), callback);

                } finally {
                    // Each release has its own try, so a null or failing resource does not stop
                    // the later ones from being released.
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
     * The callback is checked for null only when the posted Runnable runs, not when the result is
     * posted.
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
     * The error code and message are captured in the Runnable, and the callback receives them
     * later through MainThreadRunner.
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
