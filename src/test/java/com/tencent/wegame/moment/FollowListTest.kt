/*
 * Opens the user_follow_list page and checks its rows and follow button against the backend's
 * store. A row is found by walking every view with allViews() and taking the parent of the name
 * TextView that reads Tomas; the button is then looked up inside that row. Both tests sign in as a
 * guest first. After a tap, they poll the stored follows map until some user's array holds 10002.
 */
package com.tencent.wegame.moment

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gta.free.cheats.mod.StartApp
import com.google.gson.JsonPrimitive
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.moment.MomentResourceIds
import com.tencent.privaza.moment.MomentViewIds
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The follow list (user_follow_list), opened by its page URI: the other users, and a tap follows one. */
@RunWith(StartApp.WithBackend::class)
class FollowListTest {
    @Test
    fun theFollowListOffersTheOtherUsersAndATapFollowsOne() {
        StartApp.signInAsGuest()
        val page = StartApp.openPage("user_follow_list")
        // shown hands the page's texts to the lambda and waits until both names appear.
        StartApp.shown(page.window.decorView, "the users to follow") { t -> "Tomas" in t && "Mira" in t }
        val row = allViews(page.window.decorView).filterIsInstance<TextView>()
            .first { it.id == MomentViewIds.follow_user_name && it.text == "Tomas" }.parent as View
        // each row's counts, from what the backend keeps: Mira follows Tomas
        val counts = StartApp.texts(page.window.decorView)
        // The two different count strings show that one follow is counted on both sides; counts is
        // the failure message, listing every text shown.
        assertTrue(counts.toString(), "Following 1 · Fans 0 · Posts 2" in counts && "Following 0 · Fans 1 · Posts 2" in counts)
        row.findViewById<View>(MomentViewIds.follow_user_btn).performClick()
        // Waits until the tapped row's button reads followed_txt.
        StartApp.shown(page.window.decorView, "the followed mark") { row.findViewById<TextView>(MomentViewIds.follow_user_btn).text == AppUtils.getString(MomentResourceIds.followed_txt) }
        // the mark shows at once, before the backend keeps the follow
        StartApp.waitFor("the follow kept") { StartApp.stored("follows").entrySet().any { it.value.asJsonArray.contains(JsonPrimitive("10002")) } }
    }

    @Test
    fun aFollowedUserStaysMarkedWhenTheRowIsBoundAgain() {
        StartApp.signInAsGuest()
        val page = StartApp.openPage("user_follow_list")
        StartApp.shown(page.window.decorView, "the users to follow") { t -> "Tomas" in t }
        // button() searches again on each call, so after a rebind it finds whatever view the row
        // now shows.
        fun button() = (allViews(page.window.decorView).filterIsInstance<TextView>()
            .first { it.id == MomentViewIds.follow_user_name && it.text == "Tomas" }.parent as View).findViewById<TextView>(MomentViewIds.follow_user_btn)
        button().performClick()
        StartApp.waitFor("the follow kept") { StartApp.stored("follows").entrySet().any { it.value.asJsonArray.contains(JsonPrimitive("10002")) } }
        // the row bound again, as when it scrolls back into view, shows the follow once the answer is in
        fun list(view: View): RecyclerView = view.parent as? RecyclerView ?: list(view.parent as View)
        val list = list(button())
        var bound = false
        // The first pass only triggers a rebind. Each later pass checks the mark after the
        // previous notifyDataSetChanged has rebound the rows, so it passes only if binding keeps
        // the follow.
        StartApp.shown(page.window.decorView, "the followed mark on the row bound again") {
            val marked = bound && button().text == AppUtils.getString(MomentResourceIds.followed_txt)
            list.adapter!!.notifyDataSetChanged()
            bound = true
            marked
        }
    }

    /**
     * Lazy depth-first sequence of the view and all its descendants, each parent before its
     * children.
     */
    private fun allViews(view: View): Sequence<View> = sequence {
        yield(view)
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) yieldAll(allViews(view.getChildAt(i)))
    }
}
