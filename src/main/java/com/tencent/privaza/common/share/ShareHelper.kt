/*
 * Sends share requests from the app to WeChat, QQ and Qzone, Weibo, Twitter, Facebook, the
 * clipboard and system share intents. It does this through one shared ShareHelper object. Building
 * that object registers the app with WeChat, installs the Weibo SDK when a key is set, reads the
 * app's name, and sets up Twitter and Facebook. It then creates the transaction map, so every
 * handler is built from state that already exists. The system-app shares first pass the image
 * through imageLoader.downloadImage and share from inside its callback; while imageLoader is null,
 * those shares do nothing. WeChat shares store a weak reference to the caller's marker under each
 * transaction id their handler reports.
 */
package com.tencent.privaza.common.share

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.blankj.utilcode.util.Utils
import com.facebook.FacebookSdk
import com.sina.weibo.sdk.WbSdk
import com.sina.weibo.sdk.auth.AuthInfo
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.privaza.common.share.handlers.ClipboardShare
import com.tencent.privaza.common.share.handlers.FacebookShare
import com.tencent.privaza.common.share.handlers.QqShare
import com.tencent.privaza.common.share.handlers.QzoneShare
import com.tencent.privaza.common.share.handlers.ShareTransactionListener
import com.tencent.privaza.common.share.handlers.StubShare
import com.tencent.privaza.common.share.handlers.SystemAppShareHandler
import com.tencent.privaza.common.share.handlers.TwitterShareHandler
import com.tencent.privaza.common.share.handlers.WeChatSessionShare
import com.tencent.privaza.common.share.handlers.WeChatShareMarker
import com.tencent.privaza.common.share.handlers.WeChatShareHandler
import com.tencent.privaza.common.share.handlers.WeChatTimelineShare
import com.tencent.privaza.common.share.handlers.WeiboShare
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.regex.Pattern
import com.tencent.wegame.common.share.ShareInfo
import com.tencent.wegame.common.share.ShareService
import com.tencent.wegame.common.share.ShareStrings
import com.tencent.wegame.common.share.ShareToaster

/**
 * Declared open so subclasses can override isValidUrl. Callers reach the one shared object through
 * instance or getInstance().
 */
open class ShareHelper {
    /**
     * The context is taken once, when the object is built. The SDK setup and every handler that
     * doesn't need an Activity use it.
     */
    private val appContext: Context = Utils.getApp()
    /**
     * Created at construction with the QQ app id. The QQ and Qzone methods dereference it with !!,
     * so they rely on createInstance having returned an object.
     */
    private var qqAuth: Tencent? = Tencent.createInstance(StringResIds.qqAppId, appContext)
    /**
     * Registered in init before any share can run. All WeChat methods dereference it with !!.
     */
    private var wxApi: IWXAPI? = WXAPIFactory.createWXAPI(appContext, StringResIds.wxAppId)
    /**
     * Stays empty until init reads the app_name resource. It is then passed to the WeChat, Weibo,
     * QQ and Qzone handlers.
     */
    private var appName: String = ""
    /**
     * Must be set from outside before any method that downloads an image. Because every call goes
     * through ?., a null loader makes those shares, loadImage and saveImage skip silently.
     */
    var imageLoader: ShareService? = null
    var extraText: String? = null
        private set
    /**
     * Maps a WeChat transaction id to the marker given for that share. The reference is weak, so
     * this map does not keep the marker alive. A repeated id replaces the earlier entry.
     */
    var transactionCallbacks: HashMap<String, WeakReference<WeChatShareMarker>>
        private set

    companion object {

        /**
         * Both this field and getInstance() return the same object, held by SingletonHolder.
         */
        @JvmField val instance = SingletonHolder.holder

        @JvmStatic
        fun getInstance(): ShareHelper {
            return instance
        }

        private object SingletonHolder {
            /**
             * Built when SingletonHolder is first touched, and that happens while the companion's
             * instance field is set up.
             */
            val holder = ShareHelper()
        }
    }

