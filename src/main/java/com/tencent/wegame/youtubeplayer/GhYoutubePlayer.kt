/*
 * Adapts a web-page YouTube player to the TouchablePlayer and VideoPlayer interfaces, forwarding
 * most calls to an inner YouTubeWebPlayer subclass held in playerImpl. restoreState builds
 * everything: a fresh WebView, a new playerImpl, a PlayerConfig filled from the Bundle, and an
 * adapter that names the page scripts and exposes JsBridge; then it initializes the player. When
 * the page finishes loading, WebViewClientImpl asks playerImpl to load the video, and JsBridge
 * receives duration, position and init-finished calls from the page. The inner classes share
 * playerImpl, webView, listener and dispatchTouch, and stop() clears playerImpl so calls routed to
 * it do nothing until restoreState runs again.
 */
package com.tencent.wegame.youtubeplayer

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.webkit.JavascriptInterface
import com.tencent.gameplayer.ghavplayer.implement.YouTubeWebPlayer
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.tencent.wegame.player.TouchInterceptor
import com.tencent.wegame.player.TouchablePlayer
import com.tencent.wegame.player.listener.PlayerEventListener
import com.tencent.wegame.player.listener.PlayerListener
import framework.core.media.player.api.EventType as PlayerEvent
import framework.core.media.player.api.PlayerEventData as PlayerEventInfo
import framework.core.media.player.api.EventDispatcher as PlayerLifecycle
import framework.core.media.player.api.VideoPlayer
import framework.core.media.player.model.PlayState
import com.tencent.wegame.drawable2.player.PlayerConfig
import framework.core.media.player.model.QualityLabels

