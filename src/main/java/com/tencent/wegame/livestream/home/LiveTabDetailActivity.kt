/*
 * Shows a single live-stream tab, chosen by the tab_id query parameter of the launching intent's
 * URI, with an action-bar button that adds the tab to or removes it from the user's own tab list.
 * initTabPage registers on the event bus and subscribes to getMyLiveTabs.
 * onMyLiveTabListUpdateEvent then finds the tab in the two lists, sets the title and button, and
 * places the tab's fragment in the container. Saving goes through setMyLiveTabs behind a
 * non-cancelable loading dialog. cleanUp releases the subscription, the event-bus registration and
 * the player; it runs on destroy and before a new intent starts the page again.
 */
package com.tencent.wegame.livestream.home

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.cache.CacheResult
import app.cache.ConnectState
import app.log2.Logger
import com.tencent.gpframework.actionbar.ActionBarTextAction
import com.tencent.wegame.core.appbase.ActionBarPage
import com.tencent.wegame.core.dialog.LoadingDialog
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.wegame.core.dialog.DialogBuilder
import com.tencent.wegame.core.CoreContext
import com.tencent.privaza.datasource.DataLoader
import com.tencent.privaza.i.EventBus
import com.tencent.privaza.i.Subscribe
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.pagehelper.PageHelper
import com.tencent.privaza.framework.common.tabs.UriCallback
import com.tencent.privaza.livestream.DrawableResIds
import com.tencent.wegame.livestream.IdRes
import com.tencent.wegame.livestream.LayoutIds
import com.tencent.wegame.livestream.LiveStreamModule
import com.tencent.privaza.livestream.LivestreamDimenIds
import com.tencent.privaza.livestream.LivestreamStringIds
import com.tencent.wegame.livestream.Property
import com.tencent.wegame.livestream.protocol.getMyLiveTabs
import com.tencent.wegame.livestream.protocol.setMyLiveTabs
import com.tencent.wegame.service.business.MyLiveTabListUpdateEventParam
import com.tencent.wegame.service.business.PlayerProvider
import com.tencent.wegame.service.business.bean.TabBaseBean
import com.tencent.wegame.videoplayer.common.player.VideoPlayerApi
import io.reactivex.disposables.Disposable
import org.jetbrains.anko.textSizeDimen
import com.tencent.privaza.livestream.home.LiveHomeFragment

/**
 * As PlayerProvider, it hands out video players to attached LiveHomeFragments and keeps the most
 * recent one so cleanUp can release it.
 */
class LiveTabDetailActivity : ActionBarPage(), PlayerProvider {
    /**
     * Lazy because the root view exists only after setContentView, so first use must come after
     * initDelegate has set the layout.
     */
    private val pageHelper: PageHelper by lazy {
        PageHelper(findViewById<View>(IdRes.page_helper_root_view))
    }

    /**
     * Assigned in initRightButton, which initDelegate calls before initTabPage registers for
     * events, because the event handler writes to this view.
     */
    private lateinit var rightBtnView: TextView

    /**
     * Compared with each event's tab to decide whether the fragment must be replaced; setting it
     * to null forces the next matching event to replace it.
     */
    private var currentTab: TabBaseBean? = null // 当前显示的Tab页面

    private var player: VideoPlayerApi? = null

    private var subscription: Disposable? = null

    private val progressDialog: Dialog by lazy { LoadingDialog(getActivity()) }

    override fun initDelegate() {
        super.initDelegate()
        setContentView(LayoutIds.activity_live_tab_detail)
        initRightButton()
        setDividerVisible2(true)
        initTabPage()
    }

    /**
     * The dialog is dismissed before the activity is torn down; subscriptions and the player are
     * released afterwards.
     */
    override fun onDestroy() {
        dismissProgressDialog()
        super.onDestroy()
        cleanUp()
    }