    init {
        // The app must be registered before WXAPI-based sends. This is why registration sits in
        // init, ahead of any handler.
        wxApi!!.registerApp(StringResIds.wxAppId)
        // The Weibo SDK is installed only when a Weibo key is configured; with an empty key the
        // install is skipped.
        if (!TextUtils.isEmpty(StringResIds.weiboAppKey)) {
            WbSdk.install(
                appContext,
                AuthInfo(appContext, StringResIds.weiboAppKey, "https://api.weibo.com/oauth2/default.html", "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write")
            )
        }
        // Read once at construction, so the name given to handlers is whatever the resource held
        // then.
        appName = appContext.resources.getString(ShareStrings.app_name) ?: ""
        // initTwitter can throw, and if it does, construction of the shared object fails with it.
        initTwitter()
        FacebookSdk.d(appContext)
        // Assigned in init; the WeChat listeners write to it only later, when their share methods
        // run.
        transactionCallbacks = HashMap<String, WeakReference<WeChatShareMarker>>()
    }

    /**
     * Reads the Twitter consumer key and secret from the app's meta data bundle and builds the
     * configuration that Twitter.initialize needs.
     */
    private fun initTwitter() {
        // If the meta data result is null, a RuntimeException is thrown here, and that aborts the
        // whole ShareHelper construction.
        val metaData = f.r.t.b.f.a.getMetaData(appContext) ?: throw RuntimeException("meta data is null")

        val twitterKey = metaData.getString("twitter_consumer_key")
        val twitterSecret = metaData.getString("twitter_consumer_secret")
        val mAppId = metaData.getString("twitter_appid")
        if (TextUtils.isEmpty(twitterKey) || TextUtils.isEmpty(twitterSecret)) {
        }
        f.r.t.b.a.a.debug("ShareUtil", "mAppId:${mAppId!!}")
        val config = com.twitter.sdk.android.core.TwitterConfig.Builder(appContext)
        config.logger(com.twitter.sdk.android.core.DefaultLogger(3))
        config.twitterAuthConfig(com.twitter.sdk.android.core.TwitterAuthConfig(twitterKey!!, twitterSecret!!))
        config.debug(true)

        // Initializes the Twitter SDK with the built configuration. TwitterShareHandler calls in
        // this class come after this step.
        com.twitter.sdk.android.core.Twitter.initialize(config.build())
    }

    /**
     * Every system-app share funnels into this method. It builds a new SystemAppShareHandler for
     * each call and returns that handler's result. The type strings used in this class are
     * sys_whatsapp, sys_messages, sys_all, sys_instagram and sys_messenger; useDownloadUrl and
     * downloadUrl are handed through unchanged.
     */
    fun shareImageAndTextToSys(activity: Activity, imgPath: String?, text: String?, type: String, useDownloadUrl: Boolean, downloadUrl: String, keepFile: Boolean = false): Boolean {
        return SystemAppShareHandler(activity).share(imgPath, text, type, useDownloadUrl, downloadUrl, keepFile)
    }

    fun shareImageToWxFriend(imgPath: String, marker: WeChatShareMarker? = null) {
        // The listener runs when the handler reports a transaction id. It saves the marker only
        // when one was given, so a share with no marker leaves no entry.
        val wxListener = object : ShareTransactionListener {
            override fun onTransaction(transaction: String) {
                if (marker != null) {
                    transactionCallbacks.put(transaction, WeakReference(marker))
                }
            }
        }
        // Title, summary and url are left empty; only the image path is filled in.
        WeChatShareHandler(appContext, appName, wxApi!!, wxListener).shareImage(ShareInfo("", "", "", imgPath))
    }

