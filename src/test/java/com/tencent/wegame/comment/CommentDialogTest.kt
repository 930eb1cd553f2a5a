/*
 * Robolectric tests for the comment dialog, the reply page and the edit page, run against the
 * backend's shared store. Tests seed comments and replies straight into the store's JSON lists,
 * and every seed is made while holding the store's lock. Pages are opened through
 * StartApp.openPage, or built from the intent a click recorded. Assertions poll the views' texts
 * and rows, or the stored lists, until they match. Tests that send a comment or reply call
 * onTicketSuccess after signing in as a guest. One test replaces the add-comment route with a
 * handler that blocks until the test releases it.
 */
package com.tencent.wegame.comment

import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.view.WGRefreshLayout
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf
import com.tencent.privaza.login.session.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import com.tencent.privaza.comment.ImageInfoParser
import com.tencent.wegame.mediapicker.constant.IntentKeys
import java.io.File
import java.time.Duration
import java.util.concurrent.CountDownLatch
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/** The comment dialog, opened by its URI for a moment, lists the moment's comments and deletes the user's own from its menu; the edit page, opened from a moment's
 * page, adds a comment (shown there at once with its author, age and picture; a touch on its backdrop while it is being sent leaves it open), and, opened from the reply page, a reply;
 * the reply page shows a comment with its replies. */
@RunWith(StartApp.WithBackend::class)
class CommentDialogTest {

    /**
     * The cast throws if the URI opens some other activity, so a routing change surfaces here.
     */
    private fun open(uri: String) = StartApp.openPage(uri) as CommentDialogActivity

    @Test
    fun theDialogListsTheMomentsComments() {
        StartApp.signInAsGuest()
        val page = open("dialog_comment?iid=m1001&uid=10002&comment_num=1&hot_comm_num=1&gameId=26")
        // The page loads its comments asynchronously, so the seeded comment's text is polled for
        // rather than checked once.
        StartApp.waitFor("the moment's comment") { StartApp.texts(page.window.decorView).contains("Count me in.") }
    }