    @Subscribe(topic = "my_live_tab_list_update")
    fun onMyLiveTabListUpdateEvent(eventParam: MyLiveTabListUpdateEventParam) {
        // myTabList comes first in the combined list, so if the same id appears in both lists the
        // entry from my list is used.
        val tab = (eventParam.myTabList + eventParam.otherTabList).find { it.id == tabId }
        if (tab != null) {
            setActionBarTitle(tab.name)

            rightBtnView.apply {
                // When hide_add is "1" the button keeps the INVISIBLE state set in
                // initRightButton.
                if (!isAddHidden()) { // NOTE：不显示隐藏
                    visibility = View.VISIBLE
                }

                val isMyTab = eventParam.myTabList.find { it.id == tabId } != null
                if (isMyTab) {
                    logger.info("[onMyLiveTabListUpdateEvent] tab found, my tab, bean=${CoreContext.getGson().toJson(tab)}")
                    setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    text = AppUtils.getString(LivestreamStringIds.live_tab_detail_activity_1)
                    compoundDrawablePadding = 0
                    setOnClickListener {
                        // Removal needs confirmation. The tab is dropped from my list and appended
                        // to the other list, e.g. my=[A,B], other=[C], tab B gives my=[A],
                        // other=[C,B]; minus removes only the first equal element.
                        showConfirmDialog {
                            requestTabUpdate(eventParam.myTabList - tab, eventParam.otherTabList + tab)
                        }
                    }
                } else {
                    logger.info("[onMyLiveTabListUpdateEvent] tab found, NOT my tab, bean=${CoreContext.getGson().toJson(tab)}")
                    setCompoundDrawablesWithIntrinsicBounds(DrawableResIds.icon_add, 0, 0, 0)
                    text = AppUtils.getString(LivestreamStringIds.live_tab_detail_activity_2)
                    compoundDrawablePadding = context.resources.getDimensionPixelSize(LivestreamDimenIds.D8)
                    setOnClickListener {
                        // Adding happens at once, with no dialog, and appends the tab to the end
                        // of my list.
                        requestTabUpdate(eventParam.myTabList + tab, eventParam.otherTabList - tab)
                    }
                }
            }

            // A different tab always replaces the fragment; the same tab replaces it only when the
            // container is empty, so repeated events do not rebuild the page.
            val needReplaceFragment = if (currentTab != tab) {
                currentTab = tab

                logger.info("[onMyLiveTabListUpdateEvent] CHANGED, needReplace=true")
                true
            } else {
                val fragment = supportFragmentManager.findFragmentById(IdRes._fragment_container_)
                logger.info("[onMyLiveTabListUpdateEvent] UNCHANGED, needReplace=${fragment == null}")
                fragment == null
            }
            if (needReplaceFragment) {
                pageHelper.showContent()
                switchTabFragment(tab)
            }
        } else {
            // This case also covers an event whose lists lack the requested id, which leaves the
            // error page showing.
            logger.error("[onMyLiveTabListUpdateEvent] tab not found")
            pageHelper.showError(
                    ConnectState.UNKNOWN.code,
                    AppUtils.getString(LivestreamStringIds.live_tab_detail_activity_3))
        }
    }

    /**
     * setIntent comes first so the tabId and tagId getters read the new URI. cleanUp drops the old
     * registration and clears currentTab, so initTabPage starts fresh.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        cleanUp()
        initTabPage()
    }

    private fun initTabPage() {
        // tabId stays the title only until a matching event sets the tab's name.
        setActionBarTitle("$tabId${"直播列表"}")

        // With no tab id, no event registration or request happens and the page stays on the error
        // view.
        if (tabId.isNotEmpty()) {
            pageHelper.showLoading()
            EventBus.getInstance().register(this)
            // Subscribed with no handlers; the page's content is shown only through the update
            // event handled above.
            subscription = getMyLiveTabs(LiveTabDetailActivity::class.java.simpleName)
                    .subscribe()
        } else { // tabId没有，则出错
            logger.error("[onCreate] tabId is empty")
            pageHelper.showError(
                    ConnectState.UNKNOWN.code,
                    AppUtils.getString(LivestreamStringIds.live_tab_detail_activity))
        }
    }

    /**
     * The extra arguments are written only if buildTabFragment supplied a non-null Bundle, and
     * tag_id only when the URI has one.
     */
    private fun switchTabFragment(tab: TabBaseBean) {
        try {
            val ft = supportFragmentManager
                    .beginTransaction()
            val fragment = tab.buildTabFragment()
            fragment.arguments?.apply {
                putString("_page_key", tab.id)
                putInt("_page_position", 0)
                tagId?.let { putString(Property.tag_id.name, it) }
                putBoolean(Property.filter_tag_color_is_black.name, true)
                putInt(Property.is_homepage_flag.name, 0)
            }
            ft.replace(IdRes._fragment_container_, fragment)
            ft.commit()
        } catch (e: Exception) {
            e.printStackTrace()
            // Clearing currentTab lets a later event for the same tab try the switch again.
            currentTab = null
            pageHelper.showError(
                    ConnectState.UNKNOWN.code,
                    AppUtils.getString(LivestreamStringIds.live_tab_detail_activity_3))
        }
    }