    /**
     * Appends each non-empty part followed by a newline, in the order title, summary, url. For
     * example, title "A", summary null and url "u" give "A\nu\n". The trailing newline is kept,
     * and if all three parts are empty the result is "".
     */
    fun buildShareText(title: String?, summary: String?, url: String?): String {
        var shareText = ""
        if (!TextUtils.isEmpty(title)) {
            shareText = "$shareText$title\n"
        }
        if (!TextUtils.isEmpty(summary)) {
            shareText = "$shareText$summary\n"
        }
        if (!TextUtils.isEmpty(url)) {
            shareText = "$shareText$url\n"
        }
        return shareText
    }

    fun shareLinkToWhatsapp(activity: Activity, title: String, summary: String, targetUrl: String, imgUrl: String, downloadUrl: String, keepFile: Boolean = false) {
        // The text is built before the download, and the share runs in the download callback with
        // the path that callback receives. This is the only WhatsApp path that passes keepFile
        // through.
        val text = buildShareText(title, summary, targetUrl)
        imageLoader?.downloadImage(imgUrl) {
            shareImageAndTextToSys(activity, it, text, "sys_whatsapp", true, downloadUrl, keepFile)
        }
    }

    /** A page's WhatsApp share: its image alone (isImage), or its link with title, summary and image. */
    fun shareImageAndTextToWhatsapp(activity: Activity, title: String, summary: String, targetUrl: String, imgUrl: String, downloadUrl: String, isImage: Boolean = false) {
        if (isImage) {
            shareImageToWhatsapp(activity, imgUrl, downloadUrl)
        } else {
            shareLinkToWhatsapp(activity, title, summary, targetUrl, imgUrl, downloadUrl)
        }
    }

    fun shareImageAndTextToSinaWeibo(activity: Activity, title: String, summary: String, targetUrl: String, img: String) {
        // Shares the title, summary, url and image through WeiboShare.shareImage. The link variant
        // below calls shareLink instead.
        WeiboShare(activity, appName).shareImage(ShareInfo(title, summary, targetUrl, img))
    }

    fun shareImageAndTextToMessages(activity: Activity, title: String, summary: String, targetUrl: String, imgUrl: String, downloadUrl: String) {
        val text = buildShareText(title, summary, targetUrl)
        // Same flow as the WhatsApp link share, with type sys_messages and keepFile fixed to
        // false.
        imageLoader?.downloadImage(imgUrl) {
            shareImageAndTextToSys(activity, it, text, "sys_messages", true, downloadUrl, false)
        }
    }

    fun shareImageAndTextToAll(activity: Activity, title: String, summary: String, targetUrl: String, imgUrl: String) {
        val text = buildShareText(title, summary, targetUrl)
        // Sends to sys_all with useDownloadUrl false and an empty downloadUrl.
        imageLoader?.downloadImage(imgUrl) {
            shareImageAndTextToSys(activity, it, text, "sys_all", false, "", false)
        }
    }

    fun shareLinkToSinaWeibo(activity: Activity, title: String, summary: String, targetUrl: String, img: String) {
        WeiboShare(activity, appName).shareLink(ShareInfo(title, summary, targetUrl, img))
    }

    fun shareLinkToSystemApps(activity: Activity, title: String, summary: String, targetUrl: String, imgUrl: String) {
        // StubShare receives all four fields for a link share.
        StubShare(activity).shareLink(ShareInfo(title, summary, targetUrl, imgUrl))
    }

    fun shareImageToSystemChooser(activity: Activity, imgPath: String) {
        StubShare(activity).shareImage(ShareInfo("", "", "", imgPath))
    }

    /**
     * ShareInfo takes the mini-program values in the order miniId, then miniUrl. That is the
     * reverse of this method's parameter order.
     */
    fun shareMiniProgramToWxSession(title: String, summary: String, webUrl: String, miniUrl: String, miniId: String, imgPath: String, marker: WeChatShareMarker?) {
        val wxListener = object : ShareTransactionListener {
            override fun onTransaction(transaction: String) {
                if (marker != null) {
                    transactionCallbacks.put(transaction, WeakReference(marker))
                }
            }
        }
        WeChatSessionShare(appContext, appName, wxApi!!, wxListener).shareImage(ShareInfo(title, summary, webUrl, imgPath, miniId, miniUrl))
    }

