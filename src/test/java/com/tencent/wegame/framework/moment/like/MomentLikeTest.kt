/*
 * Sends likes through the MomentLikeManager singleton and records each onPraiseUpdate call as one
 * string: changed flag, type, id, liked state and count. The listener is added before each test
 * and removed after, since the singleton outlives a test. Each test compares the recorded list
 * with the expected sequence. That is an immediate event with the new state and, for a refused
 * like, a second event restoring the old one. Server-side counts are read back through the feed
 * request.
 */
package com.tencent.wegame.framework.moment.like

import android.os.Looper
import com.gta.free.cheats.mod.StartApp
import com.tencent.wegame.comment.MomentFeedByType
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.moment.fmmoment.GameFeedParam
import com.tencent.wegame.moment.fmmoment.GameFeedService
import com.tencent.wegame.moment.fmmoment.helper.FeedLikeSender
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** Likes of moments and comments through MomentLikeManager: shown at once, kept by the server, undone when refused. */
@RunWith(StartApp.WithBackend::class)
class MomentLikeTest {
    /**
     * Events in arrival order; tests clear it between cases.
     */
    private val seen = ArrayList<String>()
    private val listener = object : MomentPraiseListener {
        override fun onPraiseUpdate(changed: Boolean, type: String, id: String, liked: Boolean, count: Int, params: MutableMap<String, Any>?) {
            seen.add("$changed $type $id $liked $count")
        }
    }

    @Before
    fun setUp() {
        StartApp.initCore()
        // Listens to types "1" and "2", the two types these tests send.
        MomentLikeManager.getInstance().addListener(listener, listOf("1", "2"))
    }

    @After
    fun tearDown() = MomentLikeManager.getInstance().removeListener(listener)

    /**
     * Idles the main looper every 20 ms until at least the given number of events arrived or 60
     * seconds passed. It then waits 300 ms more and idles once again, so an unexpected extra event
     * also lands in seen before the comparison.
     */
    private fun waitFor(events: Int) {
        val end = System.currentTimeMillis() + 60_000
        while (seen.size < events && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Asks the backend for game 26's feed synchronously and returns the great_num of the moment
     * with that iid; first() throws when the moment isn't in the feed.
     */
    private fun greatNum(iid: String) = CoreContext.getRetrofit(ServiceType.PROFILE).create(GameFeedService::class.java)
        .postReq(GameFeedParam().apply { game_id = "26" }).execute().body()!!.time_list.first { it.iid == iid }.great_num

    @Test
    fun momentLikeShowsAtOnceAndTheServerKeepsIt() {
        // A like on a moment loaded with count 3 must report liked with count 4 at once.
        MomentLikeManager.getInstance().sendLike("1", "m1001", true, false, 3, mapOf("userId" to 10001L), FeedLikeSender())
        waitFor(1)
        assertEquals(listOf("true 1 m1001 true 4"), seen)
        StartApp.waitFor("the like kept") { greatNum("m1001") == 4 } // the event above comes before the server answers

        // un-liked again: the count goes back to the one the moment was loaded with
        MomentLikeManager.getInstance().sendLike("1", "m1001", false, false, 3, mapOf("userId" to 10001L), FeedLikeSender())
        waitFor(2)
        assertEquals("true 1 m1001 false 3", seen[1])
        StartApp.waitFor("the like taken back") { greatNum("m1001") == 3 }
    }

    @Test
    fun refusedLikesGoBackAndCommentLikesCountOnTheComment() {
        // m404 is refused: the first event shows liked with 0 + 1 = 1, the second restores not
        // liked with 0.
        MomentLikeManager.getInstance().sendLike("1", "m404", true, false, 0, mapOf("userId" to 10001L), FeedLikeSender())
        waitFor(2)
        assertEquals(listOf("true 1 m404 true 1", "false 1 m404 false 0"), seen)

        seen.clear()
        // without a user id the like is refused before anything is sent
        MomentLikeManager.getInstance().sendLike("1", "m1001", false, true, 5, mapOf("gameId" to 26), FeedLikeSender())
        waitFor(2)
        // Un-liking from 5 first shows not liked with 4; the refusal restores liked with 5.
        assertEquals(listOf("true 1 m1001 false 4", "false 1 m1001 true 5"), seen)

        seen.clear()
        val comment = mapOf("commentId" to "c1", "topicOwner" to 0, "gameId" to "26")
        // Type 2 with the comment map sends comment likes. m1001 is kept and gives one event, m999
        // is refused and gives two, so three are expected.
        MomentLikeManager.getInstance().sendLike("2", "m1001", true, false, 2, comment, MomentFeedByType(1))
        MomentLikeManager.getInstance().sendLike("2", "m999", true, false, 2, comment, MomentFeedByType(1))
        waitFor(3)
        assertEquals(listOf("true 2 m1001 true 3", "true 2 m999 true 3", "false 2 m999 false 2"), seen)
    }

    @Test
    fun aLikeRefusedWhileItsAnimationPlaysStaysUndone() {
        // Keeps the callback instead of playing, so the test decides when the animation ends.
        var played: MomentGreatCallback? = null
        val animation = object : MomentGreatAnimation {
            override fun play(callback: MomentGreatCallback?, isGreat: Boolean, count: Int) {
                played = callback
            }
        }
        MomentLikeManager.getInstance().sendLike("1", "m404", true, false, 0, mapOf("userId" to 10001L), FeedLikeSender(), animation)
        waitFor(1)
        played!!.onFinish(0, true) // the animation ends after the server's answer
        shadowOf(Looper.getMainLooper()).idle()
        // With an animation only the revert event reaches the listener, and ending the animation
        // afterwards adds nothing.
        assertEquals(listOf("false 1 m404 false 0"), seen)
    }
}
