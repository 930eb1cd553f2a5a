/*
 * Shows one user's posted feeds: it reads the userId query parameter from the launching intent,
 * hosts a MomentPublishFragment built with the owner scene and that id, and lets a title tap
 * refresh it. On start it posts its hash code and user id on the owner_main EventBus topic. Each
 * registered page finishes when an event names its user but carries a different hash code, so only
 * the newest page per user stays open.
 */
package com.tencent.privaza.moment.fmmoment

import android.text.TextUtils
import android.view.View
import com.tencent.wegame.core.appbase.ActionBarPage
import com.tencent.wegame.core.appbase.StatusBarUtils
import com.tencent.privaza.i.EventBus
import com.tencent.privaza.i.Subscribe
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.number.NumberParser
import com.tencent.privaza.moment.PrefetchMarker
import com.tencent.privaza.moment.R
import com.tencent.privaza.moment.createArgs
import com.tencent.wegame.service.business.FeedCodes
import com.tencent.wegame.service.business.reportScene
import com.tencent.wegame.service.business.SceneCodes
import org.jetbrains.anko.bundleOf
import com.tencent.wegame.moment.fmmoment.MomentPublishFragment

class OwnerMainActivity : ActionBarPage() {

    private var ownerUserId: Long = 0

    override fun initDelegate() {
        super.initDelegate()

        // Registered before the post below, so this page also receives its own event, which
        // onUniqueEvent filters out by hash code.
        EventBus.getDefault().register(this)

        StatusBarUtils.setTransparentStatusBar(this)
        StatusBarUtils.setStatusBarDarkMode(this, true)

        setDividerVisible2(true)

        setTitle(AppUtils.getString(R.string.post_txt))

        val intent = intent

        val userStr = intent.data.getQueryParameter("userId")

        // An empty or missing id closes the page before any fragment is added.
        if (TextUtils.isEmpty(userStr)) {
            finish()
            return
        }

        ownerUserId = NumberParser.parseLong(userStr)

        val momentContentDelegate = MomentPublishFragment()

        momentContentDelegate.arguments = createArgs(SceneCodes.getOwnerScene(), bundleOf("ownerId" to ownerUserId, reportScene to FeedCodes.getOwnerPageCode())).toBundle()

        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.content_view_stub, momentContentDelegate)
        transaction.commit()

        // Lets any other open page of the same user close itself
        EventBus.getDefault().post(eventTopic, mapOf("hashCode" to hashCode(), "userId" to ownerUserId))

        // The refresh happens only when the fragment implements PrefetchMarker.
        setTitleClickListener(View.OnClickListener {
            if (momentContentDelegate is PrefetchMarker) {
                momentContentDelegate.refresh()
            }
        })

    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }

    @Subscribe(topic = "owner_main")
    fun onUniqueEvent(data: Any) {
        val map = data as Map<String, Any>
        val hashCode = map["hashCode"] as Int
        val ownerUserId = map["userId"] as Long
        if (hashCode != hashCode() && ownerUserId == this.ownerUserId) {
            finish()
        }
    }

    companion object {

        private var eventTopic = "owner_main"
    }
}
