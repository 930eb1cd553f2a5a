/*
 * Hosts a game detail screen driven by the deep-link URI of the hosting activity: it reads the
 * query parameters, requests the game's configuration, then embeds one child fragment chosen by
 * the URI host. In onCreate the layout is inflated and readIntentParams fills the fields,
 * finishing the activity when the URI or its gameId is missing. hideContent then shows a loading
 * state and loadGameConfig sends a network-only request. hideContent uses pageHelper, which only
 * initView assigns, so initView must have run by then. The request callbacks colour the header,
 * pass the game to the menu helper and add the child fragment, or show an error state with retry
 * when offline. Menu clicks arrive from the view or from the event bus, which this fragment
 * subscribes to only while visible.
 */
package com.tencent.privaza.moment.community

import android.app.Activity
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import com.tencent.wegame.drawable2.player.NetworkUtils
import app.service.ServiceManager
import com.tencent.wegame.core.CoreContext
import com.tencent.privaza.core.OnPositionListener
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.core.appbase.LazyLoadFragment
import com.tencent.privaza.i.EventBus
import com.tencent.privaza.i.Subscribe
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.framework.common.pagehelper.PageHelper
import com.tencent.privaza.moment.R
import com.tencent.privaza.moment.community.protocol.GameConfigParam
import com.tencent.privaza.moment.community.protocol.GetGameConfigService
import com.tencent.wegame.moment.fmmoment.helper.FeedPageType
import com.tencent.privaza.moment.helper.MomentMenuHelper
import com.tencent.privaza.moment.models.GameInfo
import com.tencent.wegame.rn.api.FrameworkRNProtocol
import com.tencent.wegame.service.business.AppServiceProtocol
import kotlinx.android.synthetic.main.fragment_game_switch.view.*
import retrofit2.Call

/**
 * Handles its own clicks. The position callback it implements is accepted and ignored.
 */
class GameDetailFragment : LazyLoadFragment(), View.OnClickListener, OnPositionListener {

    /**
     * Both helpers are lateinit and assigned in initView. Reading either before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var menuHelper : MomentMenuHelper
    private lateinit var pageHelper : PageHelper

    /**
     * Comes from the gameId query parameter and stays 0 when that value is not an integer.
     */
    private var gameId: Int = 0

    /**
     * Defaults to 1 when the from parameter is absent or not numeric, and is forwarded unchanged
     * to every child fragment.
     */
    private var from: Int = 1
    /**
     * These fields mirror query parameters of the same names. Numbers fall back to 0 and strings
     * to empty, and each host copies only its own subset into the child bundle.
     */
    private var webSource: Int = 0
    private var tabId: Int = 0
    private var areaId: Int = 0
    private var areaName = ""
    private var roleName = ""
    private var imgUrl = ""
    private var gameType = 0
    private var gameClass = 0
    private var url = ""

    /**
     * Set once in readIntentParams. Later code dereferences it with !!, so every path that leaves
     * it null finishes the activity instead.
     */
    private var uri: Uri? = null
    private var gameCategory = 0

    /**
     * Returns the base class's inflated root view, which setContentView fills.
     */
    private val contentView: View get() = view2

    private fun setContentView(layoutId: Int) = inflateView(layoutId)

