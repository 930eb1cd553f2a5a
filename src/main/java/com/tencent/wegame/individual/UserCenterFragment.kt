/*
 * Builds one user's profile page as a refreshable list. While the fragment is created it works out
 * whose page is shown and whether the viewer is a guest, writes those values into the list
 * parameters, and registers item factories for the header, footer and role-card beans. The nested
 * loader requests role cards over Retrofit and moment items through the moment adapter at the same
 * time, then merges both into one result once each has answered. The fragment hands the recycler
 * view and the moment adapter to the loader as context data in onViewInflated, and the loader
 * dereferences the adapter with !!, so that data has to be in place before a load runs. Scrolling,
 * visibility changes, bus events and topic messages then drive the top bar, the status bar, the
 * loading and error pages, and reloads.
 */
package com.tencent.wegame.individual

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.ButtonBarLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wegame.autoplay.AutoPlayConfig
import com.tencent.wegame.autoplay.AutoPlayRecyclerViewController
import com.tencent.wegame.core.AppRouter
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.privaza.core.StringRes
import com.tencent.wegame.core.appbase.StatusBarUtils
import com.tencent.privaza.core.report.EventReporter
import com.tencent.wegame.core.report.UserEventIds
import com.makeramen.roundedimageview.RoundedImageView
import com.tencent.privaza.datasource.DataLoader
import com.tencent.privaza.datasource.DataLoader.Callback2
import com.tencent.privaza.datasource.DataLoader.LoadResult
import com.tencent.privaza.datasource.DataSourceConfig
import com.tencent.privaza.datasource.DataSourceView
import com.tencent.privaza.i.Subscribe as TopicSubscribe
import com.tencent.privaza.i.EventBus as WGEventBus
import com.tencent.privaza.framework.common.device.UiUtils
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.privaza.framework.common.imageloader.glide.GlideColorTransformation as ImageTransformation
import com.tencent.wegame.framework.common.number.NumberParser
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.framework.common.pagehelper.PageHelper
import com.tencent.privaza.framework.common.locale.AppUtils as ResourceHelper
import com.tencent.wegame.framework.dslist.WGDSList
import com.tencent.wegame.individual.bean.RoleCardHideBean
import com.tencent.wegame.individual.bean.RoleCardListBean
import com.tencent.privaza.individual.character.RoleCardBannerItem
import com.tencent.wegame.individual.profile.RouletteHeaderPresenter
import com.tencent.wegame.individual.protocol.GamerCharacterInfo
import com.tencent.wegame.individual.protocol.GamerCharacterParam
import com.tencent.wegame.individual.protocol.GamerCharacterProtocol
import com.tencent.privaza.main.individual_api.IntBox
import com.tencent.wegame.pagereport.PageInfo
import com.tencent.wegame.service.business.IMServiceProtocol
import com.tencent.wegame.service.business.MomentServiceProtocol
import com.tencent.wegame.service.business.RecyclerViewBinder
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegamex.service.business.SessionServiceProtocol
import lib.common.list.adapter.core.DsItemFactory
import lib.common.list.adapter.core.DsEventListener
import lib.common.list.adapter.core.DsContext
import lib.common.list.adapter.core.DsRegistry
import app.log2.Logger
import com.tencent.wegame.drawable2.player.NetworkUtils
import app.service.ServiceManager as WGServiceManager
import java.util.ArrayList
import java.util.Properties
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundColorResource
import com.tencent.privaza.individual.DrawableIds
import com.tencent.privaza.individual.IndividualColors
import com.tencent.privaza.individual.IndividualResourceIds
import com.tencent.privaza.individual.IndividualViewIds

/**
 * Profile fragment that also handles clicks for the back, setting, friend and message views.
 * Through PageInfo it supplies the page name used for reporting.
 */
