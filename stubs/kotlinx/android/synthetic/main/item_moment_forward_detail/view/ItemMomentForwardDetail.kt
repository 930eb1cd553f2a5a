/*
 * Hand-made stand-in for the Kotlin Android Extensions' generated accessors of the layout
 * item_moment_forward_detail (the plugin is gone from Kotlin 2): each property looks its view up by the R id
 * of the same name under the given view.
 */
package kotlinx.android.synthetic.main.item_moment_forward_detail.view

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.tencent.wegame.moment.R
import com.tencent.wegame.moment.fmmoment.detail.DetailTitleView

val View.detail_title_view: DetailTitleView get() = findViewById(R.id.detail_title_view)
val View.tv_forward_desc: TextView get() = findViewById(R.id.tv_forward_desc)
val View.view_forward_content: FrameLayout get() = findViewById(R.id.view_forward_content)
val View.tv_forward_empty: TextView get() = findViewById(R.id.tv_forward_empty)