    /**
     * Fragments that implement UriCallback receive the intent's URI, and only when the intent has
     * one.
     */
    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        (fragment as? LiveHomeFragment)?.registerProvider(this)

        intent?.data?.apply {
            (fragment as? UriCallback)?.onUri(this)
        }
    }

    /**
     * Each call creates a new player and overwrites the stored one, so only the most recently
     * provided player is released in cleanUp.
     */
    override fun providePlayer(roomId: Long): VideoPlayerApi {
        logger.info("[getPlayer] about to create video player")
        return LiveStreamModule.createPlayer(getHostContext()!!, roomId).also {
            player = it
        }
    }

    override fun getPageName(): String {
        return "live_tab_detail"
    }

    /**
     * A new Logger is built on every access, tagged with the current tabId.
     */
    private val logger: Logger
        get() {
            return Logger("live", "LiveTabDetailActivity|$tabId")
        }

    /**
     * Empty when the intent has no URI or no tab_id parameter; initTabPage treats empty as an
     * error.
     */
    private val tabId: String
        get() = intent?.data?.getQueryParameter(Property.tab_id.name) ?: ""

    private val tagId: String?
        get() { // NOTE: 返回值为String？
            return intent?.data?.getQueryParameter(Property.tag_id.name)
        }

    /**
     * Any value other than exactly "1", including a missing parameter, leaves the add button
     * visible.
     */
    private fun isAddHidden(): Boolean {
        val tabId = intent?.data?.getQueryParameter(Property.hide_add.name)
        return tabId == "1"
    }

    /**
     * The button starts INVISIBLE and receives its text, icon and click action only when an update
     * event finds the tab.
     */
    private fun initRightButton() {
        rightBtnView = getSimpleActionBar().addAction(ActionBarTextAction()).apply {
            val pd = context.resources.getDimensionPixelSize(LivestreamDimenIds.D3)
            setPadding(pd, 0, pd, 0)
            textSizeDimen = LivestreamDimenIds.T5
            visibility = View.INVISIBLE
        }
    }

    /**
     * Cancel only closes the dialog; confirm closes it and then runs onConfirm.
     */
    private fun showConfirmDialog(onConfirm: () -> Unit) {
        DialogBuilder(getHostContext()).apply {
            setMessage(AppUtils.getString(LivestreamStringIds.live_tab_detail_activity_4) as CharSequence)
            setNegativeText(AppUtils.getString(LivestreamStringIds.live_tab_detail_activity_5))
            setNegativeListener(DialogInterface.OnClickListener { _, _ ->
                dismiss()
            })
            setPositiveText(AppUtils.getString(LivestreamStringIds.live_tab_detail_activity_6))
            setPositiveListener(DialogInterface.OnClickListener { _, _ ->
                dismiss()
                onConfirm.invoke()
            })
        }.show()
    }

    private fun requestTabUpdate(myTabList: List<TabBaseBean>, otherTabList: List<TabBaseBean>) {
        showProgressDialog()
        // A state of 0 only closes the dialog; any other state also shows the returned message as
        // a toast.
        setMyLiveTabs("LiveTabDetailActivity", myTabList, otherTabList, object : DataLoader.Callback2<CacheResult> {
            override fun onResult(state: Int, msg: String?, data: CacheResult?) {
                // The callback may arrive after the page is destroyed; it then returns without
                // touching the dialog.
                if (alreadyDestroyed()) {
                    return
                }

                dismissProgressDialog()

                if (state != 0) {
                    ToastUtils.showToast(msg)
                }
            }
        })
    }

    private fun showProgressDialog() {
        progressDialog.apply {
            // The dialog cannot be cancelled by the user, so the save callback or the page's
            // destruction closes it.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            show()
        }
    }

    /**
     * Safe to call when the dialog was never shown, as from onDestroy, though the first access
     * still creates the lazy dialog.
     */
    private fun dismissProgressDialog() {
        progressDialog.apply {
            if (isShowing) {
                dismiss()
            }
        }
    }

    /**
     * 尝试释放视频播放器资源
     */
    private fun releaseVideoPlayer() {
        // Does nothing when no player was provided; otherwise it releases the player and clears
        // the reference.
        player?.apply {
            logger.info("[tryToReleaseVideoPlayer] about to release video player")
            release()
            player = null
        }
    }

    private fun cleanUp() {
        // Disposing and unregistering first stops further events from reaching the page before the
        // player is released.
        subscription?.dispose()
        EventBus.getInstance().unregister(this)
        releaseVideoPlayer()

        subscription = null
        currentTab = null
        player = null
    }
}
