/*
 * Runs the overflow menu of a feed page and the game top toggle behind it. The owner's lifecycle
 * registers the helper on the EventBus and unregisters it again. setGameInfo supplies the game id
 * and its top flag, and showMenu stores the page type and context, then opens a MenuDialog. The
 * dialog's click listener posts a share event, opens a scheme link, or calls toggleTop. toggleTop
 * flips top at once and sends the change to the server, then flips it back if the request fails or
 * the server returns a nonzero result.
 */
package com.tencent.privaza.moment.helper

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.cache.RetrofitCacheHttp
import app.cache.ResultListener
import app.cache.mode.CacheMode
import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.privaza.core.dialog.MenuDialog
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.privaza.i.EventBus
import com.tencent.privaza.i.Subscribe
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.privaza.moment.MomentResourceIds
import com.tencent.wegame.moment.fmmoment.helper.FeedPageType
import retrofit2.Call

class MomentMenuHelper(lifecycleOwner: LifecycleOwner) :
        LifecycleObserver {
    /**
     * Only one dialog is kept, because showMenu dismisses the previous one before it replaces it.
     */
    private var menuDialog: MenuDialog? = null
    private var gameId = 0L
    /**
     * Passed unchanged to every MenuDialog this helper creates.
     */
    private var extra = 0L
    /**
     * Page type from the latest showMenu call, which the click listener reads. At -1, before any
     * call, it matches none of the listener's branches.
     */
    private var type = -1
    private var top = false
    /**
     * True while a toggle request is in flight. While it is set, toggleTop returns at once and
     * sends no second request.
     */
    private var requesting = false
    /**
     * Stored by showMenu for the click listener, which runs after showMenu has returned.
     */
    private var context: Context? = null

    init {
        // Registering in init ties EventBus registration to the owner's ON_CREATE and ON_DESTROY.
        // androidx replays lifecycle events the owner has already passed, so create() still runs
        // if the owner is already created.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun create() {
        EventBus.getInstance().register(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        EventBus.getInstance().unregister(this)
    }

    @Subscribe(topic = "GameTopChange")
    fun onGameTopChange(data: Map<String, Any>) {
        // The as? casts cause a map with a missing or differently typed gameId or top to be
        // ignored. A post from this helper's own toggleTop carries the value top already holds, so
        // it changes nothing. A post from another helper about the same game updates the label the
        // next menu shows.
        val gameId = data["gameId"] as? Long
        val top = data["top"] as? Boolean
        if (gameId != null && top != null && this.gameId == gameId && this.top != top) {
            this.top = top
        }
    }

    /**
     * Call this before showMenu, or menus and toggles use game id 0 and top false.
     */
    fun setGameInfo(gameId: Long, top: Boolean) {
        this.gameId = gameId
        this.top = top
    }


    fun showMenu(context: Context?, type: Int) {
        if (context == null) {
            return
        }

        this.context = context
        this.type = type

        // DATA and GAME pages get a single item numbered 0. MOMENT pages get item 0 plus item 1,
        // the top toggle, labelled from the current top value. These numbers are the ids
        // itemClickListener branches on. Any other type leaves the list empty, and the dialog is
        // still shown.
        val items = ArrayList<MenuDialog.MenuItem>()

        if (type == FeedPageType.DATA.value || type == FeedPageType.GAME.value) {
            items.add(MenuDialog.MenuItem(AppUtils.getString(MomentResourceIds.item_comments_button_4), 0, true))
        } else if (type == FeedPageType.MOMENT.value) {
            items.add(MenuDialog.MenuItem(AppUtils.getString(MomentResourceIds.common_menu_dialog), 0, true))
            val topText = AppUtils.getString(if (top) MomentResourceIds.page_up else MomentResourceIds.un_page_up)
            items.add(MenuDialog.MenuItem(topText, 1, true))
        }

        menuDialog?.apply {
            if (isShowing) {
                dismiss()
            }
        }

        menuDialog = MenuDialog(context, items.toTypedArray(), itemClickListener, extra, gameId)
        menuDialog?.show()

    }

    /**
     * Reads type, gameId and context as they are at click time, not as they were when the menu was
     * built.
     */
    private val itemClickListener = object : AdapterView.OnItemClickListener {
        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            if (id == 0L) {
                if (type == FeedPageType.DATA.value) {
                    // DATA and GAME pages only post a MomentShareClick event with the page type
                    // and the game id as a string. Nothing here performs the share directly.
                    EventBus.getInstance().post("MomentShareClick", mapOf("type" to FeedPageType.DATA.value, "gameId" to gameId.toString()))
                } else if (type == FeedPageType.GAME.value) {
                    EventBus.getInstance().post("MomentShareClick", mapOf("type" to FeedPageType.GAME.value, "gameId" to gameId.toString()))
                } else if (type == FeedPageType.MOMENT.value) {
                    OpenSDK.peekInstance().handle(context as Activity, "${context?.resources?.getString(MomentResourceIds.app_page_scheme)}://${context?.resources?.getString(MomentResourceIds.host_im_msgbox)}")
                }
            } else if (id == 1L) {
                toggleTop()
            }
        }

    }

    private fun toggleTop() {
        if (requesting) {
            return
        }

        requesting = true

        // top is flipped before the request so the next menu shows the new state at once, and both
        // failure paths flip it back. For example, top false becomes true, tags becomes 0, and on
        // success the game_top_success message is shown.
        top = !top

        // The request names only this game, with the area type and area id sent as 0.
        val area = Area(0, 0, gameId)

        val changeMyFocusAreaParam = ChangeMyFocusAreaParam()

        changeMyFocusAreaParam.areas.add(area)
        changeMyFocusAreaParam.tags = if (top) {
            0
        } else {
            1
        }

        // A new Retrofit service for the PROFILE service type is created on each toggle.
        val client = CoreContext.getRetrofit(ServiceType.PROFILE)
        val service = client.create(ChangeMyFocusAreaService::class.java)
        val call = service.postReq(changeMyFocusAreaParam)

        val listener = object : ResultListener<ChangeMyFocusAreaResponse> {
            override fun onFailure(call: Call<ChangeMyFocusAreaResponse>, code: Int, msg: String, t: Throwable) {
                // Undoes the early flip and allows a new toggle. Error code 2 shows a fixed
                // resource message, and any other code shows the server text only when that text
                // is non-empty.
                top = !top
                requesting = false
                if (2 == code)
                    ToastUtils.showToast(AppUtils.getString(MomentResourceIds.moment_menu_helper))
                else if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showToast(msg)
                }

            }

            override fun onSuccess(call: Call<ChangeMyFocusAreaResponse>, response: ChangeMyFocusAreaResponse) {
                response.let {
                    // A delivered response with a nonzero result is handled like a failure: top is
                    // reverted and the same toast rules apply.
                    if (it.result != 0) {
                        top = !top
                        if (2 == it.result)
                            ToastUtils.showToast(AppUtils.getString(MomentResourceIds.moment_menu_helper))
                        else if (!TextUtils.isEmpty(it.errmsg)) {
                            ToastUtils.showToast(it.errmsg!!)
                        }
                        // Leaves only the let block, which skips the success toast and events,
                        // while requesting is still cleared below.
                        return@let
                    }
                    // The message follows the tags value that was sent, not top. top may change
                    // through a GameTopChange event while the request is running.
                    val topText = ContextHolder.getApplicationContext().getString(if (changeMyFocusAreaParam.tags == 0) {
                        MomentResourceIds.game_top_success
                    } else {
                        MomentResourceIds.game_untop_success
                    })

                    ToastUtils.showToast(topText)

                    // GameTopChange carries the new state so other helpers showing this game can
                    // update. RefreshRecommendGame carries no data.
                    EventBus.getInstance().post("GameTopChange", mapOf("gameId" to gameId, "top" to top))

                    EventBus.getInstance().post("RefreshRecommendGame")
                }
                requesting = false
            }

        }

        // CacheMode.NetworkOnly sends the request over the network each time. The cache key is
        // built from the request itself.
        RetrofitCacheHttp.requestWithCallback(call, CacheMode.NetworkOnly, listener, ChangeMyFocusAreaResponse::class.java, RetrofitCacheHttp.cacheKeyFor(call.request(), ""))

    }
}
