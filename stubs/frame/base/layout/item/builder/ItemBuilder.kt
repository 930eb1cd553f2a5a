/*
 * The app framework's layout item builder, a stand-in: makes the list item that shows a bean.
 */
package frame.base.layout.item.builder

import android.content.Context

fun interface ItemBuilder<T> {
    fun build(context: Context, bean: T): Any
}
