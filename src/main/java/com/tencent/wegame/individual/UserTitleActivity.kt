/*
 * Opens a user's title page from a link that carries myUserId, and finishes at once if the link
 * has no such value. It compares that id with the session user to choose the self or visitor
 * layout, reports the visit, and hosts IndividualTitleFragment with the id and a guest flag. After
 * setup it posts its hashCode and numeric id on the user_title topic, which it also listens to.
 * Any other open instance showing the same id then finishes, so opening the page again closes the
 * older copy.
 */
package com.tencent.wegame.individual

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.service.ServiceManager
import com.tencent.privaza.core.StringRes
import com.tencent.wegame.core.appbase.PresenterActivity
import com.tencent.wegame.core.appbase.StatusBarUtils
import com.tencent.privaza.i.EventBus
import com.tencent.privaza.i.Subscribe
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegamex.service.business.SessionServiceProtocol
import org.jetbrains.anko.bundleOf
import java.util.Properties

class UserTitleActivity : PresenterActivity() {

    /**
     * Holds the raw myUserId query value; it stays null when the value is missing, and that tells
     * initDelegate to skip initPage.
     */
    private var userId: String? = null
    /**
     * Set by setupTitleViews before initPage reads it: true when the viewed id differs from the
     * session user.
     */
    private var isGuest = false

    private fun setupTitleViews() {
        val uri = intent.data
        if (uri == null) {
            finish()
            return
        }

        userId = uri.getQueryParameter("myUserId")
        if (userId == null) {
            finish()
            return
        }

        // Holds the session user's id; an == match means the page shows the viewer's own titles.
        val guestToken = ServiceManager.getService(SessionServiceProtocol::class.java).userId
        if (guestToken == userId) {
            contentView.findViewById<TextView>(R.id.game_title).text =
                    AppUtils.getString(R.string.user_title_activity)
            isGuest = false
            contentView.findViewById<TextView>(R.id.tv_visit_mytitle).visibility =
                    View.GONE
        } else {
            contentView.findViewById<TextView>(R.id.game_title).text =
                    AppUtils.getString(R.string.user_title_activity_1)
            isGuest = true
            contentView.findViewById<TextView>(R.id.tv_visit_mytitle).visibility =
                    View.VISIBLE

            // 我的称号入口
            contentView.findViewById<TextView>(R.id.tv_visit_mytitle)
                    .setOnClickListener {
                        ServiceManager.getService(ReportServiceProtocol::class.java)
                                .traceEvent(context, "18002005")

                        // Reopens this page for the session user. For example, session user 100
                        // viewing user 200 gets usertitle_activity?myUserId=100&confirm_login=1.
                        val uri = context
                                .getString(StringRes.app_page_scheme) +
                                "://usertitle_activity?myUserId=$guestToken&confirm_login=1"
                        OpenSDK.peekInstance().handle(context as Activity, uri)
                    }
        }
    }

    private fun initPage(
    ) {
        StatusBarUtils.setTransparentStatusBar(this)

        ServiceManager.getService(ReportServiceProtocol::class.java)
                .traceEvent(context, "18002001", Properties().apply {
                    // isself is 1 on the viewer's own page and 0 when visiting someone else.
                    this["isself"] = if (!isGuest) 1 else 0
                })

        // Both branches build the same fragment and differ only in the isGuest argument; replace
        // removes whatever fragment the container held.
        if (!isGuest) {
            val fragment = IndividualTitleFragment::class.java.newInstance()
            val arguments2 = bundleOf("myUserId" to userId, "isGuest" to false)
            fragment.arguments = fragment.createDsBundle(arguments2)
            supportFragmentManager.beginTransaction()
                    .replace(R.id.fragmentContainer, fragment, TAG)
                    .commit()
        } else {
            val fragment = IndividualTitleFragment::class.java.newInstance()
            val arguments2 = bundleOf("myUserId" to userId, "isGuest" to true)
            fragment.arguments = fragment.createDsBundle(arguments2)
            supportFragmentManager.beginTransaction()
                    .replace(R.id.fragmentContainer, fragment, TAG)
                    .commit()
        }

        // A non-numeric id is posted as null, so it closes no other instance.
        EventBus.getDefault().post(TAG, mapOf("hashCode" to hashCode(), "userId" to userId?.toLongOrNull()))

        contentView.findViewById<RelativeLayout>(R.id.back_arrow_layout).setOnClickListener {
            finish()
        }
    }

    /**
     * The content view must be set before setupTitleViews looks up views, and the register call
     * comes before initPage posts its event.
     */
    override fun initDelegate() {
        super.initDelegate()

        EventBus.getDefault().register(this)

        setContentView(R.layout.activity_usertitle)
        StatusBarUtils.setTransparentStatusBar(this)
        StatusBarUtils.setStatusBarDarkMode(this, false)
        setupTitleViews()
        // setupTitleViews has already called finish, so returning here skips the fragment and the
        // event.
        if (userId == null) {
            return
        }
        initPage()
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }

    @Subscribe(topic = "user_title")
    fun onUniqueEvent(data: Any) {
        data as Map<String, Any?>

        // Only events with a Long userId are handled; a null id never matches.
        if (data["userId"] is Long) {
            val hashCode = data["hashCode"] as Int
            val currentUserId = data["userId"] as Long
            // Ignores the event this instance posted itself; an event from another instance with
            // the same id finishes this one.
            if (hashCode != this.hashCode()) {
                if (currentUserId == userId?.toLongOrNull()) {
                    finish()
                    return
                }
            }
        }
    }

    companion object {
        private var TAG = "user_title"
    }
}
