/*
 * Lists conversations, with a header item ahead of the items the base list builds. On creation it
 * maps three bean classes to factories in the shared registry, so those beans render as new
 * friend, ordinary or system conversation rows. It also subscribes to the event bus. An add-friend
 * event triggers a network reload that also saves to cache. Destruction undoes the subscription
 * and the bean source's own registration.
 */
package com.tencent.wegame.messagebox

import android.content.Context
import android.os.Bundle
import app.cache.mode.CacheMode
import app.log2.Logger
import lib.common.list.adapter.core.DsItem
import lib.common.list.adapter.core.DsItemFactory
import lib.common.list.adapter.core.DsRegistry
import com.tencent.wg.im.conversation.entity.SuperConversation
import com.tencent.privaza.datasource.ListFragment
import com.tencent.privaza.user.UserId
import com.tencent.wegame.messagebox.bean.MsgConversation
import com.tencent.wegame.messagebox.bean.MsgItemConversation
import com.tencent.wegame.messagebox.conversation.ConversationItem
import com.tencent.wegame.messagebox.conversation.NewFriendConversationItem
import com.tencent.wegame.messagebox.conversation.SystemConversationItem
import com.tencent.wegame.messagebox.model.GetAllConversationListBeanSource
import com.tencent.wegame.pagereport.PageInfo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ConversationListFragment : ListFragment(), PageInfo{
    override fun getPageName(): String =
        "conversation_list"

    private object NewFriendItemFactory : DsItemFactory<MsgConversation> {
        override fun create(context: Context, bean: MsgConversation): NewFriendConversationItem {
            return NewFriendConversationItem(context, bean)
        }
    }
    private object ConversationItemFactory : DsItemFactory<SuperConversation> {
        override fun create(context: Context, bean: SuperConversation): ConversationItem {
            return ConversationItem(context, bean)
        }
    }

    private object SystemItemFactory : DsItemFactory<MsgItemConversation> {
        override fun create(context: Context, bean: MsgItemConversation): SystemConversationItem {
            return SystemConversationItem(context, bean)
        }
    }
    /** The entries to the comment, new fan and like lists head the list. */
    override fun createDynamicItems(): List<DsItem> = listOf<DsItem>(MessageListsHeader(requireContext())) + super.createDynamicItems()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        registerDsItem()
        EventBus.getDefault().register(this)
    }

    /**
     * The registry is reached through getInstance, so these mappings are not scoped to this
     * fragment instance.
     */
    private fun registerDsItem() {
        DsRegistry.getInstance().register(MsgConversation::class.java, NewFriendItemFactory)
        DsRegistry.getInstance().register(SuperConversation::class.java, ConversationItemFactory)
        DsRegistry.getInstance().register(MsgItemConversation::class.java, SystemItemFactory)
    }

    /**
     * Priority 2 makes this run before lower-priority subscribers to UserId events. Cancelling
     * delivery afterwards keeps those subscribers from receiving the same event.
     */
    @Subscribe(priority = 2)
    fun onApplyAddFriendEvent(applyAddFriendEvent: UserId) {
        Logger.d(TAG, "onApplyAddFriendEvent: priority = 2")
        //强制刷新带缓存
        (beanSource as? GetAllConversationListBeanSource)?.loadData(CacheMode.NetworkWithSave)
        EventBus.getDefault().cancelEventDelivery(applyAddFriendEvent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This matches the register call in onCreate, so the fragment is not kept as a subscriber
        // after it is destroyed.
        EventBus.getDefault().unregister(this)
        (beanSource as? GetAllConversationListBeanSource)?.unregister()
    }

}