class GhYoutubePlayer(
    private var activity: Activity?
) : TouchablePlayer, VideoPlayer {

    private val defaultRoute = "default_route"
    /**
     * Calls through this field use ?., so while it is null they do nothing and the getters return
     * 0 or false.
     */
    private var playerImpl: YouTuBeWebPlayerImpl? = null
    private var playerConfig: PlayerConfig? = null
    private var listener: PlayerEventListener? = null
    private var dispatchTouch: TouchInterceptor? = null
    /**
     * Replaced on each restoreState; JsBridge posts through it to reach the view's thread.
     */
    private var webView: WebView? = null

    init {
        if (playerImpl == null) {
            playerImpl = YouTuBeWebPlayerImpl(activity!!)
        }
        if (playerConfig == null) {
            playerConfig = PlayerConfig()
        }
    }

    /**
     * Destroys any previous WebView first so only one is held, then builds a new one with
     * JavaScript enabled, a wide viewport and no scrollbars.
     */
    private fun initWebView() {
        if (this.webView != null) {
            webView?.destroy()
            this.webView = null
        }
        val webviewCreated: Boolean = WebView.mSysWebviewCreated
        webView = WebView(activity!!)
        webView?.getSettings()?.setJavaScriptEnabled(true)
        webView?.getSettings()?.setLoadWithOverviewMode(true)
        webView?.getSettings()?.setSupportZoom(true)
        webView?.getSettings()?.setUseWideViewPort(true)
        webView?.setVerticalScrollBarEnabled(false)
        webView?.setHorizontalScrollBarEnabled(false)
        webView?.setScrollContainer(false)
    }


    override fun release() {
        playerImpl?.setPlayerConfig(playerConfig)
        if (playerImpl?.playState !== PlayState.PLAYSTATE_PLAYING) {
            playerImpl?.play()
        }
    }

    override fun getView(): View? {
        return this.playerImpl?.getPlayerView()
    }


    override fun prepare() {
        playerImpl?.stop()
    }

    override fun getDuration(): Long {
        return playerImpl?.duration?:0L
    }

    override fun getPlayPosition(): Long {
        return playerImpl?.currentPosition?:0L
    }

    override fun resume() {
        PlayerLifecycle.attach(this)
    }

    override fun isPlaying(): Boolean {
        return playerImpl?.playState === PlayState.PLAYSTATE_PLAYING
    }

    /**
     * A null event or null info becomes an empty string; with no listener the event is dropped.
     */
    override fun sendEvent(event: PlayerEvent?, info: PlayerEventInfo?) {
        if(listener != null){
            val p1 = event?.toString()?:""
            val p2 = info?.toString()?:""
            listener!!.onEvent(p1, p2)
        }
    }

    override fun play() {
        PlayerLifecycle.detach(this)
    }

    override fun pause() {
        playerImpl?.setPlayerConfig(playerConfig)
        if (playerImpl?.getPlayState() !== PlayState.PLAYSTATE_PLAYING) {
            playerImpl?.play()
            listener?.onPrepared()
        }
    }

    override fun reset() {
        playerImpl?.pause()
    }

    /**
     * Reads these Bundle keys: isMute and isAutoPlay (false when absent), route (defaultRoute when
     * absent) and vid. vid may be null in the config, but it falls back to an empty string in the
     * init script arguments.
     */
    override fun restoreState(args: Bundle) {
        initWebView()
        // Releases any existing player before making the new one, so the new WebView always gets a
        // new player.
        if (playerImpl == null) {
            playerImpl = YouTuBeWebPlayerImpl(activity!!)
        } else {
            playerImpl!!.release()
            playerImpl = null
            playerImpl = YouTuBeWebPlayerImpl(activity!!)
        }
        if (playerConfig == null) {
            playerConfig = PlayerConfig()
        }
        playerConfig?.mute = args.getBoolean("isMute")
        playerConfig?.autoPlay = args.getBoolean("isAutoPlay")
        playerConfig?.source = ""
        playerConfig?.route = args.getString("route", defaultRoute)
        playerConfig?.vid = args.getString("vid")
        QualityLabels.setLabels(activity?.getString(R.string.video_quality_undefn),
            activity?.getString(R.string.video_quality_msd),
            activity?.getString(R.string.video_quality_sd),
            activity?.getString(R.string.video_quality_hd),
            activity?.getString(R.string.video_quality_shd),
            activity?.getString(R.string.video_quality_fhd)
        )
        // The adapter gives YouTubeWebPlayer the page script name for each command, the page URL,
        // the video id and extra params.
        playerImpl?.setPlayerAdapter(object : YouTubeWebPlayer.PlayerAdapter {
            override fun getCommands(): YouTubeWebPlayer.PlayerCommands? {
                val commands = YouTubeWebPlayer.PlayerCommands()
                commands.position = "getPosition"
                commands.play = "start"
                commands.stop = "stop"
                commands.pause = "pause"
                commands.init = "resume"
                commands.durationScript = "getDuration"
                commands.mute = "setMute"
                commands.videoId = "initYTPlayer"
                commands.loopback = "setLoop"
                commands.seek = "setPosition"
                commands.size = "onSizeChanged"
                return commands
            }

            override fun getParams(): HashMap<String?, Any?>? {
                val params = HashMap<String?, Any?>()
                // Hands over a new JsBridge under the name youtubeWebPlayer; its
                // @JavascriptInterface methods are what the page can call.
                params["youtubeWebPlayer"] = JsBridge()
                return params
            }

            override fun getUrl(): String? {
                return args.getString("vid")
            }

            // Only initYTPlayer gets arguments: the vid wrapped in single quotes so it reads as a
            // script string, e.g. vid abc gives 'abc'. Every other script gets null.
            override fun getScriptArgs(jsname: String): java.util.ArrayList<String?>? {
                if(TextUtils.equals(jsname, "initYTPlayer")){
                    val result: ArrayList<String?> = ArrayList<String?>()
                    result.add("'" + args.getString("vid", "") + "'")
                    return result
                }
                return null
            }

            override fun getPageUrl(): String? {
                return "https://gamer.example/tool/youtube/index.html ";
            }
        })
        // Wraps the WebView for YouTubeWebPlayer and attaches the page client before initialize,
        // so onPageFinished can trigger loadVideo for the first page.
        val playerWebView: YouTuBePlayerWebView = YouTuBePlayerWebView(this.activity!!)
        playerWebView.setWebView(webView = webView!!)
        webView?.setWebViewClient(WebViewClientImpl())
        playerImpl?.setWebView(playerWebView)
        playerImpl?.initialize(this.activity, playerConfig)
    }

    /**
     * Releases and drops the player; until restoreState builds a new one, the forwarding methods
     * do nothing.
     */
    override fun stop() {
        playerImpl?.release()
        playerImpl = null
    }

    override fun setVideoUrl(defn: String) {
        playerImpl?.onSourceSet(defn)
    }

    override fun seekTo(position: Long) {
        playerImpl?.seekTo(position)
    }

    override fun setMuted(muted: Boolean) {
        playerImpl?.setOutputMute(muted)
    }

    /**
     * The listener must be a PlayerEventListener, or the cast throws ClassCastException.
     */
    override fun setListener(listener: PlayerListener) {
        this.listener = listener as PlayerEventListener
    }

    override fun setTouchInterceptor(dispatchTouch: TouchInterceptor?) {
        this.dispatchTouch = dispatchTouch
    }

    inner class WebViewClientImpl : WebViewClient() {
        /**
         * Once a page has loaded, tells the player to load the video; if stop() has cleared the
         * player, nothing happens.
         */
        override fun onPageFinished(webView: WebView?, url: String?) {
            super.onPageFinished(webView, url)
            if (playerImpl != null) {
                playerImpl?.loadVideo()
            }
        }
    }

    /**
     * Methods called by the page's JavaScript; the duration and position values are passed to
     * playerImpl's setters.
     */
    inner class JsBridge {
        @JavascriptInterface
        fun onDurationGet(duration: Int) {
            playerImpl?.setDuration(duration)
        }

        @JavascriptInterface
        fun onPositionGet(position: Int) {
            playerImpl?.setCurrentPosition(position)
        }

        @JavascriptInterface
        fun printLog(text: String) {

        }

        // 网页播放器初始化完成的回调
        @JavascriptInterface
        fun onInitFinished() {
            // Runs queued scripts first, then posts to the WebView so onViewReady is delivered on
            // the view's thread rather than on the bridge's calling thread.
            playerImpl?.flushPendingScripts()
            webView?.post(InitFinishedRunnable())
        }

        private inner class InitFinishedRunnable : Runnable {
            override fun run() {
                webView?.also { listener?.onViewReady(it) }
            }
        }
    }

    /**
     * Forwards each loading and bridge call to the WebView given by setWebView. Before that call,
     * the forwarding methods do nothing and getWebView throws.
     */
    inner class YouTuBePlayerWebView(context: Context) :
        YouTubeWebPlayer.PlayerWebView(context) {
        private var webView: WebView? = null
        override fun loadUrl(url: String?) {
            webView?.loadUrl(url)
        }

        override fun getWebView(): View {
            return webView!!
        }

        fun setWebView(webView: WebView) {
            this.webView = webView
        }

        override fun loadUrlWithHeaders(url: String?, headers: MutableMap<String?, String?>?) {
            webView?.loadUrl(url, headers)
        }

        override fun addJavascriptInterface(obj: Any?, name: String?) {
            webView?.addJavascriptInterface(obj, name)
        }

        override fun loadData(data: String?, mimeType: String?, encoding: String?) {
            webView?.loadData(data, mimeType, encoding)
        }

        override fun destroy() {
            webView?.destroy()
        }
    }

    inner class YouTuBeWebPlayerImpl(context: Context) : YouTubeWebPlayer(context) {
        override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
            // When an interceptor is set, its result alone decides whether the event is consumed,
            // and the default dispatch is skipped.
            return if(dispatchTouch != null){
                dispatchTouch?.intercept(event)!!
            }else{
                super.dispatchTouchEvent(event)
            }
        }
    }

}
