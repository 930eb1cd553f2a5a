/*
 * Runs one game's match page: it loads a tab list and a season program list through two network
 * requests, fills a day-grouped program list inside a draggable bottom sheet, and picks one
 * current program to drive the chat room view, the season title and the tab pager. Each load
 * stamps its request time, and a response whose stamp is no longer the latest is dropped, so
 * overlapping reloads cannot apply stale data. After every program list or broadcast,
 * updateCurProgram stores the current ids in the adapter's context data and keeps a replay item
 * pair at the list head while the chosen program is faked (id 0). Work that depends on views or
 * data not yet ready is queued with registerAction and retried with tryToRunAction until its
 * canRun check passes. Visibility changes pause and resume the chat view, the guide timer, the
 * full screen refresh timer and the tab duration reports.
 */
package com.tencent.wegame.livestream.home

import android.annotation.SuppressLint
import android.graphics.Point
import android.net.Uri
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.cache.ResultListener as HttpRspCallBack
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import com.recyclerview.decoration.AdapterItemDecoration
import app.log2.Logger
import lib.common.list.adapter.core.BaseRecyclerAdapter
import lib.common.list.adapter.core.DsItem as BaseItem
import com.tencent.showcaseview.CoreShowcase
import com.tencent.showcaseview.DefaultShowcaseAnimator
import com.tencent.showcaseview.OnShowcaseEventListener
import com.tencent.showcaseview.ShowcaseView
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.moment.util.ScreenUtils
import com.tencent.privaza.datasource.DataLoader
import com.tencent.privaza.datasource.LazyFragment
import com.tencent.privaza.datasource.Predicate
import com.tencent.privaza.datasource.ActionRunner.Action
import com.tencent.privaza.datasource.ActionRunner
import org.greenrobot.eventbus.EventBus as EventBusExt
import com.tencent.wegame.framework.moment.section.Refreshable
import com.tencent.privaza.framework.common.locale.AppUtils as ResUtils
import com.tencent.privaza.framework.common.tabs.UriCallback
import com.tencent.wegame.livestream.MatchWatchReportHelper
import com.tencent.wegame.livestream.Property
import com.tencent.wegame.livestream.R
import com.tencent.privaza.livestream.chatroom.ChatRoomEvent
import com.tencent.privaza.livestream.chatroom.ChatRoomInfoEvent
import com.tencent.wegame.livestream.chatroom.ChatRoomStatus
import com.tencent.wegame.livestream.chatroom.MatchChatRoomFragment
import com.tencent.wegame.livestream.chatroom.MatchLiveChatView
import com.tencent.privaza.livestream.equalsRecordingMismatches
import com.tencent.privaza.livestream.home.item.MatchVsItem
import com.tencent.privaza.livestream.home.item.ReplayListItem
import com.tencent.wegame.livestream.home.view.LiveTabIndicatorView
import com.tencent.wegame.livestream.home.view.MatchAwareConstraintLayout
import com.tencent.privaza.livestream.protocol.ChatInfoDetail
import com.tencent.privaza.livestream.protocol.GetMatchSeasonListProtocol
import com.tencent.privaza.livestream.protocol.GetMatchSeasonListReq
import com.tencent.privaza.livestream.protocol.GetMatchSeasonListRsp
import com.tencent.privaza.livestream.protocol.GetMatchTabListProtocol
import com.tencent.privaza.livestream.protocol.GetMatchTabListReq
import com.tencent.privaza.livestream.protocol.GetMatchTabListRsp
import com.tencent.wegame.livestream.protocol.MatchChangeInfoMsg
import com.tencent.wegame.livestream.protocol.MatchChatRoomTabBean
import com.tencent.wegame.livestream.protocol.MatchGame
import com.tencent.wegame.livestream.protocol.ProgramMerger as MatchProgramMerger
import com.tencent.wegame.livestream.protocol.HeaderFactory as MatchReplayItemBuilder
import com.tencent.wegame.livestream.protocol.MatchTabBaseBean
import com.tencent.privaza.livestream.protocol.Program
import com.tencent.wegame.livestream.protocol.ProgramListAssembleResult
import com.tencent.privaza.livestream.protocol.Season
import com.tencent.wegame.livestream.protocol.assembleProgramList
import com.tencent.privaza.livestream.reportMatchTabDuration as reportMatchTabBegin
import com.tencent.privaza.livestream.reportMatchTabDurationAlt as reportMatchTabEnd
import com.tencent.wegame.framework.common.pagehelper.PageHelper
import com.tencent.wegame.widgets.bottomsheet.MiddleBottomSheetBehavior
import com.tencent.wegame.widgets.viewpager.TabPageMetaData
import com.tencent.wegame.widgets.viewpager.TabPagerController
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.imageResource
import retrofit2.Call
import com.tencent.privaza.livestream.home.DayMatchAdapter
import com.tencent.privaza.livestream.home.HomeViewRefs
import com.tencent.privaza.livestream.home.MatchProgramUpdateEvent
import com.tencent.privaza.livestream.home.OpenLiveClickListener
import com.tencent.privaza.livestream.home.OpenSdkClickListener
import com.tencent.privaza.livestream.home.ViewBinder
import com.tencent.privaza.livestream.home.TabFragmentPage

/**
 * Deep links arrive through onUri and pull-to-refresh through refresh; both end up in the same
 * loadAction or program-switch paths as the internal triggers.
 */
class MatchGameFragment : LazyFragment(), UriCallback, Refreshable, ViewBinder {

    /**
     * Accepts the game id argument as a Long or as a numeric String; a missing argument, another
     * type or an unparsable string gives 0, so "123" becomes 123 and "abc" becomes 0. Being lazy,
     * it is read once and then fixed for this instance.
     */
    internal val gameId: Long by lazy {
        val defaultValue = 0L
        (arguments?.get(Property.game_id.name)?.let {
            when (it) {
                is Long -> it
                is String -> it.toLongOrNull()
                else -> null
            }
        } ?: defaultValue)
    }

    /**
     * Same parsing as gameId but for an Int; when absent or unparsable it is 1, and only a value
     * other than 1 shows the live center button in onViewInflated.
     */
    private val homepageFlag: Int by lazy {
        val defaultValue = 1
        (arguments?.get(Property.is_homepage_flag.name)?.let {
            when (it) {
                is Int -> it
                is String -> it.toIntOrNull()
                else -> null
            }
        } ?: defaultValue)
    }

    /**
     * Resolved on first use through context!!, so the first read must happen while the fragment is
     * attached; updateCurProgram uses it as the sheet peek height whenever the list has items.
     */
    private val bottomSheetPeekHeight: Int by lazy {
        context!!.resources.getDimensionPixelSize(R.dimen.match_bottom_sheet_peek_height)
    }

    /**
     * The dimen holds a plain float, read through TypedValue with resolveRefs true; onViewInflated
     * multiplies it by the screen height when the chat room layout has not yet supplied
     * maxHeightOverride.
     */
    private val bottomSheetExpandHeightPercentage: Float by lazy {
        val value = TypedValue()
        context!!.resources.getValue(R.dimen.match_bottom_sheet_expand_height_percentage, value, true)
        value.float
    }

    /**
     * Built anew on each read, so every log line carries the season and program ids that are
     * current at that moment.
     */
    internal val reportLogger: Logger
        get() = Logger(
            "live",
            "${MatchGameFragment::class.java.simpleName}|$gameId|$seasonId|$programId"
        )

    /**
     * These three read the ids that updateCurProgram writes into the adapter's context data;
     * before listAdapter is assigned in onViewInflated they are null instead of failing on the
     * lateinit.
     */
    private val seasonId: Long?
        get() = if (::listAdapter.isInitialized) listAdapter.getSelectedDayMs(Property.season_id.name) as Long? else null
    private val programId: Long?
        get() = if (::listAdapter.isInitialized) listAdapter.getSelectedDayMs(Property.program_id.name) as Long? else null
    private val liveId: Long?
        get() = if (::listAdapter.isInitialized) listAdapter.getSelectedDayMs(Property.live_id.name) as Long? else null

    private lateinit var rootView: View
    private lateinit var listView: RecyclerView
    internal lateinit var listAdapter: DayMatchAdapter

    private lateinit var seasonTitleView: TextView
    private lateinit var tabListView: LiveTabIndicatorView
    private lateinit var viewPager: ViewPager

    internal lateinit var chatRoomContainerView: FrameLayout
    internal lateinit var bottomSheetContainerView: FrameLayout
    private lateinit var bottomSheetTitleClickAreaView: View
    internal lateinit var todayMatchCountView: TextView
    internal lateinit var myGuessEntryBtnView: View
    private lateinit var historyMatchesEntryBtnView: View

    internal lateinit var pageHelper: PageHelper

    private lateinit var tabHelper: TabPagerController

