package com.tencent.wegame.autoplay

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wegame.drawable2.LayoutIds
import lib.common.list.adapter.core.DsAdapterBase
import lib.common.list.adapter.core.DsItem
import lib.common.list.adapter.core.ViewHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Auto-play in a list: with the page showing, the first video card at least half in view plays; one scrolled out
 * of view stops, the one in view plays once the list rests; a hidden page plays nothing.
 */
@RunWith(RobolectricTestRunner::class)
class AutoPlayListTest {

    /** A list's video card, as the feed cards play: it records what the controller tells it. */
    class VideoCard(context: Context, private val name: String, private val log: MutableList<String>) : DsItem(context), AutoPlayItem {
        override fun getLayoutId(): Int = LayoutIds.empty_control_video

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300)
        }

        override fun play(view: View) {
            log.add("play $name")
        }

        override fun stop(view: View) {
            log.add("stop $name")
        }
    }

    @Test
    fun theCardInViewPlaysAndTheOneScrolledOutStops() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val list = RecyclerView(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(list, FrameLayout.LayoutParams(400, 450)) })
        list.layoutManager = LinearLayoutManager(activity)
        val adapter = DsAdapterBase(activity)
        val log = mutableListOf<String>()
        adapter.setItems(listOf("a", "b", "c").map { VideoCard(activity, it, log) })
        list.adapter = adapter
        val controller = AutoPlayRecyclerViewController(list, adapter, AutoPlayStrategy())
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(450, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 400, 450)
        shadowOf(Looper.getMainLooper()).idle()

        controller.setActive(true)
        assertEquals(listOf("play a"), log)

        // a scrolled out of view (100 of its 300 px left) stops; b, all in view, plays when the list rests
        list.smoothScrollBy(0, 200)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(listOf("play a", "stop a", "play b"), log)

        controller.setActive(false)
        assertEquals(listOf("play a", "stop a", "play b", "stop b"), log)
    }
}
