/*
 * Prepares SDK WebViews for the app's web pages, writes login cookies for those pages, and pulls
 * image urls out of HTML. setupWebView enables JavaScript, DOM storage, databases, app cache, file
 * and content access and multiple windows, plus mixed content and third-party cookies from API 21,
 * and tags the user agent with the app version. writeCommonWebViewCookie gathers session data from
 * the session service and auth manager, and when the page host belongs to a fixed domain list it
 * writes the same cookie set to every domain in that list through writeCookie, which also copies
 * the common HTTP cookies via writeHttpCookies. The cookie store is flushed only after all domains
 * are written.
 */
package com.tencent.privaza.core

import android.content.Context
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.View
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.CookieSyncManager
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.appCacheMaxSize
import com.tencent.smtt.sdk.WebView
import com.tencent.privaza.framework.common.locale.LanguageManager
import com.tencent.wegame.service.business.BuildConfigServiceProtocol
import com.tencent.wegamex.service.business.SessionServiceProtocol
import com.tencent.wglogin.datastruct.AuthType
import app.service.ServiceManager
import app.common.base.util.PackageUtils
import app.log2.Logger
import java.nio.charset.Charset
import java.util.ArrayList
import java.util.regex.Pattern
import com.tencent.wegame.core.CoreContext

object WebViewHelper {
    /**
     * Each call appends the version tag to the current user agent, so running it twice on one
     * WebView adds it twice.
     */
    @JvmStatic
    fun setupWebView(context: Context, webView: WebView) {
        webView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        webView.isScrollbarFadingEnabled = true

        val websetting = webView.settings

        // 跨domain cookies 要支持三方读写
        if (Build.VERSION.SDK_INT >= 21) {
            val manager = CookieManager.getInstance()
            manager.setAcceptThirdPartyCookies(webView, true)
        }

        /////////////////////////////////////////////////////////////////////////////////////
        ////                               允许支持多窗口                                 /////
        /////////////////////////////////////////////////////////////////////////////////////
        websetting.setSupportMultipleWindows(true)

        /////////////////////////////////////////////////////////////////////////////////////
        ////                                 支持开启新窗口                               /////
        /////////////////////////////////////////////////////////////////////////////////////
        websetting.javaScriptCanOpenWindowsAutomatically = true

        /////////////////////////////////////////////////////////////////////////////////////
        ////                                 允许file协议                               /////
        /////////////////////////////////////////////////////////////////////////////////////
        websetting.allowFileAccess = true// 设置允许访问文件数据

        websetting.setSupportZoom(true)// 支持缩放

        websetting.setGeolocationEnabled(true)

        if (Build.VERSION.SDK_INT >= 21) {
            // The SDK setting takes the platform android.webkit constant for compatibility mode.
            websetting.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        websetting.javaScriptEnabled = true

        /////////////////////////////////////////////////////////////////////////////////////
        ////----start-------------  增加缩放控制        //////
        /////////////////////////////////////////////////////////////////////////////////////

        websetting.builtInZoomControls = false
        websetting.defaultTextEncodingName = "utf-8"

        /////////////////////////////////////////////////////////////////////////////////////
        ////----end-------------  增加缩放控制        //////
        /////////////////////////////////////////////////////////////////////////////////////

        val userAgent = websetting.userAgentString
        websetting.userAgentString = userAgent + " tgpapp/" + PackageUtils.getVersionName(context)

        websetting.allowContentAccess = true
        websetting.setSavePassword(false)
        websetting.setSaveFormData(false)
        websetting.useWideViewPort = true
        websetting.setLoadWithOverviewMode(true)
        websetting.cacheMode = WebSettings.LOAD_DEFAULT
        websetting.setDatabaseEnabled(true)
        websetting.domStorageEnabled = true
        // 应用可以有缓存
        websetting.setAppCacheEnabled(true)
        // Long.MAX_VALUE puts no size limit on the app cache.
        websetting.appCacheMaxSize = java.lang.Long.MAX_VALUE
    }

    /**
     * WebView设置cookie
     */
    @JvmStatic
    fun writeCommonWebViewCookie(context: Context, url: String) {
        // Nothing is written when the user is not logged in, the url is empty or has no host, the
        // uin or WT is missing, or the host is outside the domain list; each check returns before
        // any cookie is set.
        val sessionService = ServiceManager.getService(SessionServiceProtocol::class.java)
        if (!sessionService.isLoggedIn) {
            return
        }
        if (TextUtils.isEmpty(url)) {
            Logger.w(TAG, "writeCommonWebViewCookie url is empty")
            return
        }

        val uri = Uri.parse(url)
        val domain = uri.host
        if (TextUtils.isEmpty(domain)) {
            Logger.w(TAG, "writeCommonWebViewCookie domain is empty ,domain:$domain, url:$url")
            return
        }

        // Null ids become empty strings, which the check further down rejects; all values are
        // fetched before that check.
        val uin = CoreContext.getWGAuthManager().userId ?: ""
        val wt = CoreContext.getWGAuthManager().requestWT() ?: ""
        sessionService.cookies
        val presenter = CoreContext.getDebugConfig()
        val savTarget = presenter.isTestEnv()
        // isTestEnv selects the tgp_env cookie value, test or online.
        val env = if (!savTarget) "online" else "test"
        val actualAppId =
            ServiceManager.getService(BuildConfigServiceProtocol::class.java).getAppId()
        val language = LanguageManager.getCurrentLocale(context).toString()

        if (TextUtils.isEmpty(uin) || TextUtils.isEmpty(wt)) {
            return
        }

        val terminalType = 601

        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)

        val domainArray = arrayOf(
            ".app.portal.example",
            ".games-cn.example",
            ".games.example",
            ".portal.example",
            ".games-hk.example"
        )
        var isContainDomain = false
        // A host matches by suffix or by equalling an entry without its leading dot, e.g.
        // m.games.example ends with .games.example and games.example equals it; the loop keeps
        // going after a match.
        for (this_domain in domainArray) {
            if (domain != null && (domain.endsWith(this_domain, ignoreCase = true) ||
                        domain.equals(this_domain.substring(1), ignoreCase = true))
            ) {
                isContainDomain = true
            }
        }

        // A match on one entry writes cookies to all five domains, not only the matching one.
        if (isContainDomain) {
            for (this_domain in domainArray) {
                writeCookie(

                    cookieManager,
                    this_domain,
                    env,
                    uin,
                    wt,
                    actualAppId,
                    language,
                    terminalType,
                    sessionService
                )
            }
        } else {
            Logger.w(TAG, "writeCommonWebViewCookie skip domain not in list, domain:$domain")
            return
        }

        // API 21 and up flush the cookie store; older versions sync through CookieSyncManager,
        // which is created before getInstance is called.
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.flush()
        } else {
            CookieSyncManager.createInstance(context)
            CookieSyncManager.getInstance().sync()
        }
    }

    /**
     * Writes one name=value per setCookie call for the given domain: env, terminal type and login
     * type first, then the common HTTP cookies, then the account, access token and skey cookies as
     * far as the session provides them.
     */
    private fun writeCookie(
        cookieManager: CookieManager,
        domain: String,
        env: String,
        uin: String,
        wt: String,
        actualAppId: String,
        language: String,
        terminalType: Int,
        sessionService: SessionServiceProtocol
    ) {
        /* Define a new cookie that indicate a user has logged in */
        var cookieValue: String
        cookieValue = "tgp_env=$env"
        cookieManager.setCookie(domain, cookieValue)
        cookieValue = "terminal_type=$terminalType"
        cookieManager.setCookie(domain, cookieValue)
        cookieValue = "tgp_user_type=" + sessionService.loginType
        cookieManager.setCookie(domain, cookieValue)
        // 设置通用Http的Cookie头
        writeHttpCookies(cookieManager, domain)

        val account = sessionService.channelId
        Logger.d(TAG, "writeCookie userAccount:$account")

        if (!TextUtils.isEmpty(account)) {
            if (sessionService.loginType == AuthType.WT.value) {
                // Only WT logins get wgm_uin, holding the account with an o prefix; wgm_account is
                // written for every login type that has an account.
                cookieManager.setCookie(domain, "wgm_uin=o$account;domain=$domain")
            }
            cookieManager.setCookie(domain, "wgm_account=" + account + ";domain=" + domain)
        }

        // The access token is written only for WX logins with a non-empty token, and unlike the
        // account cookies it carries no domain attribute.
        if (sessionService.loginType == AuthType.WX.value) {
            if (!TextUtils.isEmpty(sessionService.accessToken)) {
                cookieManager.setCookie(domain, "wgm_access_token=" + sessionService.accessToken)
                Logger.d(TAG, "writeCookie wgm_access_token set, domain:$domain")
            }
        }

        var ticket = sessionService.ticketBytes
        if (ticket != null) {
            val charset = Charset.defaultCharset()
            // Ticket bytes become text with the platform default charset before being stored as
            // wgm_skey.
            val skey = String(ticket, charset)

            Logger.d(TAG, "writeCookie skey set, domain:$domain")

            val ticket_key = "wgm_skey"
            cookieManager.setCookie(domain, "$ticket_key=$skey;domain=$domain")
        }
    }

    /**
     * Splits the provider's header string on ';' and writes each non-empty piece as its own
     * cookie, e.g. "a=1;b=2" gives "a=1" and "b=2"; pieces are not trimmed, so "a=1; b=2" gives "
     * b=2".
     */
    fun writeHttpCookies(cookieManager: CookieManager, domain: String) {
        val httpCookies = HttpCookieProvider.getHttpCookie()
        val list = httpCookies.split(";")
        for (item in list) {
            if (!TextUtils.isEmpty(item)) {
                cookieManager.setCookie(domain, item)
            }
        }
    }

    /**
     * The outer pattern finds spans from <img to a closing >, and because its .* is greedy one
     * span can hold several tags on the same line; the inner loop therefore collects every src in
     * the span.
     */
    @JvmStatic
    fun extractImageUrls(htmlStr: String): List<String> {
        val pics = ArrayList<String>()
        var mImgUrl: String
        val p =
            Pattern.compile("<img.*src\\s*=\\s*(.*?)[^>]*?>", Pattern.CASE_INSENSITIVE)
        val m = p.matcher(htmlStr)
        while (m.find()) {
            val img = m.group()
            // Captures the text after src= up to a quote, > or whitespace, e.g. src="a.png" gives
            // a.png and src=b.png alt=x gives b.png.
            val m2 = Pattern.compile("src\\s*=\\s*\"?(.*?)(\"|>|\\s+)").matcher(img)
            while (m2.find()) {
                mImgUrl = m2.group(1)
                pics.add(mImgUrl)
            }

        }
        return pics

    }

    private val TAG = "WebViewHelper"
}
