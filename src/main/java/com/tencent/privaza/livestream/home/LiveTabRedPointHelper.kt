/*
 * Fetches a live-tab tip config from the network and, when its version differs from the one the
 * current user last consumed, shows a small popup above an anchor view for the configured
 * duration. fetchTabRedPoint sends the request, and a success with errorCode 0 hands the config to
 * popupRedPointIfCan. That method builds the popup as an Rx using-resource, so the window is
 * dismissed whenever the stream ends or is disposed. A click emits true, which saves the version
 * per user in MMKV and opens the live page and the config's intent; when the take window runs out,
 * the stream completes without emitting. Shared state is one dismissDisposable and a weak popup
 * reference, which a login-state observer reads to dismiss the popup when the session is no longer
 * logged in.
 */
package com.tencent.privaza.livestream.home

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import app.common.Destroyable
import foundation.runtime.tools.base.log.LogUtil
import app.log2.Logger
import app.service.ServiceManager
import com.tencent.mmkv.MMKV
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.privaza.livestream.IdRes
import com.tencent.privaza.livestream.LayoutIds
import com.tencent.privaza.livestream.LivestreamStringIds
import com.tencent.wegame.livestream.protocol.LiveTabRedPointCfg
import com.tencent.wegame.livestream.protocol.LiveTabRedPointProtocol
import com.tencent.wegame.livestream.protocol.LiveTabRedPointRsp
import com.tencent.privaza.livestream.reportLiveTabRedPointClick
import com.tencent.privaza.livestream.reportLiveTabRedPointShow
import com.tencent.wegamex.service.business.SessionServiceProtocol
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import retrofit2.Call
import java.lang.ref.WeakReference
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

/**
 * 直播tab红点提示帮助类
 */
object LiveTabRedPointHelper: LifecycleObserver {

    /**
     * The key is scoped by userId so each account tracks its own consumed version, e.g. userId 42
     * gives "user_42_live_tab_red_point_last_consumed_version".
     */
    private fun getVersionKey(): String {
        val ticket = ServiceManager.getService(SessionServiceProtocol::class.java).userId
        return "user_${ticket}_live_tab_red_point_last_consumed_version"
    }

    private fun getConsumedVersion(): Int {
        // Returns 0 when nothing is stored, so a config whose version is 0 counts as already
        // consumed.
        return MMKV.defaultMMKV().decodeInt(getVersionKey(), 0)
    }

    private fun saveConsumedVersion(version: Int) {
        MMKV.defaultMMKV().encode(getVersionKey(), version)
    }

    /**
     * Holds the only active popup stream; disposing it runs the using disposer, which dismisses
     * that stream's window.
     */
    private var dismissDisposable: Disposable? = null

    private val logger = Logger("live", "LiveTabRedPoint")

    /**
     * Weak so this singleton does not keep a window, and through it an activity, reachable; the
     * dismiss listener sets it back to null.
     */
    var popupWindowRef: WeakReference<PopupWindow>? = null

    /**
     * Disposing here dismisses the popup through the using disposer; the observer then removes
     * itself because this object outlives every owner.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy(owner: LifecycleOwner) {
        dismissDisposable?.dispose()
        dismissDisposable = null
        owner.lifecycle.removeObserver(this)
    }

    /**
     * Only activities that are LifecycleOwners get the destroy hook; for others the popup ends by
     * click or timeout.
     */
    private fun registerLifecycle(o: Any?) {
        (o as? LifecycleOwner)?.lifecycle?.addObserver(this)
    }

    /**
     * 用户切换身份，隐藏掉弹窗
     */
    private val sessionObserver = object : Observer<SessionServiceProtocol.LoginState> {
        // LOGIN_SUCCESS and TICKET_SUCCESS keep the popup; every other state, null included,
        // dismisses it.
        override fun onChanged(loginState: SessionServiceProtocol.LoginState?) {
            when (loginState){
                SessionServiceProtocol.LoginState.LOGIN_SUCCESS,
                SessionServiceProtocol.LoginState.TICKET_SUCCESS -> {
                    // 变为登录用户后不做处理
                    return
                }
                else -> {}
            }
            logger.i("[onSessionStateChanged|$loginState] guest to dismiss")
            dismissPopup(popupWindowRef?.get())
        }
    }

    /**
     * Dismisses only a window that is showing and whose context is not a destroyed Destroyable;
     * exceptions from dismiss are logged so callers such as the Rx disposer carry on.
     */
    private fun dismissPopup(window: PopupWindow?) {
        if (window != null) {
            if (window.isShowing) {
                if ((window.contentView?.context as? Destroyable)?.alreadyDestroyed() != true) {
                    try {
                        window.dismiss()
                    } catch (e: Exception) {
                        LogUtil.logException(e)
                    }
                }
            }
        }
    }

