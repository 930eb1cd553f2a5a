/*
 * Shows one article: title, author, view count and age as text, and the HTML body in a WebView
 * styled by a prepended CSS block. onContextAttached inflates the layout, creates the image
 * watcher and configures the WebView, and bindArticle must come after it because it reads those
 * views and passes the watcher on. bindArticle also registers a JavaScript bridge. When the page
 * calls it with a tapped image URL, the bridge finds that image among the article's image URLs and
 * opens the gallery at its position.
 */
package com.tencent.wegame.homepage

import android.content.Context
import android.os.Build
import android.util.SparseArray
import android.webkit.JavascriptInterface
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.gta.free.cheats.mod.R
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.privaza.ViewIds
import com.tencent.privaza.core.WebViewHelper
import com.tencent.wegame.core.html5.JsBridgeMarker
import com.tencent.wegame.core.html5.H5WebViewClient
import com.tencent.wegame.core.util.ContentNavigator
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.resource.EmptyDrawableFactory
import com.tencent.wegame.photogallery.GalleryData
import com.tencent.wegame.photogallery.ImageGalleryActivity
import com.tencent.wegame.photogallery.imagewatch.ImageWatcherController
import com.tencent.wegame.widgets.imagewatcher.data.ImageWatchData
import app.viewcontroller.ViewController
import app.log2.Logger
import org.jetbrains.anko.runOnUiThread

class GameTabArticleController : ViewController() {
    companion object {
        private val Inner_logger = Logger("MainActivity", "GameTabArticleViewController")

        fun getLogger(): Logger {
            return Inner_logger
        }
    }

    /**
     * Prepended to every article body. It zeroes body margins, pads the sides by 16px and widens
     * images by 32px with a -16px left margin, so they run past the padding to both edges.
     */
    private var styleHeader = StringBuffer("<style>body { margin:0;color:#666666;font-size:16px; line-height: 1.6;font-family: PingFang SC,Helvetica Neue,Helvetica,Arial,STHeitiSC-Light,Heiti SC,Microsoft YaHei,sans-serif;} p{margin:0;padding:20px 0;} p+p{padding:0 0 20px 0} p:first-child{padding:0 0 20px 0} img{margin:auto !important;display:inline !important;max-width:120% !important;width:-webkit-calc(100% + (32px)) !important;height:auto !important;margin-left:-16px !important;} body { margin:0;padding:0 16px; }</style>");
    private var jsBridge: JsBridgeMarker? = null

    /**
     * JavaScript must stay enabled for the imagelistener bridge to receive calls. A background
     * color of 0 makes the WebView transparent over the layout.
     */
    private fun create() {
        var webview: WebView
        var webSetting: WebSettings
        webview = contentView.findViewById(ViewIds.game_article_webview)
        webSetting = webview.getSettings()
        webSetting.setJavaScriptEnabled(true)

        webview = contentView.findViewById(ViewIds.game_article_webview)
        webview.setBackgroundColor(0)

        webSetting.setDefaultTextEncodingName("utf-8")

        // KITKAT is API 19, so automatic image loading is turned on from that level up and off
        // below it.
        val isAndroid4_4 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT

        // Images load automatically only on KitKat and newer
        if (isAndroid4_4) {
            webSetting.setLoadsImagesAutomatically(true)
        } else {
            webSetting.setLoadsImagesAutomatically(false)
        }

        webview = contentView.findViewById(ViewIds.game_article_webview)
        webview.setWebViewClient(H5WebViewClient())
    }

    override fun onContextAttached() {
        super.onContextAttached()
        inflateContent(R.layout.item_game_tab_article)
        imageWatcher = ImageWatcherController(context as FragmentActivity)
        create()
    }

    fun bindArticle(info: ResponseArticlesInfo) {
        var textView = contentView.findViewById<TextView>(ViewIds.game_tab_title)
        textView.setText(info.title)

        textView = contentView.findViewById<TextView>(ViewIds.game_tab_author)
        textView.setText(AppUtils.getString(R.string.src_from, info.owner_info?.nick))

        textView = contentView.findViewById<TextView>(ViewIds.game_tab_times)
        // The stored exposure count is shown plus one. If feeds_data or expose_num is null, null
        // is passed to the format instead.
        textView.setText(AppUtils.getString(R.string.browse_num, info.feeds_data?.expose_num?.inc()))

        textView = contentView.findViewById<TextView>(ViewIds.game_tab_clock)
        // Both values are in seconds. send_date is parsed to epoch seconds and the difference is
        // formatted as elapsed time.
        val now = System.currentTimeMillis() / 1000
        textView.setText(ContentNavigator.formatElapsedTime(now - ContentNavigator.parseSeconds(info.send_date)))

        // A new bridge is built on each bind, with this article's data, and registered under the
        // name the page's script calls.
        jsBridge = ArticleImageBridge(context, info, imageWatcher)
        val webview = contentView.findViewById<WebView>(ViewIds.game_article_webview)
        webview.addJavascriptInterface(jsBridge, "imagelistener")
        var htmlString = StringBuilder()
        htmlString.append(styleHeader.toString())
        htmlString.append(info.content)
        // The body is loaded as inline HTML with an empty base URL, so the page has no origin for
        // relative links.
        webview.loadDataWithBaseURL("", htmlString.toString(), "text/html", "UTF-8", "")
    }

    private var imageWatcher: ImageWatcherController? = null

    private class ArticleImageBridge(val context: Context, private val articleInfo: ResponseArticlesInfo, imageWatcher: ImageWatcherController?) : JsBridgeMarker {

        // Called from the page's JavaScript when an image is tapped
        @JavascriptInterface
        open fun openImage(img: String, x: Int, y: Int, w: Int, h: Int) {
            var clickPostion = 0
            val initImageWatchData = SparseArray<ImageWatchData?>()
            val initWatchData = ImageWatchData()
            initWatchData.setX(x)
            initWatchData.setY(y)
            initWatchData.setWidth(w)
            initWatchData.setHeight(h)
            initWatchData.setEmptyDrawable(EmptyDrawableFactory.getDarkEmptyDrawable(context))

            // Throws if the article has no content. The URLs are taken from the same HTML the page
            // shows, so indices match the page's image order.
            val imageContent = WebViewHelper.extractImageUrls(articleInfo.content!!)
            // Example: URLs [a, b, c] and a tap on b put null at 0 and the tap rectangle at 1,
            // then stop, and the gallery opens at 1. A URL not in the list leaves the position at
            // 0.
            for (index in 0 until imageContent.size) {
                if (imageContent[index] == img) {
                    clickPostion = index
                    initImageWatchData.put(clickPostion, initWatchData)
                    break
                }
                initImageWatchData.put(index, null)
            }
            // The gallery activity is started from a block posted to the UI thread, not directly
            // in this bridge call.
            context.runOnUiThread {
                ImageGalleryActivity.start(context, GalleryData(clickPostion, imageContent))
            }
        }
    }
}
