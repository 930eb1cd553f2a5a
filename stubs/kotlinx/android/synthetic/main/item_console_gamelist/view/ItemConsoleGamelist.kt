/*
 * Hand-made stand-in for the Kotlin Android Extensions' generated accessors of the layout
 * item_console_gamelist (the plugin is gone from Kotlin 2): each property looks its view up by the R
 * id of the same name under the given view.
 */
package kotlinx.android.synthetic.main.item_console_gamelist.view

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.tencent.privaza.individual.R

val View.coverView: ImageView get() = findViewById(R.id.coverView)
val View.gameName: TextView get() = findViewById(R.id.gameName)
val View.lastLoginView: TextView get() = findViewById(R.id.lastLoginView)
val View.progressBar: ProgressBar get() = findViewById(R.id.progressBar)
val View.durationView: TextView get() = findViewById(R.id.durationView)
val View.achievement: View get() = findViewById(R.id.achievement)
val View.fractionView: TextView get() = findViewById(R.id.fractionView)
val View.fractionVacancy: View get() = findViewById(R.id.fractionVacancy)
