/*
 * Shows an article detail screen. On attach it inflates the layout, fills the title, cover image,
 * platform tags and score header from the positional args array, and sets up the WebView.
 * bindArticle then renders a fetched article: it picks a summary style by pageType (1 or 6), loads
 * the author avatar and name, and loads the article HTML wrapped between htmlPrefix and
 * htmlSuffix. create sets pageType and extData and bindArticle reads them, so create must run
 * first. A JavaScript bridge named imagelistener lets page script open a tapped image in the
 * gallery.
 */
package com.tencent.wegame.homepage

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.util.SparseArray
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.log2.Logger
import app.viewcontroller.ViewController
import com.gta.free.cheats.mod.R
import com.tencent.smtt.sdk.WebView
import com.tencent.privaza.ViewIds
import com.tencent.wegame.core.AppRouter
import com.tencent.privaza.core.WebViewHelper
import com.tencent.wegame.core.html5.H5WebViewClient
import com.tencent.wegame.core.html5.JsBridgeMarker
import com.tencent.wegame.core.utils.NumberFormatter as StringUtils
import com.tencent.privaza.framework.common.device.FontCache
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.tabs.TabUtils
import com.tencent.wegame.framework.resource.EmptyDrawableFactory
import com.tencent.wegame.photogallery.GalleryData
import com.tencent.wegame.photogallery.ImageGalleryActivity
import com.tencent.wegame.photogallery.imagewatch.ImageWatcherController
import com.tencent.wegame.widgets.imagewatcher.model.WatchItem
import org.jetbrains.anko.runOnUiThread

class ArticleDetailFragment : ViewController() {

    /**
     * Layout mode read from args[3]. Only 1 and 6 have branches in create and bindArticle; any
     * other value leaves the mode-specific views as inflated.
     */
    private var pageType: Int = 0
    /**
     * Game name, score and description read from args[4]. create replaces a null entry with an
     * empty ExtData, so it is non-null after create runs with non-empty args.
     */
    private var extData: ResponseArticlesInfo.ExtData? = null

    /**
     * Set only on the first bindArticle, so the bridge keeps the ResponseArticlesInfo passed in
     * that first call.
     */
    private var jsInterface: JsBridgeMarker? = null
    /**
     * Built in onContextAttached from the host context, which must be a FragmentActivity or the
     * cast throws.
     */
    private var imageWatcher: ImageWatcherController? = null

    /**
     * Start of the page: base CSS, including the fill-width class used for wide images, then an
     * opening script tag of type text/template. The article markup appended after it is kept as
     * template text and is not rendered directly.
     */
    private var htmlPrefix = """
        <!doctype html><html><head><meta charset="UTF-8"><meta name="viewport" content="width=device-width,
        initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no"><meta http-equiv="X-UA-Compatible"
        content="ie=edge"><title></title><style>html{font-size:100%}body{word-wrap:break-word;font-family:
        PingFang SC,Helvetica Neue,Helvetica,Arial,STHeitiSC-Light,Heiti SC,Microsoft YaHei,sans-serif;
        font-size:16px;line-height:1.8;font-weight:300;color:#666}*{-webkit-tap-highlight-color:rgba(0,0,0,0);
        box-sizing:border-box}input,textarea{-webkit-user-select:text}blockquote,body,button,dd,dl,dt,fieldset,
        figcaption,figure,footer,form,h1,h2,h3,h4,h5,h6,hr,input,legend,li,menu,nav,ol,p,pre,td,textarea,th,ul
        {margin:0;padding:0}address,b,em,i{font-style:normal}a,a:active,a:hover,a:visited{text-decoration:none}
        li,ol,ul{list-style:none}fieldset,img{border:0}button,input,select,textarea{font:16px/1.8 Helvetica Neue,
        Helvetica,STHeiTi,sans-serif;font-family:PingFang SC,Helvetica Neue,Helvetica,Arial,STHeitiSC-Light,
        Heiti SC,Microsoft YaHei,sans-serif;font-weight:300;outline:none}input,textarea{background:none;border-radius:
        0;-webkit-appearance:none;resize:none}table{border-spacing:0;border-collapse:collapse}select{-webkit-appearance:
        none;appearance:none}body{padding:16px}p{text-align:justify}img{max-width:100%;height:auto;display:block;
        object-fit:cover;object-position:50% 50%}.emoji-item, img.emoji-item {width: 24px;height: 24px;display:
        inline-block;vertical-align: middle;margin: -4px 1px 0 1px;}img,p img{margin:0 auto}img.fill-width{width:
        100%;width:-webkit-calc(100% + 32px);max-width:120%;margin-left:-16px}img+br{display:none}[size*="5"],
        [size*="6"],[size*="7"],[size*="8"],[size*="9"],[size*="10"],[size*="11"],[size*="12"]{font-size:18px}
        [size*="1"],[size*="2"],[size*="3"],[size*="4"]{font-size:16px}a,a:active,a:link,a:visited{color:#000;
        text-decoration:underline}</style></head><body><div id="app"></div><script id="content" type="text/template">"""

