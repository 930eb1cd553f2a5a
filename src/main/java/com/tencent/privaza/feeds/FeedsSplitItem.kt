/*
 * Item view for a FeedsSplitEntity whose layout id is the entity's splitType, so a splitType left
 * at 0 returns layout id 0.
 */
package com.tencent.privaza.feeds

import android.content.Context
import com.tencent.privaza.items.BaseItemView
import com.tencent.privaza.items.ItemViewTypeName
import com.tencent.wegame.visibility.ThreadPool

@ItemViewTypeName(
    viewDataEntityClazz = FeedsSplitEntity::class,
    viewDataEntityParamName = "",
    viewDataEntityParamValue = ""
)
class FeedsSplitItem(context: Context, newFeedsSplitEntity: FeedsSplitEntity) :
    BaseItemView<FeedsSplitEntity>(context, newFeedsSplitEntity) {

    override fun getLayoutId(): Int {
        return entity.splitType
    }

    /**
     * Scrolls the list to position 0, queues finishLoadMore on ThreadPool instead of calling it
     * inline, then calls refreshCallback; each step is skipped when its field is null.
     */
    override fun refresh() {
        entity.refreshableRecyclerView?.recyclerView?.scrollToPosition(0)
        ThreadPool.execute {
            entity.refreshableRecyclerView?.finishLoadMore()
        }
        entity.refreshCallback?.onRefresh()
    }
}
