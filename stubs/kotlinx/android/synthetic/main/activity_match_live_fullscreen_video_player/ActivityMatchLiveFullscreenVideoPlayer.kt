/*
 * Hand-made stand-in for the Kotlin Android Extensions' generated accessors of the layout
 * activity_match_live_fullscreen_video_player (the plugin is gone from Kotlin 2): each property
 * looks its view up by the R id of the same name in the activity's content view.
 */
package kotlinx.android.synthetic.main.activity_match_live_fullscreen_video_player

import android.app.Activity
import android.widget.FrameLayout
import com.tencent.wegame.livestream.R

val Activity.playerContainer: FrameLayout get() = findViewById(R.id.playerContainer)
