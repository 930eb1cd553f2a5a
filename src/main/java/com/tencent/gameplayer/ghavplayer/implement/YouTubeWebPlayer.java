/*
 * Drives video playback inside an injected web view by loading "javascript:window.<method>(args)"
 * URLs, with the method names and arguments supplied by a PlayerAdapter. Callers set the adapter
 * and web view, then call initialize; that caches the command arguments, exposes the adapter's
 * objects to the page, loads either the adapter's page URL or an embed page, and adds the web view
 * as a child. Scripts issued before flushPendingScripts are queued and replayed 500 ms after it
 * marks the page ready. Position and duration getters only post a query script and return whatever
 * setCurrentPosition and setDuration last stored. When the view is taller than wide, layout
 * resizes it to 16:9 and rotates it 90 degrees.
 */
package com.tencent.gameplayer.ghavplayer.implement;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import framework.core.media.player.api.VideoPlayer;
import framework.core.media.player.api.EventDispatcher;
import framework.core.media.player.api.EventType;
import framework.core.media.player.api.PlayerEventData;
import framework.core.media.player.model.PlayState;
import framework.core.media.player.model.PlayerBaseType;
import com.tencent.wegame.drawable2.player.PlayerConfig;
import framework.core.media.player.model.YouTubeConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * YouTube音视频播放器
 */

public class YouTubeWebPlayer extends FrameLayout implements VideoPlayer  {
    /**
     * Each field holds the name of a function on the page's window object; an empty name makes
     * buildScript return an empty string and is skipped when arguments are cached.
     */
    public static class PlayerCommands {
        public String play = "";
        public String stop = "";
        public String pause = "";
        public String init = "";
        public String loopback = "";
        public String mute = "";
        public String seek = "";
        public String position = "";
        public String durationScript = "";
        public String videoId = "";
        public String size = "";
    }

    /**
     * Supplied through setWebView and nulled by release; most commands return early while it is
     * null.
     */
    private PlayerWebView webView = null;

    private YouTubeConfig playerConfig = null;

    private String url = "";

    /**
     * Set by play, pause and stop when their script is issued, not from any report by the page.
     */
    private PlayState playState = PlayState.PLAYSTATE_STOP;

    /**
     * Stays false until flushPendingScripts; while false, executeScript queues scripts instead of
     * loading them.
     */
    private boolean ready = false;

    /**
     * Holds each distinct script once, so a command repeated before the page is ready runs only
     * once on flush.
     */
    private ArrayList<String> pendingScripts = new ArrayList<>();

    /**
     * Read from the adapter in applyAdapterState; null until initialize runs with an adapter that
     * returns commands.
     */
    private PlayerCommands commands = null;

    public interface PlayerAdapter {
        ArrayList<String> getScriptArgs(String command);

        HashMap<String, Object> getParams();

        PlayerCommands getCommands();

        String getPageUrl();

        String getUrl();
    }

    private PlayerAdapter adapter = null;

    /**
     * Bound to the main looper, so position and duration queries and the pending flush run on the
     * main thread whichever thread calls in.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private int viewWidth = 0;

    private int viewHeight = 0;

    /**
     * The first layout pass only sets this flag, so applyLayout resizes or sends the size query
     * from the second pass onward.
     */
    private boolean laidOut = false;

    /**
     * getWebView returns the concrete view that is added as this layout's child; the other methods
     * forward loading and script calls to it.
     */
    public static abstract class PlayerWebView extends View {
        public PlayerWebView(Context context) {
            super(context);
        }

        public PlayerWebView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public PlayerWebView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        abstract public View getWebView();

        abstract public void addJavascriptInterface(Object object, String name);

        abstract public void loadData(String data, String mimeType, String encoding);

        abstract public void loadUrl(String url);

        abstract public void destroy();

        abstract public void loadUrlWithHeaders(String url, Map<String, String> additionalHttpHeaders);
    }

    public YouTubeWebPlayer(Context context) {
        super(context);
    }

