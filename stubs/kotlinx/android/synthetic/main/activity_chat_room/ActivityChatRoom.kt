/*
 * Hand-made stand-in for the Kotlin Android Extensions' generated accessors of the layout
 * activity_chat_room (the plugin is gone from Kotlin 2): each property looks its view up by the R id
 * of the same name in the activity's content view.
 */
package kotlinx.android.synthetic.main.activity_chat_room

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.tencent.wegame.livestream.R
import com.tencent.wegame.widgets.viewpager.PageIndicator

val Activity.playerContainer: FrameLayout get() = findViewById(R.id.playerContainer)
val Activity.tv_num: TextView get() = findViewById(R.id.tv_num)
val Activity.tv_follow: TextView get() = findViewById(R.id.tv_follow)
val Activity.iv_empty_back: ImageView get() = findViewById(R.id.iv_empty_back)
val Activity.tab_indicator_view: PageIndicator get() = findViewById<android.view.View>(R.id.tab_indicator_view) as PageIndicator
val Activity.viewpager: ViewPager get() = findViewById(R.id.viewpager)
