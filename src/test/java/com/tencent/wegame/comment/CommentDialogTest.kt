package com.tencent.wegame.comment

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** The comment dialog, opened by its URI for a moment, lists the moment's comments from the backend. */
@RunWith(StartApp.WithBackend::class)
class CommentDialogTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun open(uri: String): FragmentActivity {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.app_page_scheme) + "://" + uri)).setPackage(app.packageName)
        assertEquals(CommentDialogActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        return Robolectric.buildActivity(CommentDialogActivity::class.java, intent).setup().visible().get()
    }

    @Test
    fun theDialogListsTheMomentsComments() {
        StartApp.signInAsGuest()
        val page = open("dialog_comment?iid=m1001&uid=10002&comment_num=1&hot_comm_num=1&gameId=26")
        StartApp.waitFor("the moment's comment") { StartApp.texts(page.window.decorView).contains("Count me in.") }
    }
}
