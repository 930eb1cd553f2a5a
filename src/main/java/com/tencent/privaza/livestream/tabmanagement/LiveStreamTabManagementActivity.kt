/*
 * Shows a swipeable dialog for managing live-stream tabs and keeps the two tab lists it hands to
 * the tab management fragment as its TabDataSource. After a successful login the session observer
 * requests the tab list and shows a pending fragment. The later "my_live_tab_list_update" event
 * stores the lists and swaps in a fresh TabManagementFragment when they changed or none is shown.
 * On any other login state a placeholder fragment is shown instead. Both lists are written to the
 * saved state as JSON and read back when the activity is recreated.
 */
package com.tencent.privaza.livestream.tabmanagement

import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.google.gson.reflect.TypeToken
import app.service.ServiceManager
import com.tencent.gpframework.common.ALog
import com.tencent.wegame.core.CoreContext
import com.tencent.privaza.core.appbase.SwipeDialogActivity
import com.tencent.privaza.i.EventBus
import com.tencent.privaza.i.Subscribe
import com.tencent.privaza.livestream.IdRes
import com.tencent.privaza.livestream.LayoutIds
import com.tencent.wegame.livestream.LiveStreamPlaceholderFragment
import com.tencent.privaza.livestream.TabDataSource
import com.tencent.privaza.livestream.equalsRecordingMismatches
import com.tencent.wegame.livestream.protocol.getMyLiveTabs
import com.tencent.wegame.service.business.MyLiveTabListUpdateEventParam
import com.tencent.wegame.service.business.bean.TabBaseBean
import com.tencent.wegamex.service.business.SessionServiceProtocol
import com.tencent.wegame.livestream.tabmanagement.TabManagementFragment
import com.tencent.wegame.livestream.tabmanagement.TabManagementPendingFragment

class LiveStreamTabManagementActivity : SwipeDialogActivity(), TabDataSource {

    private val logger by lazy { ALog.ALogger("live", javaClass.simpleName) }

    // Passed with the tab list request so that its own update event can be recognized
    private val loginTag = "${LiveStreamTabManagementActivity::class.java.simpleName}|onLogin"

    /**
     * Last accepted lists, from an update event or from saved state; they stay empty until one of
     * those fills them.
     */
    private var myTabList: List<TabBaseBean> = emptyList()
    private var otherTabList: List<TabBaseBean> = emptyList()

    override fun initDelegate() {
        super.initDelegate()

        setContentView(LayoutIds.activity_live_stream_tab_management)

        findViewById<View>(IdRes.root)?.setPadding(0, 0, 0, 0)
        findViewById<View>(IdRes.close_btn_view)?.setOnClickListener(CloseButtonClickListener(/* activity = */ this))

        // The event bus is registered before the login observer is attached, so the update handler
        // is already subscribed when the listener starts a tab request.
        EventBus.getInstance().register(this)

        ServiceManager.getService(SessionServiceProtocol::class.java)
            .observeLoginState()
            .observeForever(sessionListener)
    }