    public YouTubeWebPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YouTubeWebPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The recorded width and height feed only applyLayout; the measured dimensions themselves come
     * from super.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        int width = measureWidth(widthMeasureSpec);
        viewHeight = height;
        viewWidth = width;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyLayout();
    }

    /**
     * Uses the spec size for AT_MOST or EXACTLY and the full real screen height for UNSPECIFIED,
     * e.g. an unspecified spec on a 1080x2340 screen returns 2340.
     */
    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        WindowManager wm = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(dm);
        int screenHeight = dm.heightPixels;
        if (specMode == MeasureSpec.AT_MOST || specMode == MeasureSpec.EXACTLY) {
            screenHeight = specSize;
        }
        return screenHeight;
    }

    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        WindowManager wm = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(dm);
        int screenWidth = dm.widthPixels;
        if (specMode == MeasureSpec.AT_MOST || specMode == MeasureSpec.EXACTLY) {
            screenWidth = specSize;
        }
        return screenWidth;
    }

    private long currentPosition = 0;
    private long duration = 0;
    public void onSourceSet(String newType) {

    }

    /**
     * Stores the value that getCurrentPosition returns later, widened from int to long.
     */
    public void setCurrentPosition(int currentPosition_) {
        this.currentPosition = currentPosition_;
    }

    public void setDuration(int duration_) {
        this.duration = duration_;
    }

    // 脚本查询命令对应的参数
    private HashMap<String, ArrayList<String>> scriptArgs = new HashMap<>();

    /**
     * Drops the script when there is no web view, loads it now when the page is ready, otherwise
     * queues it for flushPendingScripts.
     */
    private void executeScript(String url) {
        if (null == webView) {
            return;
        }

        if (ready) {
            webView.loadUrlWithHeaders(url, null);
        } else {
            if (!pendingScripts.contains(url)) {
                pendingScripts.add(url);
            }
        }
    }

    /**
     * Arguments are joined with commas and not quoted, so each one must already be a JavaScript
     * literal; method "seekTo" with ["1500"] gives "javascript:window.seekTo(1500)", and null or
     * empty args give "javascript:window.seekTo()".
     */
    private String buildScript(String method, ArrayList<String> args) {
        if (TextUtils.isEmpty(method)) {
            return "";
        }

        if (null == args) {
            return String.format("javascript:window.%s(%s)", method, "");
        }

        String params = "";
        if (!args.isEmpty()) {
            params = args.get(0);
        }

        for (int i = 1; i < args.size(); ++i) {
            params += "," + args.get(i);
        }

        return String.format("javascript:window.%s(%s)", method, params);
    }

    private void applyLayout() {
        if (!laidOut) {
            laidOut = true;
            return;
        }

        laidOut = true;

        // Portrait case: with viewWidth 1080 the height becomes 1080 and the width (1080/9)*16 =
        // 1920, using integer division.
        if (viewHeight > viewWidth) {
            ViewGroup.LayoutParams params = getLayoutParams();
            int tmp = viewWidth;
            params.height = viewWidth;
            params.width = (tmp / 9) * 16;
            setLayoutParams(params);

            setRotation(90);

            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getRealMetrics(dm);
            int screenHeight = dm.heightPixels;

            // With the 1920x1080 example, translationX is -(1920-1080)/2 = -420 and, on a
            // 2340-pixel screen, translationY is (2340-1920)/2 + 420 = 630.
            setTranslationX(0 - (params.width - params.height) / 2);
            setTranslationY((screenHeight - params.width) / 2 + (params.width - params.height) / 2);

            View webView_ = webView;
            if (null != webView_) {
                webView_.requestLayout();
            }
        } else {
            // Landscape case: no resize, only the page's size script is run.
            if (null != commands) {
                executeScript(buildScript(commands.size, null));
            }
        }
    }

    /**
     * Re-reads the URL and commands from the adapter, caches arguments for each named command,
     * then exposes the adapter's parameter objects to the page; returns early without exposing
     * anything if commands are null or there is no web view.
     */
    @SuppressLint("JavascriptInterface")
    private void applyAdapterState() {
        if (null == adapter) {
            return;
        }

        if (null == scriptArgs) {
            scriptArgs = new HashMap<>();
        }

        url = adapter.getUrl();

        // Cleared before caching so argument lists from an earlier adapter state do not remain.
        scriptArgs.clear();

        commands = adapter.getCommands();

        if (null == commands) {
            return;
        }

        cacheScriptArgs(commands.play);
        cacheScriptArgs(commands.stop);
        cacheScriptArgs(commands.init);
        cacheScriptArgs(commands.pause);
        cacheScriptArgs(commands.seek);
        cacheScriptArgs(commands.durationScript);
        cacheScriptArgs(commands.position);
        cacheScriptArgs(commands.loopback);
        cacheScriptArgs(commands.mute);

        if (null == webView) {
            return;
        }

        HashMap<String, Object> params = adapter.getParams();

        if (null != params && !params.isEmpty()) {
            // Each non-null value is exposed to the page under its key; null values are skipped.
            for(String key : params.keySet()) {
                Object value = params.get(key);
                if (null == value) {
                    continue;
                }
                webView.addJavascriptInterface(value, key);
            }
        }
    }

    private void loadPageUrl() {
        if (null != webView) {
            webView.loadUrl(adapter.getPageUrl());
        }
    }

    /**
     * Inserts the video id into the iframe embed URL through String.format and loads the page as
     * inline data rather than by URL.
     */
    private void loadEmbedHtml(String videoUrl) {
        String html = "<html>\n" +
                "<head>\n" +
                "    <title>H5测试页面</title>\n" +
                "</head>\n" +
                "<body>\n" +
                "\t<iframe width=\"1280\" height=\"720\" src=\"https://www.youtube.com/embed/%s\" frameborder=\"0\" allow=\"accelerometer; autoplay; encrypted-media;  picture-in-picture\" allowfullscreen></iframe>\n" +
                "</body>\n" +
                "</html>";
        html = String.format(html, videoUrl);
        webView.loadData(html, "text/html", "UTF-8");
    }

    /**
     * Requires an adapter, because it reads adapter.getPageUrl. Adapter state is applied before
     * the page loads, so commands and exposed objects exist by then.
     */
    private void attachWebView(Context context) {
        if (null == webView) {
            return;
        }

        applyAdapterState();

        // An empty page URL selects the embed page, built from the adapter's URL; initialize
        // overwrites url from the config only after this runs.
        if (TextUtils.isEmpty(adapter.getPageUrl())) {
            loadEmbedHtml(url);
        } else {
            loadPageUrl();
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;

        // A view can have only one parent, and addView throws if the web view is still attached
        // elsewhere, so it is detached first.
        ViewParent parent = webView.getWebView().getParent();
        if(null != parent && parent instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) parent;
            viewGroup.removeView(webView.getWebView());
        }

        addView(webView.getWebView(), params);
    }

    /**
     * Caches the adapter's argument list under the command name; only setLoopback reads this map.
     */
    private void cacheScriptArgs(String method) {
        if (TextUtils.isEmpty(method)) {
            return;
        }

        scriptArgs.put(method, adapter.getScriptArgs(method));
    }

    /**
     * The three queries go through the ready queue, but the video id script loads directly even
     * before the page is ready. The load-finish event is sent right away, not on a signal from the
     * page. Requires commands, adapter and web view to be set.
     */
    public void loadVideo() {
        executeScript(buildScript(commands.durationScript, null));
        executeScript(buildScript(commands.position, null));
        executeScript(buildScript(commands.size, null));
        String script = buildScript(commands.videoId, adapter.getScriptArgs(commands.videoId));
        webView.loadUrlWithHeaders(script, null);
        PlayerEventData eventData = new PlayerEventData(this);
        EventDispatcher.dispatchEvent(EventType.VideoPlayLoadFinish, eventData);
    }

    public void play() {
        if (null == webView) {
            return;
        }

        if (null == commands) {
            return;
        }

        // The state and the start event change even when the script is only queued.
        playState = PlayState.PLAYSTATE_PLAYING;
        executeScript(buildScript(commands.play, null));
        PlayerEventData eventData = new PlayerEventData(this);
        EventDispatcher.dispatchEvent(EventType.VideoPlayStart, eventData);
    }

    public void pause() {
        if (null == webView) {
            return;
        }

        if (null == commands) {
            return;
        }

        playState = PlayState.PLAYSTATE_PAUSE;
        executeScript(buildScript(commands.pause, null));
        PlayerEventData eventData = new PlayerEventData(this);
        EventDispatcher.dispatchEvent(EventType.VideoPlayPause, eventData);
    }

    public void stop() {
        if (null == webView) {
            return;
        }

        if (null == commands) {
            return;
        }

        playState = PlayState.PLAYSTATE_STOP;
        executeScript(buildScript(commands.stop, null));
        PlayerEventData eventData = new PlayerEventData(this);
        EventDispatcher.dispatchEvent(EventType.VideoPlayStop, eventData);
    }

    public View getPlayerView() {
        return this;
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    /**
     * Returns 1 when there are no commands. Otherwise it posts one query now and restarts the
     * 5-second poller, and returns the stored value, which lags until the page reports back.
     */
    public long getCurrentPosition() {
        if (null == commands) {
            return 1;
        }

        // 立即查询一次，之后每5秒查询一次
        handler.post(new Runnable() {
            @Override
            public void run() {
                executeScript(buildScript(commands.position, null));
            }
        });

        // Removing first keeps a single poller chain pending however often this getter is called.
        handler.removeCallbacks(positionPoller);
        handler.postDelayed(positionPoller, 5000);

        return currentPosition;
    }

    /**
     * Reposts itself every 5 seconds until the web view or commands become null or release removes
     * it.
     */
    private final Runnable positionPoller = new Runnable() {
        @Override
        public void run() {
            if (null == webView || null == commands) {
                return;
            }
            executeScript(buildScript(commands.position, null));
            handler.postDelayed(this, 5000);
        }
    };

    public void seekTo(long msec) {
        if (null == webView) {
            return;
        }

        if (null == commands) {
            return;
        }

        // Passed as a bare number, e.g. 1500 gives "javascript:window.<seek>(1500)".
        String strMSec = Long.toString(msec);
        ArrayList<String> args = new ArrayList<>();
        args.add(strMSec);
        executeScript(buildScript(commands.seek, args));
        // Stored locally so getCurrentPosition reflects the seek before the page reports a new
        // position.
        currentPosition = msec;

        PlayerEventData eventData = new PlayerEventData(this);
        EventDispatcher.dispatchEvent(EventType.VideoSeekComplete, eventData);
    }

    public long getDuration() {
        if (null == commands) {
            return 0;
        }

        // Posts a query and returns the last stored duration, which is 0 until setDuration is
        // called.
        handler.post(new Runnable() {
            @Override
            public void run() {
                executeScript(buildScript(commands.durationScript, null));
            }
        });

        return duration;
    }

    public PlayState getPlayState() {
        return playState;
    }

    public void release() {
        // The poller is removed before the web view is destroyed, so no scheduled query reaches
        // it; ready and the pending queue are left unchanged.
        handler.removeCallbacks(positionPoller);
        if (null != webView) {
            webView.destroy();
            webView = null;
        }
    }

    public PlayerBaseType getPlayerBaseType() {
        return PlayerBaseType.TYPE_YouTuBe;
    }

    public PlayerConfig getPlayerConfig() {
        return playerConfig;
    }

    public void setOutputMute(boolean isMute) {
        if (null == webView) {
            return;
        }

        if (null == commands) {
            return;
        }

        // The page receives 1 for muted and 0 for unmuted.
        String strIsMute = Integer.toString(isMute ? 1 : 0);

        ArrayList<String> args = new ArrayList<>();

        args.add(strIsMute);

        executeScript(buildScript(commands.mute, args));
    }

    public void setPlayerConfig(PlayerConfig config) {
        if (config instanceof YouTubeConfig) {
            playerConfig = (YouTubeConfig) config;
        }
    }

    public void setLoopback(boolean enable) {
        if (null == webView) {
            return;
        }

        if (null == commands) {
            return;
        }

        String method = commands.loopback;

        // Arguments come from the list cached for the loopback command in applyAdapterState.
        executeScript(buildScript(method, scriptArgs.get(method)));
    }

    public void setPlayerAdapter(PlayerAdapter adapter_) {
        adapter = adapter_;
    }

    public void setWebView(PlayerWebView webView_) {
        webView = webView_;
    }

    public void initialize(Context context, PlayerConfig config) {
        // Attaching runs first, so the config URL replaces the adapter URL only after the page
        // load has started.
        attachWebView(context);

        if (null != config && config instanceof YouTubeConfig) {
            playerConfig = (YouTubeConfig) config;

            url = playerConfig.url;
        }
    }

    public void flushPendingScripts() {
        // Set before the delayed replay, so scripts issued during the 500 ms wait load directly.
        // The replayed scripts also load directly and are not re-queued, so the list does not grow
        // while it is being iterated.
        ready = true;

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!pendingScripts.isEmpty()) {
                    for (int i = 0; i < pendingScripts.size(); ++i) {
                        executeScript(pendingScripts.get(i));
                    }
                }

                pendingScripts.clear();
            }
        }, 500);
    }
}
