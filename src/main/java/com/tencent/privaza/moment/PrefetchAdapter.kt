/*
 * Shows PrefetchBean rows in a RecyclerView. Each row is a PrefetchView whose comment container
 * gets one TextView per line, using the count read from PrefetchFragment. setMomentContext must
 * run before the first view is created, because onCreateViewHolder hands that context to each new
 * view. setItems only swaps the list, so the caller must notify the adapter afterwards.
 */
package com.tencent.privaza.moment

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wegame.moment.fmmoment.MomentContext
import com.tencent.wegame.moment.test.PrefetchView
import android.content.Context

class PrefetchAdapter : RecyclerView.Adapter<PrefetchViewHolder>() {
    /**
     * lateinit, so reading it before setMomentContext throws; no view may be created earlier.
     */
    private lateinit var momentContext: MomentContext
    private var items: ArrayList<PrefetchBean> = arrayListOf()
    private var lastBindTime: Long = 0L

    fun setMomentContext(momentContext: MomentContext) {
        this.momentContext = momentContext
    }

    /**
     * Keeps the passed list itself, not a copy, so later changes by the caller show up on the next
     * bind.
     */
    fun setItems(data: ArrayList<PrefetchBean>) {
        items = data
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrefetchViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_prefetch_view, parent, false)
        // Clears whatever the layout put in the container so exactly textCount TextViews remain;
        // with the default count of 10, each row holds 10.
        view.findViewById<LinearLayout>(R.id.comment_view).removeAllViews()
        val textCount = PrefetchFragment.getItemTextCount()
        for (i in 0 until textCount) {
            view.findViewById<LinearLayout>(R.id.comment_view)
                    .addView(createCommentView(parent.context))
        }
        (view as PrefetchView).bindMomentContext(momentContext)
        return PrefetchViewHolder(view)
    }

    override fun onBindViewHolder(holder: PrefetchViewHolder, position: Int) {
        val item = items[position]
        // An item view that is not a PrefetchView is left unbound instead of failing.
        val view = holder.itemView as? PrefetchView
        view?.bind(item, position)
        val now = System.currentTimeMillis()
        lastBindTime = now
    }

    override fun onViewAttachedToWindow(holder: PrefetchViewHolder) {
        super.onViewAttachedToWindow(holder)
        val now = System.currentTimeMillis()
        val tv = holder.itemView.findViewById<TextView>(R.id.text_view)
        tv?.text
    }

    private fun createCommentView(context: Context): TextView {
        val tv = TextView(context)
        tv.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // getDimension already returns pixels, so the size is set in PX to avoid scaling it a
        // second time.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.T6))
        tv.setTextColor(ContextCompat.getColor(context, R.color.C7))
        return tv
    }
}
