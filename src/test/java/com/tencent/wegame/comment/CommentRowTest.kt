package com.tencent.wegame.comment

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import com.tencent.privaza.login.session.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** A comment row of the comment dialog: its like (with the like animation) is kept by the server. */
@RunWith(StartApp.WithBackend::class)
class CommentRowTest {
    /** The row (a direct child of the list) that shows the text. */
    private fun row(view: View, text: String): View? {
        if (view is ViewGroup) for (i in 0 until view.childCount) {
            val child = view.getChildAt(i)
            if (view is RecyclerView && StartApp.texts(child).any { text in it }) return child
            row(child, text)?.let { return it }
        }
        return null
    }

    @Test
    fun aLikeOnACommentRowIsKeptByTheServer() {
        StartApp.signInAsGuest()
        SessionManager.getInstance().onTicketSuccess() // as the login page does once signed in
        val page = StartApp.openPage("dialog_comment?iid=m1001&uid=10002&comment_num=1&hot_comm_num=1&gameId=26")
        StartApp.shown(page.window.decorView, "the moment's comment") { row(page.window.decorView, "Count me in.") != null }
        row(page.window.decorView, "Count me in.")!!.findViewById<View>(R.id.praise_layout).performClick()
        fun comment() = StartApp.storedList("comments")[0].asJsonObject
        StartApp.waitFor("the like kept") { comment()["totalup"].asInt != 2 }
        assertEquals(3, comment()["totalup"].asInt)
    }
}