    /**
     * This overload shares the image alone. The five-argument overload below shares a link.
     */
    fun shareImageToWxQuan(imgPath: String, marker: WeChatShareMarker? = null) {
        val wxListener = object : ShareTransactionListener {
            override fun onTransaction(transaction: String) {
                if (marker != null) {
                    transactionCallbacks.put(transaction, WeakReference(marker))
                }
            }
        }
        WeChatTimelineShare(appContext, appName, wxApi!!, wxListener).shareImage(ShareInfo("", "", "", imgPath))
    }

    fun shareImageToWxQuan(title: String, summary: String, url: String, imgPath: String, marker: WeChatShareMarker?) {
        val wxListener = object : ShareTransactionListener {
            override fun onTransaction(transaction: String) {
                if (marker != null) {
                    transactionCallbacks.put(transaction, WeakReference(marker))
                }
            }
        }
        // Calls shareLink on the timeline handler, so title, summary and url are sent along with
        // the image.
        WeChatTimelineShare(appContext, appName, wxApi!!, wxListener).shareLink(ShareInfo(title, summary, url, imgPath))
    }

    fun shareImageToWxFriend(title: String, summary: String, url: String, imgPath: String, marker: WeChatShareMarker?) {
        val wxListener = object : ShareTransactionListener {
            override fun onTransaction(transaction: String) {
                if (marker != null) {
                    transactionCallbacks.put(transaction, WeakReference(marker))
                }
            }
        }
        // The link share to a WeChat session, through the same handler as the image-only
        // shareImageToWxFriend.
        WeChatShareHandler(appContext, appName, wxApi!!, wxListener).shareLink(ShareInfo(title, summary, url, imgPath))
    }

    fun shareImageAndTextToInstagram(activity: Activity, title: String, summary: String, targetUrl: String, imgUrl: String, downloadUrl: String) {
        val text = buildShareText(title, summary, targetUrl)
        // Sends to sys_instagram with the share text and useDownloadUrl true.
        imageLoader?.downloadImage(imgUrl) {
            shareImageAndTextToSys(activity, it, text, "sys_instagram", true, downloadUrl, false)
        }
    }

    fun shareImageToInstagram(activity: Activity, imgPath: String, downloadUrl: String) {
        // imgPath is passed to downloadImage, so it may be a URL. The share then goes out with
        // empty text.
        imageLoader?.downloadImage(imgPath) {
            shareImageAndTextToSys(activity, it, "", "sys_instagram", true, downloadUrl, false)
        }
    }

    fun shareImageToWhatsapp(activity: Activity, path: String, downloadUrl: String) {
        imageLoader?.downloadImage(path) {
            shareImageAndTextToSys(activity, it, "", "sys_whatsapp", true, downloadUrl, false)
        }
    }

    fun shareImageToAllApps(activity: Activity, path: String) {
        imageLoader?.downloadImage(path) {
            // This is the one image-only system share that sends null text rather than "".
            shareImageAndTextToSys(activity, it, null, "sys_all", false, "", false)
        }
    }

    fun shareImageToMessages(activity: Activity, imgPath: String, downloadUrl: String) {
        imageLoader?.downloadImage(imgPath) {
            shareImageAndTextToSys(activity, it, "", "sys_messages", true, downloadUrl, false)
        }
    }

    fun shareImageToTwitter(activity: Activity, imgPath: String, listener: IUiListener?) {
        TwitterShareHandler(activity, listener).shareImage(ShareInfo("", "", "", imgPath))
    }

