/*
 * Exercises the list adapter stack. Factories registered in the DsRegistry singleton, by bean
 * class and optionally by a scene name, turn beans into items. FeedsAdapter.addBeans and
 * DsAdapterBase's setItems and addItem build items through those factories and keep header items
 * ahead of them. An item's events travel through the adapter's eventBus to the listeners
 * registered under that event's name. Context data put on the adapter can be read from its items.
 * Each test that needs a factory registers it itself.
 */
package lib.common.list.adapter.core

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.tencent.privaza.datasource.notifyItemChanged
import com.tencent.wegame.feeds.FeedsAdapter
import com.tencent.wegame.moment.R
import com.tencent.wegame.moment.util.OrderOption
import com.tencent.wegame.moment.views.OptionWrapper
import com.tencent.wegame.moment.views.OrderSelectorItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Lists turn beans into items through DsRegistry's factories, show them, and carry items' events. */
@RunWith(RobolectricTestRunner::class)
class DsAdapterBaseTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * A minimal item whose only own part is its layout id; it is what the scene factory builds,
     * and it also serves as header and footer.
     */
    private class SceneItem(context: Context, bean: OptionWrapper) : BaseRecyclerAdapter<OptionWrapper>(context, bean) {
        override fun getLayoutId() = R.layout.layout_topic_moment_order_selector_popup_item
    }

    @Test
    fun beansAreShownByTheItemsTheirFactoriesBuild() {
        // Registered by bean class only, with no scene.
        DsRegistry.getInstance().register(OptionWrapper::class.java, DsItemFactory { ctx, bean -> OrderSelectorItem(ctx, bean) })
        val bean = OptionWrapper(OrderOption("newest", 1), true)
        val adapter = FeedsAdapter(context)
        // Only the OptionWrapper has a factory; the String and the null yield no item, which is
        // why the count is 1.
        adapter.addBeans(listOf(bean, "no factory for this", null))

        assertEquals(1, adapter.itemCount)
        val item = adapter.getItem(0) as OrderSelectorItem
        assertSame(bean, item.bean)

        val parent = FrameLayout(context)
        // The view type at position 0 feeds creation, then binding, as RecyclerView would do; the
        // assertions read views from the layout the OrderSelectorItem bound.
        val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0))
        adapter.onBindViewHolder(holder, 0)
        assertEquals("newest", holder.findViewById<TextView>(R.id.option_text_view).text.toString())
        // The bean was built with true as its second argument, and after binding the check view is
        // visible.
        assertEquals(View.VISIBLE, holder.findViewById<View>(R.id.option_check_view).visibility)
    }

    @Test
    fun aSceneFactoryComesBeforeTheBeanClassFactoryAndItemsKeepTheirOrder() {
        DsRegistry.getInstance().register(OptionWrapper::class.java, DsItemFactory { ctx, bean -> OrderSelectorItem(ctx, bean) })
        // The same bean class, now under the scene name "scene".
        DsRegistry.getInstance().register(OptionWrapper::class.java, "scene", DsItemFactory { ctx, bean -> SceneItem(ctx, bean) })
        val adapter = DsAdapterBase(context)
        val header = SceneItem(context, OptionWrapper(OrderOption("header", 0), false))
        adapter.addHeaderItem(header)
        adapter.setItems(listOf(OptionWrapper(OrderOption("a", 1), false)))
        // Added at position 0 with scene "scene", so the scene factory builds it; it lands after
        // the header and before "a", giving the order header, SceneItem, OrderSelectorItem.
        adapter.addItem(0, OptionWrapper(OrderOption("b", 2), false), "scene")

        val items = adapter.items
        assertSame(header, items[0])
        assertTrue(items[1] is SceneItem)
        assertTrue(items[2] is OrderSelectorItem)
        // Removal goes by bean, not by item, and takes the count from 3 to 2.
        adapter.removeItem((items[2] as OrderSelectorItem).bean)
        assertEquals(2, adapter.itemCount)
    }

    @Test
    fun anItemsEventReachesTheListenersOfItsName() {
        val adapter = DsAdapterBase(context)
        val item = SceneItem(context, OptionWrapper(OrderOption("a", 1), false))
        adapter.addFooterItem(item)
        adapter.putContextData("gameId", 42L)
        val heard = mutableListOf<Triple<Any?, String?, Any?>>()
        // The listener is registered only under the notify-changed event name.
        adapter.eventBus.register("_evt_notify_item_changed", DsEventListener { sender, name, data -> heard.add(Triple(sender, name, data)) })

        // The recorded triple shows this extension sends "_evt_notify_item_changed" with the
        // payload as data and the item as sender.
        item.notifyItemChanged("payload")
        // An event of another name reaches no listener here, so heard keeps its single entry.
        item.sendEvent("other_event", null)

        assertEquals(listOf(Triple<Any?, String?, Any?>(item, "_evt_notify_item_changed", "payload")), heard)
        // The footer item reads data that was put on the adapter after the item was added.
        assertEquals(42L, item.getContextData<Long>("gameId"))
    }
}