    /**
     * Wires the close button, puts the page helper over the empty-state container and binds the
     * menu helper to the host activity.
     */
    override fun initView() {
        super.initView()
        contentView.game_main_close.setOnClickListener(this)
        pageHelper = PageHelper(contentView.empty_container_view)

        menuHelper = MomentMenuHelper(activity!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is inflated before super.onCreate, so the views are available to the base
        // class and to every step after it.
        setContentView(R.layout.fragment_game_switch)
        super.onCreate(savedInstanceState)
        // A finish() inside readIntentParams only returns from that method. hideContent and
        // loadGameConfig still run afterwards, with gameId possibly still 0.
        readIntentParams()
        hideContent()
        loadGameConfig()
    }

    /**
     * Accepts the URI only when it has a non-empty gameId. If the data is null, gameId is empty,
     * or any parse throws, the activity is finished. A non-numeric id does not finish it:
     * "?gameId=abc" yields gameId 0 and the screen continues.
     */
    private fun readIntentParams() {
        val intent = activity!!.intent
        uri = intent.data
        if (uri != null) {
            // Uri.getQueryParameter throws UnsupportedOperationException for non-hierarchical
            // URIs, and that case is turned into finishing the activity.
            val gameIdParam: String = try {
                uri!!.getQueryParameter("gameId")
            } catch (ignore: Throwable) {
                activity?.finish()
                return
            }
            if (gameIdParam != null && gameIdParam != "") {
                try {
                    gameId = gameIdParam.toIntOrNull() ?: 0
                } catch (ignore: Exception) {
                    activity?.finish()
                    return
                }
                // The news and achievement hosts hide the menu entry. Every other host shows it
                // and routes its clicks to onClick.
                if (uri!!.host == "moment_news" || uri!!.host == "moment_achieve") {
                    contentView.main_menu_layout.visibility = View.GONE
                } else {
                    contentView.main_menu_layout.visibility = View.VISIBLE
                    contentView.main_menu_layout.setOnClickListener(this)
                }
                try {
                    // Each numeric parameter falls back separately. For example "from=x" gives 1
                    // while a valid "tabId=3" still gives 3.
                    from = uri!!.getQueryParameter("from")?.toIntOrNull() ?: 1
                    webSource = uri!!.getQueryParameter("webSource")?.toIntOrNull() ?: 0
                    tabId = uri!!.getQueryParameter("tabId")?.toIntOrNull() ?: 0
                    areaId = uri!!.getQueryParameter("areaId")?.toIntOrNull() ?: 0
                    areaName = uri!!.getQueryParameter("areaName") ?: ""
                    roleName = uri!!.getQueryParameter("roleName") ?: ""
                    imgUrl = uri!!.getQueryParameter("imgUrl") ?: ""
                    gameType = uri!!.getQueryParameter("gameType")?.toIntOrNull() ?: 0
                    gameClass = uri!!.getQueryParameter("gameClass")?.toIntOrNull() ?: 0
                    url = uri!!.getQueryParameter("url") ?: ""
                    // Unlike the other parameters, this one is read under the snake_case key
                    // game_category.
                    gameCategory = (uri?.getQueryParameter("game_category")?.toIntOrNull() ?: 0)
                } catch (ignore: Throwable) {
                    activity?.finish()
                    return
                }

                // Runs only after all parameters are stored, and changes the views only for the
                // shop host.
                setupShopButton()
                return
            }
            activity?.finish()
            return
        }
        activity?.finish()
    }

    /**
     * For the shop host, hides the title with INVISIBLE so its layout space stays, shows the
     * goMoment button and swaps the menu icon to the share icon. The button builds
     * "<scheme>://moment_main?confirm_login=1&gameId=N&from=10", with the scheme taken from a
     * string resource, and hands that string to OpenSDK.
     */
    private fun setupShopButton() {
        if (uri!!.host == "moment_shop") {
            contentView.game_name.visibility = View.INVISIBLE

            contentView.goMoment.visibility = View.VISIBLE
            contentView.goMoment.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    OpenSDK.peekInstance().handle(
                        activity as Activity, Uri.Builder().scheme(context?.getString(R.string.app_page_scheme)).authority("moment_main")
                            .appendQueryParameter("confirm_login", "1")
                            .appendQueryParameter("gameId", gameId.toString())
                            .appendQueryParameter("from", "10").build().toString()
                    )
                }
            })
            contentView.game_main_menu.setImageResource(R.drawable.gamedetail_share_icon)
        }
    }

    private fun showContent() {
        // Removes the loading or error overlay so the header and child container beneath it become
        // visible.
        pageHelper.hide()

        contentView.game_header.visibility = View.VISIBLE
        contentView.fragmentContainer.visibility = View.VISIBLE
    }

    private fun hideContent() {
        // Shows the page helper's loading state and hides the header and container until the
        // config callback runs.
        pageHelper.showLoading()

        contentView.game_header.visibility = View.GONE
        contentView.fragmentContainer.visibility = View.GONE
    }

    /**
     * The close button finishes the host activity. The menu entry opens the host-specific menu.
     */
    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.game_main_close -> activity?.finish()
            R.id.main_menu_layout -> openMomentMenu()
        }
    }

    override fun onVisible() {
        super.onVisible()
        // Registration happens on each transition to visible and is paired with unregister in
        // onInVisible, so events are delivered only while the fragment is shown.
        EventBus.getInstance().register(this)
    }

    override fun onInVisible() {
        super.onInVisible()
        EventBus.getInstance().unregister(this)
    }

    /**
     * Receives MENU_CLICK events while the fragment is visible. The action value is ignored and
     * the same menu as a direct click is opened.
     */
    @Subscribe(topic = "MENU_CLICK")
    fun onMomentClick(action: Int) {
        openMomentMenu()
    }

    /**
     * Only the shop and game-history hosts map to a menu type. Any other host makes this a no-op.
     */
    private fun openMomentMenu() {
        when (uri!!.host) {
            "moment_shop" -> {
                menuHelper.showMenu(context, FeedPageType.GAME.value)
            }
            "moment_game_history" -> {
                menuHelper.showMenu(context, FeedPageType.DATA.value)
            }
        }
    }

    /**
     * Sends the config request for gameId with a second argument of 0. NetworkOnly mode means the
     * cache key is not used to serve stale data. The offline state also calls this method again as
     * its retry.
     */
    private fun loadGameConfig() {
        val param = GameConfigParam(gameId.toLong(), 0)
        val call = CoreContext.getRetrofit(ServiceType.PROFILE)
            .create(GetGameConfigService::class.java).postReq(param)
        RetrofitCacheHttp.requestWithCallback(call, CacheMode.NetworkOnly, object : ResultListener<GameInfo> {
            override fun onSuccess(call: Call<GameInfo>, config: GameInfo) {
                // Callbacks can arrive after the fragment is gone, and touching its views or child
                // manager then would fail, so the callback returns early.
                if (alreadyDestroyed()) {
                    return
                }
                showContent()
                val contentLayout = contentView.content_layout
                contentLayout.visibility = View.VISIBLE
                // Only result 0 builds the page. Any other value hides the content and shows a
                // generic error state without retry.
                if (config.result == 0) {
                    //设置背景色
                    val backgroundColor = try {
                        Color.parseColor(config.background_color)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Color.parseColor("#2d2d2d")
                    }
                    contentView.status_bar.setBackgroundColor(backgroundColor)
                    contentView.game_header.setBackgroundColor(backgroundColor)
                    // The numeric top flag becomes a boolean: any non-zero value counts as true.
                    menuHelper.setGameInfo(gameId.toLong(), config.top != 0)
                    //页面逻辑
                    when (uri!!.host) {
                        "moment_news" -> {
                            contentView.game_name.text = config.game_name + "资讯"
                            // The news fragment is resolved by class name through reflection and
                            // built with its no-argument constructor. Only gameId and from are
                            // passed to it.
                            val newsFragment = Class.forName("com.tencent.wegame.main.feeds.gamenews.GameFeedsFragment")
                                .newInstance() as Fragment
                            val bundle = Bundle()
                            bundle.putInt("gameId", gameId)
                            bundle.putInt("from", from)
                            newsFragment.arguments = bundle
                            val transaction = childFragmentManager.beginTransaction()
                            transaction.add(R.id.fragmentContainer, newsFragment)
                            // commitAllowingStateLoss avoids IllegalStateException when the
                            // callback lands after onSaveInstanceState. If that happens, the added
                            // child is not recorded in saved state.
                            transaction.commitAllowingStateLoss()
                        }
                        "moment_shop" -> {
                            contentView.game_name.text = config.game_name
                            // The server's game class replaces the value parsed from the URI
                            // before it is put in the bundle.
                            gameClass = config.game_class
                            val shopFragment = ServiceManager.getService(AppServiceProtocol::class.java)
                                .getDefaultAppFlow().java.newInstance() as Fragment
                            val bundle = Bundle()
                            bundle.putInt("gameId", gameId)
                            bundle.putInt("gameType", gameType)
                            bundle.putInt("webSource", webSource)
                            bundle.putString("url", url)
                            bundle.putInt("from", from)
                            bundle.putBoolean("hasTab", false)
                            bundle.putBoolean("bgSensor", true)
                            bundle.putInt("tabId", tabId)
                            bundle.putInt("game_category", gameCategory)
                            bundle.putInt("gameClass", gameClass)
                            shopFragment.arguments = bundle
                            val transaction = childFragmentManager.beginTransaction()
                            transaction.add(R.id.fragmentContainer, shopFragment)
                            transaction.commitAllowingStateLoss()
                        }
                        "moment_achieve" -> {
                            contentView.game_name.text = config.game_name + "成就"
                            val achieveFragment = ServiceManager.getService(AppServiceProtocol::class.java)
                                .getAppFlowById(gameId).java.newInstance() as Fragment
                            val bundle = Bundle()
                            bundle.putInt("gameId", gameId)
                            bundle.putInt("areaId", areaId)
                            bundle.putInt("from", from)
                            bundle.putString("areaName", areaName)
                            bundle.putString("roleName", roleName)
                            bundle.putString("imgUrl", imgUrl)
                            bundle.putBoolean("bgSensor", true)
                            bundle.putInt("tabId", tabId)
                            achieveFragment.arguments = bundle
                            val transaction = childFragmentManager.beginTransaction()
                            transaction.add(R.id.fragmentContainer, achieveFragment)
                            transaction.commitAllowingStateLoss()
                        }
                        "moment_game_history" -> {
                            try {
                                // The first scheme parameter is parsed as a URI, and its bundle
                                // parameter is checked with the RN service. If the feature is
                                // enabled, an RN fragment is added. Otherwise the same achievement
                                // fragment as the achieve host is used. Any throwable in either
                                // path returns before the header is hidden.
                                val schemes = uri!!.getQueryParameters(KEY_SCHEME)
                                if (schemes != null && schemes.size > 0 && ServiceManager.getService(FrameworkRNProtocol::class.java)?.isFeatureEnabled(Uri.parse(schemes[0]).getQueryParameter(KEY_BUNDLE)) == true) {
                                    val schemeUri = Uri.parse(schemes[0])
                                    val args = Bundle()
                                    val pkg = schemeUri.getQueryParameter(KEY_BUNDLE)
                                    val isRnBiz = ServiceManager.getService(FrameworkRNProtocol::class.java)?.isFeatureEnabled(pkg)
                                    // Repeats the feature check on the same bundle value. When the
                                    // result is false or null, nothing is added and the container
                                    // stays empty.
                                    if (isRnBiz != null && isRnBiz) {
                                        val rnFragment = ServiceManager.getService(FrameworkRNProtocol::class.java).getFragmentFlow().java.newInstance() as Fragment
                                        val bundle = Bundle()
                                        bundle.putInt("gameId", gameId)
                                        bundle.putInt("from", from)
                                        // Copies every query parameter of the intent URI as a
                                        // string. This path is reached only with a non-empty
                                        // gameId, so the int gameId put above is replaced by its
                                        // string form under the same key.
                                        if (activity!!.intent.data != null) {
                                            val queryNames = activity!!.intent.data.queryParameterNames!!
                                            for (key in queryNames) {
                                                bundle.putString(key, activity!!.intent.data.getQueryParameter(key))
                                            }
                                        }

                                        // The entry and bundle values from the scheme URI are
                                        // added only when non-empty, and they overwrite any
                                        // same-named intent parameters.
                                        val entry = schemeUri.getQueryParameter(KEY_ENTRY)
                                        if (!android.text.TextUtils.isEmpty(entry)) {
                                            bundle.putString(KEY_ENTRY, entry)
                                        }

                                        val pkgName = schemeUri.getQueryParameter(KEY_BUNDLE)
                                        if (!android.text.TextUtils.isEmpty(pkgName)) {
                                            bundle.putString(KEY_BUNDLE, pkgName)
                                        }

                                        rnFragment.arguments = bundle
                                        val transaction = childFragmentManager.beginTransaction()
                                        transaction.add(R.id.fragmentContainer, rnFragment)
                                        transaction.commitAllowingStateLoss()
                                    }
                                } else {
                                    contentView.game_name.text = config.game_name + "成就"
                                    val achieveFragment = ServiceManager.getService(AppServiceProtocol::class.java)
                                        .getAppFlowById(gameId).java.newInstance() as Fragment
                                    val bundle = Bundle()
                                    bundle.putInt("gameId", gameId)
                                    bundle.putInt("areaId", areaId)
                                    bundle.putInt("from", from)
                                    bundle.putString("areaName", areaName)
                                    bundle.putString("roleName", roleName)
                                    bundle.putString("imgUrl", imgUrl)
                                    bundle.putBoolean("bgSensor", true)
                                    bundle.putInt("tabId", tabId)
                                    achieveFragment.arguments = bundle
                                    val transaction = childFragmentManager.beginTransaction()
                                    transaction.add(R.id.fragmentContainer, achieveFragment)
                                    transaction.commitAllowingStateLoss()
                                }
                            } catch (ignore: Throwable) {
                                return
                            }

                            // Only the game-history host hides the status bar and header, and only
                            // when its fragment setup did not throw.
                            contentView.status_bar.visibility = View.GONE
                            contentView.game_header.visibility = View.GONE
                        }
                    }
                } else {
                    contentLayout.visibility = View.GONE
                    // Shows state -1 with a fixed resource message and no retry callback.
                    pageHelper.showState(-1, AppUtils.getString(R.string.game_more_fragment), null)
                }
            }

            // Decides between two error states. With no network, the disconnect state offers
            // loadGameConfig as retry. With a network, an error state without retry is shown.
            override fun onFailure(call: Call<GameInfo>, code: Int, msg: String, t: Throwable) {
                if (alreadyDestroyed()) {
                    return
                }
                showContent()
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    val contentLayout = contentView.content_layout
                    contentLayout.visibility = View.GONE
                    // The retry reruns only the request. It does not call hideContent, so this
                    // class sets no loading state before the retry.
                    pageHelper.showState(PageHelper.disconnectCode, PageHelper.disconnectMessage, this@GameDetailFragment::loadGameConfig)
                } else {
                    val contentLayout = contentView.content_layout
                    contentLayout.visibility = View.GONE
                    pageHelper.showState(-1, AppUtils.getString(R.string.game_switch_fragment), null)
                }
            }
        }, GameInfo::class.java, RetrofitCacheHttp.buildCacheKey(call.request(), ""))
    }

    /**
     * Position updates have no effect on this screen.
     */
    override fun onPosition(position: Int) {}

    /**
     * Keys read from the game-history URI: the scheme parameter's value, and the bundle and entry
     * parameters inside that nested URI.
     */
    companion object {
        const val KEY_SCHEME = "scheme"
        const val KEY_BUNDLE = "bundle"
        const val KEY_ENTRY = "entry"
    }
}
