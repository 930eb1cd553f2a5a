/*
 * Hosts a text chat room with a main room fragment and a right-side member list drawer, both given
 * arguments from the intent's data URI query parameters. A later intent with the same room_id
 * forwards its URI to existing fragments, while a new room_id rebuilds both. While resumed, a
 * global layout listener sizes the root view to the visible window frame plus the status bar
 * height. The ListLoadCallback methods open the drawer or allow one member list refresh while it
 * is closed.
 */
package com.tencent.privaza.im.chatroom

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.tencent.gpframework.common.ALog
import com.tencent.wegame.core.appbase.PresenterActivity
import com.tencent.wegame.core.appbase.StatusBarUtils
import com.tencent.privaza.framework.common.device.UiUtils
import com.tencent.privaza.framework.common.tabs.UriCallback
import com.tencent.wegame.im.Property
import com.tencent.privaza.im.R
import org.jetbrains.anko.bundleOf
import com.tencent.wegame.im.chatroom.ListLoadCallback
import com.tencent.wegame.im.chatroom.IMTextRoomMainFragment
import com.tencent.wegame.im.chatroom.RoomMemberListFragment

class IMChatRoomActivity : PresenterActivity(), ListLoadCallback {

    override fun getPageName(): String {
        return getString(R.string.host_im_chatroom)
    }

    private val logger by lazy { ALog.ALogger("im", javaClass.simpleName) }
    private val layoutResId: Int = R.layout.activity_im_chatroom

    /**
     * Filled in place by getWindowVisibleDisplayFrame on each layout pass.
     */
    private val visibleFrame = Rect()
    private var rootView: View? = null
    private var contentLayout: ViewGroup? = null

    private var observer: ViewTreeObserver? = null
    /**
     * Null when the root view's params are not FrameLayout.LayoutParams; the height is then left
     * unchanged, though the root view is still laid out.
     */
    private var layoutParams: FrameLayout.LayoutParams? = null
    /**
     * Last height applied, as visible frame height plus status bar height; compared against to
     * skip repeated relayouts.
     */
    private var keyboardHeight: Int = 0

    private lateinit var drawerLayoutView: DrawerLayout
    private var drawerRefreshed = false