    /**
     * 当配置项的version与上次消费的版本不同时，
     * 在指定view上方显示该配置项的文案弹窗，
     * 并维持一段显示的时间，
     * 最后消失。
     */
    private fun popupRedPointIfCan(activity: Activity, cfg: LiveTabRedPointCfg, view: View) {
        if ((activity as? Destroyable)?.alreadyDestroyed() == true) {
            return
        }
        // This user has already clicked through this version, so no popup is shown.
        if (getConsumedVersion() == cfg.version) {
            logger.i("[popupRedPointIfCan] version=${cfg.version} has been consumed by ${ServiceManager.getService(SessionServiceProtocol::class.java).userId}, ignore")
            return
        }
        // A non-positive duration would make take end the stream at once.
        if (cfg.getDurationInMS() <= 0) {
            logger.i("[popupRedPointIfCan] durationInMS=${cfg.getDurationInMS()} invalid, ignore")
            return
        }
        // Replacing the stream disposes the previous one first, which dismisses its popup, so at
        // most one popup is live.
        dismissDisposable?.dispose()
        // The resource factory runs once per subscription and builds a fresh window each time.
        dismissDisposable = Observable.using(
            Callable<PopupWindow> {
                val layout = LayoutInflater.from(activity).inflate(
                    LayoutIds.layout_live_tab_red_point,
                    null
                )
                layout.findViewById<TextView>(IdRes.title_view).text = cfg.title
                val window = PopupWindow(layout, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true)
                window.isFocusable = false
                // Every dismissal path (click, timeout, destroy, session change) reaches this
                // listener, so it clears the reference and removes the forever observer.
                window.setOnDismissListener {
                    logger.i("[popupRedPointIfCan] [onDismiss] unregister session-state-changed-event")
                    popupWindowRef = null
                    ServiceManager.getService(SessionServiceProtocol::class.java).observeLoginState().removeObserver(sessionObserver)
                }
                window
            },
            Function<PopupWindow, Observable<Boolean>> { popupWindow ->
                Observable.create(
                    ObservableOnSubscribe<Boolean> { emitter ->
                        // 点击弹窗时将结果通知给rx
                        popupWindow.contentView.setOnClickListener {
                            // A click after the stream was disposed emits nothing.
                            if (!emitter.isDisposed) {
                                emitter.onNext(true)
                                emitter.onComplete()
                            }
                        }
                        // Measured with UNSPECIFIED specs because the window has not been laid out
                        // yet and its natural size is needed for the offsets.
                        popupWindow.contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                        // E.g. a 200px-wide popup over a 100px anchor gives xOff 50, and x =
                        // anchorX - 50 centres it; a 60px-tall popup gives yOff 50, so its bottom
                        // overlaps the anchor's top by 10px.
                        val xOff = (popupWindow.contentView.measuredWidth - view.width)/2
                        val yOff = popupWindow.contentView.measuredHeight - 10
                        val locationOnScreen = IntArray(2)
                        view.getLocationOnScreen(locationOnScreen)
                        // Showing into a destroyed activity is skipped.
                        if ((activity as? Destroyable)?.alreadyDestroyed() != true) {
                            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, locationOnScreen[0] - xOff, locationOnScreen[1]-yOff)
                        }
                        reportLiveTabRedPointShow(cfg.version, cfg.intent)
                        logger.i("[popupRedPointIfCan] popup, and register session-state-changed-event")
                        popupWindowRef = WeakReference(popupWindow)
                        // observeForever is not tied to any lifecycle, so it must be removed
                        // explicitly, which the dismiss listener does.
                        ServiceManager.getService(
                            SessionServiceProtocol::class.java
                        ).observeLoginState().observeForever(sessionObserver)
                    })
            },
            Consumer<PopupWindow> { dismissPopup(it) }).take(cfg.getDurationInMS(), TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // onNext comes only from a click, so this is the click path; the following
                // onComplete makes using dismiss the window.
                reportLiveTabRedPointClick(cfg.version, cfg.intent)
                // 用户点击弹窗后，记录该版本已消费并跳转
                logger.i("[popupRedPointIfCan] popupWindow dismissed, mark version=${cfg.version} consumed by ${ServiceManager.getService(SessionServiceProtocol::class.java).userId}")
                saveConsumedVersion(cfg.version)
                logger.i("[popupRedPointIfCan] user click to dismiss, next intent=${cfg.intent}")
                // Opens the live homepage first, then navigates to the config's own intent.
                OpenSDK.peekInstance().handle(activity, activity.resources.getString(LivestreamStringIds.app_page_scheme)+"://wg_homepage/live_page")
                OpenSDK.peekInstance().handle(activity, cfg.intent)
            }, Consumer<Throwable> {
                // Stream errors are only logged; a timeout reaches onComplete, not this handler.
                logger.i("[popupRedPointIfCan] timeout to dismiss")
            })
        registerLifecycle(activity)
    }

    /**
     * 页面请求直播tab红点配置项，
     */
    fun fetchTabRedPoint(
        activity: Activity,
        anchorView: View
    ) {
        val req = null
        // Builds the request from the WEB Retrofit instance; req is only logged.
        val call = CoreContext.getRetrofit(ServiceType.WEB)
            .create(LiveTabRedPointProtocol::class.java)
            .get()
        logger.i("[getTabRedPoint] req=$req")

        fun handler(response: LiveTabRedPointRsp) {
            logger.i("[getTabRedPoint] [onResponse] response=$response")
            // Only errorCode 0 proceeds to the popup; other codes end here after the log.
            if (response.errorCode == 0) {
                popupRedPointIfCan(activity, response.cfg, anchorView)
            }
        }

        // NetworkOnly mode reads from the network rather than the cache, so each call checks the
        // current config.
        RetrofitCacheHttp.requestWithCallback(call, CacheMode.NetworkOnly,
            object : ResultListener<LiveTabRedPointRsp> {
                override fun onFailure(
                    call: Call<LiveTabRedPointRsp>,
                    i: Int,
                    msg: String,
                    t: Throwable
                ) {
                    // Failures are logged only; nothing retries.
                    logger.e("[getTabRedPoint] [onFailure] ${i}(${msg})")
                }

                override fun onSuccess(
                    call: Call<LiveTabRedPointRsp>,
                    response: LiveTabRedPointRsp
                ) {
                    handler(response)
                }
            }, LiveTabRedPointRsp::class.java, RetrofitCacheHttp.cacheKeyFor(call.request(), "")
        )
    }
}
