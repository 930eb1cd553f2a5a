/*
 * Item view for a NewFeedsSplitEntity whose layout id is splitType, read from its own constructor
 * property, so a splitType of 0 returns layout id 0.
 */
package com.tencent.privaza.feeds

import android.content.Context
import com.tencent.privaza.items.BaseItemView
import com.tencent.privaza.items.ItemViewTypeName
import com.tencent.wegame.visibility.ThreadPool

@ItemViewTypeName(
    viewDataEntityClazz = NewFeedsSplitEntity::class,
    viewDataEntityParamName = "",
    viewDataEntityParamValue = ""
)
class NewFeedsSplitItem(context: Context, private val newFeedsSplitEntity: NewFeedsSplitEntity) :
    BaseItemView<NewFeedsSplitEntity>(context, newFeedsSplitEntity) {

    override fun getLayoutId(): Int {
        return newFeedsSplitEntity.splitType
    }

    /**
     * Scrolls the list to position 0, queues finishLoadMore on ThreadPool, then calls
     * refreshCallback; a null field skips its step.
     */
    override fun refresh() {
        entity.refreshableRecyclerView?.recyclerView?.scrollToPosition(0)
        ThreadPool.execute {
            entity.refreshableRecyclerView?.finishLoadMore()
        }
        entity.refreshCallback?.onRefresh()
    }
}