    /**
     * Set by the chat room layout listener from the space below the chat room; kept across view
     * recreation so onViewInflated can size the sheet with it instead of the screen-percentage
     * estimate.
     */
    internal var maxHeightOverride: Int? = null
    private var bottomSheetMiddleHeight: Int? = null
    /**
     * Written only by interceptHandler: set on ACTION_DOWN and cleared on ACTION_UP or
     * ACTION_CANCEL.
     */
    private var touchDownX: Float? = null
    private var touchDownY: Float? = null
    private var playerViewRef: WeakReference<View>? = null
    /**
     * Last known top and bottom of the chat room container; the layout listener returns early
     * while both are unchanged.
     */
    private var chatRoomTop: Int? = null
    private var chatRoomBottom: Int? = null

    /**
     * Each load stamps its request with the current time and raises the loading flag; only the
     * callback whose captured stamp still equals the field may clear the flag or apply data, and a
     * non-forced load is skipped while a flag is up.
     */
    private var tabListReqTime: Long = 0
    private var tabListLoading = false
    private var programListReqTime: Long = 0
    private var programListLoading = false

    /**
     * Joined by updateSeasonTitleView; the chat room part comes from chat info events and is reset
     * whenever the current program changes.
     */
    private var chatRoomTitle: String = ""
    private var curProgramSeasonTitle: String = ""

    /**
     * True from onVisible until onInVisible; it gates the tab-begin report after a tab rebuild,
     * the guide dismiss timer, and is handed to the chat view when it is created.
     */
    private var refreshRequested: Boolean = false

    /**
     * Tabs from the last successful tab list response; buildTabList puts the chat room tab in
     * front of them.
     */
    internal var matchTabs: List<MatchTabBaseBean> = emptyList()

    /**
     * Returns the loading procedure for the given reason; the flag forces a new request
     * even if one is still in flight.
     */
    private val loadAction: (reason: LoadReason, force: Boolean) -> (() -> Unit) = { reason, force ->
        {
            // The tab list part: a forced load always starts a request, while a non-forced one
            // returns early when a tab request is still in flight.
            if (force || !tabListLoading) {
                val reqTime = System.currentTimeMillis()
                tabListReqTime = reqTime
                tabListLoading = true
                reqMatchTabList(reason, gameId, object : DataLoader.Callback2<GetMatchTabListRsp> {
                    override fun onResult(code: Int, msg: String?, data: GetMatchTabListRsp?) {
                        // Stale check, e.g. forced loads at t=100 and t=200: the t=100 response
                        // finds tabListReqTime=200 and returns, leaving the loading flag up until
                        // the t=200 response arrives.
                        if (reqTime != tabListReqTime) return
                        tabListLoading = false
                        if (code == 0 && data != null) {
                            // A null tab list from the server counts as no tabs, which
                            // updateTabListIfNecessary still compares against the last shown list.
                            matchTabs = data.tabs ?: emptyList()
                            updateTabListIfNecessary()
                        }
                    }
                })
            }
            // The program list part, guarded independently so a pending tab request never blocks a
            // program request and the other way round.
            if (force || !programListLoading) {
                val reqTime = System.currentTimeMillis()
                programListReqTime = reqTime
                programListLoading = true
                // refreshLiveId is taken and reset to 0 here, so a live id requested by a deep
                // link goes out on exactly one program request and later loads send 0.
                val reqLiveId = refreshLiveId
                refreshLiveId = 0
                reqProgramList(reason, gameId, reqLiveId, object : DataLoader.Callback2<ProgramListAssembleResult> {
                    override fun onResult(code: Int, msg: String?, data: ProgramListAssembleResult?) {
                        if (reqTime != programListReqTime) return
                        programListLoading = false
                        if (code == 0 && data != null) {
                            applyProgramList(data)
                            // Posted so the guide is measured after the new items have been laid
                            // out, and skipped if the fragment was destroyed in between.
                            rootView.post {
                                if (!alreadyDestroyed()) {
                                    showProgramListGuide()
                                }
                            }
                        } else if (listAdapter.itemCount == 0) {
                            // The error page replaces the list only when nothing is shown yet;
                            // with items already present a failed reload keeps the old content.
                            pageHelper.showError(code, msg ?: "", retryAction)
                        }
                    }
                })
            }
        }
    }

    /**
     * The tab list last handed to tabHelper; updateTabListIfNecessary compares against it to avoid
     * rebuilding identical pages.
     */
    private var lastMatchTabs: List<MatchTabBaseBean> = emptyList()
    internal var refreshLiveId: Long = 0
    /**
     * Season data from the latest program list, keyed by season id; buildFakedProgram reads it
     * with !!, and its insertion order decides which season is first in the last fallback of
     * selectNewCurPlayingProgramResult.
     */
    private var seasonMap: LinkedHashMap<Long, Season> = linkedMapOf()
    private var chatInfo: ChatInfoDetail? = null
    private var lastBroadcastInfo: MatchChangeInfoMsg? = null
    private var curProgramLast: Program? = null

    /**
     * Checked with isInitialized before each use in this class, since layout, attach and destroy
     * callbacks may run before it is set.
     */
    override lateinit var picAndBkgViewProvider: HomeViewRefs
    private var tabDurationActive = false
    private var initialized: Boolean = false
    /**
     * Used by both error pages: shows the loading state and forces a reload of tabs and programs
     * even if requests are in flight.
     */
    internal val retryAction: () -> Unit = {
        pageHelper.showLoading()
        loadAction(LoadReason.PageRetry, true)()
    }

    /**
     * showcaseAction hides the guide and clears showcaseView; it is assigned only when a guide is
     * shown, hence the isInitialized check in startShowcaseTimer.
     */
    private var showcaseTimer: Disposable? = null
    internal lateinit var showcaseAction: () -> Unit
    internal var showcaseView: ShowcaseView? = null

    /**
     * Both helpers are created together on the first non-null current program in setPlayerStarted;
     * chatRoomHelper is released and cleared in onDestroyView.
     */
    private var matchWatchReportHelper: MatchWatchReportHelper? = null
    private var chatRoomHelper: MatchLiveChatView? = null
    private var chatRoomTab: MatchChatRoomTabBean? = null
    private var curProgram: Program? = null
    /**
     * Held weakly so the chat room child fragment can be collected; set when the child attaches
     * and its action runs.
     */
    private var chatRoomFragmentRef: WeakReference<MatchChatRoomFragment>? = null
    /**
     * The interval that re-applies full screen mode; live only while full screen mode is on.
     */
    private var reportTimer: Disposable? = null

    /**
     * Keeps the bottom sheet sized to the space left below the chat room container and
     * hooks the sheet callback and touch intercept handler once the layout is known.
     */
    private val layoutChangeListener = View.OnLayoutChangeListener { view, _, top, _, bottom, _, _, _, _ ->
        if (top == chatRoomTop && bottom == chatRoomBottom) return@OnLayoutChangeListener
        // Recording the bounds here makes the next layout pass with the same top and bottom return
        // at the first check.
        chatRoomTop = top
        chatRoomBottom = bottom
        // The view passed to the listener is the chat room container; clipParentsOff is walked
        // only when a different view reports, and the weak reference does not keep the view alive.
        if (playerViewRef?.get() !== view) {
            playerViewRef = WeakReference(view)
            clipParentsOff(view)
        }
        // The sheet may take all space below the chat room: a root 2000 px tall with the container
        // bottom at 800 gives a max height of 1200 and a middle height of 600; a non-positive
        // result leaves the sheet as it is.
        val maxHeight = rootView.height - bottom
        if (maxHeight > 0 && maxHeight != maxHeightOverride) {
            maxHeightOverride = maxHeight
            bottomSheetContainerView.layoutParams.height = maxHeight
            bottomSheetContainerView.requestLayout()
            val middleHeight = maxHeight / 2
            if (middleHeight != bottomSheetMiddleHeight) {
                bottomSheetMiddleHeight = middleHeight
                MiddleBottomSheetBehavior.from(bottomSheetContainerView)!!.setMiddleHeight(middleHeight)
            }
            reportLogger.d("[onChatRoomLayoutChange] bottomSheetMaxHeight=$maxHeight, bottomSheetMiddleHeight=$middleHeight")
        }
        // Callback and intercept handler are set again on every changed layout, so a new behavior
        // or root view gets them; onDestroyView clears both.
        MiddleBottomSheetBehavior.from(bottomSheetContainerView)!!.setBottomSheetCallback(bottomSheetCallback)
        if (::picAndBkgViewProvider.isInitialized) {
            (picAndBkgViewProvider.getRootView() as? MatchAwareConstraintLayout)?.setInterceptHandler(interceptHandler)
        }
    }

