/*
 * Opens the topic picker for game 26, types a word, checks the suggestion rows, then taps one and
 * catches the chosen topic as an EventBus event. The test class itself is the subscriber: onTopic
 * appends each TopicSelectedEvent's topic to chosen. It is registered only around the tap, so
 * nothing else fills that list.
 */
package com.tencent.privaza.publish.topic

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.service.ServiceManager
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import com.gta.free.cheats.mod.StartApp.texts
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.login.SessionService
import com.tencent.wegamex.service.business.SessionServiceProtocol
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/** Publishing's topic picker (host topic_list): typed words bring the kept moments' topics, a tap hands the topic to the editor. */
@RunWith(StartApp.WithBackend::class)
class SelectTopicTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val chosen = mutableListOf<String>()

    @Subscribe
    fun onTopic(event: TopicSelectedEvent) {
        chosen += event.topic
    }

    @Before
    fun setUp() {
        StartApp.initCore()
        // A SessionService is registered for SessionServiceProtocol before each test, ahead of
        // opening the page.
        ServiceManager.getInstance().registerService(SessionServiceProtocol::class.java, SessionService())
    }

    @Test
    fun typedWordsListTheMatchingTopicsAndATapHandsTheTopicOn() {
        val page = StartApp.openPage("topic_list?gameId=26") as SelectTopicListActivity
        val root = page.window.decorView
        val list = page.findViewById<RecyclerView>(R.id.select_topic_list)

        page.findViewById<EditText>(R.id.select_topic_edit).setText("duo")
        // the seeded moment's topic, with how many moments carry it, and the typed word offered as a new topic first
        val shown = StartApp.await(root, "the suggestions") { texts(list).takeIf { "duo" in it } }
        // The texts read from the list start with an empty one. The tap at position 1 below must
        // hand on Duo queue, not the typed duo.
        assertEquals(listOf("", "duo", AppUtils.getString(R.string.how_many_topic_comment_num, 1), "Duo queue"), shown)

        EventBus.getDefault().register(this)
        try {
            list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            StartApp.await(root, "the choice") { chosen.takeIf { it.isNotEmpty() } }
        } finally {
            EventBus.getDefault().unregister(this)
        }
        assertEquals(listOf("Duo queue"), chosen)
        assertTrue(page.isFinishing)
    }
}
