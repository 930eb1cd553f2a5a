package com.tencent.wegame.face

import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.init.ComponentInitializer
import app.service.ServiceManager
import com.tencent.privaza.face.emoji2.EmojiCodepointTable
import com.tencent.privaza.face.emoji2.EmojiSequenceTable
import com.tencent.wegame.face.api.FaceServiceProtocol
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The emoji module as the application loads it (by class name), its panel and its text. */
@RunWith(RobolectricTestRunner::class)
class FaceServiceTest {

    private fun service(activity: FragmentActivity): FaceServiceProtocol {
        val module = Class.forName("com.tencent.wegame.face.FaceServiceModule").newInstance() as ComponentInitializer
        module.onInit(activity.applicationContext)
        return ServiceManager.getService(FaceServiceProtocol::class.java).also { it.init(activity) }
    }

    @Test
    fun panelTypesTheTappedEmojiAtTheCursor() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val container = FrameLayout(activity)
        activity.setContentView(container)
        val edit = EditText(activity).apply { setText("ab"); setSelection(1) }
        val panel = service(activity).createFacePanel(activity.supportFragmentManager, container, edit) as RecyclerView
        panel.measure(1080, 1920); panel.layout(0, 0, 1080, 1920)

        assertEquals(EmojiCodepointTable.codepoints.size + EmojiSequenceTable.sequences.size, panel.adapter!!.itemCount)
        panel.getChildAt(0).performClick()
        val apple = EmojiCodepointTable.codepoints[0].value
        assertEquals("a" + apple + "b", edit.text.toString())
        assertEquals(1 + apple.length, edit.selectionStart)
    }

    @Test
    fun pagesHoldBothTablesInOrder() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val pages = (service(activity) as FaceService).getPages()
        assertEquals(FaceService.PAGE_SIZE, pages[0].emojis.size)
        assertEquals(EmojiSequenceTable.sequences.last(), pages.last().emojis.last())
        val tv = TextView(activity)
        service(activity).setEmojiText(activity, tv, "hi " + EmojiSequenceTable.sequences[5].value)
        assertEquals("hi " + EmojiSequenceTable.sequences[5].value, tv.text.toString())
    }
}
