/*
 * Shows a non-swipeable dialog whose list holds one vote card: a blank bean in the new scene, or a
 * bean taken from the launch intent in the modify scene. Events raised by the card go through the
 * adapter's event registry, which refreshes the item, sets up the done button, deletes the vote or
 * closes the dialog. On done, invalid options are removed, the bean is posted on the app event bus
 * inside VoteInfoHolder, a report with the game id is sent, and the activity finishes. Child views
 * are looked up through an id cache that is created lazily.
 */
package com.tencent.privaza.publish.vote

import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonSyntaxException
import com.tencent.gpframework.common.ALog
import com.tencent.wegame.core.CoreContext
import com.tencent.privaza.core.appbase.SwipeDialogActivity
import com.tencent.privaza.i.EventBus
import com.tencent.privaza.publish.R
import com.tencent.wegame.service.business.bean.VoteCardBuilderBean
import com.tencent.wegame.publish.vote.VoteCard
import lib.common.list.adapter.core.DsAdapterBase
import lib.common.list.adapter.core.DsEventListener

class VoteCardBuilderActivity : SwipeDialogActivity() {
    private val logger by lazy { ALog.ALogger("publish", this::class.java.simpleName) }

    private val gameId by lazy {
        // A missing URI, a missing parameter or a non-numeric value all give 0, so "game_id=abc"
        // yields 0L.
        intent?.data?.getQueryParameter("game_id")?.toLongOrNull() ?: 0L
    }

    private val bean by lazy {
        // The JSON "bean" query parameter takes priority. If the JSON is malformed or parses to
        // null, the parcelable extra is used instead.
        val beanStr = intent?.data?.getQueryParameter("bean")
        if (null != beanStr) {
            try {
                CoreContext.getGson().fromJson(beanStr, VoteCardBuilderBean::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }?.let {
                return@lazy it
            }
        }

        // This is null when the extra is absent or is not a VoteCardBuilderBean.
        intent?.getParcelableExtra<Parcelable>("bean") as? VoteCardBuilderBean
    }

    override fun initDelegate() {
        super.initDelegate()
        setContentView(R.layout.activity_vote_card_builder_list)

        findViewById<View>(R.id.root)?.let {
            val context = it.context
            // The top padding from this dimension pushes the card down inside the dialog.
            context!!.resources!!.getDimensionPixelSize(R.dimen.vote_card_dialog_margin_top).let { marginTop ->
                it.setPadding(0, marginTop, 0, 0)
            }

            // Empty listener: the root consumes its own clicks
            it.setOnClickListener { }
        }

        findChildView<RecyclerView>(R.id._list_view_).let {
            val context = it.context
            it.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

            val context2 = it.context!!
            val adapter = DsAdapterBase(context2)
            val eventRegistry = adapter.eventBus

            // Finds the sender's position in the adapter items by equality. Senders that are not
            // in the list are ignored.
            eventRegistry.register("_evt_notify_item_changed", object : DsEventListener {
                override fun onEvent(sender: Any?, eventName: String?, data: Any?) {
                    val datasource = adapter.items

                    datasource.indexOf(sender).takeIf { index -> index >= 0 }?.let { idx ->
                        val listView = findChildView<RecyclerView>(R.id._list_view_)
                        // RecyclerView rejects adapter updates while it computes layout, so in
                        // that case the update is posted to run afterwards.
                        if (listView.isComputingLayout) {
                            findChildView<RecyclerView>(R.id._list_view_).post { adapter.updateItem(idx, data) }
                        } else {
                            adapter.updateItem(idx, data)
                        }
                    }
                }

            })

            // Each time this event fires, the done button's enabled state follows the bean's valid
            // flag. Its click listener is also replaced with one bound to this card's bean.
            eventRegistry.register("lego_event_need_update_done_btn", object : DsEventListener {
                override fun onEvent(sender: Any?, eventName: String?, data: Any?) {
                    val voteCard = sender as? VoteCard
                    if (voteCard != null) {
                        val voteCardBean = voteCard.data as VoteCardBuilderBean?
                        if (null != voteCardBean) {
                            run { findChildView<TextView>(R.id.done_btn_view) }.isEnabled = voteCardBean.valid
                            findChildView<TextView>(R.id.done_btn_view).setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    // When delInvalidOptions reports a change, the item-changed
                                    // event is dispatched before the bean is posted and the screen
                                    // closes.
                                    if (voteCardBean.delInvalidOptions()) {
                                        eventRegistry.dispatch(sender as DsEventListener, "_evt_notify_item_changed", null)
                                    }
                                    EventBus.getInstance().post(VoteInfoHolder(voteCardBean))
                                    VoteCardReporter.reportVoteCardEvent(gameId)

                                    finish()
                                }

                            })
                        }
                    }
                }

            })

            eventRegistry.register("lego_event_on_click_del_vote", object : DsEventListener {
                override fun onEvent(sender: Any?, eventName: String?, data: Any?) {
                    // The delete signal is a plain string, so subscribers must match on this exact
                    // text.
                    EventBus.getInstance().post("DeleteVoteInfoEvent")
                    finish()
                }

            })

            eventRegistry.register("lego_event_on_click_close", object : DsEventListener {
                override fun onEvent(sender: Any?, eventName: String?, data: Any?) {
                    invokeAction {
                        finish()
                    }
                }
            })

            // All listeners are registered before the items are set and the adapter is attached,
            // so events raised during the first bind are handled.
            if (bean == null) {
                adapter.setItems(listOf(VoteCardBuilderBean()), "lego_scene_new")
            } else {
                adapter.setItems(listOf(bean), "lego_scene_modify")
            }

            it.adapter = adapter
        }
    }

    override fun allowsSwipe() = false

    private fun invokeAction(action: () -> Unit) = action()

    private var viewCache: HashMap<Int, View?>? = null

    @JvmName("findCachedChildView")
    private fun <T : View?> findChildView(id: Int): T {
        // In Kotlin, getOrPut treats a key mapped to null as absent, so a view that is not found
        // is looked up again on every call. The unchecked cast means a wrong T only fails where
        // the caller uses the result.
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }

        @Suppress("UNCHECKED_CAST")
        return cache.getOrPut(id, defaultValue = {
            findViewById<View>(id)
        }) as T
    }
}
