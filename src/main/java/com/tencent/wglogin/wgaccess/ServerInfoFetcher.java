/*
 * Fetches the list of access servers over HTTP. It posts a JSON body to a fixed path under the
 * auth manager's server address, reads the whole reply as UTF-8 and turns it into a ServerInfo of
 * host and port arrays. Any failure, including a non-200 status or malformed JSON, is logged and
 * yields null. Once opened, the connection is disconnected in finally.
 */
package com.tencent.wglogin.wgaccess;

import com.tencent.wglogin.connect.ServerInfo;
import com.tencent.wglogin.wgauth.WGAuthManager;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import foundation.runtime.tools.base.log.LogUtil;

/**
 * server info 请求器
 *
 */
class ServerInfoFetcher {

    private WGAuthManager authManager;

    public ServerInfoFetcher(WGAuthManager authManager) {
        this.authManager = authManager;
    }

    private WGAuthManager getAuthManager() {
        return authManager;
    }

    /**
     * This is a blocking network call that returns null rather than throwing.
     */
    ServerInfo fetchServerInfo(boolean ko) {
        HttpURLConnection conn = null;
        URL url = null;
        try {
            // 通过Post方式获取接入服务器列表
            url = new URL(getAuthManager().getWGServer() + "/clientapi/redirect/get_interface_list");
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream ostream = new BufferedOutputStream(conn.getOutputStream());
            BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(ostream, "UTF-8"));
            bw.write(buildRequestBody(3, 0, 0));
            bw.flush();
            // The writer is flushed and closed before the status is read, so the request body is
            // complete when the response is requested.
            bw.close();
            ostream.close();
            int responseCode = conn.getResponseCode();
            if (responseCode == 200) {
                InputStream istream = conn.getInputStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(istream, "UTF-8"));
                String line;
                StringBuffer sb = new StringBuffer();//字符缓冲区
                // readLine strips line breaks, so a multi-line reply is joined into one string
                // before JSON parsing.
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                br.close();
                LogUtil.debug("WGAccess", "receive message: " + sb);
                return parseServerInfo(sb.toString());
            } else {
                LogUtil.error("WGAccess", "request server info error: " + responseCode);
            }
        } catch (Exception e) {
            // This also catches JSONException from parseServerInfo, as well as I/O errors.
            LogUtil.error("WGAccess", "request host error for url : " + url + " " + e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    private String buildRequestBody(int platform, int networkType, int isp) {
        // Locale.ROOT keeps the %d digits formatted the same under any device locale. The caller
        // passes 3, 0 and 0 for platform, network type and isp, and the interface list holds the
        // single value 1001.
        return String.format(Locale.ROOT, "{\"appid\":%s,\"platform\":%d,\"interface_type_list\":[%d],\"network_type\":%d,\"isp\":%d,\"clientip\":123}",
                getAuthManager().getAppId(), platform, 1001, networkType, isp);
    }

    private ServerInfo parseServerInfo(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        // Only the first element of data.inf_res is used; an empty array throws JSONException, so
        // fetchServerInfo returns null.
        JSONArray infoArray = jsonObject.getJSONObject("data").getJSONArray("inf_res");
        JSONObject info = infoArray.getJSONObject(0);
        JSONArray ipArray = info.getJSONArray("inf_svr");
        // Example: two inf_svr objects and inf_port [8000, 8001] give a two-element hosts array of
        // their ip strings and ports {8000, 8001}. The two arrays are filled independently and may
        // differ in length.
        String[] hosts = new String[ipArray.length()];
        for (int i = 0; i < ipArray.length(); i++) {
            hosts[i] = ipArray.getJSONObject(i).getString("ip");
        }
        JSONArray portArray = info.getJSONArray("inf_port");
        int[] ports = new int[portArray.length()];
        for (int i = 0; i < portArray.length(); i++) {
            ports[i] = portArray.getInt(i);
        }
        ServerInfo si = new ServerInfo();
        si.hosts = hosts;
        si.ports = ports;
        return si;
    }
}
