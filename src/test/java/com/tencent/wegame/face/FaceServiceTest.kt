/*
 * Checks the emoji keyboard from two sides. Through the one-to-one chat page, the face button
 * reveals a RecyclerView panel, and its first item is typed into the input at the cursor. Directly
 * through the registered service, its pages and its text rendering are compared with the two emoji
 * tables. The panel lists the codepoint table followed by the sequence table, so the item count is
 * their sum and the last page ends with the last sequence.
 */
package com.tencent.wegame.face

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.service.ServiceManager
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import com.tencent.privaza.face.emoji2.EmojiCodepointTable
import com.tencent.privaza.face.emoji2.EmojiSequenceTable
import com.tencent.wegame.face.api.FaceServiceProtocol
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/** The emoji keyboard as the one-to-one chat joins it (the service the application registers), its pages and its text. */
@RunWith(StartApp.WithBackend::class)
class FaceServiceTest {

    @Test
    fun theChatsFaceButtonShowsThePanelWhichTypesTheTappedEmojiAtTheCursor() {
        StartApp.signInAs10001WithIM()
        val page = StartApp.openPage("im_1v1?target_user_id=10002")
        // Text "ab" with the cursor at 1 fixes where the tapped emoji must land: between a and b.
        val edit = page.findViewById<EditText>(R.id.edit_text_view).apply { setText("ab"); setSelection(1) }
        // Until the chat input is built, getChildAt returns null and await keeps polling.
        val panel = StartApp.await(page.window.decorView, "the chat's input") { page.findViewById<ViewGroup>(R.id.face_container_view).getChildAt(0) as RecyclerView? }!!
        // The panel exists but stays hidden until the face button is tapped.
        assertEquals(View.GONE, panel.visibility)
        page.findViewById<View>(R.id.face_entry_view).performClick()
        StartApp.shown(page.window.decorView, "the emoji panel") { panel.isShown && panel.childCount > 0 }

        assertEquals(EmojiCodepointTable.codepoints.size + EmojiSequenceTable.sequences.size, panel.adapter!!.itemCount)
        panel.getChildAt(0).performClick()
        // The first item is the first codepoint emoji; for an emoji of length 2 the cursor must
        // end at 1 + 2 = 3.
        val apple = EmojiCodepointTable.codepoints[0].value
        assertEquals("a" + apple + "b", edit.text.toString())
        assertEquals(1 + apple.length, edit.selectionStart)
    }

    @Test
    fun pagesHoldBothTablesInOrder() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val service = ServiceManager.getService(FaceServiceProtocol::class.java)
        // The cast to FaceService reaches getPages, which the protocol type doesn't offer.
        val pages = (service as FaceService).getPages()
        // The first page is full, holding exactly PAGE_SIZE emojis.
        assertEquals(FaceService.PAGE_SIZE, pages[0].emojis.size)
        assertEquals(EmojiSequenceTable.sequences.last(), pages.last().emojis.last())
        val tv = TextView(activity)
        // setEmojiText must leave the string content unchanged, emoji included.
        service.setEmojiText(activity, tv, "hi " + EmojiSequenceTable.sequences[5].value)
        assertEquals("hi " + EmojiSequenceTable.sequences[5].value, tv.text.toString())
    }
}
