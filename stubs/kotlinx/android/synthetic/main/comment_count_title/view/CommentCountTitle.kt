/*
 * Hand-made stand-in for the Kotlin Android Extensions' generated accessors of the layout
 * comment_count_title (the plugin is gone from Kotlin 2): each property looks its view up by the R id
 * of the same name under the given view.
 */
package kotlinx.android.synthetic.main.comment_count_title.view

import android.view.View
import android.view.ViewGroup
import com.tencent.wegame.comment.R

val View.comment_count_layout: ViewGroup get() = findViewById(R.id.comment_count_layout)
val View.dividerLine: View get() = findViewById(R.id.dividerLine)
