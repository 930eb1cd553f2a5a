/*
 * Hand-made stand-in for the Kotlin Android Extensions' generated accessors of the layout
 * title_game_tab (the plugin is gone from Kotlin 2): each property looks its view up by the R id
 * of the same name under the given view.
 */
package kotlinx.android.synthetic.main.title_game_tab.view

import android.view.View
import com.google.android.material.tabs.TabLayout
import com.tencent.privaza.individual.IndividualViewIds

val View.tablayout: TabLayout get() = findViewById(IndividualViewIds.tablayout)