    override fun initDelegate() {
        super.initDelegate()

        StatusBarUtils.setTransparentStatusBar(this)

        setContentView(layoutResId)

        contentLayout = findViewById<ViewGroup>(android.R.id.content)
        rootView = contentLayout?.getChildAt(0)
        layoutParams = rootView?.layoutParams as? FrameLayout.LayoutParams

        drawerLayoutView = findViewById(R.id.drawer_layout_view)
        drawerLayoutView.run {
            // Opening the drawer calls showOrgSetting on the main fragment and getVisibleHeight on
            // the member list, each only if that container holds a fragment of the expected type.
            addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
                override fun onDrawerOpened(drawerView: View) {
                    super.onDrawerOpened(drawerView)

                    (supportFragmentManager.findFragmentById(R.id.main_fragment_container_view) as? IMTextRoomMainFragment)?.run {
                        showOrgSetting()
                    }

                    (supportFragmentManager.findFragmentById(R.id.drawer_fragment_container_view) as? RoomMemberListFragment)?.run {
                        getVisibleHeight()
                    }
                }
            })
        }

        setupFragments()
    }

    private fun setupFragments() {
        // Reset so onLoadMore may refresh the new member list once.
        drawerRefreshed = false

        replaceContentFragment(R.id.main_fragment_container_view, createMainFragment())

        // Each fragment gets its own Bundle, since getIntentArguments builds a new one on every
        // call.
        replaceContentFragment(R.id.drawer_fragment_container_view, createDrawerFragment())
    }

    private fun createMainFragment(): Fragment {
        val fragment = IMTextRoomMainFragment()
        getIntentArguments()?.apply {
            fragment.arguments = this
        }
        return fragment
    }

    private fun createDrawerFragment(): Fragment {
        val fragment = RoomMemberListFragment()
        getIntentArguments()?.apply {
            fragment.arguments = this
        }
        return fragment
    }

    override fun onBackPressed() {
        // Back first closes an open right drawer and is consumed there; otherwise the default
        // handling runs.
        if (::drawerLayoutView.isInitialized) {
            drawerLayoutView.takeIf { it.isDrawerOpen(Gravity.RIGHT) }?.let {
                drawerLayoutView.closeDrawers()
                return
            }
        }

        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()

        rootView = null
        contentLayout = null
        observer = null
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        logger.info("[onNewIntent] intentData=${intent?.data}, lastRoomId=${getRoomIdFromIntent()}")
        // A missing or empty room_id is ignored, and the current intent is kept.
        intent?.data?.getQueryParameter(Property.room_id.name)?.let {
            if(it.isEmpty()){
                null
            }else{
                it
            }
        }?.let { newRoomId ->
            if (newRoomId == getRoomIdFromIntent()) {
                // Same room: the comparison above read the previous intent, so the new URI goes to
                // every UriCallback fragment without rebuilding.
                this.intent = intent
                supportFragmentManager.fragments?.forEach {
                    (it as? UriCallback)?.run {
                        onUri(intent.data!!)
                    }
                }
            } else {
                // New room: the intent is assigned first because both fragment factories read
                // their arguments from this.intent.
                this.intent = intent
                setupFragments()
            }
        }
    }

    override fun attachPresenter(fragment: Fragment?) {
        super.attachPresenter(fragment)

        intent?.data?.let {
            fragment.run {
                (this as? UriCallback)?.onUri(it)
            }
        }
    }

    private fun getRoomIdFromIntent(): String {
        return intent?.data?.getQueryParameter(Property.room_id.name) ?: ""
    }

    private fun getIntentArguments(): Bundle? {
        intent?.data?.apply {
            return queryParameterNames?.associateWith {
                getQueryParameter(it)
            }?.toList()?.toTypedArray()?.let {
                bundleOf(*it)
            }
        }
        return null
    }

    private fun replaceContentFragment(resId: Int, fragment: Fragment) {
        logger.info("[replaceContentFragment] fragment=$fragment")

        try {
            supportFragmentManager.beginTransaction().run {
                replace(resId, fragment)
                commit()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()

        // Removal is paired with the add in onResume, so pausing and resuming does not register
        // the listener twice.
        observer?.takeIf { it.isAlive }?.run {
            observer?.removeOnGlobalLayoutListener(layoutListener)
        }
    }

    override fun onResume() {
        super.onResume()

        // A missing or no longer alive observer is replaced by the root view's current one before
        // the listener is added.
        if (observer == null || !observer!!.isAlive) {
            observer = rootView?.viewTreeObserver
        }

        observer?.run {
            addOnGlobalLayoutListener(layoutListener)
        }
    }

    // Fits the root view to the visible window area on every global layout pass
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        contentLayout?.run {
            getWindowVisibleDisplayFrame(visibleFrame)
            calculateKeyboardHeight()
        }
    }

    /**
     * Example: a 1800 px visible frame with a 60 px status bar gives 1860. If keyboardHeight
     * already holds 1860, nothing happens. Otherwise the root height is set to 1860, the root is
     * laid out at the visible frame bounds, and a relayout is requested.
     */
    private fun calculateKeyboardHeight() {
        val current = visibleFrame.height()

        val diff = current + UiUtils.getStatusBarHeight(context!!).toInt()

        if (diff != keyboardHeight) {
            layoutParams?.height = diff

            rootView?.layout(visibleFrame.left, visibleFrame.top, visibleFrame.right, visibleFrame.bottom)
            rootView?.requestLayout()

            keyboardHeight = diff
        }
    }

    /**
     * drawerLayoutView must already be set by initDelegate; the lateinit property throws
     * otherwise.
     */
    override fun onRefresh() {
        drawerLayoutView.openDrawer(Gravity.RIGHT)
    }

    /**
     * Acts at most once per setupFragments. Only when the drawer is closed and the drawer
     * container holds a RoomMemberListFragment does it call getVisibleHeight and set
     * drawerRefreshed.
     */
    override fun onLoadMore() {
        if (drawerRefreshed) {
            return
        }
        if (::drawerLayoutView.isInitialized) {
            drawerLayoutView.takeIf { !it.isDrawerOpen(Gravity.RIGHT) }?.run {
                (supportFragmentManager.findFragmentById(R.id.drawer_fragment_container_view) as? RoomMemberListFragment)?.run {
                    this@IMChatRoomActivity.logger.info("[onEnterRoomSuc] refresh member list when drawer closed")
                    getVisibleHeight()
                    drawerRefreshed = true
                }
            }
        }
    }
}
