/*
 * Returns a new SpacingItemDecoration.Builder for the context, the same as calling its
 * constructor.
 */
package recyclerview.spacing

import android.content.Context

object SpacingBuilderFactory {
    fun createBuilder(context: Context): SpacingItemDecoration.Builder {
        return SpacingItemDecoration.Builder(context)
    }

}