    fun shareTextToSina(activity: Activity, summary: String, targetUrl: String, listener: IUiListener?) {
        // The cast null as List<String>? makes Kotlin pick the ShareInfo constructor whose fourth
        // argument is an image list. That list is left null here.
        FacebookShare(activity, listener).shareLink(ShareInfo("", summary, targetUrl, null as List<String>?))
    }

    fun shareImagesToSina(activity: Activity, list: List<String>?, listener: IUiListener?) {
        // The image list goes in the fourth ShareInfo slot with empty title, summary and url.
        FacebookShare(activity, listener).shareImage(ShareInfo("", "", "", list))
    }

    fun shareLinkToTwitter(activity: Activity, summary: String, targetUrl: String, imgUrl: String, listener: IUiListener?) {
        TwitterShareHandler(activity, listener).shareLink(ShareInfo("", summary, targetUrl, imgUrl))
    }

    fun shareImageToQZone(activity: Activity, title: String, summary: String, targetUrl: String, img: String, listener: IUiListener?) {
        // Uses QqShare.shareLink, the same call that shareLinkToQq makes.
        QqShare(activity, appName, qqAuth!!, listener).shareLink(ShareInfo(title, summary, targetUrl, img))
    }

    fun shareImageToQq(activity: Activity, imgUrl: String, listener: IUiListener?) {
        QqShare(activity, appName, qqAuth!!, listener).shareImage(ShareInfo("", "", "", imgUrl))
    }

    fun shareImageToQzone(activity: Activity, imgUrl: String, listener: IUiListener?) {
        // Sends a single image to Qzone with empty text fields.
        QzoneShare(activity, appName, qqAuth!!, listener).shareImage(ShareInfo("", "", "", imgUrl))
    }

    fun shareImagesToQzone(activity: Activity, title: String, summary: String, targetUrl: String, list: List<String>?, listener: IUiListener?) {
        // A Qzone link share that carries an optional image list.
        QzoneShare(activity, appName, qqAuth!!, listener).shareLink(ShareInfo(title, summary, targetUrl, list))
    }


    // The share calls under the names the share dialogs and the web page's share handler use: each is one of the
    // shares above.

    fun shareMiniProgramToWx(title: String, summary: String, webUrl: String, miniUserName: String, miniPath: String, imgPath: String, marker: WeChatShareMarker?) {
        // The arguments are reordered here: miniPath goes in as miniUrl and miniUserName goes in
        // as miniId.
        shareMiniProgramToWxSession(title, summary, webUrl, miniPath, miniUserName, imgPath, marker)
    }

    fun shareImageToWxSession(imgPath: String, marker: WeChatShareMarker?) = shareImageToWxFriend(imgPath, marker)

    fun shareImageToWxTimeline(imgPath: String, marker: WeChatShareMarker?) = shareImageToWxQuan(imgPath, marker)

    fun shareLinkToQq(activity: Activity, title: String, summary: String, targetUrl: String, img: String, listener: IUiListener?) {
        QqShare(activity, appName, qqAuth!!, listener).shareLink(ShareInfo(title, summary, targetUrl, img))
    }

    fun shareImageAndTextToQq(activity: Activity, title: String, summary: String, targetUrl: String, img: String, listener: IUiListener?) =
            shareLinkToQq(activity, title, summary, targetUrl, img, listener)

    fun shareImageToQZone(activity: Activity, title: String, summary: String, targetUrl: String, list: List<String?>?, listener: IUiListener?) =
            shareImagesToQzone(activity, title, summary, targetUrl, list?.filterNotNull(), listener)

    fun shareImageAndTextToQzone(activity: Activity, title: String, summary: String, targetUrl: String, list: List<String>?, listener: IUiListener?) =
            shareImagesToQzone(activity, title, summary, targetUrl, list, listener)

    /**
     * Shares the local path as a single Qzone image.
     */
    fun shareLocalImageToQZone(activity: Activity, imgPath: String, listener: IUiListener?) = shareImageToQzone(activity, imgPath, listener)