    /**
     * Closes the template and adds a script that runs on window load. It copies the template text
     * into a new div, removes a BR that directly follows each image, adds fill-width to images
     * whose natural width exceeds 540 pixels, and replaces the contents of #app with that div.
     */
    private var htmlSuffix = """
        </script><script> ! function (e) {var t = {}; function n(r) {if (t[r]) return t[r].exports;var o = t[r] = {
        i: r, l: !1, exports: {}}; return e[r].call(o.exports, o, o.exports, n), o.l = !0, o.exports}n.m = e, n.c = t,
        n.d = function (e, t, r) {n.o(e, t) || Object.defineProperty(e, t, {enumerable: !0, get: r})}, n.r = function
        (e) {"undefined" != typeof Symbol && Symbol.toStringTag && Object.defineProperty(e, Symbol.toStringTag, {value:
        "Module"}), Object.defineProperty(e, "__esModule", {value: !0})}, n.t = function (e, t) {if (1 & t && (e = n(e)),
        8 & t) return e;if (4 & t && "object" == typeof e && e && e.__esModule) return e;var r = Object.create(null);
        if (n.r(r), Object.defineProperty(r, "default", {enumerable: !0,value: e}), 2 & t && "string" != typeof e)for
        (var o in e) n.d(r, o, function (t) {return e[t]}.bind(null, o));return r}, n.n = function (e) {var t = e &&
        e.__esModule ? function () {return e.default} : function () {return e};return n.d(t, "a", t), t}, n.o = function
        (e, t) {return Object.prototype.hasOwnProperty.call(e, t)}, n.p = "", n(n.s = 0)}([function (e, t, n) {"use strict";
        n.r(t);n(1), n(2);var r = 540;function o(e) {var t = document.createElement("div");t.innerHTML = e,function (e) {
        var t = e.querySelectorAll("img"), n = !0, o = !1, i = void 0; try {for (var u, l = t[Symbol.iterator](); !(n = (
        u = l.next()).done); n = !0) {var a = u.value, c = a.nextElementSibling;c && "BR" === c.tagName && c.parentNode.
        removeChild(c),a.onload = function (e) {var t = e.target;t.naturalWidth > r && t.classList.add("fill-width")}}}
        catch (e) {o = !0,i = e} finally {try {n || null == l.return || l.return()} finally {if (o) throw i}}}(t);var n
        = document.getElementById("app");return n.innerHTML="",n.appendChild(t),t}window.addEventListener("load",function()
        {o(document.getElementById("content").innerHTML)})}, function (e, t, n) {}, function (e, t, n) {0}]);</script></body></html>"""

    init {
        Logger("DetailArticlesActivity", "DetailArticlesActivity")
    }


    private class JsImageListener(
        val context: Context,
        private val articleInfo: ResponseArticlesInfo,
        controller: ImageWatcherController?
            ) : JsBridgeMarker {

    
        /**
         * Page script calls this with the tapped image URL and its left, top, width and height. It
         * looks the URL up among the image URLs taken from the article content and opens the
         * gallery at that position.
         */
        @JavascriptInterface
        fun openImage(img: String, i: Int, i1: Int, i2: Int, i3: Int) {
            val array = SparseArray<WatchItem?>()

            val a1 = WatchItem().apply {
                left = i
                top = i1
                width = i2
                height = i3
            }

            a1.setPlaceholder(EmptyDrawableFactory.getDarkEmptyDrawable(context))

            // Requires non-null content; a null content throws here.
            val content = articleInfo.content!!
            val imgs = WebViewHelper.extractImageUrls(content)

            // Stays 0 when the URL is not found, so the gallery then opens at the first image.
            // Example: images a, b, c with img b give index 1.
            var index = 0
            for (i4 in 0 until imgs.size) {
                if (imgs[i4] == img) {
                    index = i4
                    array.put(index, a1)
                    break
                } else {
                    array.put(i4, null)
                }
            }

            // JavascriptInterface calls arrive off the main thread, so the gallery is started on
            // the UI thread.
            context.runOnUiThread {
                ImageGalleryActivity.start(this@JsImageListener.context, GalleryData(index, imgs))
            }
        }
    }

