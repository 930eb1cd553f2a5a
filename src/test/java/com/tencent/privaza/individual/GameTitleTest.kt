/*
 * Opens the game titles editor as an activity built from a page URI and checks its lists and its
 * wear action against the runner's backend. texts gathers the text of every visible TextView with
 * a given id, depth first, so each assertion compares names, preview, count or choice marker in
 * screen order. The first test opens the page for user 10001 without signing in, so wearing is
 * refused and a toast shows. The second signs in as a guest and seeds that user's titles into the
 * backend store. It then expects the newly worn title to be kept there.
 */
package com.tencent.privaza.individual

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import com.google.gson.JsonParser
import com.tencent.wegame.core.CoreContext
import com.tencent.privaza.framework.common.locale.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** A game's titles page in the editor: the user's lit titles with the worn one chosen; choosing another previews it and wearing it is kept, or refused without the user's ticket. */
@RunWith(StartApp.WithBackend::class)
class GameTitleTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Only the TextView's own visibility is checked: a visible TextView inside a hidden parent is
     * still counted. A view that neither matches nor is a group gives an empty list.
     */
    private fun texts(root: View, id: Int): List<String> =
        if (root.id == id && root is TextView && root.visibility == View.VISIBLE) listOf(root.text.toString())
        else (root as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { texts(group.getChildAt(it), id) } } ?: emptyList()


    @Test
    fun theWornTitleIsChosenAndAnotherLitOnePreviewed() {
        val uri = Uri.parse("${AppUtils.getString(R.string.app_page_scheme)}://game_title?myUserId=10001&is_edit=1&game_id=26&game_name=Arena")
        // setup() takes the activity through create, start and resume, with the VIEW intent
        // carrying the URI.
        val activity = Robolectric.buildActivity(GameTitleActivity::class.java, Intent(Intent.ACTION_VIEW, uri)).setup().get()
        val root = activity.window.decorView
        // lit titles only, the worn one first after the "no title" entry; the unlit one is folded away
        StartApp.shown(root, "the lit titles") { texts(root, R.id.title_name).size == 3 }
        // The first entry is the "no title" string from resources, then the two lit titles. The
        // wait before this ensures all three rows are loaded.
        assertEquals(listOf(AppUtils.getString(R.string.title_item_none), "Night Owl", "Lane Master"), texts(root, R.id.title_name))
        assertEquals(listOf("Night Owl"), texts(root, R.id.title_preview))
        assertEquals(listOf("2 of 3 lit"), texts(root, R.id.title_count))
        // Exactly one visible choice marker, so only one row shows as chosen.
        assertEquals(1, texts(root, R.id.title_choosed).size)

        // choosing Lane Master previews it; wearing it needs the signed-in user's ticket, which this request lacks: the backend refuses and the page says so
        (root.findViewsWithText("Lane Master")).first().let { (it.parent as View).performClick() }
        StartApp.shown(root, "the chosen title previewed") { texts(root, R.id.title_preview) == listOf("Lane Master") }
        activity.findViewById<View>(R.id.title_wear).performClick()
        StartApp.shown(root, "the refusal") { ShadowToast.getLatestToast() != null }
        // The toast is read through its custom view, so its text comes from text_toast_message.
        assertEquals(listOf(AppUtils.getString(R.string.game_title_fragment_1)), texts(ShadowToast.getLatestToast().view!!, R.id.text_toast_message))
    }

    @Test
    fun theSignedInUserWearsAnotherLitTitle() {
        StartApp.signInAsGuest()
        val me = CoreContext.getWGAuthManager().userId
        // Seeded under the store's lock. The seed lights 101 and 102 and has game 26 wearing 102.
        synchronized(StartApp.backend().store) { StartApp.backend().store.`object`("user_titles").add(me, JsonParser.parseString("""{"lit": [101, 102], "worn": {"26": 102}}""")) }
        val uri = Uri.parse("${AppUtils.getString(R.string.app_page_scheme)}://game_title?myUserId=$me&is_edit=1&game_id=26&game_name=Arena")
        val activity = Robolectric.buildActivity(GameTitleActivity::class.java, Intent(Intent.ACTION_VIEW, uri)).setup().get()
        val root = activity.window.decorView
        StartApp.shown(root, "the lit titles") { texts(root, R.id.title_name).size == 3 }

        (root.findViewsWithText("Lane Master")).first().let { (it.parent as View).performClick() }
        StartApp.shown(root, "the chosen title previewed") { texts(root, R.id.title_preview) == listOf("Lane Master") }
        activity.findViewById<View>(R.id.title_wear).performClick()
        // Passes once the stored worn entry for game 26 changes from the seeded 102 to 101, the
        // other lit title.
        StartApp.waitFor("the title worn") { StartApp.stored("user_titles").getAsJsonObject(me).getAsJsonObject("worn").get("26").asInt == 101 }
        // No toast means the wear was not refused.
        assertEquals(null, ShadowToast.getLatestToast())
    }

    /**
     * Wraps the platform search, which matches any view whose text contains the string, ignoring
     * case. Callers take the first match's parent as its row.
     */
    private fun View.findViewsWithText(text: String): List<View> {
        val found = ArrayList<View>()
        findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        return found
    }
}
