/*
 * Hand-made stand-in for the Kotlin Android Extensions' generated accessors of the layout
 * fragment_game_switch (the plugin is gone from Kotlin 2): each property looks its view up by the R id
 * of the same name under the given view.
 */
package kotlinx.android.synthetic.main.fragment_game_switch.view

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.tencent.privaza.moment.R

val View.status_bar: View get() = findViewById(R.id.status_bar)
val View.game_header: ViewGroup get() = findViewById(R.id.game_header)
val View.game_main_close: ImageView get() = findViewById(R.id.game_main_close)
val View.game_name: TextView get() = findViewById(R.id.game_name)
val View.goMoment: TextView get() = findViewById(R.id.goMoment)
val View.main_menu_layout: ViewGroup get() = findViewById(R.id.main_menu_layout)
val View.game_main_menu: ImageView get() = findViewById(R.id.game_main_menu)
val View.content_layout: ViewGroup get() = findViewById(R.id.content_layout)
val View.fragmentContainer: ViewGroup get() = findViewById(R.id.fragmentContainer)
val View.empty_container_view: ViewGroup get() = findViewById(R.id.empty_container_view)
