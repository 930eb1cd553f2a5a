/*
 * Hand-made stand-in for the Kotlin Android Extensions' generated accessors of the layout
 * item_empty_comment (the plugin is gone from Kotlin 2): each property looks its view up by the R id
 * of the same name under the given view.
 */
package kotlinx.android.synthetic.main.item_empty_comment.view

import android.view.View
import com.tencent.wegame.comment.R
import com.tencent.wegame.core.view.WGRefreshWidget

val View.refreshWidget: WGRefreshWidget get() = findViewById(R.id.refreshWidget)
val View.nullLayout: View get() = findViewById(R.id.nullLayout)
