package com.tencent.wegame.comment

import android.view.View
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import com.tencent.privaza.login.session.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** A comment row of the comment dialog: its like (with the like animation) is kept by the server. */
@RunWith(StartApp.WithBackend::class)
class CommentRowTest {
    @Test
    fun aLikeOnACommentRowIsKeptByTheServer() {
        StartApp.signInAsGuest()
        SessionManager.getInstance().onTicketSuccess() // as the login page does once signed in
        val page = StartApp.openPage("dialog_comment?iid=m1001&uid=10002&comment_num=1&hot_comm_num=1&gameId=26")
        StartApp.shown(page.window.decorView, "the moment's comment") { StartApp.row(page.window.decorView, "Count me in.") != null }
        StartApp.row(page.window.decorView, "Count me in.")!!.findViewById<View>(R.id.praise_layout).performClick()
        fun comment() = StartApp.storedList("comments")[0].asJsonObject
        StartApp.waitFor("the like kept") { comment()["totalup"].asInt != 2 }
        assertEquals(3, comment()["totalup"].asInt)
    }
}