    /**
     * Returns false for every event, so the root layout never takes the gesture from its children;
     * it only records where a touch began.
     */
    private val interceptHandler = object : MatchAwareConstraintLayout.InterceptHandler {
        override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    touchDownX = ev.x
                    touchDownY = ev.y
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    touchDownX = null
                    touchDownY = null
                }
            }
            return false
        }
    }

    /**
     * Ties full screen mode to the sheet: state 3 turns it on, any other state turns it off.
     */
    private val bottomSheetCallback = object : MiddleBottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            setFullScreenMode(newState == 3)
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }
    }

    /**
     * Passed through loadAction to the two request methods, where it only appears in log lines.
     */
    enum class LoadReason {
        Init,
        PageRetry,
        OnVisible,
        UserRefresh,
        OnChatRoomConnected,
        OnHandleUri
    }

    /**
     * listOfNotNull drops a null chatRoomTab, so the list is just matchTabs until setPlayerStarted
     * has a current program.
     */
    private val buildTabList: List<MatchTabBaseBean>
        get() = listOfNotNull(chatRoomTab, *matchTabs.toTypedArray())

    /**
     * Rebuilds the tab pages from buildTabList when it differs from the last applied list; pages
     * are shown only when the chat room tab is present, otherwise all pages are cleared.
     */
    private fun updateTabListIfNecessary() {
        val list = buildTabList
        // Nothing is rebuilt while equalsRecordingMismatches reports the new list equal to the
        // last one, so repeated program updates keep the current tab and page state.
        if (lastMatchTabs.equalsRecordingMismatches(list)) {
            reportLogger.d("[updateTabListIfNecessary] tabs unchanged, do nothing")
            return
        }

        // The chat room tab is what setPlayerStarted adds for a non-null program, so without it
        // there is no current program and no pages are shown.
        val hasChatRoomTab = list.firstOrNull { it is MatchChatRoomTabBean } != null
        if (hasChatRoomTab) {
            reportLogger.d("[updateTabListIfNecessary] tabs changed and has chat_room tab, #tabs=${list.size}")
            lastMatchTabs = list

            // Pages are first emptied with a limit of 1, then replaced by the new list with
            // position 0 selected.
            tabHelper.setPagesWithLimit(arrayListOf(), 1)

            val pages = list.map {
                TabFragmentPage(
                    bean = it,
                    key = it.id,
                    title = it.name,
                    extra = it
                )
            }

            tabHelper.setPagesAndSelect(pages, MAX_TAB_COUNT, 0)
            // A single tab (the chat room) needs no indicator, so it is shown only for two or more
            // tabs.
            tabListView.visibility = if (list.size > 1) View.VISIBLE else View.GONE
        } else {
            reportLogger.d("[updateTabListIfNecessary] tabs changed but chat_room tab not found, clear all tab-pages")
            tabHelper.setPagesWithLimit(arrayListOf(), 1)
            tabListView.visibility = View.GONE
        }

        // Posted so the begin report reads the selected page after the pager has applied the new
        // pages; it runs only while the fragment is visible.
        tabListView.post {
            if (alreadyDestroyed()) return@post
            if (refreshRequested) {
                tryToRunAction(ACTION_REPORT_TAB_DURATION_BEGIN)
            }
        }
    }

    @Keep
    enum class UpdateCurProgramReason {
        onPostInitView,
        onProgramListGot,
        onUserClick,
        onBroadcast,
        onHandleUri
    }

    /**
     * Makes program the current one: stores its ids in the adapter, keeps the replay pair at the
     * list head in step with whether it is faked, redraws the old and new current rows, sets the
     * sheet peek height and hands the result to setPlayerStarted; a null program clears the ids
     * and leads to the error page.
     */
    private fun updateCurProgram(
        reason: UpdateCurProgramReason,
        program: Program?,
        updateFakedReplay: Boolean = true
    ) {

        // Read before the context data is overwritten, since they drive the changed flag and
        // locating the row that loses its current state.
        val oldSeasonId = seasonId
        val oldProgramId = programId
        val oldLiveId = liveId

        listAdapter.setContextData(
            mapOf(
                Property.season_id.name to program?.seasonId
            )
        )
        listAdapter.setContextData(
            mapOf(
                Property.program_id.name to program?.id
            )
        )
        listAdapter.setContextData(
            mapOf(
                Property.live_id.name to program?.liveId
            )
        )

        // Only real programs (id not 0) are kept, so selectNewCurPlayingProgramResult can still
        // find the season group the user was in after a faked program was chosen.
        if (program != null && program.id != 0L) {
            curProgramLast = program
        }

        // A real program counts as changed when its id or season differs; a faked one, whose id is
        // always 0, also counts as changed when only its live id differs, e.g. season 7 moving
        // from live id 11 to 12.
        val changed = (oldProgramId != program?.id) || (oldSeasonId != program?.seasonId) ||
                (program != null && program.id == 0L && oldLiveId != program.liveId)
        reportLogger.d("[$reason] [updateCurProgram] seasonId: $oldSeasonId -> ${program?.seasonId}, programId: $oldProgramId -> ${program?.id}, changed=$changed, curProgram=$program")
        val items = listAdapter.items
        val item1 = items.getOrNull(0)
        val item2 = items.getOrNull(1)
        // A faked program is shown as a header item at index 0 followed by a ReplayListItem at
        // index 1; the type pair at those two positions is how the rest of the class recognises
        // it.
        if (program != null && program.id == 0L) {
            // a faked program is shown as a replay item pair at the head of the list
            if (item1 is BaseRecyclerAdapter<*> && item2 is ReplayListItem) {
                // The existing header bean absorbs the faked program, and row 0 is redrawn only
                // when the merge reports a change.
                if ((item1.bean as? MatchProgramMerger)?.merge(program) == true) {
                    listAdapter.notifyItemChanged(0)
                }
                item2.replayTitle = chatRoomTitle
                reportLogger.d("[$reason] [updateCurProgram] update the faked replay item")
            } else {
                // Both inserts go to index 0, so the replay item added first ends at index 1 and
                // the header at index 0, matching the pair checked above.
                listAdapter.addItem(0, program, "scene_replay")
                listAdapter.addItem(0, MatchReplayItemBuilder.create(gameId).build(program))
                listAdapter.notifyItemRangeInserted(0, 2)
                // applyProgramList passes false when the pair already existed before its setItems
                // call, so a refresh does not jump the list back to the top.
                if (updateFakedReplay) {
                    listView.scrollToPosition(0)
                }
                reportLogger.d("[$reason] [updateCurProgram] insert faked replay item at head")
            }
        } else if (item1 is BaseRecyclerAdapter<*> && item2 is ReplayListItem) {
            // Removing index 0 twice drops both items, because the replay item moves into index 0
            // after the first removal.
            listAdapter.removeItem(0)
            listAdapter.removeItem(0)
            reportLogger.d("[$reason] [updateCurProgram] remove the faked replay item")
        }

        // Both the previous and the new current rows are redrawn so their current marks swap; a
        // row matching both is notified twice.
        listAdapter.items.forEachIndexed { index, item ->
            if (item is MatchVsItem) {
                val itemProgram = item.bean
                if (itemProgram.id == oldProgramId && itemProgram.seasonId == oldSeasonId) {
                    listAdapter.notifyItemChanged(index)
                    if (changed) {
                        reportLogger.d("[$reason] [updateCurProgram] old-cur-playing-program(${item.bean.id}) lose current, program=${item.bean}")
                    }
                }
                val newItemProgram = item.bean
                if (program != null && newItemProgram.id == program.id && newItemProgram.seasonId == program.seasonId) {
                    listAdapter.notifyItemChanged(index)
                    if (changed) {
                        reportLogger.d("[$reason] [updateCurProgram] new-cur-playing-program(${item.bean.id}) gain current, program=${item.bean}")
                    }
                }
            }
        }

        // With an empty list the peek height is 0, so the collapsed sheet shows nothing until
        // programs arrive.
        val behavior = MiddleBottomSheetBehavior.from(bottomSheetContainerView)!!
        val peekHeight = if (listAdapter.itemCount > 0) bottomSheetPeekHeight else 0
        reportLogger.d("[onProgramListGot] bottomSheetPeekHeight=$peekHeight")
        behavior.setPeekHeight(peekHeight)

        setPlayerStarted(reason, program, changed)
    }

    /**
     * Chooses the program to make current after the list changed, in this order: the previous
     * current program if it still has status 2 (logged as playing); a status-2 program in the
     * previous season group, preferring its season default; a faked program for that group's first
     * status-1 (logged as future) program; the same searches over all groups; a faked program for
     * the previous season; a faked program for the first season in seasonMap; otherwise null.
     */
    private fun selectNewCurPlayingProgramResult(
        reason: UpdateCurProgramReason,
        seasonMap: LinkedHashMap<Long, Season>
    ): SelectProgramResult {
        val lastProgramId = programId
        val lastSeasonId = seasonId

        // consecutive vs-items form one season group
        val seasonGroups = arrayListOf<MutableList<Program>>()
        // Consecutive MatchVsItem rows make up one group, e.g. [header, A, B, divider, C] gives
        // [[A, B], [C]].
        var lastIsVsItem = false
        listAdapter.items.forEach { item ->
            val isVsItem = item is MatchVsItem
            if (item is MatchVsItem) {
                if (!lastIsVsItem) {
                    seasonGroups.add(arrayListOf())
                }
                seasonGroups.last().add(item.bean)
            }
            lastIsVsItem = isVsItem
        }

        // The previous group is the one holding curProgramLast, the last real current program,
        // which also covers the case where a faked program is current now.
        val lastSeasonGroup = seasonGroups.firstOrNull { group ->
            group.firstOrNull { it.id == curProgramLast?.id && it.seasonId == curProgramLast?.seasonId } != null
        }
        // The previous current program is matched only inside that group, by both id and season
        // id.
        val lastProgram = lastSeasonGroup?.firstOrNull { it.id == lastProgramId && it.seasonId == lastSeasonId }

        val newProgram: Program?
        if (lastProgram != null && lastProgram.status == 2) {
            reportLogger.d("[$reason] [selectNewCurPlayingProgram] last-cur-playing-program($lastProgramId) status=${lastProgram.statusText}, select it as new-cur-playing-program, newCurProgram=$lastProgram")
            newProgram = lastProgram
        } else {
            // Builds a faked program: id 0, status 2, live id and default program id from the
            // season's data, and a begin time of the server time in seconds. fakedSeasonId must be
            // a key of seasonMap, which every caller here checks first.
            fun buildFakedProgram(fakedSeasonId: Long): Program {
                val season = seasonMap[fakedSeasonId]!!
                val program = Program()
                program.id = 0L
                program.status = 2
                program.liveId = season.defaultLiveId
                program.seasonId = season.id
                program.seasonName = season.name
                program.seasonYear = season.year
                program.seasonHeaderBkgStyleCode = season.headerBkgStyleCode
                program.seasonDefaultProgramId = season.defaultProgramId
                program.beginTimestampInSec = (listAdapter.serverTimeMs / 1000L).toInt()
                return program
            }

            // Within the previous group the season default wins over any other status-2 program;
            // the default is a program whose id equals its seasonDefaultProgramId.
            var candidate: Program? = null
            if (lastSeasonGroup != null) {
                candidate = lastSeasonGroup.firstOrNull { it.status == 2 && it.id == it.seasonDefaultProgramId }?.also {
                    reportLogger.d("[$reason] [selectNewCurPlayingProgram] last-cur-playing-program($lastProgramId) status=${lastProgram?.statusText}, select the default playing program(${it.id}) under the same season(${it.seasonId}) group as new-cur-playing-program, newCurProgram=$it")
                } ?: lastSeasonGroup.firstOrNull { it.status == 2 }?.also {
                    reportLogger.d("[$reason] [selectNewCurPlayingProgram] last-cur-playing-program($lastProgramId) status=${lastProgram?.statusText}, select non-default playing program(${it.id}) under the same season(${it.seasonId}) group as new-cur-playing-program, newCurProgram=$it")
                }
                if (candidate == null) {
                    val futureProgram = lastSeasonGroup.firstOrNull { it.status == 1 && seasonMap[it.seasonId] != null }
                    if (futureProgram != null) {
                        // curProgramLast moves to the future program, so the next selection still
                        // finds this group while the faked program is current.
                        curProgramLast = futureProgram
                        candidate = buildFakedProgram(futureProgram.seasonId).also {
                            reportLogger.d("[$reason] [selectNewCurPlayingProgram] last-cur-playing-program($lastProgramId) status=${lastProgram?.statusText} and has future programs, select the faked playing program(${it.id}) under the same season(${it.seasonId}) group as new-cur-playing-program, newCurProgram=$it")
                        }
                    }
                }
            }

            // The same three searches over all groups; each ?: step runs only when no group
            // produced a match, and the match is stored into candidate from inside also.
            if (candidate == null) {
                seasonGroups.firstOrNull { group ->
                    group.firstOrNull { it.status == 2 && it.id == it.seasonDefaultProgramId }?.also {
                        reportLogger.d("[$reason] [selectNewCurPlayingProgram] last-cur-playing-program($lastProgramId) status=${lastProgram?.statusText} and has no future programs under the same season($lastSeasonId), select the default playing program(${it.id}) under other season(${it.seasonId}) group as new-cur-playing-program, newCurProgram=$it")
                        candidate = it
                    } != null
                } ?: seasonGroups.firstOrNull { group ->
                    group.firstOrNull { it.status == 2 }?.also {
                        reportLogger.d("[$reason] [selectNewCurPlayingProgram] last-cur-playing-program($lastProgramId) status=${lastProgram?.statusText} and has no future programs under the same season($lastSeasonId), select non-default playing program(${it.id}) under other season(${it.seasonId}) group as new-cur-playing-program, newCurProgram=$it")
                        candidate = it
                    } != null
                } ?: seasonGroups.firstOrNull { group ->
                    group.firstOrNull { it.status == 1 && seasonMap[it.seasonId] != null }?.also {
                        curProgramLast = it
                        val faked = buildFakedProgram(it.seasonId)
                        candidate = faked
                        reportLogger.d("[$reason] [selectNewCurPlayingProgram] last-cur-playing-program($lastProgramId) status=${lastProgram?.statusText} and has no future programs under the same season($lastSeasonId), select the faked playing program(${faked.id}) under other season(${faked.seasonId}) group which has future programs as new-cur-playing-program, newCurProgram=$faked")
                    } != null
                }
            }

            // With no playing or future program anywhere, the previous season is kept with a faked
            // program, provided seasonMap still knows it.
            if (candidate == null && lastSeasonId != null && seasonMap[lastSeasonId] != null) {
                candidate = buildFakedProgram(lastSeasonId).also {
                    reportLogger.d("[$reason] [selectNewCurPlayingProgram] last-cur-playing-program($lastProgramId) status=${lastProgram?.statusText} and has no future programs under the same season($lastSeasonId) and there are no playing or future programs under other seasons, select the faked playing program(${it.id}) under the same season(${it.seasonId}), newCurProgram=$it")
                }
            }

            // Last fallback: the first season in seasonMap's insertion order; curProgramLast is
            // cleared since no real program backs this choice. An empty seasonMap leaves the
            // result null.
            if (candidate == null) {
                val firstSeasonEntry = seasonMap.asSequence().firstOrNull()
                if (firstSeasonEntry != null) {
                    curProgramLast = null
                    candidate = buildFakedProgram(firstSeasonEntry.key).also {
                        reportLogger.d("[$reason] [selectNewCurPlayingProgram] last-cur-playing-program($lastProgramId) status=${lastProgram?.statusText} and has no future programs under the same season($lastSeasonId), select the faked playing program(${it.id}) under season(${it.seasonId}) which is first of seasonDefaultLiveIdBook as new-cur-playing-program, newCurProgram=$it")
                    }
                }
            }
            newProgram = candidate
        }

        // changed compares the choice with the previous current program, which may be null, and
        // faked marks an id of 0; callers here read only newCurProgram.
        val result = SelectProgramResult(
            newProgram != lastProgram,
            newProgram != null && newProgram.id == 0L,
            newProgram
        )
        reportLogger.d("[$reason] [selectNewCurPlayingProgram] result=$result")
        return result
    }

    /**
     * The answer is cached in the companion, so once true it holds for every instance in the
     * process without asking CoreShowcase again; while false or null the stored flag is read on
     * each call.
     */
    private fun isProgramListGuideShown(): Boolean {
        if (programListGuideShown != true) {
            val coreShowcase = CoreShowcase(context!!)
            coreShowcase.setSlotId(resources.getInteger(R.integer.match_game_frag_slot_id))
            val shown = coreShowcase.hasShown()
            programListGuideShown = shown
            return shown
        }
        return true
    }

    /**
     * Persists the flag through CoreShowcase under the same slot id as isProgramListGuideShown,
     * once per process.
     */
    private fun markProgramListGuideShown() {
        if (programListGuideShown != true) {
            programListGuideShown = true
            val coreShowcase = CoreShowcase(context!!)
            coreShowcase.setSlotId(resources.getInteger(R.integer.match_game_frag_slot_id))
            coreShowcase.markShown()
        }
    }

    /**
     * Shows a one-time guide over the program list area, from the sheet title down to the bottom
     * of the fragment view; it returns early if already shown or if views are missing.
     */
    private fun showProgramListGuide() {
        if (isProgramListGuideShown()) {
            return
        }
        if (!::bottomSheetTitleClickAreaView.isInitialized) {
            return
        }
        val rootView = view ?: return

        val anchorViewLocation = IntArray(2)
        bottomSheetTitleClickAreaView.getLocationInWindow(anchorViewLocation)
        val rootViewLocation = IntArray(2)
        rootView.getLocationInWindow(rootViewLocation)
        // Mask height runs from the anchor's top to the root's bottom in window coordinates, e.g.
        // root at y=100 with height 1800 and anchor at y=1500 gives 400.
        val maskHeight = rootViewLocation[1] + rootView.height - anchorViewLocation[1]

        val maskWidth = rootView.width
        // The target centre is half the root width right of the anchor's left edge and half the
        // mask height below its top.
        val centerX = anchorViewLocation[0] + maskWidth / 2
        val centerY = anchorViewLocation[1] + maskHeight / 2

        val guideBkgResId = R.drawable.match_program_list_expand_guide
        val maskResDrawable = resources.getDrawable(guideBkgResId, context!!.theme)

        val guideTitleResId = R.drawable.match_program_list_expand_guide_tip
        val textDrawable = resources.getDrawable(guideTitleResId, context!!.theme)

        val builder = ShowcaseView.Builder(
            activity!!,
            guideBkgResId,
            DefaultShowcaseAnimator()
        )

        builder.setTarget { Point(centerX, centerY) }
        builder.setStyle(R.style.MatchProgramListShowCaseStyle)
        // Fixed pixel offsets place the tip drawable above the masked area, shifted up by half the
        // tip's height plus the mask height.
        builder.setDrawerOffsetX(-160)
        builder.setDrawerOffsetY(-(textDrawable.intrinsicHeight / 2 + maskHeight) + 50)
        builder.hideButton()
        builder.setTextDrawable(textDrawable)
        // The guide takes every touch while shown, so it goes away through showcaseAction, which
        // startShowcaseTimer fires after 10 seconds.
        builder.blockAllTouches()

        builder.setSlotId(resources.getInteger(R.integer.match_game_frag_slot_id).toLong())
        val showcaseView = builder.build()

        showcaseView.setOnShowcaseEventListener(object : OnShowcaseEventListener {
            override fun onShowcaseViewHide(showcaseView: ShowcaseView?) {
            }

            override fun onShowcaseViewVisible(showcaseView: ShowcaseView?) {
            }

            override fun onShowcaseViewDidHide(showcaseView: ShowcaseView?) {
                showcaseTimer?.dispose()
            }

            // Marking happens on show rather than on build, so a guide that never appeared is
            // offered again next time.
            override fun onShowcaseViewShow(showcaseView: ShowcaseView) {
                markProgramListGuideShown()
                showcaseAction = {
                    showcaseView.hide()
                    this@MatchGameFragment.showcaseView = null
                }
                startShowcaseTimer()
            }

            override fun onShowcaseViewTouchBlocked(motionEvent: MotionEvent?) {
            }
        })
        // The mask drawable is stretched to exactly the computed mask width and height.
        showcaseView.setShowcaseDrawerScaleX(maskWidth.toFloat() / maskResDrawable.intrinsicWidth)
        showcaseView.setShowcaseDrawerScaleY(maskHeight.toFloat() / maskResDrawable.intrinsicHeight)

        showcaseView.show()
        this.showcaseView = showcaseView
    }

    /**
     * Runs the showcase dismiss action once the guide has been visible for a while.
     */
    private fun startShowcaseTimer() {
        // Starts only after a guide was shown and while the fragment is visible, and never
        // replaces a timer that is still running; onVisible calls it again after onInVisible
        // disposed the previous one.
        if (::showcaseAction.isInitialized && refreshRequested) {
            val timer = showcaseTimer
            if (timer == null || timer.isDisposed) {
                showcaseTimer = Observable.timer(10L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .subscribe({ showcaseAction() }, { })
            }
        }
    }

    /**
     * Keys under which the tab duration actions are registered; onVisible and onInVisible register
     * new action objects under them each time.
     */
    private val ACTION_REPORT_TAB_DURATION_BEGIN = "action_report_tab_duration_begin"
    private val ACTION_REPORT_TAB_DURATION_END = "action_report_tab_duration_end"

    /**
     * Each read builds a new Action that reports the selected tab as begun once tabHelper exists
     * and its selection is a valid page index.
     */
    private val createTabReportBeginAction: Action
        get() {
            return object : Action {
                override fun canRun(): Boolean {
                    if (::tabHelper.isInitialized) {
                        // The range check lets run() index pages without a bounds failure, e.g.
                        // selectedPosition -1 or an empty page list makes canRun false.
                        if (tabHelper.selectedPosition in 0 until tabHelper.pages.size) {
                            return true
                        }
                    }
                    return false
                }

                override fun run() {
                    val page = tabHelper.pages[tabHelper.selectedPosition]
                    val tab = page?.extra as? MatchTabBaseBean
                    if (tab != null) {
                        reportMatchTabBegin(gameId, tab.type, tab.id, tab.name, tabHelper.selectedPosition)
                    }
                }
            }
        }

    /**
     * Mirrors the begin action but reports the end of the selected tab; onInVisible registers and
     * tries it.
     */
    private val createTabReportEndAction: Action
        get() {
            return object : Action {

                override fun canRun(): Boolean {
                    if (::tabHelper.isInitialized) {
                        if (tabHelper.selectedPosition in 0 until tabHelper.pages.size) {
                            return true
                        }
                    }
                    return false
                }

                override fun run() {
                    val page = tabHelper.pages[tabHelper.selectedPosition]
                    val tab = page?.extra as? MatchTabBaseBean
                    if (tab != null) {
                        reportMatchTabEnd(gameId, tab.type, tab.id, tab.name, tabHelper.selectedPosition)
                    }
                }
            }
        }

    /**
     * Called once the views exist; the listener must be attached before data arrives so the sheet
     * size follows the chat room.
     */
    override fun onPostInitView() {
        super.onPostInitView()

        // Retries the child-fragment action under this name now that the views exist.
        tryToRunAction("action_on_attach_child_fragment", true)

        // Registered before any load so broadcasts and chat room events during the first load are
        // received; onDestroyView unregisters.
        EventBusExt.getDefault().register(this)

        chatRoomContainerView.addOnLayoutChangeListener(layoutChangeListener)

        // A null program here shows the error page and hides the chat room; the loading state
        // shown next replaces it until data arrives.
        updateCurProgram(UpdateCurProgramReason.onPostInitView, null)
        pageHelper.showLoading()
        // initialized lets a deep-link refresh action queued before this point run now; it
        // performs the load itself, otherwise a forced Init load starts.
        initialized = true
        if (!tryToRunAction(ACTION_REFRESH_PROGRAM_LIST_WITH_LIVE_ID)) {
            loadAction(LoadReason.Init, true)()
        }
    }

    override fun getLayoutResId(): Int
        = R.layout.fragment_match_game

    /**
     * Each attached child gets its own action, named with the child's string form, that hands it
     * the current program, chat info and view provider; it runs at once when the chat room
     * container exists, otherwise it waits.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        reportLogger.d("[onAttachFragment] childFragment=$childFragment")
        val ref = WeakReference(childFragment)
        val actionName = "action_on_attach_child_fragment_$childFragment"
        registerAction(actionName, object : Action {
            // the child fragment can only be set up once the chat room container exists
            override fun canRun(): Boolean {
                return ::chatRoomContainerView.isInitialized
            }

            override fun run() {
                // Only a MatchChatRoomFragment is wired up; any other child, or one already
                // collected, is ignored.
                val p = ref.get() as? MatchChatRoomFragment
                if (p != null) {
                    chatRoomFragmentRef = WeakReference(p)
                    curProgram?.let {
                        p.updateProgram(it)
                    }
                    p.setChatRoomInfo(chatInfo)
                    p.setPicAndBkgProvider(picAndBkgViewProvider)
                }
            }
        })

        tryToRunAction(actionName)
    }

    /**
     * Applies a server broadcast of program changes to the listed rows, then selects the current
     * program again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBroadcast(param: MatchChangeInfoMsg) {
        if (alreadyDestroyed()) {
            return
        }

        reportLogger.d("[onBroadcast] param=$param")
        if (param == lastBroadcastInfo) {
            reportLogger.d("[onBroadcast] UNCHANGED, ignore")
            return
        }

        // Index and program of each MatchVsItem row, taken before any change so the indexes match
        // the rows being redrawn.
        val playingItems = listAdapter.items.mapIndexedNotNull { index, item ->
            (item as? MatchVsItem)?.let {
                index to it.bean
            }
        }

        // Rows named in the broadcast merge its data and are redrawn when something changed; a
        // status-2 row missing from it is set to status 3 (logged as OVER).
        for ((index, program) in playingItems) {
            val updated =
                param.programList.firstOrNull { it.id == program.id }
            if (updated != null) {
                if (program.merge(updated)) {
                    listAdapter.notifyItemChanged(index)
                    reportLogger.d("[onBroadcast] program(${program.id}) hit, data changed, program=$program")
                }
            } else if (program.status == 2) {
                program.status = 3
                listAdapter.notifyItemChanged(index)
                reportLogger.d("[onBroadcast] playing-program(${program.id}) missing, STATUS changed to OVER, program=$program")
            }
        }
        // Row statuses may have changed above, so the selection can move to another program or a
        // faked one.
        val reason = UpdateCurProgramReason.onBroadcast
        updateCurProgram(
            reason,
            selectNewCurPlayingProgramResult(reason, seasonMap).newCurProgram
        )
    }

    /**
     * A connected chat room forces a reload of tabs and programs even if requests are in flight.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatRoomConnectedEvent(param: ChatRoomEvent) {
        if (alreadyDestroyed()) {
            return
        }
        reportLogger.d("[onChatRoomConnected] param=$param")
        loadAction(LoadReason.OnChatRoomConnected, true)()
    }

    /**
     * Keeps the room title, the stored chat info and the chat room child fragment in step with the
     * latest room info.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatRoomInfoUpdateEvent(param: ChatRoomInfoEvent) {
        if (alreadyDestroyed()) {
            return
        }
        reportLogger.d("[onChatRoomInfoUpdateEvent] param=$param")
        param.chatInfoDetail?.room_name?.let(::setChatRoomTitle)
        chatInfo = param.chatInfoDetail
        chatRoomFragmentRef?.get()?.setChatRoomInfo(param.chatInfoDetail)
    }

    /**
     * Disposes both timers and removes every listener and callback the view hierarchy holds on
     * this fragment, then releases the chat view.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        reportTimer?.dispose()
        showcaseTimer?.dispose()

        if (::chatRoomContainerView.isInitialized) {
            chatRoomContainerView.removeOnLayoutChangeListener(layoutChangeListener)
        }
        if (::picAndBkgViewProvider.isInitialized) {
            (picAndBkgViewProvider.getRootView() as? MatchAwareConstraintLayout)?.setInterceptHandler(null)
        }
        if (::bottomSheetContainerView.isInitialized) {
            val behavior = MiddleBottomSheetBehavior.from(bottomSheetContainerView)!!
            behavior.setBottomSheetCallback(null)
        }
        EventBusExt.getDefault().unregister(this)
        chatRoomHelper?.release()
        chatRoomHelper = null
    }

    /**
     * Stops visible-only work: chat connection, full screen mode, the guide and its timer, watch
     * reporting, and ends the current tab's duration.
     */
    override fun onInVisible() {
        super.onInVisible()
        refreshRequested = false
        chatRoomHelper?.onVisibleChange(false)
        chatRoomFragmentRef?.get()?.setChatConnecting(false)

        setFullScreenMode(false)

        showcaseTimer?.dispose()
        showcaseView?.hide()
        matchWatchReportHelper?.onInvisible()

        registerAction(ACTION_REPORT_TAB_DURATION_END, createTabReportEndAction)
        tryToRunAction(ACTION_REPORT_TAB_DURATION_END)
    }

    /**
     * A non-forced load runs only after the adapter exists and when ChatRoomStatus.isBusy() is
     * false, so coming back to the page does not restart requests in flight.
     */
    override fun onVisible() {
        super.onVisible()

        refreshRequested = true
        if (::listAdapter.isInitialized && !ChatRoomStatus.isBusy()) {
            loadAction(LoadReason.OnVisible, false)()
        }

        chatRoomHelper?.onVisibleChange(true)
        chatRoomFragmentRef?.get()?.setChatConnecting(true)

        // Full screen mode follows the sheet state again, since onInVisible turned it off.
        if (::bottomSheetContainerView.isInitialized) {
            val behavior = MiddleBottomSheetBehavior.from(bottomSheetContainerView)!!
            setFullScreenMode(behavior.state == 3)
        }

        startShowcaseTimer()

        showcaseView?.redisplay()
        matchWatchReportHelper?.onVisible()

        registerAction(ACTION_REPORT_TAB_DURATION_BEGIN, createTabReportBeginAction)
        tryToRunAction(ACTION_REPORT_TAB_DURATION_BEGIN)
    }

    override fun refresh() {
        loadAction(LoadReason.UserRefresh, true)()
    }

    /**
     * Shows the season title, with the chat room title in full-width brackets when both exist,
     * e.g. "Season" and "Room" give "Season（Room）"; either alone is shown as is.
     */
    @SuppressLint("SetTextI18n")
    private fun updateSeasonTitleView(from: String) {
        if (!::seasonTitleView.isInitialized) {
            return
        }

        val curProgramId = programId
        // For a faked current program (id 0) the room title is left out; while the program id is
        // null it is kept.
        val chatRoomTitle = this.chatRoomTitle.takeIf { curProgramId != 0L } ?: ""
        val finalTitle = when {
            (curProgramSeasonTitle.isNotEmpty()) && (chatRoomTitle.isNotEmpty()) ->
                "${curProgramSeasonTitle}（${chatRoomTitle}）"

            else -> {
                "${curProgramSeasonTitle}${chatRoomTitle}"
            }
        }
        reportLogger.d("[updateSeasonTitleView|$from] finalTitle=$finalTitle, curProgramSeasonTitle=$curProgramSeasonTitle, chatRoomTitle=${this.chatRoomTitle}, curProgramId=$curProgramId")
        seasonTitleView.text = finalTitle
    }

    /**
     * Also renames the replay item while the faked replay pair is at the head of the list;
     * listAdapter must be initialized.
     */
    fun setChatRoomTitle(title: String) {
        chatRoomTitle = title
        updateSeasonTitleView("onChatRoomTitleUpdate")
        val item1 = listAdapter.items.getOrNull(0)
        val item2 = listAdapter.items.getOrNull(1)
        if (item1 is BaseRecyclerAdapter<*> && item2 is ReplayListItem) {
            item2.replayTitle = title
        }
    }

    /**
     * Requests the game's tab list from the WEB service, network only; the callback gets the
     * response's error code and message along with the body, and results arriving after
     * destruction are dropped.
     */
    private fun reqMatchTabList(reason: LoadReason, matchId: Long, c: DataLoader.Callback2<GetMatchTabListRsp>) {
        val req = GetMatchTabListReq()
        req.gameId = matchId
        reportLogger.d("[reqMatchTabList|$reason] req=${CoreContext.getGson().toJson(req)}")
        val call =
            CoreContext.getRetrofit(ServiceType.WEB)
                .create(GetMatchTabListProtocol::class.java)
                .get(req)
        val onResponse: (GetMatchTabListRsp) -> Unit = { response ->
            reportLogger.d("[reqMatchTabList|$reason] [onResponse] response=$response")
            c.onResult(response.errorCode, response.errorMsg, response)
        }
        // The cache key is built from the request with an empty suffix, though the mode is network
        // only.
        RetrofitCacheHttp.request(
            call,
            CacheMode.NetworkOnly,
            object : HttpRspCallBack<GetMatchTabListRsp> {
                override fun onSuccess(call: Call<GetMatchTabListRsp>, response: GetMatchTabListRsp) {
                    if (alreadyDestroyed()) return
                    onResponse(response)
                }

                override fun onFailure(call: Call<GetMatchTabListRsp>, code: Int, msg: String, t: Throwable) {
                    if (alreadyDestroyed()) return
                    reportLogger.e("[reqMatchTabList|$reason] [onFailure] code=$code, msg=$msg")
                    c.onResult(code, msg, null)
                }
            },
            GetMatchTabListRsp::class.java,
            RetrofitCacheHttp.buildCacheKey(call.request(), "")
        )
    }

    /**
     * Requests the season program list from the PROFILE service, sending the live id from
     * refreshLiveId or 0; the response is assembled into list items before reaching the callback.
     */
    private fun reqProgramList(reason: LoadReason, matchId: Long, liveId: Long, c: DataLoader.Callback2<ProgramListAssembleResult>) {
        val req = GetMatchSeasonListReq()
        req.gameId = matchId
        req.liveId = liveId
        reportLogger.d("[reqProgramList|$reason] req=${CoreContext.getGson().toJson(req)}")
        val call =
            CoreContext.getRetrofit(ServiceType.PROFILE)
                .create(GetMatchSeasonListProtocol::class.java)
                .get(req)
        val onResponse: (GetMatchSeasonListRsp) -> Unit = { response ->
            if (response.serverTimestampInSec == 0) {
                response.serverTimestampInSec = (System.currentTimeMillis() / 1000L).toInt()
            }
            reportLogger.d("[reqProgramList|$reason] [onResponse] response=$response")
            c.onResult(response.result, response.errmsg, assembleProgramList(reportLogger, matchId, response))
        }

        RetrofitCacheHttp.request(
            call,
            CacheMode.NetworkOnly,
            object : HttpRspCallBack<GetMatchSeasonListRsp> {
                override fun onSuccess(call: Call<GetMatchSeasonListRsp>, response: GetMatchSeasonListRsp) {
                    if (alreadyDestroyed()) return
                    onResponse(response)
                }

                override fun onFailure(call: Call<GetMatchSeasonListRsp>, code: Int, msg: String, t: Throwable) {
                    if (alreadyDestroyed()) return
                    reportLogger.e("[reqProgramList|$reason] [onFailure] gameId=$matchId, code=$code, msg=$msg")
                    c.onResult(code, msg, null)
                }
            },
            GetMatchSeasonListRsp::class.java,
            RetrofitCacheHttp.buildCacheKey(call.request(), "")
        )
    }

    /**
     * Replaces seasons, day counts, selected day and list items with the new result, sets up the
     * two entry buttons, then selects and applies the current program.
     */
    internal fun applyProgramList(result: ProgramListAssembleResult) {
        seasonMap = result.seasonDefaultLiveIdBook
        val item1 = listAdapter.items.getOrNull(0)
        val item2 = listAdapter.items.getOrNull(1)
        // Checked before setItems replaces the rows; when the replay pair was already there,
        // updateCurProgram is told not to scroll to the top.
        val curProgramChanged = !(item1 is BaseRecyclerAdapter<*> && item2 is ReplayListItem)
        val adapter = listAdapter
        adapter.dayCounts = result.dayMatchCountBook
        adapter.selectedDayMs = result.serverTodayYearMonthDayInMS
        adapter.setItems(result.beanList)

        // Each button is shown only when the result carries a non-empty target for it.
        myGuessEntryBtnView.run {
            visibility = if (result.guessIntent.isEmpty()) View.GONE else View.VISIBLE
            setOnClickListener(
                OpenSdkClickListener(this, this@MatchGameFragment, result)
            )
        }

        historyMatchesEntryBtnView.run {
            visibility = if (result.historyMatchesIntent.isEmpty()) View.GONE else View.VISIBLE
            setOnClickListener(
                JumpClickListener(this, this@MatchGameFragment, result)
            )
        }

        // Selection must follow setItems because it groups the new rows.
        val reason = UpdateCurProgramReason.onProgramListGot
        updateCurProgram(reason, selectNewCurPlayingProgramResult(reason, seasonMap).newCurProgram, curProgramChanged)

        // The switch-program action registered by onUri waits for this flag, so a deep link that
        // came before the list is applied now.
        tabDurationActive = true
        tryToRunAction(ACTION_SWITCH_PROGRAM)
    }

    /**
     * Upper limit passed to tabHelper.setPagesAndSelect.
     */
    private val MAX_TAB_COUNT = 100

    /**
     * Sets or clears the full screen system UI flag on the activity window; while on, a timer
     * re-applies it, and turning it off stops that timer.
     */
    private fun setFullScreenMode(fullScreenMode: Boolean) {
        activity?.window?.let { window ->
            window.decorView?.systemUiVisibility = if (fullScreenMode) {
                View.SYSTEM_UI_FLAG_FULLSCREEN
            } else {
                0
            }
            // The translucent status flag is added on every call, whichever mode is set.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        if (fullScreenMode) {
            startReportTimer()
        } else {
            reportTimer?.dispose()
        }
    }

    /**
     * Periodically re-applies the full screen mode while the bottom sheet stays expanded.
     */
    private fun startReportTimer() {
        // Only one interval runs at a time; a live one is kept.
        val timer = reportTimer
        if (timer != null && !timer.isDisposed) {
            return
        }
        // Every 2 seconds the sheet state is read again: state 3 re-applies the flag, any other
        // state calls setFullScreenMode(false), which disposes this timer.
        reportTimer = Observable.interval(2L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .subscribe({
                if (::bottomSheetContainerView.isInitialized) {
                    val behavior = MiddleBottomSheetBehavior.from(bottomSheetContainerView)!!
                    setFullScreenMode(behavior.state == 3)
                }
            }, { })
    }

    /**
     * The URI must be non-null. A positive live_id triggers a reload that asks the server for that
     * live id; otherwise the season and program ids in the URI select among the listed programs.
     */
    override fun onUri(uri: Uri?) {
        val requestLiveId = uri!!.getQueryParameter(Property.live_id.name)?.toLongOrNull()
        if (requestLiveId != null && requestLiveId > 0) {
            // Registering under the same key replaces any pending action of that kind, so only the
            // latest URI is honoured.
            registerAction(ACTION_REFRESH_PROGRAM_LIST_WITH_LIVE_ID, createRefreshProgramListAction(requestLiveId))
            tryToRunAction(ACTION_REFRESH_PROGRAM_LIST_WITH_LIVE_ID)
        } else {
            registerAction(ACTION_SWITCH_PROGRAM, createSwitchProgramAction(uri))
            tryToRunAction(ACTION_SWITCH_PROGRAM)
        }
    }

    private val ACTION_SWITCH_PROGRAM = "action_switch_program"
    private val ACTION_REFRESH_PROGRAM_LIST_WITH_LIVE_ID = "action_refresh_program_list_with_live_id"

    /**
     * The action waits for the first applied program list, then switches to a status-2 program of
     * the URI's season.
     */
    private fun createSwitchProgramAction(uri: Uri): Action {
        return object : Action {
            private val tag = "handleUri|action_switch_program"

            override fun canRun(): Boolean {
                val result = tabDurationActive
                reportLogger.d("[$tag] [checkCondition] result=$result, uri=$uri")
                return result
            }

            override fun run() {
                // Without a parseable season_id the action does nothing.
                val seasonId: Long = uri.getQueryParameter(Property.season_id.name)?.toLongOrNull() ?: return
                val programId: Long? = uri.getQueryParameter(Property.program_id.name)?.toLongOrNull()

                // Status-2 programs of the target season in list order; the exact program id is
                // tried first, then the season default, then the first of them.
                val targetSeasonPlayingPrograms =
                    listAdapter.items.filterIsInstance<MatchVsItem>().map { it.bean }.filter { it.status == 2 }.filter { it.seasonId == seasonId }
                val targetProgram = targetSeasonPlayingPrograms.firstOrNull {
                    (programId != null) && (it.id == programId)
                }
                if (targetProgram != null) {
                    reportLogger.d("[$tag] [run] target playing program($programId) found under target season($seasonId), about to switch to program=$targetProgram, uri=$uri")
                    updateCurProgram(UpdateCurProgramReason.onHandleUri, targetProgram)
                    return
                }

                val targetSeasonDefaultPlayingProgram =
                    targetSeasonPlayingPrograms.firstOrNull { it.id == it.seasonDefaultProgramId }
                if (targetSeasonDefaultPlayingProgram != null) {
                    reportLogger.d("[$tag] [run] target playing program($programId) not found but the default playing program(${targetSeasonDefaultPlayingProgram.id}) found under target season($seasonId), about to switch to program=$targetSeasonDefaultPlayingProgram, uri=$uri")
                    updateCurProgram(UpdateCurProgramReason.onHandleUri, targetSeasonDefaultPlayingProgram)
                    return
                }

                val targetSeasonOtherPrograms = targetSeasonPlayingPrograms.firstOrNull()
                if (targetSeasonOtherPrograms != null) {
                    reportLogger.d("[$tag] [run] target playing program($programId) not found but non-default playing program(${targetSeasonOtherPrograms.id}) found under target season($seasonId), about to switch to program=$targetSeasonOtherPrograms, uri=$uri")
                    updateCurProgram(UpdateCurProgramReason.onHandleUri, targetSeasonOtherPrograms)
                    return
                }

                reportLogger.e("[$tag] [run] no playing program found under target season($seasonId), do nothing, uri=$uri")
            }
        }
    }

    /**
     * The action waits until onPostInitView has set initialized, then forces a load that sends
     * reqLiveId once.
     */
    private fun createRefreshProgramListAction(reqLiveId: Long): Action {
        return object : Action {
            private val tag = "handleUri|action_refresh_program_list_with_live_id"

            override fun canRun(): Boolean {
                val result = initialized
                reportLogger.d("[$tag] [checkCondition] result=$result, reqLiveId=$reqLiveId")
                return result
            }

            override fun run() {
                reportLogger.d("[$tag] [run] about to refresh program list with reqLiveId=$reqLiveId")
                refreshLiveId = reqLiveId
                loadAction(LoadReason.OnHandleUri, true)()
            }
        }
    }

    /**
     * Applies the chosen program to the page: content or error page, chat room visibility, the
     * chat room tab, the title, and a MatchProgramUpdateEvent posted on the bus.
     */
    private fun setPlayerStarted(reason: UpdateCurProgramReason, program: Program?, changed: Boolean) {
        curProgram = program
        if (program != null) {
            pageHelper.showContent()
            curProgramSeasonTitle = program.seasonTitle
            chatRoomContainerView.visibility = View.VISIBLE
            chatRoomTab = MatchChatRoomTabBean()
            updateTabListIfNecessary()
            // The chat view and the watch report helper are created only once, on the first
            // non-null program; later programs do not reach the chat view through this method.
            if (chatRoomHelper == null) {
                matchWatchReportHelper = matchWatchReportHelper ?: MatchWatchReportHelper(this@MatchGameFragment, gameId).also {
                    lifecycle.addObserver(it)
                }

                chatRoomHelper = MatchLiveChatView(context!!, program, gameId, refreshRequested)
                chatRoomContainerView.addView(chatRoomHelper?.inflateWithAttach(null, true))
            }
            // A new program clears the room title, so the previous room's name is not shown until
            // its chat info arrives.
            if (changed) {
                chatRoomTitle = ""
            }
        } else {
            // No program means nothing to play, so the error page with retry is shown and the tabs
            // are cleared by removing the chat room tab.
            pageHelper.showError(0, ResUtils.getString(R.string.match_game_fragment), retryAction)
            curProgramSeasonTitle = ""
            chatRoomContainerView.visibility = View.GONE
            chatRoomTab = null
            updateTabListIfNecessary()
        }
        EventBusExt.getDefault().post(MatchProgramUpdateEvent(program, changed))
        updateSeasonTitleView("onCurProgramUpdate")
    }

    /**
     * Binds the views, sizes the bottom sheet, creates the list adapter with its bridge handlers,
     * and sets up the tab pager.
     */
    override fun onViewInflated(root: View?) {
        super.onViewInflated(root)
        ScreenUtils.initScreenSize(activity)

        rootView = root!!

        chatRoomContainerView = root.findViewById(R.id.chat_room_container_view)
        val bottomSheetContainer =
            root.findViewById<FrameLayout>(R.id.bottom_sheet_container_view)!!
        val layoutParams = bottomSheetContainer.layoutParams
        // Without a size from the chat room layout, the max height is the screen height times the
        // resource percentage, e.g. 2000 px × 0.6 gives 1200 and a middle height of 600.
        val maxHeight = maxHeightOverride
            ?: (ScreenUtils.getScreenHeight(bottomSheetContainer.context) * bottomSheetExpandHeightPercentage).toInt()
        reportLogger.d("[initView] bottomSheetMaxHeight=$maxHeight")
        layoutParams.height = maxHeight
        val behavior = MiddleBottomSheetBehavior.from(bottomSheetContainer)!!
        val middleHeight = bottomSheetContainer.layoutParams.height / 2
        reportLogger.d("[initView] bottomSheetMiddleHeight=$middleHeight")
        behavior.setMiddleHeight(middleHeight)

        reportLogger.d("[initView] bottomSheetPeekHeight=0")
        // Peek height stays 0 until updateCurProgram sees a non-empty list.
        behavior.setPeekHeight(0)
        bottomSheetContainerView = bottomSheetContainer

        // Sheet colours and images are picked per game from gameId.
        root.findViewById<View>(R.id.bottom_sheet_inner_container_view)!!.backgroundColorResource =
            MatchGame.getSheetBkgColorRes(gameId)

        val sheetTopBkgResId = MatchGame.getSheetTopBkgRes(gameId)

        root.findViewById<ImageView>(R.id.bottom_sheet_top_bkg_view)!!.imageResource = sheetTopBkgResId
        root.findViewById<ImageView>(R.id.bottom_sheet_title_bkg_view)!!.imageResource = sheetTopBkgResId

        bottomSheetTitleClickAreaView = root.findViewById(R.id.sheet_title_click_area_view)
        todayMatchCountView = root.findViewById(R.id.today_match_count_view)
        myGuessEntryBtnView = root.findViewById<View>(R.id.my_guess_entry_btn_view)!!.apply { visibility = View.GONE }
        historyMatchesEntryBtnView = root.findViewById<View>(R.id.history_matches_entry_btn_view)!!.apply { visibility = View.GONE }

        listView = root.findViewById<RecyclerView>(R.id.list_view)!!.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // These context values are set once for every row, next to the ids that
            // updateCurProgram updates.
            val dayMatchAdapter = DayMatchAdapter(context).apply {
                setContextData(mapOf(
                    Property.game_id.name to gameId,
                    // the rows' subscribe requests name their page by it
                    Property.tab_fragment_name.name to MatchGameFragment::class.java.simpleName
                ))
            }
            addItemDecoration(AdapterItemDecoration(dayMatchAdapter))
            listAdapter = dayMatchAdapter
            adapter = dayMatchAdapter
        }
        // Must follow the adapter assignment, since it reads listAdapter.eventBus.
        bindAdapterCallbacks()

        pageHelper = PageHelper(root.findViewById(R.id.page_helper_root_view))

        seasonTitleView = root.findViewById(R.id.season_title_view)

        val navToLiveCenterBtnView = root.findViewById<TextView>(R.id.nav_to_live_center_btn_view)!!.apply {
            visibility = if (homepageFlag != 1) View.VISIBLE else View.GONE
        }
        navToLiveCenterBtnView.setOnClickListener(OpenLiveClickListener(navToLiveCenterBtnView, this@MatchGameFragment))

        tabListView = root.findViewById(R.id.tab_indicator_view)
        viewPager = root.findViewById(R.id.viewpager)
        // Page changes report the end of the old tab and the beginning of the new one, then set
        // the sheet to state 4.
        val tabPagerController = TabPagerController()
        tabPagerController.setupWithPageAdapter(tabListView, viewPager, childFragmentManager)
        tabHelper = tabPagerController
        tabHelper.setPageChangeListener(object : TabPagerController.SimplePageChangeListener() {
            override fun onPageChanged(position: Int, oldPage: TabPageMetaData?, newPosition: Int, newPage: TabPageMetaData?) {
                super.onPageChanged(position, oldPage, newPosition, newPage)
                var tab = oldPage?.extra as? MatchTabBaseBean
                if (tab != null) {
                    reportMatchTabEnd(gameId, tab.type, tab.id, tab.name, position)
                }
                tab = newPage?.extra as? MatchTabBaseBean
                if (tab != null) {
                    reportMatchTabBegin(gameId, tab.type, tab.id, tab.name, newPosition)
                }

                val behavior1 = MiddleBottomSheetBehavior.from(bottomSheetContainerView)!!
                behavior1.setState(4)
            }
        })
    }

    /**
     * Item events sent by the list items through the adapter bridge.
     */
    @Suppress("UNCHECKED_CAST")
    private fun bindAdapterCallbacks() {
        // Each handler casts its argument to the shape its event carries; a handler whose item
        // index comes out negative does nothing.
        val bridge = listAdapter.eventBus
        bridge.register("item_bridge_event_about_to_change_current_program") { _, _, arg ->
            updateCurProgram(UpdateCurProgramReason.onUserClick, arg as Program)
        }
        bridge.register("_evt_set_context_data") { _, _, arg ->
            listAdapter.setContextData(arg as Map<String, Any?>)
        }
        bridge.register("_evt_notify_item_changed_by_pos") { _, _, arg ->
            val args = arg as List<Any?>
            (args[0] as Int).takeIf { it >= 0 }?.let {
                // args[0] is the row index and args[1], if present, the change payload.
                listAdapter.notifyItemChanged(it, args.getOrNull(1))
            }
        }
        bridge.register("_evt_notify_item_changed_by_item") { _, _, arg ->
            val args = arg as List<Any?>
            listAdapter.items.indexOf(args[0] as BaseItem).takeIf { it >= 0 }?.let {
                listAdapter.notifyItemChanged(it, args.getOrNull(1))
            }
        }
        bridge.register("_evt_notify_item_changed") { item, _, arg ->
            listAdapter.items.indexOf(item).takeIf { it >= 0 }?.let {
                listAdapter.notifyItemChanged(it, arg)
            }
        }
        bridge.register("_evt_notify_item_changed_by_selected_item") { _, _, arg ->
            val args = arg as List<Any?>
            listAdapter.items.indexOfFirst { (args[0] as Predicate<BaseItem>).test(it) }.takeIf { it >= 0 }?.let {
                listAdapter.notifyItemChanged(it, args.getOrNull(1))
            }
        }
        // Redraws every row.
        bridge.register("_evt_notify_data_set_changed") { _, _, _ ->
            listAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Walks up from the player view while it is on screen and disables clipping of its parents.
     */
    private fun clipParentsOff(view0: View) {
        // Disables clipping on each ancestor while the current view's top is below the screen's
        // top edge, stopping at a top of 0 or less or at a parent that is not a ViewGroup.
        var view = view0
        while (true) {
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            // A top at or above the screen's top edge ends the walk before that view's parent is
            // changed.
            if (location[1] <= 0) return

            val parent = view.parent as? ViewGroup ?: return
            view = parent
            reportLogger.d("[disablePlayerParentsClip] node=$parent")

            parent.clipChildren = false
            parent.clipToPadding = false
        }
    }

    companion object {
        /**
         * Shared by all instances in the process: null until first checked, then the cached
         * guide-shown flag.
         */
        private var programListGuideShown: Boolean? = null

        /** The report name of the match page under a host page, as LiveHomeFragment2.buildLivePageUrl names the live page. */
        fun buildMatchPageUrl(host: String): String = "$host/match_page"
    }

    /**
     * Returned by selectNewCurPlayingProgramResult; the two private flags appear only in toString
     * for logging.
     */
    private data class SelectProgramResult(
        private val changed: Boolean,
        private val faked: Boolean,
        val newCurProgram: Program?
    ) {
        override fun toString(): String {
            return "SelectProgramResult{changed=$changed, faked=$faked, newCurProgram=$newCurProgram}"
        }
    }
}