    /**
     * Enables JavaScript, which both the htmlSuffix script and the imagelistener bridge need.
     * Color 0 makes the WebView background transparent.
     */
    private fun registerCallbacks() {
        contentView.findViewById<WebView>(ViewIds.webView).apply {
            this.settings.apply {
                this.javaScriptEnabled = true
            }

            setBackgroundColor(0)
            this.settings.defaultTextEncodingName = "utf-8"

            webViewClient = H5WebViewClient()
        }
    }

    /**
     * Reads the positional args: 0 title, 1 cover image URL, 2 tag list, 3 pageType, 4 ExtData.
     * Runs only when args is non-null and non-empty.
     */
    private fun create() {
        args?.takeIf { it.isNotEmpty() }?.also {
            val titleStr = (it[0]?: "").toString()
            contentView.findViewById<TextView>(ViewIds.article_title).text = titleStr

            val url = (it[1]?:"").toString()
            val imgIv = contentView.findViewById<ImageView>(ViewIds.article_content_img)

            val requestBuilder = ImageLoader.getLoader(context)
                .asDrawable(url)
                .error(R.drawable.default_image)
                .placeholder(R.drawable.default_image)
                .dontTransform()

            requestBuilder.into(imgIv)

            // Each tag adds at most one platform label plus a backslash. Tags are checked
            // case-insensitively in the order pc, xbox, switch, ps4, and tags matching none are
            // dropped. Example: "pc", "Xbox One", "mobile" give PC\XBOX\.
            val tag_list = it[2] as ArrayList<String>? ?: ArrayList()
            val tagStr = StringBuilder()
            if(tag_list.isNotEmpty()) {
                for(i in 0 until tag_list.size) {
                    val tags = tag_list[i]
                    if(tags.contains("pc", true))
                        tagStr.append("PC\\")
                    else if(tags.contains("xbox", true))
                        tagStr.append("XBOX\\")
                    else if(tags.contains("switch", true))
                        tagStr.append("SWITCH\\")
                    else if(tags.contains("ps4", true))
                        tagStr.append("PS4\\")
                }
            }

            // These casts throw ClassCastException if the entries hold other types; null falls
            // back to 0 and an empty ExtData.
            pageType = it[3] as Int? ?: 0

            extData = it[4] as ResponseArticlesInfo.ExtData? ?: ResponseArticlesInfo.ExtData()

            when(pageType){
                1 -> {
                    // Drops the trailing backslash before display, so PC\XBOX\ shows as PC\XBOX.
                    if(!TextUtils.isEmpty(tagStr.toString())){
                        tagStr.deleteCharAt(tagStr.length - 1)
                        contentView.findViewById<TextView>(ViewIds.tagArea).run {
                            this.visibility = View.VISIBLE
                            this.text = tagStr.toString()
                        }
                    }else{
                        contentView.findViewById<TextView>(ViewIds.tagArea).run {
                            this.visibility = View.GONE
                        }
                    }

                    contentView.findViewById<TextView>(ViewIds.article_gamename).run {
                        this.visibility = View.GONE
                    }

                    contentView.findViewById<LinearLayout>(ViewIds.eva_layout).run {
                        this.visibility = View.GONE
                    }
                }
                6 -> {
                    // Always true after the assignment above. This branch hides the platform tags,
                    // shows the score in the TTTGB.otf font, and shows the game name.
                    if (extData != null) {
                        contentView.findViewById<TextView>(ViewIds.tagArea).run {
                            this.visibility = View.GONE
                        }
                        contentView.findViewById<TextView>(ViewIds.evaScore).run {
                            this.typeface = FontCache.loadTypeface(context, "TTTGB.otf")
                            this.text = extData?.score
                        }
                        contentView.findViewById<TextView>(ViewIds.article_gamename).run {
                            this.text = extData?.game_name
                        }
                    }
                }
            }
        }
    }