    /**
     * Back is routed through the content fragment like the close button, so both ways of leaving
     * share one closing path.
     */
    override fun onBackPressed() = runInContentFragment {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
        // Each list is restored only if its key is present; a missing key leaves that list empty.
        if (savedInstanceState != null) {
            savedInstanceState.getString("myTabList")?.let {
                myTabList = CoreContext.getGson().fromJson<List<TabBaseBean>>(it, MyTabListTypeToken().type)
                logger.log("[onCreate] from savedInstanceState. #myTabList=${myTabList.size}")
            }
            savedInstanceState.getString("otherTabList")?.let {
                otherTabList = CoreContext.getGson().fromJson<List<TabBaseBean>>(it, OtherTabListTypeToken().type)
                logger.log("[onCreate] from savedInstanceState. #otherTabList=${otherTabList.size}")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ServiceManager.getService(SessionServiceProtocol::class.java)
            .observeLoginState()
            .removeObserver(sessionListener)
        EventBus.getInstance().unregister(this)
    }

    @Subscribe(topic = "my_live_tab_list_update")
    fun onMyLiveTabListUpdateEvent(eventParam: MyLiveTabListUpdateEventParam) {
        // A reason equal to loginTag forces the changed branch, so the fragment is rebuilt after
        // every login-triggered load even if the lists match.
        val selfRequest = eventParam.reason == loginTag

        // Both lists are filled only by equalsRecordingMismatches, and the && chain below
        // short-circuits. A self request therefore leaves both empty, and a mismatch in my tabs
        // leaves the other-tab list empty. The collected values are then used as indices in the
        // change logs.
        val existingMyTabIds = mutableListOf<Int>()
        val incomingOtherTabIds = mutableListOf<Int>()

        // My tabs are compared in order, other tabs are compared sorted by id
        val unchanged = !selfRequest
                && myTabList.equalsRecordingMismatches(eventParam.myTabList, existingMyTabIds)
                && otherTabList.sortedWith(ExistingTabIdComparator())
                .equalsRecordingMismatches(
                    eventParam.otherTabList.sortedWith(IncomingTabIdComparator()),
                    incomingOtherTabIds
                )

        var needReplace: Boolean
        // With equal lists a rebuild is still needed if the container holds something else. For
        // example, when the pending fragment shown after login is still there, the cast gives null
        // and needReplace is true.
        if (unchanged) {
            needReplace = supportFragmentManager
                .findFragmentById(IdRes._fragment_container_)
                .let { it as? TabManagementFragment } == null
            logger.log("[onMyLiveTabListUpdateEvent] UNCHANGED, needReplace=${needReplace}")
        } else {
            needReplace = true
            for (index in existingMyTabIds) {
                logger.log(
                    "[onMyLiveTabListUpdateEvent] myTabList[${index}] CHANGED, ${myTabList[index]}" +
                            " -> ${eventParam.myTabList[index]}"
                )
            }
            for (index in incomingOtherTabIds) {
                logger.log(
                    "[onMyLiveTabListUpdateEvent] otherTabList[${index}] CHANGED, ${otherTabList[index]}" +
                            " -> ${eventParam.otherTabList[index]}"
                )
            }

            // The stored lists are replaced only on a change, and they are replaced in their
            // incoming order, not in the sorted order used for comparing.
            myTabList = eventParam.myTabList
            otherTabList = eventParam.otherTabList
            logger.log("[onMyLiveTabListUpdateEvent] CHANGED, needReplace=${needReplace}, selfRequest=${selfRequest}")
        }

        // A new fragment is created on each rebuild, and it reads the tabs from this activity
        // through the provider.
        if (needReplace) {
            val fragment = TabManagementFragment()
            fragment.setTabBeansProvider(this)
            replaceContentFragment(fragment)
        }
    }

    override fun onSaveInstanceState(outState: Bundle?, outPersistentState: PersistableBundle?) {
        super.onSaveInstanceState(outState, outPersistentState)

        logger.log("[onSaveInstanceState]")

        // Stored as JSON strings and parsed back with the TypeTokens in onCreate.
        outState?.putString(
            "myTabList",
            CoreContext.getGson().toJson(myTabList)
        )
        outState?.putString(
            "otherTabList",
            CoreContext.getGson().toJson(otherTabList)
        )
    }

    /**
     * Other tabs are the primary list and my tabs the secondary one. toMutableList hands out a
     * copy, so a caller that changes it does not change the stored list.
     */
    override fun getPrimaryTabs(): List<TabBaseBean>
        = otherTabList.toMutableList()
    override fun getSecondaryTabs(): List<TabBaseBean>
        = myTabList.toMutableList()

    /**
     * With no TabManagementFragment showing, for example the pending or placeholder fragment,
     * swiping is always allowed.
     */
    override fun allowsSwipe(): Boolean {
        return (supportFragmentManager.findFragmentById(IdRes._fragment_container_) as? TabManagementFragment)?.isAtTop() ?: true
    }

    /**
     * Login and event callbacks can arrive after state is saved, and the listener is attached with
     * observeForever, so commitAllowingStateLoss avoids the exception a normal commit would throw
     * then; any other failure is only printed.
     */
    private fun replaceContentFragment(newFragment: Fragment) {
        try {
            logger.log("[replaceContentFragment] fragment=${newFragment}")
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(IdRes._fragment_container_, newFragment)
            transaction.commitAllowingStateLoss()
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * A TabManagementFragment that reaches this activity here gets the activity as its tab source,
     * as in the update handler.
     */
    override fun attachPresenter(presenter: Fragment) {
        super.attachPresenter(presenter)
        (presenter as? TabManagementFragment)?.setTabBeansProvider(this)
    }

    // Lets the tab management fragment intercept closing, otherwise runs the callback directly
    private fun runInContentFragment(callback: () -> Unit) {
        (supportFragmentManager.findFragmentById(IdRes._fragment_container_) as? TabManagementFragment)?.handleClose(callback) ?: callback()
    }

    /**
     * Removed again in onDestroy, because an observeForever observer is not detached with the
     * lifecycle.
     */
    private val sessionListener: Observer<SessionServiceProtocol.LoginState> =
        object :
            Observer<SessionServiceProtocol.LoginState> {
            override fun onChanged(state: SessionServiceProtocol.LoginState?) {
                if (state == SessionServiceProtocol.LoginState.TICKET_SUCCESS
                    || state == SessionServiceProtocol.LoginState.LOGIN_SUCCESS
                ) {
                    // The request carries loginTag, and the update handler compares the event
                    // reason with that tag. The returned stream is only subscribed, so its result
                    // is not read here.
                    getMyLiveTabs(loginTag).subscribe()

                    // An existing management fragment stays up while the request runs; otherwise
                    // the pending fragment fills the container.
                    if (supportFragmentManager.findFragmentById(IdRes._fragment_container_) !is TabManagementFragment) {
                        replaceContentFragment(TabManagementPendingFragment())
                    }
                } else {
                    // Any other state, including null, shows the placeholder.
                    replaceContentFragment(LiveStreamPlaceholderFragment())
                }
            }
        }

    /**
     * Gson needs these subclasses to keep the generic List<TabBaseBean> type when it parses the
     * saved JSON.
     */
    class MyTabListTypeToken : TypeToken<List<TabBaseBean>>()

    class OtherTabListTypeToken : TypeToken<List<TabBaseBean>>()

    private class CloseButtonClickListener(
        private val activity: LiveStreamTabManagementActivity
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            activity.runInContentFragment(FinishActivityAction(activity))
        }
    }

    private class FinishActivityAction(
        private val activity: LiveStreamTabManagementActivity
    ) : () -> Unit {
        override fun invoke() {
            activity.finish()
        }
    }

    /**
     * Both comparators order tabs by id, so sorting makes the other-tab comparison ignore order.
     */
    private class ExistingTabIdComparator : Comparator<TabBaseBean> {
        override fun compare(o1: TabBaseBean, o2: TabBaseBean): Int = compareValues(o1.id, o2.id)
    }

    private class IncomingTabIdComparator : Comparator<TabBaseBean> {
        override fun compare(o1: TabBaseBean, o2: TabBaseBean): Int = compareValues(o1.id, o2.id)
    }
}
