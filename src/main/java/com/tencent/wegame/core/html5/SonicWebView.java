/*
 * Sonic session client that forwards loads and script evaluation to one smtt WebView attached by
 * setWebView. Every method is a no-op while no WebView is attached, including after
 * destroyWebView.
 */
package com.tencent.wegame.core.html5;

import android.os.Bundle;

import com.tencent.smtt.sdk.WebView;

import app.log2.Logger;
import com.tencent.sonic.sdk.SonicSessionClient;

import java.util.HashMap;

public class SonicWebView extends SonicSessionClient {

    private WebView webView;

    protected Logger logger = new Logger("sonic", "SonicRuntimeImpl");

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public void destroyWebView() {
        if (webView != null) {
            webView.destroy();
            // Clearing the reference makes later loads and scripts do nothing instead of touching
            // a destroyed view.
            webView = null;
        }
    }

    public void evaluateJavascript(String script) {
        if (webView != null){
            // A null callback discards the script's result.
            webView.evaluateJavascript(script, null);
        }
    }

    @Override
    public void loadUrl(String url, Bundle extraData) {

        if (webView != null) {
            // extraData is ignored; only the URL is loaded.
            webView.loadUrl(url);
        }
    }

    /**
     * 加载数据 （用此API 加载纯html 数据）
     * @param data 页面数据
     */
    public void loadDataWithBaseUrl(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        if (webView != null) {
            // Logs the whole page data at info level.
            logger.i(" loadDataWithBaseUrl >> baseUrl="+baseUrl+"\n, historyUrl=" + historyUrl+"\n, data=" + data);

            webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }

    @Override
    public void loadDataWithBaseUrlAndHeader(String baseUrl, String data, String mimeType, String encoding, String historyUrl, HashMap<String, String>  headers) {
        if (webView != null) {
            // headers are dropped, so the load is the same as loadDataWithBaseUrl.
            loadDataWithBaseUrl(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }
}