    /**
     * The layout must be inflated before create and registerCallbacks look up views in
     * contentView.
     */
    override fun onContextAttached() {
        super.onContextAttached()

        inflateContent(R.layout.item_article_detail)
        imageWatcher = ImageWatcherController(context as FragmentActivity)

        create()
        registerCallbacks()
    }

    override fun onDestroy() {
        super.onDestroy()
        contentView.findViewById<WebView>(ViewIds.webView).removeAllViews()
        contentView.findViewById<WebView>(ViewIds.webView).destroy()
    }

    /**
     * Fills the summary and author area and loads the article into the WebView. It returns early
     * when there is no context, and it relies on pageType and extData set by create.
     */
    fun bindArticle(info: ResponseArticlesInfo) {
        val ctx = context ?: return

        when(pageType) {
            6 -> {
                val title = AppUtils.getString(R.string.detail_articles_view_controller)

                // The summary is the localized heading followed by the description. The heading
                // gets the absolute size from TabUtils.sizeOf(ctx, 15), and the text after it is
                // italic. Spans are measured on the formatted string, taking the heading as its
                // first title.length characters. Example: a 4-character heading and a 10-character
                // desc give size 0–4 and italic 4–14.
                val desc = StringUtils.format(title + extData?.desc)
                val decretResult = SpannableString(desc)

                val titleSize = TabUtils.sizeOf(ctx, 15)
                decretResult.setSpan(AbsoluteSizeSpan(titleSize), 0, title.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

                // Skips the italic span when nothing follows the heading.
                if(desc.length > title.length)
                    decretResult.setSpan(StyleSpan(Typeface.ITALIC), title.length, desc.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

                contentView.findViewById<TextView>(ViewIds.article_recommended_comments).run {
                    this.text = decretResult
                }
            }
            1 -> {
                // The italic span covers the whole formatted abstract.
                val abstract = StringUtils.format(info.abstract)
                val abstractSpan = SpannableString(abstract).apply {
                    abstract?.also {
                        setSpan(StyleSpan(Typeface.ITALIC), 0, it.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    }
                }
                contentView.findViewById<TextView>(ViewIds.article_recommended_comments).run {
                    this.text = abstractSpan
                }
            }
        }

        // The avatar uses default_head_icon while loading and on error, and is cropped to a
        // circle.
        val headUrl = info.owner_info?.faceurl
        (
            ImageLoader.getLoader(ctx).asDrawable(headUrl)
                .error(R.drawable.default_head_icon)
                .placeholder(R.drawable.default_head_icon)
                .dontTransform()
        ).circleCrop().into(contentView.findViewById<ImageView>(R.id.headView))

        // Tapping the author area routes through openWithLogin with the owner's uid; a missing
        // owner or uid passes an empty id.
        contentView.findViewById<View>(ViewIds.user_info_area).run {
            this.setOnClickListener {
                val targetId = info.owner_info?.uid ?: ""
                AppRouter.openWithLogin(context, targetId)
            }
        }

        contentView.findViewById<TextView>(R.id.userName).run {
            this.text = info.owner_info?.nick ?: null
        }

        // The VIP badge shows only when the owner's type is 1.
        contentView.findViewById<View>(R.id.author_vip).run {
            this.visibility = if (info.owner_info?.type == 1) View.VISIBLE else View.GONE
        }

        // The article HTML sits between the template tag opened by htmlPrefix and the one closed
        // by htmlSuffix.
        val htmlData = htmlPrefix + info.content + htmlSuffix

        // Registered before the first load, so page script can reach window.imagelistener. Later
        // calls reuse this bridge.
        if(jsInterface == null) {
            jsInterface = JsImageListener(ctx, info, imageWatcher)
            contentView.findViewById<WebView>(ViewIds.webView).addJavascriptInterface(jsInterface, "imagelistener")
        }

        // Every call reloads the whole page, replacing any earlier article.
        contentView.findViewById<WebView>(ViewIds.webView).loadDataWithBaseURL("", htmlData, "text/html", "UTF-8", "")
    }
}
