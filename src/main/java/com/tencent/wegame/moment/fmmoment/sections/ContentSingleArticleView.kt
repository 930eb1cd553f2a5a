/*
 * Shows one article inside a feed item: bindData reads the bean's article extra, shows its
 * abstract in italics and loads its HTML body into an embedded WebView, placed between a fixed
 * page head and a script footer. A PhotoGalleryBridge, built from the bean's counts and ids and
 * the image URLs found in the body, is exposed to that page. Later like and comment updates arrive
 * through bindDataWithExtra and go to the same bridge, so nothing happens there until bindData has
 * run once. Child views are looked up through findCachedView, which keeps each lookup after the
 * first.
 */
package com.tencent.wegame.moment.fmmoment.sections

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.tencent.smtt.sdk.WebView
import com.tencent.privaza.core.WebViewHelper
import com.tencent.wegame.core.html5.H5WebViewClient
import com.tencent.wegame.core.utils.NumberFormatter
import com.tencent.wegame.framework.moment.model.FeedUpdate
import com.tencent.wegame.moment.R
import com.tencent.wegame.moment.fmmoment.models.FeedArticleBean
import com.tencent.wegame.moment.fmmoment.proto.ResponseArticleInfo
import com.tencent.wegame.moment.fmmoment.helper.setTextOrHide
import com.tencent.wegame.photogallery.imagewatch.ImageWatcherController

class ContentSingleArticleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ContentBaseView<FeedArticleBean>(context, attrs) {
    init {
        // Attaches the inflated layout to this view, so the lookups by id in findCachedView search
        // this view's own children.
        LayoutInflater.from(context).inflate(R.layout.content_single_article_view, this, true)
    }

    /**
     * Set only by bindData; reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mFeedBean : FeedArticleBean

    /**
     * Created lazily by findCachedView and keyed by view id.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Runs on every bind, so the WebView settings and client are applied again each time the view
     * is reused.
     */
    private fun setupWebView() {
        val wv = findCachedView(R.id.feed_article_header_webview) as WebView
        val ws = wv.settings
        // Needed because the footer script moves the article into #app on load and reaches the
        // bridge from the page.
        ws.javaScriptEnabled = true
        (findCachedView(R.id.feed_article_header_webview) as WebView).setBackgroundColor(0) // 设置背景色
        ws.defaultTextEncodingName = "utf-8"//设置编码格式
        // Images load automatically only from KitKat onward; on older versions this is false.
        ws.loadsImagesAutomatically = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
        (findCachedView(R.id.feed_article_header_webview) as WebView).webViewClient = H5WebViewClient()
    }

    override fun bindData(bean: FeedArticleBean) {
        mFeedBean = bean
        setupWebView()

        // May be null when the bean has no such extra; every later use falls back to an empty
        // string or an empty list.
        val articleInfo = bean.getExtra<ResponseArticleInfo.ArticleInfo>("articleInfo")
        // An abstract that is missing becomes an empty string, so the span below covers zero
        // characters.
        val formattedAbstract = NumberFormatter.format(articleInfo?.abstract ?: "")
        val spannableAbstract = SpannableString(formattedAbstract)
        // Italic covers the whole text, from 0 to its length; for "abc" the span runs from 0 to 3.
        spannableAbstract.setSpan(StyleSpan(Typeface.ITALIC), 0, spannableAbstract.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        setTextOrHide(findCachedView(R.id.feed_article_header_abstract) as TextView, spannableAbstract)

        // headerHtml ends inside an open text/template script tag, so the raw content sits there
        // unparsed until the footer script copies it into the page. With no article, the result is
        // header plus footer and an empty template.
        val html = headerHtml + (articleInfo?.content ?: "") + footerHtml

        var images: List<String> = emptyList()
        // Images are extracted only when there is content; otherwise the bridge gets an empty
        // list.
        if (articleInfo != null && articleInfo.content != null) {
            val content = articleInfo.content
            images = WebViewHelper.extractImageUrls(content ?: "")
        }

        // Replaces any bridge from an earlier bind, so like and comment updates reach the bridge
        // that matches the current bean. The cast requires this view to be created with a
        // FragmentActivity context, or it throws ClassCastException.
        jsBridge = PhotoGalleryBridge(
            context,
            images,
            mFeedBean.great_num,
            mFeedBean.comm_num,
            mFeedBean.hot_comm_num,
            mFeedBean.can_great == 1,
            mFeedBean.game_id.toString(),
            mFeedBean.iid,
            mFeedBean.owner_info?.uid ?: "",
            ImageWatcherController(context as FragmentActivity)
        )
        // exposed to the page script for image clicks
        (findCachedView(R.id.feed_article_header_webview) as WebView).addJavascriptInterface(jsBridge, "imagelistener")
        (findCachedView(R.id.feed_article_header_webview) as WebView).loadDataWithBaseURL("", html, "text/html", "UTF-8", "")
    }

    /**
     * Stays null until the first bindData, so the safe calls in bindDataWithExtra do nothing
     * before then.
     */
    private var jsBridge: PhotoGalleryBridge? = null

    fun findCachedView(id: Int): View? {
        // The map is made on first use and reused by later calls.
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        // getOrPut stores a result only when it is non-null, so an id that is not found is
        // searched again on every call.
        return cache.getOrPut(id) {findViewById(id)}
    }

    /**
     * Updates only the bridge's counters and does not reload the page, so the loaded article keeps
     * its state.
     */
    override fun bindDataWithExtra(bean: FeedArticleBean, payload: FeedUpdate) {
        // Any other event name falls through and does nothing.
        when {
            // Passes the bean's current like flag and count; can_great equal to 1 means enabled,
            // as in bindData.
            TextUtils.equals(payload.eventName, "MomentLikeEventEx") -> jsBridge?.setEnabled(bean.can_great == 1, bean.great_num)
            // Passes the new comment count with the item id.
            TextUtils.equals(payload.eventName, "MomentCommentEventEx") -> jsBridge?.addCommentCount(bean.comm_num, bean.iid)
        }
    }

    // page head; the article content follows inside a text/template script tag
    private var headerHtml = """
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

    // closes the template and moves its content into #app on load, widening large images
    private var footerHtml = """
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
}