class UserCenterFragment :
    IndividualBaseFragment(), View.OnClickListener,
  PageInfo {

  companion object {

    /**
     * Event names sent through dispatchEvent: refreshPage and IntBox value 4 send the
     * pull-to-refresh one, and the header-config topic sends the other with a list of header
     * presenter classes.
     */
    internal const val kForcePullToRefresh = "_evt_pull_down_to_refresh"
    internal const val kRefreshHeaderByClazz = "_evt_notify_header_refresh_by_clazz"

    /**
     * Key in the incoming list params that carries the page owner's id; when it is absent the
     * signed-in user's own page is built.
     */
    private const val ARG_USERID = "userId"

    /**
     * Keys that buildArguments writes into the params and the login observer rewrites as context
     * data; UserCenterLoader reads the first three back through getContextData.
     */
    internal const val KEY_USER_ID = "mUserId"
    internal const val KEY_GUEST_ID = "mGuestId"
    internal const val KEY_IS_GUEST = "mIsGuest"
    internal const val KEY_ENTER_TYPE = "enter"

  }

  /**
   * Holds the bundle last passed to buildArguments and starts out empty.
   */
  private var arguments: Bundle = Bundle()
  private val momentServiceProtocol = WGServiceManager.findService(MomentServiceProtocol::class.java)
  /**
   * Binder that creates, binds and releases the moment holder kept in mMomentAdapter.
   */
  private var momentFeedService: RecyclerViewBinder = momentServiceProtocol.getMomentAdapter()

  /**
   * Running total of every dy the scroll listener receives, compared against fade_height to show
   * or hide the top bar; scrolling down 30 and then up 10 leaves 20.
   */
  private var scrollOffset = 0
  private var loginUserId: String? = null
  private var guestUserId: String? = null
  // 0: 未传userId, 1: 访问他人主页, 2: 访问自己主页
  private var enterType = 0
  private var isGuest = false
  /**
   * True until the first onVisible; the login observer passes it to refreshPage, so the loading
   * page is shown only for a refresh that comes before the page is first seen.
   */
  private var firstVisible = true
  /**
   * Set by IntBox value 10 and cleared by the next onVisible after the first, which runs
   * refreshIfNeeded.
   */
  private var needRefresh = false
  private var pageHelper: PageHelper? = null
  /**
   * Last top-bar state chosen by updateHeaderByScroll, so that onVisible can restore the bar when
   * the page comes back.
   */
  private var headAreaVisible = false
  /**
   * Selects which chat route the tv_friend click opens.
   */
  private var isFriend = false
  private var autoPlayController: AutoPlayRecyclerViewController? = null
  /**
   * Set at the end of onViewInflated; the header-config topic and the head-area handling in
   * onVisible wait for it.
   */
  private var viewInitialized = false

  private lateinit var sessionServiceProtocol: SessionServiceProtocol

  /**
   * Moment holder created in onViewInflated; it is lateinit, so onDestroy checks isInitialized
   * before releasing it.
   */
  private lateinit var mMomentAdapter: Any
  /**
   * Retry for the no-network page: it reloads with the loading page shown.
   */
  private val noNetRetryAction: () -> Unit = {
    refreshPage(true)
  }

  override fun getLayoutResId(): Int {
    return LayoutRes.fragment_usercenter
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // The user id comes from the list params a page hands over (another user's page); with none, the
    // signed-in user's page is built. Building also sets sessionServiceProtocol before the views use it.
    if (arguments.getString(ARG_USERID) == null) {
      setArguments(buildArguments(getArguments()?.getBundle("_ds_params") ?: Bundle()))
    }
    super.onCreate(savedInstanceState)
    WGEventBus.getInstance().register(this)
  }

  /**
   * Works out the page owner from extra and the signed-in id. With signed-in "A" and userId "B",
   * isGuest is true and enterType is 1; with userId "A", isGuest is false and enterType is 2; with
   * no userId, guestUserId becomes "A" and enterType is 0. It writes those values back into extra
   * and returns a list config that names UserCenterLoader as the bean source, carries extra as its
   * params, adds the roulette header presenter and turns on auto load more.
   */
  fun buildArguments(extra: Bundle): Bundle {
    arguments = extra
    sessionServiceProtocol = WGServiceManager.findService(SessionServiceProtocol::class.java)

    guestUserId = null
    guestUserId = extra.getString(ARG_USERID)

    loginUserId = sessionServiceProtocol.userId

    if (guestUserId != null) {
      isGuest = guestUserId != loginUserId
      enterType = if (isGuest) 1 else 2
    } else {
      isGuest = false
      guestUserId = loginUserId
      enterType = 0
    }

    extra.putString(KEY_USER_ID, loginUserId)
    extra.putString(KEY_GUEST_ID, guestUserId)
    extra.putBoolean(KEY_IS_GUEST, isGuest)
    extra.putInt(KEY_ENTER_TYPE, enterType)

    // The registry comes from getInstance, so these factories are shared. The role-card lambda
    // reads this fragment's isGuest each time it builds an item, so a change made later by the
    // login observer takes effect on the next build.
    DsRegistry.getInstance().register(HeaderBean::class.java, DsItemFactory<HeaderBean> { ctx, bean ->
      IndividualHeaderItem(ctx, bean)
    })
    DsRegistry.getInstance().register(UserIdBean::class.java, DsItemFactory<UserIdBean> { ctx, bean ->
      IndividualFooterItem(ctx, bean)
    })
    DsRegistry.getInstance().register(RoleCardListBean::class.java, DsItemFactory<RoleCardListBean> { ctx, bean ->
      RoleCardBannerItem(ctx, bean, !isGuest)
    })
    val dsBuild = DataSourceConfig.Builder(WGDSList.getDefault()).apply {
      setBeanSourceClazz(UserCenterLoader::class.java)
      setParams(extra)
      addHeaderItem(RouletteHeaderPresenter::class.java)
      setAutoLoadMore(true)
    }
    return dsBuild
      .build()
      .toBundle()
  }


  /**
   * Loads one page of the list: role cards and moments are fetched in parallel, and notifyResult
   * merges them. All of its fields are reset at the start of each load.
   */
  class UserCenterLoader : DataLoader {
    private var userBeanSource: LoadResult? = null
    private var momentBeanSource: LoadResult? = null
    private var dataSourceView: DataSourceView? = null
    private var loaded = false
    private var roleCardsLoaded = false
    /**
     * Each load increments this counter and captures the new value as seq. Every callback compares
     * seq with loadSeq, so answers that belong to a superseded load are dropped: if load 1 (seq 1)
     * answers after load 2 has started, 1 != 2 and that answer is ignored.
     */
    private var loadSeq = 0

    private var isGuestLoader = false
    private var loginId: String? = null
    private var guestId: String? = null

    init {
      ArrayList<Any>()
      RoleCardHideBean()
    }

    override fun load(
      ctx: DsContext,
      fromCache: Boolean,
      isLoadMore: Boolean,
      params: Any?,
      callback: Callback2<LoadResult>) {
      // Clearing both flags and both results first makes notifyResult wait for the two answers of
      // this load, not of an earlier one.
      loaded = false
      roleCardsLoaded = false
      userBeanSource = null
      momentBeanSource = null
      val seq = ++loadSeq

      // The fragment puts this value and momentAdapter into the context in onViewInflated.
      dataSourceView = ctx.getContextData<DataSourceView>("refreshableRecyclerView")

      loginId = ctx.getContextData<String>(KEY_USER_ID)
      guestId = ctx.getContextData<String>(KEY_GUEST_ID)
      isGuestLoader = ctx.getContextData<Boolean>(KEY_IS_GUEST)

      val service = CoreContext.getRetrofit(ServiceType.PROFILE).create(GamerCharacterProtocol::class.java)
      val gameCharacterParam = GamerCharacterParam()
      // The user's role cards answer beside the moments; the list is given once both have answered.
      val roleCards = object : retrofit2.Callback<GamerCharacterInfo> {
        override fun onResponse(call: retrofit2.Call<GamerCharacterInfo>, response: retrofit2.Response<GamerCharacterInfo>) {
          if (seq != loadSeq) return
          // A bean is built only for a body whose result is 0 and whose list is non-empty. Any
          // other answer still marks the role cards as answered, so the merge is not held up.
          response.body()?.takeIf { it.result == 0 && it.list.isNotEmpty() }?.let { info ->
            userBeanSource = LoadResult().apply { beans = listOf(RoleCardListBean().apply { list = info.list }) }
          }
          roleCardsLoaded = true
          notifyResult(callback)
        }

        override fun onFailure(call: retrofit2.Call<GamerCharacterInfo>, t: Throwable) {
          if (seq != loadSeq) return
          roleCardsLoaded = true
          notifyResult(callback)
        }
      }
      // Both branches query stage 1. dst is the page owner: guestId when it differs from the
      // signed-in id, otherwise loginId, and a null id is sent as empty.
      if (loginId != guestId) {
        gameCharacterParam.dst = guestId ?: ""
        gameCharacterParam.stage = 1
        service.query(gameCharacterParam).enqueue(roleCards)
      } else {
        gameCharacterParam.dst = loginId ?: ""
        gameCharacterParam.stage = 1
        service.query(gameCharacterParam).enqueue(roleCards)
      }

      val momentService = WGServiceManager.findService(MomentServiceProtocol::class.java).getMomentAdapter()
      val momentAdapter = ctx.getContextData<Any>("momentAdapter")
      // The !! throws if the fragment has not put momentAdapter into the context.
      momentService.bindItem(
        momentAdapter!!,
        ctx,
        fromCache,
        isLoadMore,
        params,
        object : Callback2<LoadResult> {
          override fun onResult(errCode: Int, errmsg: String?, data: LoadResult?) {
            // errCode is not checked; a null data still counts as answered, only with no moments.
            if (seq != loadSeq) return
            momentBeanSource = data
            loaded = true
            notifyResult(callback)
          }
        })
    }

    private fun notifyResult(callback: Callback2<LoadResult>) {
      if (!loaded || !roleCardsLoaded) {
        return
      }
      if (dataSourceView?.recyclerView == null) {
        return
      }
      // The callback fires only after the moment bind and the role cards have answered and the
      // recycler view still exists. Otherwise nothing is reported for this load.
      if (userBeanSource == null && momentBeanSource == null) {
        // When neither source produced anything, the callback reports code -1 with the no-data
        // text and no result.
        callback.onResult(-1, ResourceHelper.getString(IndividualResourceIds.no_data_info), null)
      } else {
        val bResult = LoadResult()
        val resList = ArrayList<Any>()
        // 用户信息
        val userBeanItem = userBeanSource
        // Role-card beans go first in the list, and the moment part follows them.
        userBeanItem?.let { resList.addAll(it.beans.filterNotNull()) }

        // 用户动态
        var momentBeanItem = momentBeanSource
        if (momentBeanItem != null) {
          var items: MutableList<Any> = ArrayList<Any>()
          items.addAll(momentBeanItem.beans.filterNotNull())
          // With more than 5 moments, only the first 5 are kept and a footer UserIdBean with the
          // owner id parsed from guestId (0 when guestId is null) is appended; 8 moments become 5
          // plus a footer, while 5 or fewer are kept with no footer. A header is then put in front
          // whenever any moments remain, giving role cards, header, moments, footer.
          val elementsCount = items.size
          if (elementsCount > 5) {
            items = items.subList(0, if (elementsCount >= 5) 5 else elementsCount)
            items.add(UserIdBean(guestId?.let { NumberParser.parseLong(it) } ?: 0L))
          }
          // 有数据时才显示header
          if (items.isNotEmpty()) {
            items.add(0, HeaderBean(isGuestLoader))
          }
          resList.addAll(items)
          // Copies the moment result's bean2Scene entries into the merged result.
          bResult.bean2Scene.putAll(momentBeanItem.bean2Scene)
        }
        bResult.beans = resList
        // Reports code 0 even when only the role cards were found.
        callback.onResult(0, ResourceHelper.getString(IndividualResourceIds.no_data_info), bResult)
      }
    }
  }

  /**
   * Returns the accumulated scroll offset.
   */
  fun getVisibleHeight(): Int {
    return scrollOffset
  }

  fun setScrollOffset(scrollOffset: Int) {
    this.scrollOffset = scrollOffset
  }

  /**
   * Creates the autoplay controller over this list's recycler view and adapter; onVisible and
   * onInVisible switch it on and off.
   */
  override fun initView() {
    super.initView()
    autoPlayController = AutoPlayRecyclerViewController(
      refreshableRecyclerView.recyclerView,
      adapter,
      AutoPlayConfig(false, true)
    )
  }

  fun onHostVisible(hostVisible: Boolean) {}

  /**
   * Set-up order: page helper, login observer, recycler styling, creation and binding of the
   * moment holder, sharing of that holder and the recycler view with the loader, the initialized
   * flag, back buttons, the card-manager event, and finally the scroll listener.
   */
  override fun onViewInflated(rootView: View) {
    super.onViewInflated(rootView)

    val container = contentRootView.findViewById<View>(IndividualViewIds.page_helper_root_view).apply {
      backgroundColorResource = IndividualColors.C3
    }
    pageHelper = PageHelper(container)

    sessionServiceProtocol.observeLoginState()
      .observe(this, Observer {
        // Reacts to any non-null login state other than GUEST_SUCCESS, except on another user's
        // page (enterType 1). It resets the page to the signed-in user's own page and refreshes
        // the context data so the next load uses the new ids.
        if (it != null && it != SessionServiceProtocol.LoginState.GUEST_SUCCESS && enterType != 1) {
          loginUserId = sessionServiceProtocol.userId
          guestUserId = loginUserId
          isGuest = false

          putContextData(KEY_USER_ID, loginUserId)
          putContextData(KEY_GUEST_ID, guestUserId)
          putContextData(KEY_IS_GUEST, isGuest)
          putContextData(KEY_ENTER_TYPE, enterType)

          contentRootView.findViewById<ButtonBarLayout>(IndividualViewIds.top_head_area).visibility = View.GONE
          // 透明背景
          StatusBarUtils.setStatusBarColor2(
            activity!!.window,
            resources.getColor(IndividualColors.transparent)
          )
          StatusBarUtils.setStatusBarDarkMode(activity, false)

          // refreshPage dispatches the pull-to-refresh event, so the list reloads with the updated
          // context data.
          refreshPage(firstVisible)
        }
      })
    refreshableRecyclerView.recyclerView.run {
      backgroundColor = ContextCompat.getColor(this@UserCenterFragment.context!!, IndividualColors.C3)
      descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
    }

    mMomentAdapter = momentFeedService.createViewHolder(refreshableRecyclerView.recyclerView)

    // The owner id parsed from guestUserId is passed as ownerId when the moment holder is bound to
    // this list's adapter.
    val map = mapOf("ownerId" to NumberParser.parseLong(guestUserId!!))
    momentFeedService.bindHolder(mMomentAdapter, adapter, map)
    // UserCenterLoader.load reads exactly these two keys.
    putContextData("refreshableRecyclerView", refreshableRecyclerView)
    putContextData("momentAdapter", mMomentAdapter)

    viewInitialized = true
    initBackButtons()

    // On enterCardManager, every role-card banner item currently in the adapter is set to show its
    // card animation.
    adapter?.getEventCenter()?.run {
      register(
        "enterCardManager",
        object : DsEventListener {
          override fun onEvent(target: Any, eventName: String, eventData: Any) {
            onHostVisible(true)

            adapter.getItems().forEach {
              if (it is RoleCardBannerItem) {
                it.setShowCardAnim(true)
              }
            }
          }
        }
      )
    }

    // Adds each dy to scrollOffset and re-evaluates the top bar; nothing happens while the
    // fragment has no window.
    refreshableRecyclerView.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (activity?.window != null) {
          setScrollOffset(getVisibleHeight() + dy)
          updateHeaderByScroll(getVisibleHeight())
        }
      }
    })
  }

  /**
   * Shows both back layouts on a page opened with a user id (enterType 1 or 2) and hides them for
   * the default own page. Visibility and click listeners are set only when back_layout exists in
   * the layout.
   */
  private fun initBackButtons() {
    contentRootView?.run {

      if (findViewById<LinearLayout>(IndividualViewIds.back_layout) != null) {
        if (enterType == 2 || enterType == 1) {
          findViewById<LinearLayout>(IndividualViewIds.top_back_layout).visibility = View.VISIBLE
          findViewById<LinearLayout>(IndividualViewIds.back_layout).visibility = View.VISIBLE
        } else {
          findViewById<LinearLayout>(IndividualViewIds.top_back_layout).visibility = View.GONE
          findViewById<LinearLayout>(IndividualViewIds.back_layout).visibility = View.GONE
        }
        findViewById<LinearLayout>(IndividualViewIds.top_back_layout).setOnClickListener(this@UserCenterFragment)
        findViewById<LinearLayout>(IndividualViewIds.back_layout).setOnClickListener(this@UserCenterFragment)
      }
    }
  }

  /**
   * Runs on the main thread and maps IntBox values to page states: 1 shows the content, 2 shows
   * no-network with a retry, 3 shows an error page without a retry, 4 reloads without the loading
   * page, and 10 defers a refresh to a later onVisible. Any other value is ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(event: IntBox) {
    when (event.value) {
      1 -> {
        showContent()
      }
      2 -> {
        showNoNetwork()
      }
      3 -> {
        pageHelper?.showError(-1, ResourceHelper.getString(IndividualResourceIds.game_more_fragment), null)
      }
      4 -> {
        dispatchEvent(kForcePullToRefresh, false)
      }
      10 -> {
        needRefresh = true
      }
    }
  }

  /**
   * Besides hiding the page helper, this also resets the status bar to non-dark mode.
   */
  private fun hideLoading() {
    StatusBarUtils.setStatusBarDarkMode(activity, false)
    pageHelper?.hide()
  }

  private fun showContent() {
    pageHelper?.hide()

    contentRootView.findViewById<RelativeLayout>(IndividualViewIds.content_layout).visibility = View.VISIBLE
  }

  private fun showNoNetwork() {
    pageHelper?.showError(-1, ResourceHelper.getString(IndividualResourceIds.no_net_work_2), noNetRetryAction)
  }

  private fun showLoading() {
    pageHelper?.showLoading()
  }

  /**
   * Clears any helper page, shows the loading page only when byUser is true, re-applies the back
   * buttons and asks the list to pull to refresh.
   */
  private fun refreshPage(byUser: Boolean) {
    hideLoading()
    if (byUser) {
      showLoading()
    }
    initBackButtons()
    dispatchEvent(kForcePullToRefresh, false)
  }

  override fun onVisible() {
    super.onVisible()
    WGServiceManager.findService(ReportServiceProtocol::class.java).traceEventStart(context!!, "16002006")
    if (context != null) {
      val map = Properties()
      map["isself"] = if (isGuest) "0" else "1"
      map["userId"] = loginUserId
      WGServiceManager.findService(ReportServiceProtocol::class.java).traceEvent(context as Activity, "16002001", map)
    }

    // The first call only clears firstVisible; later calls run a refresh that was deferred by
    // IntBox value 10.
    if (firstVisible) {
      firstVisible = false
    } else {
      if (needRefresh) {
        refreshIfNeeded(false)
        needRefresh = false
      }
    }
    // Starts as true when no network is available. Once the views are initialized it is replaced:
    // true when the top bar is shown, false when it is hidden. It ends up as the mode passed to
    // setStatusBarDarkMode.
    var lightModeOld: Boolean = !NetworkUtils.isNetworkAvailable(context)

    Logger.debug(TAG, "onVisible")

    autoPlayController?.autoPlay(true)
    // 通知卡的显示
    adapter?.let {
      it.getEventCenter().notifyEvent(this, "hostVisible", true)
    }

    if (viewInitialized) {
      if (headAreaVisible) {
        contentRootView.findViewById<ButtonBarLayout>(IndividualViewIds.top_head_area).run {

          // The bar's height is the status bar height plus nowear_height, and its top padding
          // equals the status bar height so its content sits below the status bar; with 24 and 48
          // pixels the bar is 72 high and padded by 24.
          var layoutParams = this.layoutParams as RelativeLayout.LayoutParams
          layoutParams.height = UiUtils.getStatusBarHeight(this@UserCenterFragment.context).toInt() +
            this@UserCenterFragment.resources.getDimensionPixelSize(DimenRes.nowear_height)
          this.layoutParams = layoutParams
          this.setPadding(0, UiUtils.getStatusBarHeight(this@UserCenterFragment.context).toInt(), 0, 0)
          this.visibility = View.VISIBLE
          lightModeOld = true
        }
      } else {
        contentRootView.findViewById<ButtonBarLayout>(IndividualViewIds.top_head_area).run {
          this.visibility = View.GONE
        }
        lightModeOld = false
      }
    }

    // The friend button is hidden on every visibility change.
    var nbutton: TextView = contentRootView.findViewById<TextView>(IndividualViewIds.tv_friend)
    nbutton.visibility = View.GONE
    UiUtils.setStatusBarDarkMode(lightModeOld, activity?.window)
  }

  /**
   * Ends the trace begun in onVisible, makes the status bar transparent, stops autoplay and tells
   * the list items that the host is hidden.
   */
  override fun onInVisible() {
    super.onInVisible()
    WGServiceManager.findService(ReportServiceProtocol::class.java).traceEventEnd(context!!, "16002006")
    activity!!.window.run {
      StatusBarUtils.setStatusBarColor2(
        this,
        resources.getColor(IndividualColors.transparent)
      )
    }
    autoPlayController?.autoPlay(false)
    // 通知卡的显示
    adapter?.let {
      it.getEventCenter().notifyEvent(this, "hostVisible", false)
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  /**
   * The holder is released only if onViewInflated created it, and this unregisters from the bus
   * that onCreate registered with.
   */
  override fun onDestroy() {
    super.onDestroy()

    if (::mMomentAdapter.isInitialized) {
      momentFeedService.releaseHolder(mMomentAdapter)
    }

    WGEventBus.getInstance().unregister(this@UserCenterFragment)
  }

  /**
   * Below fade_height, it hides the top bar and the top back button and sets a transparent,
   * non-dark status bar. At or above fade_height, it sizes the bar as onVisible does, shows it,
   * shows the top back button only for enterType 1 or 2, and sets a C3, dark status bar. With a
   * fade_height of 200, an offset of 150 hides the bar and 200 shows it.
   */
  private fun updateHeaderByScroll(scrollOffset: Int) {
    if (scrollOffset < resources.getDimensionPixelSize(DimenRes.fade_height)) {
      headAreaVisible = false
      contentRootView.findViewById<ButtonBarLayout>(IndividualViewIds.top_head_area).visibility = View.GONE
      contentRootView.findViewById<LinearLayout>(IndividualViewIds.top_back_layout).visibility = View.GONE

      activity!!.window.run {
        // 透明背景
        StatusBarUtils.setStatusBarColor2(
          this,
          resources.getColor(IndividualColors.transparent)
        )
        StatusBarUtils.setStatusBarDarkMode(
          activity,
          false
        )
      }
    } else {
      headAreaVisible = true
      var params: RelativeLayout.LayoutParams = contentRootView.findViewById<ButtonBarLayout>(IndividualViewIds.top_head_area).layoutParams as RelativeLayout.LayoutParams
      params.height = UiUtils.getStatusBarHeight(context).toInt() + resources.getDimensionPixelSize(DimenRes.nowear_height)
      contentRootView.findViewById<ButtonBarLayout>(IndividualViewIds.top_head_area).layoutParams = params
      contentRootView.findViewById<ButtonBarLayout>(IndividualViewIds.top_head_area).setPadding(0, UiUtils.getStatusBarHeight(context).toInt(), 0, 0)
      contentRootView.findViewById<ButtonBarLayout>(IndividualViewIds.top_head_area).visibility = View.VISIBLE
      contentRootView.findViewById<ButtonBarLayout>(IndividualViewIds.top_head_area).visibility = View.VISIBLE
      if (enterType == 2 || enterType == 1) {
        contentRootView.findViewById<LinearLayout>(IndividualViewIds.top_back_layout).visibility = View.VISIBLE
      } else {
        contentRootView.findViewById<LinearLayout>(IndividualViewIds.top_back_layout).visibility = View.GONE
      }
      activity!!.window.run {
        StatusBarUtils.setStatusBarColor2(
          this,
          resources.getColor(IndividualColors.C3)
        )
        StatusBarUtils.setStatusBarDarkMode(
          activity,
          true
        )
      }
    }
  }

  /**
   * Back views finish the activity. The setting view reports the click and opens the settings
   * page, but only when the signed-in id is known. tv_friend opens a one-to-one chat route through
   * OpenSDK when isFriend is true; otherwise it opens a chat room through the IM service when a
   * signed-in id exists. The message view reports the click and opens the message-box route.
   */
  override fun onClick(v: View?) {

    when (v?.id) {
      IndividualViewIds.back_layout, IndividualViewIds.top_back_layout -> {
        activity?.finish()
      }
      IndividualViewIds.setting_layout -> {
        if (context != null) {
          if (loginUserId != null) {
            val properties = Properties()
            properties["userId"] = loginUserId
            WGServiceManager.findService(ReportServiceProtocol::class.java).traceEvent(context as Activity, "16003001", properties)

            EventReporter.trackEvent(UserEventIds.personalpage_firstpage.setting_click)
            // Produces <app scheme>://individual_setting?userId=<signed-in id>, with the scheme
            // read from the string resources.
            val uriBuilder = Uri.Builder()
                .scheme(resources.getString(StringRes.app_page_scheme))
            val uri: Uri = uriBuilder
                .authority("individual_setting")
                .appendQueryParameter("userId", loginUserId)
                .build()
            AppRouter.openUri(context as Activity, uri.toString())
          }
        }
      }
      IndividualViewIds.tv_friend -> {
        if (isFriend) {
          OpenSDK.peekInstance().handle(
              activity,
              StringBuilder()
                  .append(context?.resources?.getString(IndividualResourceIds.app_page_scheme))
                  .append("://im_1v1?target_user_id=")
                  .append(guestUserId)
                  .toString())
        } else {
          if (context != null && !TextUtils.isEmpty(loginUserId)) {
            WGServiceManager.findService(IMServiceProtocol::class.java)
                .openChatRoom(
                    context!!,
                    guestUserId!!,
                    "personcenter")
          }
        }

      }
      IndividualViewIds.msg_layout -> {

        //上报点击消息按钮

        WGServiceManager.findService(ReportServiceProtocol::class.java).traceEvent(context as Activity, "08002001", Properties())

        OpenSDK.peekInstance().handle(
            context as Activity,
            StringBuilder().append(context?.resources?.getString(IndividualResourceIds.app_page_scheme))
                .append("://")
                .append(context?.resources?.getString(IndividualResourceIds.host_im_msgbox))
                .toString())
      }
    }
  }

  /**
   * Ignored until the views exist; after that it asks the list to refresh only the roulette header
   * presenter.
   */
  @TopicSubscribe(topic = "refreshUserCenterHeaderCfg")
  fun onRefreshUserCenterHeaderCfg() {
    Logger.info(TAG, "onRefreshUserCenterHeaderCfg isInitView:$viewInitialized")
    if (!viewInitialized) {
      return
    }

    dispatchEvent(kRefreshHeaderByClazz, listOf(RouletteHeaderPresenter::class.java))
  }

  /**
   * Refreshes only for a signed-in user who is viewing their own page.
   */
  private fun refreshIfNeeded(byUser: Boolean) {
    if (sessionServiceProtocol.isLoggedIn && !isGuest) {
      refreshPage(byUser)
    }

  }

  override fun getPageName(): String {
    return "wg_homepage/mine_page"
  }

  /**
   * After a moment is deleted, this reloads without the loading page, then sets the offset to 0
   * before calling updateHeaderByScroll so that the top bar takes its hidden state, and scrolls
   * back to the top.
   */
  @TopicSubscribe(topic = "MomentFeedDelete")
  fun onRefresh(map: Map<String, Any>?) {
    refreshPage(false)
    scrollOffset = 0
    updateHeaderByScroll(scrollOffset)
    refreshableRecyclerView.recyclerView.scrollToPosition(0)
  }

  /**
   * Updates the top avatar and nickname only when faceUrl, nick and userId are all strings and
   * userId matches the page owner. If the image fails to load, the default head icon is shown.
   */
  @TopicSubscribe(topic = "USER_INFO")
  fun userInfoEvent(data: Map<String, Any?>) {
    val faceUrl = data["faceUrl"] as? String
    val nick = data["nick"] as? String
    val userId_i = data["userId"] as? String
    if (faceUrl != null && nick != null && userId_i != null &&
        TextUtils.equals(guestUserId, userId_i)) {
      ImageLoader.of(context as Activity)
          .asDrawable(faceUrl)
          .error(DrawableIds.default_head_icon)
          .loadAll(ImageTransformation(context))
          .into(contentRootView.findViewById<RoundedImageView>(IndividualViewIds.headview_top))
      contentRootView.findViewById<TextView>(IndividualViewIds.nick_top).text = nick
    }
  }
}
