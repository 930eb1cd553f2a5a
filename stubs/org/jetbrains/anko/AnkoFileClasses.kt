/*
 * Stand-in for the Anko Commons helpers under the shortened file-class names the live pages call
 * (g_2, h_2): text colour from a resource, top padding, text size in sp, each doing what the Anko
 * property of that use does.
 */
package org.jetbrains.anko

import android.content.Context
import android.view.View
import android.widget.TextView

object g_2 {
    /** The text colour from a colour resource. */
    @JvmStatic
    fun a(view: TextView, colorRes: Int) = view.setTextColor(view.resources.getColor(colorRes))

    /** The top padding in pixels, the other paddings kept. */
    @JvmStatic
    fun b(view: View, top: Int) = view.setPadding(view.paddingLeft, top, view.paddingRight, view.paddingBottom)
}

object h_2 {
    /** A size in sp, in pixels. */
    @JvmStatic
    fun a(context: Context, value: Float): Int = (value * context.resources.displayMetrics.scaledDensity).toInt()
}

object f {
    /** The layout size that fills the parent (Anko's matchParent). */
    @JvmStatic
    fun a(): Int = android.view.ViewGroup.LayoutParams.MATCH_PARENT
}

object e_2 {
    /** An empty bundle (Anko's bundleOf() with no pairs). */
    @JvmStatic
    fun a(): android.os.Bundle = android.os.Bundle()
}
