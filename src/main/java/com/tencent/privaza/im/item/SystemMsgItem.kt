/*
 * A chat list row that shows a system message's description and, when enough time has passed, a
 * timestamp. The row pulls its collaborators from context data: two hider callbacks used on click,
 * and a provider for the previous user message's timestamp used on bind. A full bind draws both
 * views. A partial bind with payloads redraws only the fields named in each payload set.
 */
package com.tencent.privaza.im.item

import android.content.Context
import android.view.View
import android.widget.TextView
import com.tencent.wegame.im.Property
import com.tencent.privaza.im.R
import com.tencent.privaza.im.chatutil.ChatDisplayHelper
import com.tencent.privaza.service.business.bean.TimedDescribable
import lib.common.list.adapter.core.BaseRecyclerAdapter
import lib.common.list.adapter.core.ViewHolder

class SystemMsgItem<T : TimedDescribable>(context: Context, bean: T) : BaseRecyclerAdapter<T>(context, bean) {

    override fun getLayoutId(): Int {
        return R.layout.listitem_im_chatroom_sys_msg
    }

    /**
     * After the base click action, the row closes the emotion or soft-input panel and the board. A
     * missing or wrongly typed hider becomes a no-op.
     */
    override fun onClick() {
        super.onClick()
        emotionOrSoftInputHider()
        boardHider()
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        super.onBindViewHolder(viewHolder, position)
        bindTimestamp(viewHolder, position, prevUserMsgTimestamp, bean.timestampInMS, bean.desc)
        bindDesc(viewHolder, position, bean.desc)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int, payloads: MutableList<Any>?) {
        // With no payloads at all, binding falls back to the superclass's three-argument bind.
        if (payloads == null) {
            super.onBindViewHolder(viewHolder, position, payloads)
            return
        }
        payloads.forEach {
            // Only payload entries that are sets are read; other entries are skipped.
            val propIds = it as? Set<*> ?: return@forEach
            propIds.forEach { propId ->
                when (propId) {
                    "timestampInMS" -> bindTimestamp(viewHolder, position, prevUserMsgTimestamp, bean.timestampInMS, bean.desc)
                    "desc" -> bindDesc(viewHolder, position, bean.desc)
                }
            }
        }
    }

    /**
     * A missing context entry, or one that is not a no-argument function, yields an empty lambda,
     * so the click path never fails here.
     */
    private val emotionOrSoftInputHider: () -> Unit
        get() = (getContextData(Property.emotion_or_soft_input_hider.name)) as? (() -> Unit) ?: {}

    private val boardHider: () -> Unit
        get() = (getContextData(Property.board_hider.name)) as? (() -> Unit) ?: {}

    /**
     * The provider is called with this item. A missing or mistyped provider yields 0L, so any
     * message at least 300,000 ms after epoch shows its timestamp.
     */
    private val prevUserMsgTimestamp: Long
        get() = getContextData<Any?>(Property.prev_user_msg_timestamp_provider.name)?.let {
            (it as? ((SystemMsgItem<T>) -> Long)?)?.invoke(this)
        } ?: 0L

    companion object {
        // The timestamp is shown only when at least five minutes passed since the previous user message
        protected fun bindTimestamp(viewHolder: ViewHolder, position: Int, prevMsgTimestamp: Long, msgTimestamp: Long, msgDesc: CharSequence) {
            val timestampView = viewHolder.findViewById<TextView>(R.id.timestamp_view)
            // An empty description also hides the timestamp. For example, prev 1,000,000 and msg
            // 1,200,000 give a gap of 200,000, which is under 300,000, so the view is GONE.
            timestampView.visibility =
                if (msgTimestamp - prevMsgTimestamp < 5 * 60 * 1000 || msgDesc.isEmpty()) View.GONE
                else View.VISIBLE
            // The text is cleared when hidden, so a recycled view keeps no stale time.
            timestampView.text = if (timestampView.visibility != View.VISIBLE) ""
            else ChatDisplayHelper.formatMessageTime(msgTimestamp)
        }

        protected fun bindDesc(viewHolder: ViewHolder, position: Int, msgDesc: CharSequence) {
            val descView = viewHolder.findViewById<TextView>(R.id.desc_view)
            descView.text = msgDesc
            // An empty description hides the view instead of leaving a blank line.
            descView.visibility = if (msgDesc.isEmpty()) View.GONE else View.VISIBLE
        }
    }
}
