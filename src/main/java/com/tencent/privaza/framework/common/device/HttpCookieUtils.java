/*
 * Builds a semicolon-separated cookie string of key=value pairs from session, locale, device and
 * build data, and makes two device identifiers. The session service supplies the user id, ticket,
 * channel id and login tokens. The login platform picks which platform and account fields are
 * added. getDeviceIdentifier hashes several build and device values into one MD5 hex string and
 * caches it for the life of the process. androidId is shared by both identifier methods, so the
 * secure setting is read at most once while it stays non-null.
 */
package com.tencent.privaza.framework.common.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.tencent.privaza.framework.common.locale.LanguageManager;
import com.tencent.wegame.service.business.BuildConfigServiceProtocol;
import com.tencent.wegamex.service.business.SessionServiceProtocol;

import app.service.ServiceManager;

import foundation.runtime.common.utils.DeviceIdUtils;
import app.common.base.util.PackageUtils;

import app.log2.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class HttpCookieUtils {
    /**
     * Filled on the first getDeviceIdentifier call and never reset.
     */
    private static String deviceIdCache = null;
    private static String androidId = null;
    private static String TAG = "HttpUtils";
    /**
     * loginPlatform must be non-null because equals is called on it. Any null String value
     * appended below becomes the text "null" in the cookie.
     */
    public static String buildCookie(Context context, String loginPlatform, String channel) {
        SessionServiceProtocol sessionServiceProtocol = ServiceManager.getService(SessionServiceProtocol.class);
        String guestToken = sessionServiceProtocol.getUserId();
        String tgpTicket = sessionServiceProtocol.getOpenId();
        String language = LanguageManager.getLocale(context).toString();
        String phoneModel = Build.MODEL;
        int versionCode = PackageUtils.getVersionCode(context.getApplicationContext());
        String channelId = sessionServiceProtocol.getChannelId();
        BuildConfigServiceProtocol buildConfigServiceProtocol = ServiceManager.getService(BuildConfigServiceProtocol.class);
        StringBuffer a = new StringBuffer();
        // 语言，如 en_US、zh_CN
        a.append("language=");
        a.append(language);
        a.append(";");
        a.append("tgp_id=");
        a.append(guestToken);
        a.append(";");
        a.append("tgp_ticket=");
        a.append(tgpTicket);
        a.append(";");
        // WT adds platform=qq with the account and, only when the ticket text is non-empty, an
        // skey field; an empty ticket is only logged.
        if (loginPlatform.equals("WT")) {  // 登录类型 account:微信为WX，手Q为WT; platform:自己组装，微信为wx，手Q为qq
            a.append("platform=");
            a.append("qq");
            a.append(";");
            a.append("account=");
            a.append(channelId);
            a.append(";");
            String ticket = sessionServiceProtocol.getTicketText();
            if (!TextUtils.isEmpty(ticket)) {
                a.append("skey=");
                a.append(ticket);
                a.append(";");
            } else {
                Logger.e(TAG, "buildWGTicketCookie skey:"+ticket);
            }
        } else if (loginPlatform.equals("WX")) {
            a.append("platform=");
            a.append("wx");
            a.append(";");
            a.append("account=");
            a.append(channelId);
            a.append(";");

            String accesstoken = sessionServiceProtocol.getAccessToken();
            a.append("access_token=");
            a.append(accesstoken);
            a.append(";");

        } else  if (loginPlatform.equals("FACEBOOK_MOBILE")) {
            a.append("platform=");
            a.append("fb");
            a.append(";");
            a.append("account=");
            a.append(channelId);
            a.append(";");
        } else {
            a.append("platform=");
            a.append("visit");
            a.append(";");

            if (!TextUtils.isEmpty(channelId)) {
                a.append("account=");
                a.append(channelId);
                a.append(";");
            }
        }
        // 设备标识，作为mac字段
        a.append("mac=");
        // Uses the device id when there is one, otherwise the Android id.
        a.append(getAndroidIdOrDevice(context));
        a.append(";");
        try {
            // 机型
            a.append("machine_type=");
            if (TextUtils.isEmpty(phoneModel)) {
                phoneModel = "";
            }
            // URL encoding keeps spaces and semicolons from breaking the cookie format; a model
            // "AB 12" becomes "AB+12".
            phoneModel = URLEncoder.encode(phoneModel, "UTF-8");
            a.append(phoneModel);
            a.append(";");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // 渠道号，默认为android
        a.append("channel_number=");
        // A null channel falls back to "android".
        a.append(null == channel ? "android" : channel);
        a.append(";");

        // 内部版本号
        a.append("app_version=");
        a.append(versionCode);
        a.append(";");

        a.append("client_type=");
        // Without the build config service, client_type is 0 and appid is left empty, as in
        // "appid=;".
        if (buildConfigServiceProtocol != null) {
            a.append(buildConfigServiceProtocol.getVersionCode());
        } else {
            a.append("0");
        }
        a.append(";");

        a.append("appid=");

        if (buildConfigServiceProtocol != null) {
            a.append(buildConfigServiceProtocol.getAppId());
        }
        a.append(";");
        
        a.append("cIdentify=");
        a.append(getDeviceIdentifier(context));
        a.append(";");
        return a.toString();
    }
    /**
     * The first call joins the Android id, a unique id and five Build fields with "$_$", as in
     * "a$_$b$_$...", and stores the MD5 of that text.
     */
    public static String getDeviceIdentifier(Context context) {

        if (deviceIdCache != null)
            return deviceIdCache;

        if (androidId == null)
            androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);

        String uniId = DeviceIdUtils.getUniqueId(context);

        String[] data = {androidId, uniId, Build.BRAND, Build.MODEL, Build.BOARD, Build.BOOTLOADER,
                Build.VERSION.INCREMENTAL};
        String id = TextUtils.join("$_$", Arrays.asList(data));
        deviceIdCache = HttpCookieUtils.md5(id);

        return deviceIdCache;
    }

    /**
     * Returns null for a null context. Otherwise it prefers the DeviceIdUtils device id and only
     * reads the secure Android id setting when that id is null.
     */
    public static String getAndroidIdOrDevice(Context context) {
        if (context == null) {
            return null;
        }
        String tBPId = DeviceIdUtils.getDeviceId(context.getApplicationContext());
        String did = tBPId;
        if (null == did) {
            if (androidId == null)
                androidId = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            did = androidId;
        } 

        return did;
    }

    /**
     * Returns null for null or empty input, and also if no MD5 digest is available.
     */
    private static String md5(String string) {
        if ((string == null) || (string.length() == 0)) {
            return null;
        }

        byte[] bytes = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("md5");
            // The bytes come from the platform default charset, so the hash depends on that
            // charset for non-ASCII text.
            bytes = messageDigest.digest(string.getBytes(Charset.defaultCharset()));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        if (bytes == null) {
            return null;
        }

        StringBuilder hash = new StringBuilder();
        for (byte b : bytes) {
            // Masking turns the signed byte into 0 to 255; byte -1 becomes 255, giving "ff", and
            // 10 gets a leading zero, giving "0a".
            int i = (b & 0xFF);
            if (i < 0x10)
                hash.append('0');
            hash.append(Integer.toHexString(i));
        }
        return hash.toString();
    }
}
