/*
 * Hand-made stand-in for the Kotlin Android Extensions' generated accessors of the layout
 * activity_union_setting (the plugin is gone from Kotlin 2): each property looks its view up by the R id
 * of the same name under the given view.
 */
package kotlinx.android.synthetic.main.activity_union_setting.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tencent.wegame.moment.R

val View.root_view: View get() = findViewById(R.id.root_view)
val View.actianbar_back: View get() = findViewById(R.id.actianbar_back)
val View.icon_union: ImageView get() = findViewById(R.id.icon_union)
val View.title_union: TextView get() = findViewById(R.id.title_union)
val View.layout_qr_code: View get() = findViewById(R.id.layout_qr_code)
val View.desc_manager: View get() = findViewById(R.id.desc_manager)
val View.layout_manager: View get() = findViewById(R.id.layout_manager)
val View.user_head_pic: ImageView get() = findViewById(R.id.user_head_pic)
val View.tv_manager: TextView get() = findViewById(R.id.tv_manager)
val View.line_sep: View get() = findViewById(R.id.line_sep)
val View.edit_notice: View get() = findViewById(R.id.edit_notice)
val View.notice: TextView get() = findViewById(R.id.notice)
val View.hide_layout: View get() = findViewById(R.id.hide_layout)
val View.open_layout: View get() = findViewById(R.id.open_layout)
val View.layout_exit_union: View get() = findViewById(R.id.layout_exit_union)
