/*
 * Shows another user's profile. The activity takes userId from the launching URI, parses it to a
 * Long and hosts a UserCenterFragment built with the string id. After setup it dispatches its hash
 * code and the numeric id on the guest_center topic. Every registered instance receives this
 * event, ignores its own copy, and finishes if it shows the same user, so the newest page for a
 * user is the one that remains.
 */
package com.tencent.privaza.individual

import android.os.Bundle
import com.tencent.wegame.core.appbase.PresenterActivity
import com.tencent.wegame.core.appbase.StatusBarUtils
import com.tencent.wegame.framework.common.number.NumberParser
import com.tencent.privaza.i.EventBus
import com.tencent.privaza.i.Subscribe
import com.tencent.wegame.individual.UserCenterFragment

class GuestActivity : PresenterActivity() {
    companion object {
        private const val TOPIC = "guest_center"
    }

    private var userId: String? = null
    /**
     * Stays 0 until parseIntent succeeds. Duplicate detection compares this value, not the string
     * id.
     */
    private var userIdLong : Long = 0

    override fun getPageName(): String? {
        return "person_page"
    }

    private fun parseIntent() {
        val data = intent.data

        data?.let {
            userId = it.getQueryParameter("userId")
            if (userId == null) {
                finish()
                return
            }

            userIdLong = NumberParser.parseLong(userId!!)
        } ?: finish()
    }

    private fun setupPage() {
        StatusBarUtils.setTransparentStatusBar(this)

        val fragment = UserCenterFragment()
        fragment.arguments = fragment.createDsBundle(Bundle().apply {
            putString("userId", userId)
        })

        supportFragmentManager.beginTransaction().apply {
            replace(IndividualViewIds.fragmentContainer, fragment)
        }.commit()

        // Other open instances for the same user close themselves on this event
        EventBus.getDefault().dispatch(TOPIC, mapOf("hashCode" to hashCode(), "userId" to userIdLong))
    }

    override fun initDelegate() {
        super.initDelegate()
        // Registration comes before setupPage dispatches, so this instance receives its own event
        // and skips it by hash code.
        EventBus.getDefault().register(this)
        setContentView(R.layout.activity_guest)
        parseIntent()
        setupPage()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    // Finishes this page when another instance was opened for the same user
    @Subscribe(topic = TOPIC)
    fun onUniqueEvent(data: Any) {
        val map = data as Map<*, *>
        val hashCode = map["hashCode"] as Int
        // A non-null cast fits because this class always sends userIdLong, which is never null.
        val userId = map["userId"] as Long

        if (hashCode == this.hashCode()) {
            return
        }

        if (userId == userIdLong) {
            finish()
        }
    }

}
