/*
 * Checks how FeedListBuilder, given a FeedSpanBuilder, turns raw FeedBeans into typed rows whose
 * text marks topics with a LinkClickSpan. The first test fetches the game 26 feed through
 * GameFeedService and builds its time_list. It checks that only the topic in m1001 gets a span,
 * and that clicking the span starts the topic page by its URI. The second test builds rows from
 * hand-made beans to show that an unknown topic stays plain and a bean whose data is not JSON is
 * left out.
 */
package com.tencent.wegame.moment

import android.app.Activity
import android.widget.TextView
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.framework.moment.textaction.LinkClickSpan
import com.tencent.wegame.moment.fmmoment.FeedListBuilder
import com.tencent.wegame.moment.fmmoment.GameFeedParam
import com.tencent.wegame.moment.fmmoment.GameFeedService
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.moment.fmmoment.models.FeedImageBean
import com.tencent.wegame.moment.fmmoment.span.FeedSpanBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import android.text.Spanned

/** The moment feed's rows from the backend: each moment typed by its kind, its text built with its topics linked to their pages. */
@RunWith(StartApp.WithBackend::class)
class FeedListTextTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Both tests pass an empty list as buildFeedList's second argument.
     */
    private fun build(feeds: List<FeedBean>): List<FeedBean> =
        FeedListBuilder(FeedSpanBuilder(app)).buildFeedList(feeds, emptyList())

    @Test
    fun aKnownTopicInAMomentsTextOpensItsPageAndTheRestStaysPlain() {
        val feed = CoreContext.getRetrofit(ServiceType.PROFILE).create(GameFeedService::class.java)
            .postReq(GameFeedParam().apply { game_id = "26" }).execute().body()!!
        val rows = build(feed.time_list)
        val first = rows.first { it.iid == "m1001" } as FeedImageBean
        // Cast to Spanned so the spans can be read from it.
        val text = first.images!!.contentChar as Spanned
        assertEquals("Ranked tonight, who is in? #Duo queue#", text.toString())
        val span = text.getSpans(0, text.length, LinkClickSpan::class.java).single()
        assertEquals("#Duo queue#", text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString())
        // m1002's text may be a plain CharSequence or a Spanned with no link span; either passes.
        assertTrue((rows.first { it.iid == "m1002" } as FeedImageBean).images!!.contentChar.let { it !is Spanned || it.getSpans(0, it.length, LinkClickSpan::class.java).isEmpty() })

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The span only needs a view whose context can start an activity; the TextView carries the
        // activity's context.
        span.onClick(TextView(activity))
        // Idling lets anything posted to the main looper run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle()
        val opened = shadowOf(activity).nextStartedActivity
        // The expected URI is built from the app_page_scheme string, topic id t1 and the feed's
        // game id 26.
        assertEquals(app.getString(R.string.app_page_scheme) + "://moment_topic_detail?topic_id=t1&game_id=26", opened.dataString)
    }

    @Test
    fun aTopicTheMomentDoesNotNameStaysTextAndABadRowIsDropped() {
        // Both beans have type 4 and differ only in whether their data parses as JSON.
        val unknown = FeedBean().apply { iid = "x1"; type = 4; data = "{\"content\":\"#Solo# run\"}" }
        val broken = FeedBean().apply { iid = "x2"; type = 4; data = "{not json" }
        val rows = build(listOf(unknown, broken))
        // The broken bean is dropped without failing the whole build, and the remaining row keeps
        // its place.
        assertEquals(listOf("x1"), rows.map { it.iid })
        val text = (rows[0] as FeedImageBean).images!!.contentChar
        assertEquals("#Solo# run", text.toString())
        assertTrue(text !is Spanned || text.getSpans(0, text.length, LinkClickSpan::class.java).isEmpty())
    }
}
