package com.tencent.privaza.login

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/** Login records: the page lists the signed-in user's sign-ins that the backend kept, one row each. */
@RunWith(StartApp.WithBackend::class)
class LoginRecordsTest {
    private fun rows(root: View): List<TextView> =
        if (root is TextView && root.id == R.id.record) listOf(root)
        else (root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { rows(g.getChildAt(it)) } } ?: emptyList()

    @Test
    fun pageListsTheUsersSignIns() {
        StartApp.signInAsGuest()
        // another user's sign-in is not the user's record
        StartApp.backend().store.list("login_records").add(com.google.gson.JsonParser.parseString("""{"user_id":"1","time":1,"province":"Elsewhere","type_msg":"WX"}"""))

        val page = Robolectric.buildActivity(LoginRecordActivity::class.java).setup().get()
        val root = page.window.decorView
        StartApp.shown(root, "records") { rows(root).isNotEmpty() }
        val texts = rows(root).map { it.text.toString() }
        assertEquals(1, texts.size)
        assertEquals(true, texts[0].endsWith("TOURIST"))
    }
}