    @Test
    fun theDialogListsAllCommentsBesideTheHotOnesAPageAtATime() {
        StartApp.signInAsGuest()
        // The list returned is the live one inside the store, so adding to it changes what the
        // backend serves.
        val comments = synchronized(StartApp.backend().store) { StartApp.backend().store.list("comments") }
        // Adds twelve more comments on m1001, with ids c1_2 to c1_13, each added under the store's
        // lock.
        for (n in 2..13) synchronized(StartApp.backend().store) { comments.add(JsonParser.parseString("""{"id": "c1_$n", "topicid": "m1001", "appid": "1", "tgpid": "10002", "nick": "Tomas",
            "faceurl": "", "content": "Reply number $n", "lasttime": 1765700200, "totalup": 0, "totaldown": 0, "totalreply": 0,
            "reply_data": {"cmt_id": "c1_$n", "replies": []}}""")) }
        val page = open("dialog_comment?iid=m1001&uid=10002&comment_num=13&hot_comm_num=1&gameId=26")
        // Depth-first search that returns the view itself when it is a RecyclerView, otherwise the
        // first RecyclerView found among its descendants.
        fun list(view: View): RecyclerView? = view as? RecyclerView ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { list(g.getChildAt(it)) } }
        // Each poll scrolls to the last adapter item before reading the texts, so rows appended by
        // a load get bound and become readable.
        fun shownAtTheEnd(text: String) = StartApp.waitFor(text) { list(page.window.decorView)?.run { scrollToPosition(adapter!!.itemCount - 1) }
            StartApp.texts(page.window.decorView).contains(text) }
        shownAtTheEnd("Reply number 10")
        // the next page, once the list is pulled up at its end as the refresh layout's gesture does
        val refresh = page.findViewById<WGRefreshLayout>(R.id.refreshLayout)
        // Until the layout enables loading, the load request below would not be a valid next-page
        // request.
        StartApp.waitFor("more comments offered") { refresh.isLoadEnabled }
        refresh.setLoading(true, true)
        // Reply number 13 is checked only after the next-page load, so reaching it shows the
        // second page arrived.
        shownAtTheEnd("Reply number 13")
    }

    @Test
    fun aCommentWrittenFromTheMomentsPageShowsAtOnceWithItsAuthorAgeAndPictureAndIsKept() {
        StartApp.signInAsGuest()
        SessionManager.getInstance().onTicketSuccess() // as the login page does once signed in
        // Gives the signed-in user's record a known nick, which the sent row must then show as its
        // author.
        synchronized(StartApp.backend().store) { StartApp.backend().store.record("users", CoreContext.getWGAuthManager().userId).addProperty("nick", "Juno") }
        val detail = StartApp.openPage("moment_detail?iid=m1002")
        val input = StartApp.await(detail.window.decorView, "the page's comment input") { detail.findViewById<View>(R.id.im_edittext) }
        input.performClick()
        // Clicking the input records an EditActivity start instead of running it, so the editor is
        // built from that intent below.
        val started = shadowOf(detail).nextStartedActivity
        assertEquals(EditActivity::class.java.name, started.component!!.className)
        val page = Robolectric.buildActivity(EditActivity::class.java, started).setup().visible().get()
        // A 40-pixel-wide PNG; that width is later read back from the stored comment's pic_info.
        val photo = File(page.cacheDir, "shot.png").apply { outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        page.onActivityResult(457, Activity.RESULT_OK, Intent().putExtra(IntentKeys.imgPathKey, photo.path)) // as the photo picker answers
        page.findViewById<EditText>(R.id.comment_edit).setText("Good tip, thanks")
        page.findViewById<android.view.View>(R.id.comment_send).performClick()
        // shown on the moment's page at once, under the user's name, just sent, with its picture
        StartApp.shown(detail.window.decorView, "the sent comment") { StartApp.row(detail.window.decorView, "Good tip, thanks") != null }
        val row = StartApp.row(detail.window.decorView, "Good tip, thanks")!!
        assertTrue(StartApp.texts(row).toString(), StartApp.texts(row).containsAll(listOf("Juno", "Just now")))
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.comment_image).visibility)
        // kept with its picture and counted on the moment
        val comment = StartApp.storedList("comments").first { it.asJsonObject["content"].asString == "Good tip, thanks" }.asJsonObject
        assertEquals("m1002", comment["topicid"].asString)
        // The stored picture info must parse back to the 40-pixel width of the bitmap written
        // above.
        assertEquals(40, ImageInfoParser.parse(comment["pic_info"].asString).width)
        // The moment's stored count must read exactly 1 after this single comment.
        assertEquals(1, StartApp.storedList("moments").first { it.asJsonObject["iid"].asString == "m1002" }.asJsonObject["comm_num"].asInt)
        // Opening the page again loads the comments anew, so the picture must come from what the
        // backend kept, not from the earlier view.
        val again = StartApp.openPage("moment_detail?iid=m1002") // and listed back with it
        StartApp.shown(again.window.decorView, "the picture listed back") { StartApp.row(again.window.decorView, "Good tip, thanks")?.findViewById<View>(R.id.comment_image)?.visibility == View.VISIBLE }
    }

    @Test
    fun theUsersOwnCommentIsDeletedFromTheRowsMenu() {
        StartApp.signInAsGuest()
        val store = StartApp.backend().store
        val uid = CoreContext.getWGAuthManager().userId
        // The comment's tgpid is the current user's id, which makes it the user's own and so
        // deletable from its menu.
        synchronized(store) { store.list("comments").add(JsonParser.parseString("""{"id": "c9", "topicid": "m1001", "appid": "1", "tgpid": "$uid", "nick": "Me",
            "faceurl": "", "content": "Mine to delete", "lasttime": 1765700200, "totalup": 5, "totaldown": 0, "totalreply": 0,
            "reply_data": {"cmt_id": "c9", "replies": []}}""")) }
        // no hot comments, so the row is listed once (a hot list may still be loading while the full list shows it)
        val page = open("dialog_comment?iid=m1001&uid=10002&comment_num=2&hot_comm_num=0&gameId=26")
        StartApp.waitFor("the user's comment") { StartApp.row(page.window.decorView, "Mine to delete") != null }
        // A long press opens the row's menu dialog, and getLatestDialog returns that dialog.
        StartApp.row(page.window.decorView, "Mine to delete")!!.performLongClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.comments_delete).performClick()
        // The deletion is checked in the store first, then the row's removal from the list.
        StartApp.waitFor("the comment deleted") { StartApp.storedList("comments").none { it.asJsonObject["id"].asString == "c9" } }
        StartApp.waitFor("the row gone") { StartApp.row(page.window.decorView, "Mine to delete") == null }
    }

    @Test
    fun aReplyWrittenFromTheReplyPageShowsAtOnceAndIsKeptUnderTheComment() {
        StartApp.signInAsGuest()
        SessionManager.getInstance().onTicketSuccess()
        val replies = StartApp.openPage("reply_comment?iid=m1001&uid=10002&_id=c1&gameId=26&appId=1")
        StartApp.await(replies.window.decorView, "the page's reply input") { replies.findViewById<View>(R.id.im_edittext) }.performClick()
        val started = shadowOf(replies).nextStartedActivity
        assertEquals(EditActivity::class.java.name, started.component!!.className)
        val edit = Robolectric.buildActivity(EditActivity::class.java, started).setup().visible().get()
        edit.findViewById<EditText>(R.id.comment_edit).setText("Me too")
        edit.findViewById<View>(R.id.comment_send).performClick()
        fun c1() = StartApp.storedList("comments").first { it.asJsonObject["id"].asString == "c1" }.asJsonObject
        // Waits until c1's stored reply count reads 1.
        StartApp.waitFor("the reply kept") { c1()["totalreply"].asInt == 1 }
        assertEquals("Me too", c1().getAsJsonObject("reply_data").getAsJsonArray("replies")[0].asJsonObject["content"].asString)
        StartApp.shown(replies.window.decorView, "the reply shown at once") { StartApp.row(replies.window.decorView, "Me too") != null }
    }

    @Test
    fun theReplyPageShowsTheCommentAndItsReplies() {
        StartApp.signInAsGuest()
        // c1 is the live object inside the store, so later reads of it, such as the count check in
        // the delete test, see the backend's changes.
        val c1 = synchronized(StartApp.backend().store) { StartApp.backend().store.list("comments").first { it.asJsonObject["id"].asString == "c1" }.asJsonObject }
        synchronized(StartApp.backend().store) { c1.getAsJsonObject("reply_data").getAsJsonArray("replies").add(JsonParser.parseString(
            """{"id": "c1_r1", "content": "See you at nine.", "tgpid": "10002", "nick": "Tomas", "reply_to": 10001, "lasttime": 1765700200}""")) }
        // Adding to the replies array does not change the count, so totalreply is set by hand to
        // match.
        synchronized(StartApp.backend().store) { c1.addProperty("totalreply", 1) }
        val page = StartApp.openPage("reply_comment?iid=m1001&uid=10002&_id=c1&gameId=26&appId=1") as CommentReplyActivity
        // The wait needs the comment's author name, the comment's text and the reply's text all
        // shown.
        StartApp.waitFor("the comment under its author, and its reply") { StartApp.texts(page.window.decorView).containsAll(listOf("Mira", "Count me in.", "See you at nine.")) }
    }

    @Test
    fun theUsersOwnReplyIsDeletedFromTheReplyPage() {
        StartApp.signInAsGuest()
        val uid = CoreContext.getWGAuthManager().userId
        val c1 = synchronized(StartApp.backend().store) { StartApp.backend().store.list("comments").first { it.asJsonObject["id"].asString == "c1" }.asJsonObject }
        // The reply's tgpid is the current user's id, so the reply page treats it as the user's
        // own.
        synchronized(StartApp.backend().store) { c1.getAsJsonObject("reply_data").getAsJsonArray("replies").add(JsonParser.parseString(
            """{"id": "c1_r1", "content": "My reply to delete", "tgpid": "$uid", "nick": "Me", "reply_to": 10002, "lasttime": 1765700200}""")) }
        synchronized(StartApp.backend().store) { c1.addProperty("totalreply", 1) }
        val page = StartApp.openPage("reply_comment?iid=m1001&uid=10002&_id=c1&gameId=26&appId=1")
        StartApp.waitFor("the user's reply") { StartApp.row(page.window.decorView, "My reply to delete") != null }
        StartApp.row(page.window.decorView, "My reply to delete")!!.performLongClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.comments_delete).performClick()
        // Reads the live c1 under the store's lock, because the backend changes it from its own
        // thread.
        StartApp.waitFor("the reply deleted") { synchronized(StartApp.backend().store) { c1["totalreply"].asInt == 0 } }
        StartApp.waitFor("the row gone") { StartApp.row(page.window.decorView, "My reply to delete") == null }
    }

    @Test
    fun aTouchOnTheBackdropWhileACommentIsSendingLeavesTheEditorOpen() {
        StartApp.signInAsGuest()
        SessionManager.getInstance().onTicketSuccess()
        val sending = CountDownLatch(1)
        val answer = CountDownLatch(1) // the comment's answer waits until the backdrop is touched
        // The handler marks that the request has arrived, then blocks the backend's thread until
        // answer is released, and then returns the body given.
        StartApp.backend().route("comment/comment/add") { sending.countDown(); answer.await(); JsonParser.parseString("""{"result": 1, "errmsg": "later"}""") }
        val detail = StartApp.openPage("moment_detail?iid=m1002")
        StartApp.await(detail.window.decorView, "the page's comment input") { detail.findViewById<View>(R.id.im_edittext) }.performClick()
        val page = Robolectric.buildActivity(EditActivity::class.java, shadowOf(detail).nextStartedActivity).setup().visible().get()
        page.findViewById<EditText>(R.id.comment_edit).setText("Still sending")
        page.findViewById<View>(R.id.comment_send).performClick()
        // A count of zero means the add request reached the backend and is now waiting.
        StartApp.waitFor("the comment being sent") { sending.count == 0L }
        val backdrop = page.findViewById<View>(R.id.view_template)
        // A down event at (1,1), then an up event 50 ms later, make a tap on the backdrop.
        backdrop.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        backdrop.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
        // Runs 300 ms of main-looper time, so any delayed dismissal posted by the tap happens
        // before the answer is released.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // Releases the blocked request. isFinishing is read right after this, so it reflects the
        // state left by the tap while the send was still pending.
        answer.countDown()
        assertFalse(page.isFinishing)
    }
}
