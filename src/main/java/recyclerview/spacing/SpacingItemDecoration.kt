/*
 * Spaces RecyclerView items horizontally by setting each child's left and right margins. The first
 * item gets startSpacing on its left, the last item gets endSpacing on its right, and every other
 * side gets half of spacing. Builder collects these values, and build copies them into a new
 * decoration. When the width field is positive, it also forces each item's layout width.
 */
package recyclerview.spacing

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class SpacingItemDecoration constructor() : RecyclerView.ItemDecoration() {
    var startSpacing: Int = 0
    var endSpacing: Int = 0
    var spacing: Int = 0
    var width: Int = 0

    /**
     * Setters return the builder so calls can be chained, and any value left unset stays 0.
     */
    open class Builder constructor(context: Context) {
        private var startSpacing: Int = 0
        private var endSpacing: Int = 0
        private var spacing: Int = 0
        private var width: Int = 0

        fun setStartSpacing(startSpacing: Int): SpacingItemDecoration.Builder {
            this.startSpacing = startSpacing
            return this
        }

        fun setEndSpacing(endSpacing: Int): SpacingItemDecoration.Builder {
            this.endSpacing = endSpacing
            return this
        }

        fun setSpacing(spacing: Int): SpacingItemDecoration.Builder {
            this.spacing = spacing
            return this
        }

        fun build(): SpacingItemDecoration {
            val decoration: SpacingItemDecoration = SpacingItemDecoration()
            decoration.startSpacing = startSpacing
            decoration.endSpacing = endSpacing
            decoration.spacing = spacing
            decoration.width = width
            return decoration
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position: Int = parent.getChildAdapterPosition(view)
        val total = (parent.adapter)?.let { (it.itemCount) }

        // Both halves use integer division, so spacing 15 gives 7 and 7 and neighbouring items end
        // up 14 apart.
        val leftSpacing = spacing / 2
        val rightSpacing = spacing / 2

        val left = when (position) {
            0 -> startSpacing
            else -> leftSpacing
        }

        // The first item always keeps half the spacing on its right side
        val right = when (position) {
            0 -> rightSpacing
            // In a one-item list, position 0 matches first, so that item gets rightSpacing rather
            // than endSpacing.
            total!! - 1 -> endSpacing
            else -> rightSpacing
        }

        val params = view.layoutParams as RecyclerView.LayoutParams
        params.setMargins(left, 0, right, 0)

        if (width > 0) {
            params.width = width
        }

        view.layoutParams = params
        // The gaps come from margins instead of outRect, which this base call sets to zero.
        super.getItemOffsets(outRect, view, parent, state)
    }
}
