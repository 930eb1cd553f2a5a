package com.tencent.privaza.moment.community

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import com.tencent.privaza.moment.MomentResourceIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** A union's announcement page, opened by its URI with the current text, saves the edited text, trimmed, to the union; an unknown union keeps the page open. */
@RunWith(StartApp.WithBackend::class)
class UnionAnnounceTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        StartApp.initCore()
    }

    private fun find(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Opens the page for the union, types the announcement, taps save and waits for the page to finish or give up. */
    private fun save(unionId: String, announce: String): EditUnionAnnounceActivity {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.app_page_scheme) + "://edit_union_announce?id=$unionId&content=Welcome"))
            .setPackage(app.packageName)
        assertEquals(EditUnionAnnounceActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(EditUnionAnnounceActivity::class.java, intent).setup().get()
        val edit = activity.findViewById<EditText>(R.id.edit_announce)
        assertEquals("Welcome", edit.text.toString())
        edit.setText(announce)
        find(activity.window.decorView, app.getString(MomentResourceIds.activity_edit_2))!!.performClick()
        StartApp.waitFor("the save's answer") { activity.isFinishing || ShadowToast.getLatestToast() != null } // a refusal is told in a toast
        return activity
    }

    @Test
    fun savedAnnouncementClosesThePage() {
        assertTrue(save("501", "  Raid at nine  ").isFinishing)
        assertEquals("Raid at nine", StartApp.stored("orgs").getAsJsonObject("501")["welcome"].asString)
    }

    @Test
    fun unknownUnionKeepsThePageOpen() {
        assertFalse(save("999", "Raid at nine").isFinishing)
    }
}