    fun shareImageToSinaWeibo(activity: Activity, title: String, summary: String, targetUrl: String, img: String) =
            shareImageAndTextToSinaWeibo(activity, title, summary, targetUrl, img)

    /** The Facebook link share (FacebookShare). */
    fun shareLinkToSystem(activity: Activity, summary: String, targetUrl: String, listener: IUiListener?) =
            shareTextToSina(activity, summary, targetUrl, listener)

    fun shareLinkToSystem(activity: Activity, title: String, summary: String, targetUrl: String, imgUrl: String) =
            shareLinkToSystemApps(activity, title, summary, targetUrl, imgUrl)

    /**
     * Null entries are removed, as in shareImageToQZone above, before the FacebookShare image
     * share.
     */
    fun shareImagesToFacebook(activity: Activity, list: List<String?>?, listener: IUiListener?) =
            shareImagesToSina(activity, list?.filterNotNull(), listener)

    /**
     * Uses the Twitter link share with summary, url and image.
     */
    fun shareImageAndTextToTwitter(activity: Activity, summary: String, targetUrl: String, imgUrl: String, listener: IUiListener?) =
            shareLinkToTwitter(activity, summary, targetUrl, imgUrl, listener)

    fun shareImageAndTextToMessenger(activity: Activity, title: String, summary: String, targetUrl: String, imgUrl: String) {
        val text = buildShareText(title, summary, targetUrl)
        imageLoader?.downloadImage(imgUrl) {
            // Sends to sys_messenger with useDownloadUrl false and an empty downloadUrl, so no
            // download link is passed.
            shareImageAndTextToSys(activity, it, text, "sys_messenger", false, "", false)
        }
    }

    fun shareImageToMessenger(activity: Activity, imgPath: String) {
        imageLoader?.downloadImage(imgPath) {
            // The image-only Messenger variant, with empty text.
            shareImageAndTextToSys(activity, it, "", "sys_messenger", false, "", false)
        }
    }

    /**
     * Same as shareImageAndTextToSys but without keepFile, so keepFile keeps its default of false.
     */
    fun shareImageAndTextToSystem(activity: Activity, imgPath: String?, text: String?, type: String, useDownloadUrl: Boolean, downloadUrl: String): Boolean =
            shareImageAndTextToSys(activity, imgPath, text, type, useDownloadUrl, downloadUrl)

    fun shareUrlToBrowser(url: String) {
        // Hands the url to ClipboardShare in the url slot of ShareInfo, with the other fields
        // empty.
        ClipboardShare(appContext).shareImage(ShareInfo("", "", url, ""))
    }

    fun saveImage(context: Context, imgUrl: String) {
        // An empty URL shows the image_path_null toast and returns before imageLoader is reached.
        if (TextUtils.isEmpty(imgUrl)) {
            ShareToaster.showToastRes(context, ShareStrings.image_path_null)
            return
        }
        imageLoader?.saveImage(context, imgUrl)
    }

    fun loadImage(context: Context, imgUrl: String, onImageLoad: (imgPath: String) -> Unit) {
        // Passes onImageLoad straight to downloadImage. The context argument is not used, and with
        // no imageLoader the callback is never called.
        imageLoader?.downloadImage(imgUrl, onImageLoad)
    }

    open fun isValidUrl(url: String): Boolean {
        // Empty input returns false before the regex is compiled.
        if (TextUtils.isEmpty(url)) return false
        val regex = "^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]"
        // The pattern is compiled again on every call.
        val pattern = Pattern.compile(regex)
        return pattern.matcher(url).matches()
    }

    /** An image can be shared when it is a valid URL or a file that exists (a file:// prefix aside). */
    fun isImageValid(path: String): Boolean = isValidUrl(path) || java.io.File(path.removePrefix("file://")).isFile

}
