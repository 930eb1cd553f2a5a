/*
 * Stand-in for the Anko Commons helpers under the shortened file-class names the live pages call
 * (f, e_2): the match-parent size and an empty bundle, each doing what the Anko helper of that use
 * does.
 */
package org.jetbrains.anko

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
